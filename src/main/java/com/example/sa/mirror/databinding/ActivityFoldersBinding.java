/*
 * Declares the typed view fields and the FoldersVM slot of the activity_folders binding, along
 * with static ways to get one: inflate a new view tree or bind an existing one. Every overload
 * ends in ViewDataBinding's inflateInternal or bind with R.layout.activity_folders. That call
 * picks the generated subclass, whose constructor fills these fields.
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
import com.example.sa.mirror.activities.folder.FoldersVM;

/**
 * Typed access to the views of the activity_folders layout. Fields are final and set once in the
 * constructor.
 */
public abstract class ActivityFoldersBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAdMobBanner;

  /**
   * The cast icon in the toolbar.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvFolders;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Null until a subclass's setViewModel assigns it.
   */
  @Bindable
  protected FoldersVM mViewModel;

  /**
   * Subclasses pass the views in this fixed order. _localFieldCount is the number of observed
   * objects the base class must track.
   */
  protected ActivityFoldersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAdMobBanner, ImageView imageView, ImageView ivBack, RecyclerView rvFolders,
      ConstraintLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdMobBanner = flAdMobBanner;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.rvFolders = rvFolders;
    this.toolbar = toolbar;
  }

  /**
   * Implementations register the model for change events before storing it, then request a rebind.
   */
  public abstract void setViewModel(@Nullable FoldersVM viewModel);

  @Nullable
  public FoldersVM getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies the
   * layout params.
   */
  @NonNull
  public static ActivityFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set as default through DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFoldersBinding>inflateInternal(inflater, R.layout.activity_folders, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFoldersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the returned root has no parent and the XML root's layout
    // params are not applied.
    return ViewDataBinding.<ActivityFoldersBinding>inflateInternal(inflater, R.layout.activity_folders, null, false, component);
  }

  @NonNull
  public static ActivityFoldersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFoldersBinding bind(@NonNull View view, @Nullable Object component) {
    // bind works on a view already inflated from activity_folders; the cast holds because that
    // layout id maps to this class's generated subclass.
    return (ActivityFoldersBinding)bind(component, view, R.layout.activity_folders);
  }
}
