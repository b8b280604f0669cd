/*
 * Exposes the views of the image files layout, including flParent, together with the FilesImageVM
 * they display. Construction goes through the static inflate and bind methods, which hand
 * R.layout.activity_files_image to ViewDataBinding. They return the concrete subclass, which fills
 * the view fields and supplies setViewModel. Unlike the audio layout, it has no media route button
 * field.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.files_image.FilesImageVM;

public abstract class ActivityFilesImageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAdMobBanner;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Null until a model is set; getViewModel returns it as is.
   */
  @Bindable
  protected FilesImageVM mViewModel;

  /**
   * Views are stored as passed, so the subclass fixes which view fills which field.
   * _localFieldCount sizes the base class's table of watched objects.
   */
  protected ActivityFilesImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAdMobBanner, FrameLayout flParent, ImageView imageView, ImageView ivBack,
      RecyclerView rvFiles, ConstraintLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdMobBanner = flAdMobBanner;
    this.flParent = flParent;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.rvFiles = rvFiles;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable FilesImageVM viewModel);

  @Nullable
  public FilesImageVM getViewModel() {
    return mViewModel;
  }

  /**
   * Supplies the default binding component so callers need not hold one.
   */
  @NonNull
  public static ActivityFilesImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilesImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFilesImageBinding>inflateInternal(inflater, R.layout.activity_files_image, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFilesImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and unattached, leaving the caller to add the returned root to a
   * view hierarchy.
   */
  @NonNull
  @Deprecated
  public static ActivityFilesImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFilesImageBinding>inflateInternal(inflater, R.layout.activity_files_image, null, false, component);
  }

  @NonNull
  public static ActivityFilesImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that is already inflated. The result is cast to this type, so the view must come
   * from activity_files_image.
   */
  @Deprecated
  public static ActivityFilesImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFilesImageBinding)bind(component, view, R.layout.activity_files_image);
  }
}
