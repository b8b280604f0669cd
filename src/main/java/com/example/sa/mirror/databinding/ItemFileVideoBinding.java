/*
 * Abstract binding for the item_file_video layout. It holds the ivFile view and the FilePojo
 * variable, and its static inflate and bind methods create or attach a binding through
 * ViewDataBinding, keyed by R.layout.item_file_video.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.sa.mirror.R;
import com.example.sa.mirror.models.FilePojo;

/**
 * Data-binding base for item_file_video. The generated subclass fills in setFilePojo and binds the
 * thumbnail and the name.
 */
public abstract class ItemFileVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFile;

  @Bindable
  protected FilePojo mFilePojo;

  /**
   * _localFieldCount is the number of observable objects the concrete class will watch.
   */
  protected ItemFileVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFile = ivFile;
  }

  public abstract void setFilePojo(@Nullable FilePojo filePojo);

  @Nullable
  public FilePojo getFilePojo() {
    return mFilePojo;
  }

  @NonNull
  public static ItemFileVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFileVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFileVideoBinding>inflateInternal(inflater, R.layout.item_file_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFileVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFileVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller has to add the returned root view
    // itself.
    return ViewDataBinding.<ItemFileVideoBinding>inflateInternal(inflater, R.layout.item_file_video, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static ItemFileVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFileVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_file_video.
    return (ItemFileVideoBinding)bind(component, view, R.layout.item_file_video);
  }
}
