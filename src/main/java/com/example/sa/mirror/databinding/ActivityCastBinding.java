/*
 * Abstract data-binding class for activity_cast, exposing typed views of the cast screen and a
 * bindable CastVM. ActivityCastBindingImpl supplies the concrete setViewModel and the click
 * wiring. All the static inflate and bind factories go through ViewDataBinding with the
 * activity_cast layout id, so the data-binding framework picks the concrete class; the overloads
 * without a component use DataBindingUtil's default component.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.cast.CastVM;

public abstract class ActivityCastBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCast;

  @NonNull
  public final FrameLayout flAdMobBanner;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvCast;

  @NonNull
  public final TextView tvGlFirst;

  @NonNull
  public final TextView tvGlSecond;

  @NonNull
  public final TextView tvGlThird;

  /**
   * Null until setViewModel is called; the click handlers in the implementation check for null
   * before using it.
   */
  @Bindable
  protected CastVM mViewModel;

  /**
   * Views arrive already resolved, in this parameter order; _localFieldCount is the number of
   * observable fields the binding tracks.
   */
  protected ActivityCastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCast, FrameLayout flAdMobBanner, ImageView ivBack, ImageView ivWifi,
      ScrollView scrollView, ConstraintLayout toolbar, TextView tvCast, TextView tvGlFirst,
      TextView tvGlSecond, TextView tvGlThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCast = clCast;
    this.flAdMobBanner = flAdMobBanner;
    this.ivBack = ivBack;
    this.ivWifi = ivWifi;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvCast = tvCast;
    this.tvGlFirst = tvGlFirst;
    this.tvGlSecond = tvGlSecond;
    this.tvGlThird = tvGlThird;
  }

  /**
   * The implementation stores the model, sets a dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable CastVM viewModel);

  @Nullable
  public CastVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes, attaching to root is left to the data-binding framework.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_cast and returns the binding the framework creates for it.
    return ViewDataBinding.<ActivityCastBinding>inflateInternal(inflater, R.layout.activity_cast, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCastBinding>inflateInternal(inflater, R.layout.activity_cast, null, false, component);
  }

  public static ActivityCastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCastBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_cast, since the framework chooses the
    // binding by that layout id.
    return (ActivityCastBinding)bind(component, view, R.layout.activity_cast);
  }
}
