/*
 * Binds the test_item_list layout: a MaterialCardView root with four required children, three
 * MaterialTextViews and one ImageView. Both inflate overloads delegate to bind, which checks
 * loadDemo, loadImage, loadTitle and loadWebId in that order. It returns the binding only when all
 * four exist. The first missing one ends the search, and its resource name goes into a
 * NullPointerException.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sa.mirror.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class TestItemListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView loadDemo;

  @NonNull
  public final ImageView loadImage;

  @NonNull
  public final MaterialTextView loadTitle;

  @NonNull
  public final MaterialTextView loadWebId;

  /**
   * Private; bind is the only caller, passing the root and the four children it found.
   */
  private TestItemListBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView loadDemo, @NonNull ImageView loadImage,
      @NonNull MaterialTextView loadTitle, @NonNull MaterialTextView loadWebId) {
    this.rootView = rootView;
    this.loadDemo = loadDemo;
    this.loadImage = loadImage;
    this.loadTitle = loadTitle;
    this.loadWebId = loadWebId;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Typed as MaterialCardView, so card properties are reachable without a cast.
    return rootView;
  }

  @NonNull
  public static TestItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but attaches only below; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.test_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestItemListBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing, leaving its id in id.
    int id;
    missingId: {
      id = R.id.loadDemo;
      MaterialTextView loadDemo = ViewBindings.findChildViewById(rootView, id);
      if (loadDemo == null) {
        break missingId;
      }

      id = R.id.loadImage;
      ImageView loadImage = ViewBindings.findChildViewById(rootView, id);
      if (loadImage == null) {
        break missingId;
      }

      id = R.id.loadTitle;
      MaterialTextView loadTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadTitle == null) {
        break missingId;
      }

      // The last lookup; control reaches the constructor only when it succeeds.
      id = R.id.loadWebId;
      MaterialTextView loadWebId = ViewBindings.findChildViewById(rootView, id);
      if (loadWebId == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView, or ClassCastException is thrown.
      return new TestItemListBinding((MaterialCardView) rootView, loadDemo, loadImage, loadTitle,
          loadWebId);
    }
    // Example: if loadTitle is missing, id is R.id.loadTitle when the block exits, and loadWebId
    // is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
