/*
 * Declares the data-binding holder for the item_file_audio layout, exposing its ImageView and one
 * bindable variable of type FilePojo. Subclasses supply setFilePojo and the binding logic, while
 * getFilePojo simply returns the stored value. Each inflate and bind overload funnels into
 * ViewDataBinding's inflateInternal or bind with this layout's ID. The overloads without a
 * component argument fill it in from DataBindingUtil.getDefaultComponent().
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

public abstract class ItemFileAudioBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFile;

  /**
   * Last value given to setFilePojo, which is null until then. The subclass writes it and
   * getFilePojo reads it.
   */
  @Bindable
  protected FilePojo mFilePojo;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; ivFile is the image view already found
   * by the subclass.
   */
  protected ItemFileAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ItemFileAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFileAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_file_audio and returns the binding created for that
    // layout, cast to this type.
    return ViewDataBinding.<ItemFileAudioBinding>inflateInternal(inflater, R.layout.item_file_audio, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFileAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null root and attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFileAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFileAudioBinding>inflateInternal(inflater, R.layout.item_file_audio, null, false, component);
  }

  public static ItemFileAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFileAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_file_audio, whose binding type is this
    // class.
    return (ItemFileAudioBinding)bind(component, view, R.layout.item_file_audio);
  }
}
