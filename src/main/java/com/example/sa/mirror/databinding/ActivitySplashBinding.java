/*
 * Holds typed references to the splash layout's root ConstraintLayout and its version text view,
 * created either by inflating the layout or by binding an existing root.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sa.mirror.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * A view binding class for the layout res/layout/activity_splash.xml
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMainLayout;

  @NonNull
  public final MaterialTextView tvVersionName;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainLayout, @NonNull MaterialTextView tvVersionName) {
    this.rootView = rootView;
    this.clMainLayout = clMainLayout;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so bind always receives the
    // layout root itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The root view is itself clMainLayout, so the same object fills both the rootView and
    // clMainLayout fields.
    ConstraintLayout clMainLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // A missing child jumps out of the labeled block to the throw below, which names the missing
      // view by its resource name.
      MaterialTextView tvVersionName = ViewBindings.findChildViewById(rootView, R.id.tv_version_name);
      if (tvVersionName == null) {
        id = R.id.tv_version_name;
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, clMainLayout, tvVersionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
