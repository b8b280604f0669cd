/*
 * Declares the typed view fields and the ImageOpenVM slot of the activity_image_open binding, plus
 * static factories that inflate a new view tree or bind an existing one. Every factory passes
 * R.layout.activity_image_open to ViewDataBinding, which picks the generated subclass for the
 * layout in use. That subclass's constructor fills the two view fields.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.open_image.ImageOpenVM;

/**
 * Typed access to the views of the activity_image_open layout. The portrait and landscape variants
 * hold the same two views, so one base serves both generated subclasses.
 */
public abstract class ActivityImageOpenBinding extends ViewDataBinding {
  /**
   * The bottom strip of thumbnails.
   */
  @NonNull
  public final RecyclerView rvImages;

  /**
   * Gets the pager adapter, the page-change callback and the current item from the model.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Null until a subclass's setViewModel assigns it.
   */
  @Bindable
  protected ImageOpenVM mViewModel;

  /**
   * rvImages comes before viewPager here, so the subclass passes slot 2 and then slot 1 in this
   * order.
   */
  protected ActivityImageOpenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvImages, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvImages = rvImages;
    this.viewPager = viewPager;
  }

  /**
   * Implementations register the model for change events before storing it, then request a rebind.
   */
  public abstract void setViewModel(@Nullable ImageOpenVM viewModel);

  @Nullable
  public ImageOpenVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityImageOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImageOpenBinding>inflateInternal(inflater, R.layout.activity_image_open, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImageOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the returned root is detached and the XML root's layout
    // params are not applied.
    return ViewDataBinding.<ActivityImageOpenBinding>inflateInternal(inflater, R.layout.activity_image_open, null, false, component);
  }

  @NonNull
  public static ActivityImageOpenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImageOpenBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_image_open for the cast to the matching subclass to hold.
    return (ActivityImageOpenBinding)bind(component, view, R.layout.activity_image_open);
  }
}
