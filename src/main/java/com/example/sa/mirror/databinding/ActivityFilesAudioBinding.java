/*
 * Gives typed access to the views of the audio files layout and to the FilesAudioVM shown in them.
 * The static inflate and bind methods go through ViewDataBinding with
 * R.layout.activity_files_audio and return the concrete subclass. That subclass fills the final
 * view fields and implements setViewModel. The view fields are fixed once built, while mViewModel
 * can be replaced or set to null later.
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
import com.example.sa.mirror.activities.files_audio.FilesAudioVM;

public abstract class ActivityFilesAudioBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAdMobBanner;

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
   * Read by getViewModel and assigned by the subclass's setViewModel; it is null until a model is
   * set.
   */
  @Bindable
  protected FilesAudioVM mViewModel;

  /**
   * _localFieldCount is the number of observable objects the subclass watches. Each view is stored
   * exactly as passed, so the caller decides which view lands in which field.
   */
  protected ActivityFilesAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAdMobBanner, ImageView imageView, ImageView ivBack,
      MediaRouteButton mediaRouteButton, RecyclerView rvFiles, ConstraintLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdMobBanner = flAdMobBanner;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.mediaRouteButton = mediaRouteButton;
    this.rvFiles = rvFiles;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable FilesAudioVM viewModel);

  @Nullable
  public FilesAudioVM getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the library's default binding component; attachToRoot has the same meaning as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityFilesAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilesAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFilesAudioBinding>inflateInternal(inflater, R.layout.activity_files_audio, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFilesAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent the view is inflated unattached, so layout parameters on the XML root are
   * dropped and the caller must add the returned root to a hierarchy.
   */
  @NonNull
  @Deprecated
  public static ActivityFilesAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFilesAudioBinding>inflateInternal(inflater, R.layout.activity_files_audio, null, false, component);
  }

  @NonNull
  public static ActivityFilesAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated; the cast assumes that view came from
   * activity_files_audio.
   */
  @Deprecated
  public static ActivityFilesAudioBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFilesAudioBinding)bind(component, view, R.layout.activity_files_audio);
  }
}
