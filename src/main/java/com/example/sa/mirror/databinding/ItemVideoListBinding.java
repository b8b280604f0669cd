/*
 * Holds typed references to the views of the item_video_list layout: a MaterialCardView root and
 * five required children. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up each child by id and returns a binding only when all five exist; otherwise it throws,
 * naming the first id it could not find. Every reference is a final field set once by the private
 * constructor, so a binding keeps pointing at the tree it was built from.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sa.mirror.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemVideoListBinding implements ViewBinding {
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

  @NonNull
  public final LinearLayout parentLayout;

  /**
   * Private, so instances come only from bind, and only after every child has been found non-null.
   */
  private ItemVideoListBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView loadDemo, @NonNull ImageView loadImage,
      @NonNull MaterialTextView loadTitle, @NonNull MaterialTextView loadWebId,
      @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.loadDemo = loadDemo;
    this.loadImage = loadImage;
    this.loadTitle = loadTitle;
    this.loadWebId = loadWebId;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card itself, narrowed from the plain View that ViewBinding declares, so callers
    // can use card methods without a cast.
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout params, and the
    // caller must add the view to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root gets layout params from parent
    // while attaching stays under this method's control; when attachToParent is true, parent must
    // be non-null or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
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

      id = R.id.loadWebId;
      MaterialTextView loadWebId = ViewBindings.findChildViewById(rootView, id);
      if (loadWebId == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a MaterialCardView; any other root
      // type throws ClassCastException here.
      return new ItemVideoListBinding((MaterialCardView) rootView, loadDemo, loadImage, loadTitle,
          loadWebId, parentLayout);
    }
    // Example: if loadDemo is found but loadImage is not, id still holds R.id.loadImage, so the
    // message ends with that resource's name in the form <package>:id/loadImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
