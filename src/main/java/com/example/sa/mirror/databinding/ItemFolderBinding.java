/*
 * Base binding for the item_folder layout, holding the ivFolder view and two bound variables, a
 * FolderPojo and a FoldersVM. Callers create it through the inflate or bind factories, which pass
 * the layout ID to the data-binding runtime so that it builds the matching generated subclass.
 * That subclass's setters store each variable and schedule a rebind.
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
import com.example.sa.mirror.activities.folder.FoldersVM;
import com.example.sa.mirror.models.FolderPojo;

/**
 * Data-binding base for item_folder. The generated subclass binds the folder's name, its file
 * count and a thumbnail of its first file, with the view model's placeholder.
 */
public abstract class ItemFolderBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view mapped for the thumbnail.
   */
  @NonNull
  public final ImageView ivFolder;

  /**
   * Written only through setFolderPojo, which also schedules a rebind.
   */
  @Bindable
  protected FolderPojo mFolderPojo;

  /**
   * Supplies the placeholder for the media type. Null until setViewModel is called.
   */
  @Bindable
  protected FoldersVM mViewModel;

  protected ItemFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFolder = ivFolder;
  }

  /**
   * Implemented by the generated subclass. The getter below returns whatever was last passed, null
   * included.
   */
  public abstract void setFolderPojo(@Nullable FolderPojo folderPojo);

  @Nullable
  public FolderPojo getFolderPojo() {
    return mFolderPojo;
  }

  /**
   * The subclass also observes the view model it is given, so a whole-model change notification
   * rebinds the thumbnail.
   */
  public abstract void setViewModel(@Nullable FoldersVM viewModel);

  @Nullable
  public FoldersVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFolderBinding>inflateInternal(inflater, R.layout.item_folder, root, attachToRoot, component);
  }

  /**
   * Neither this nor its overload attaches to a parent, so the caller adds the root view itself.
   */
  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFolderBinding>inflateInternal(inflater, R.layout.item_folder, null, false, component);
  }

  public static ItemFolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast to this type requires a view inflated from item_folder.
   */
  @Deprecated
  public static ItemFolderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFolderBinding)bind(component, view, R.layout.item_folder);
  }
}
