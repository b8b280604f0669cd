/*
 * Binds the nav_header_home layout: a ConstraintLayout root that must contain the ImageView
 * iv_nav_cast. Both inflate overloads go through bind, which returns a binding holding the two
 * views or throws a NullPointerException naming the missing id.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sa.mirror.R;

public final class NavHeaderHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNavCast;

  private NavHeaderHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNavCast) {
    this.rootView = rootView;
    this.ivNavCast = ivNavCast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but is not attached to here; with attachToParent true, a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.nav_header_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderHomeBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing, leaving its id in id.
    int id;
    missingId: {
      id = R.id.iv_nav_cast;
      // The search covers only the views beneath rootView, so a root that is not a ViewGroup finds
      // nothing and is reported as missing iv_nav_cast.
      ImageView ivNavCast = ViewBindings.findChildViewById(rootView, id);
      if (ivNavCast == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new NavHeaderHomeBinding((ConstraintLayout) rootView, ivNavCast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
