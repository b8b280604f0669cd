/*
 * Binds the button_tab_count layout, whose root RelativeLayout is exposed both through getRoot and
 * as the wrapper field. Only one child, the text view, needs a lookup. Inflating and binding
 * follow the same path as the other holders: inflate without attaching, optionally add to a
 * parent, then bind.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sa.mirror.R;

public final class ButtonTabCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final RelativeLayout wrapper;

  /**
   * rootView and wrapper are the same object when built by bind.
   */
  private ButtonTabCountBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView text,
      @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.text = text;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonTabCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonTabCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; it is attached separately below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.button_tab_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonTabCountBinding bind(@NonNull View rootView) {
    int id;
    // Only the text lookup can break out of this block; wrapper needs no check.
    missingId: {
      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // wrapper is the root itself rather than a child lookup, so it needs no null check. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout wrapper = (RelativeLayout) rootView;

      return new ButtonTabCountBinding((RelativeLayout) rootView, text, wrapper);
    }
    // Only reached when the text lookup failed, so id is always R.id.text at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
