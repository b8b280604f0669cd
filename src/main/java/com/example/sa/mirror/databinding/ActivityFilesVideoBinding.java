/*
 * Holds typed references to the views of the video files layout, including a MediaRouteButton and
 * flParent, plus the FilesVideoVM bound to them. Instances come from the static inflate and bind
 * methods, which pass R.layout.activity_files_video to ViewDataBinding. The concrete type they
 * return stores the views and implements setViewModel. After creation the view fields do not
 * change, while the view model can be swapped through setViewModel.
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
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.files_video.FilesVideoVM;

public abstract class ActivityFilesVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAdMobBanner;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Protected so the implementing subclass can assign it in setViewModel; getViewModel returns it
   * unchanged, including null.
   */
  @Bindable
  protected FilesVideoVM mViewModel;

  /**
   * The base constructor receives the binding component, the root view and the watched-object
   * count; the seven views are then kept in final fields.
   */
  protected ActivityFilesVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAdMobBanner, FrameLayout flParent, ImageView imageView, ImageView ivBack,
      MediaRouteButton mediaRouteButton, RecyclerView rvFiles, ConstraintLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdMobBanner = flAdMobBanner;
    this.flParent = flParent;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.mediaRouteButton = mediaRouteButton;
    this.rvFiles = rvFiles;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable FilesVideoVM viewModel);

  @Nullable
  public FilesVideoVM getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the four-argument form with the default binding component.
   */
  @NonNull
  public static ActivityFilesVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilesVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFilesVideoBinding>inflateInternal(inflater, R.layout.activity_files_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFilesVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the caller must attach the returned root view
   * itself.
   */
  @NonNull
  @Deprecated
  public static ActivityFilesVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFilesVideoBinding>inflateInternal(inflater, R.layout.activity_files_video, null, false, component);
  }

  @NonNull
  public static ActivityFilesVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for a view already inflated from activity_files_video and casts it to
   * this type.
   */
  @Deprecated
  public static ActivityFilesVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFilesVideoBinding)bind(component, view, R.layout.activity_files_video);
  }
}
