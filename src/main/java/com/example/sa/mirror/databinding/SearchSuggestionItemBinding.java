/*
 * Binds one search suggestion row: a LinearLayout root holding two ImageViews and two TextViews,
 * all required. Both inflate overloads end in bind, which looks up historyIcon, text, url and
 * useItemText in that order. It returns the binding only if all four are present; otherwise it
 * throws a NullPointerException naming the first absent id. The references are final fields set
 * once by the private constructor.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sa.mirror.R;

public final class SearchSuggestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView historyIcon;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView url;

  @NonNull
  public final ImageView useItemText;

  /**
   * Only bind calls this, so every argument has already been checked to be non-null.
   */
  private SearchSuggestionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView historyIcon, @NonNull TextView text, @NonNull TextView url,
      @NonNull ImageView useItemText) {
    this.rootView = rootView;
    this.historyIcon = historyIcon;
    this.text = text;
    this.url = url;
    this.useItemText = useItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so its layout params fit that container, then added only on request;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_suggestion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestionItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing, leaving its id in id.
    int id;
    missingId: {
      id = R.id.historyIcon;
      ImageView historyIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyIcon == null) {
        break missingId;
      }

      id = R.id.text;
      // Example: if historyIcon exists but text does not, id is R.id.text when the block exits,
      // and url and useItemText are never searched for.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      id = R.id.useItemText;
      ImageView useItemText = ViewBindings.findChildViewById(rootView, id);
      if (useItemText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or ClassCastException is thrown.
      return new SearchSuggestionItemBinding((LinearLayout) rootView, historyIcon, text, url,
          useItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
