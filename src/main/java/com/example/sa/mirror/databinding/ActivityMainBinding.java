/*
 * Declares the views of the main screen layout and the MainVM slot that a concrete subclass binds.
 * The static inflate and bind methods go through ViewDataBinding with R.layout.activity_main,
 * which yields that subclass. The subclass passes the mapped views into the protected constructor
 * and implements setViewModel, which stores the model in mViewModel for getViewModel to return.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.main.MainVM;
import com.example.sa.mirror.util.views.FileButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBrowser;

  @NonNull
  public final ConstraintLayout clCast;

  @NonNull
  public final ConstraintLayout clMedia;

  @NonNull
  public final ConstraintLayout clSearch;

  /**
   * The layout's root view; the implementation reads it from slot 0 of the mapped views.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FileButton fbAudio;

  @NonNull
  public final FileButton fbPhoto;

  @NonNull
  public final FileButton fbVideo;

  /**
   * Its visibility, like that of flAdMobNativeNav and ivRemoveAds, follows the view model's
   * removeAdsVisibility in the implementation.
   */
  @NonNull
  public final FrameLayout flAdMobNative;

  @NonNull
  public final FrameLayout flAdMobNativeNav;

  @NonNull
  public final GridView gvApps;

  @NonNull
  public final ImageView ivCrossPromotion;

  @NonNull
  public final ImageView ivDrawer;

  @NonNull
  public final ImageView ivRemoveAds;

  @NonNull
  public final MaterialButton mbCast;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final NavigationView nvStart;

  @NonNull
  public final NavigationView nvStartParent;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvCast;

  @NonNull
  public final TextView tvCastLocal;

  @NonNull
  public final TextView tvScreenMirror;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Written by the subclass's setViewModel. Click handlers read it at click time, so it may be
   * null when they run.
   */
  @Bindable
  protected MainVM mViewModel;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass tracks. Every
   * view argument is stored as given and, the fields being final, never replaced.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBrowser, ConstraintLayout clCast, ConstraintLayout clMedia,
      ConstraintLayout clSearch, DrawerLayout drawerLayout, FileButton fbAudio,
      FileButton fbPhoto, FileButton fbVideo, FrameLayout flAdMobNative,
      FrameLayout flAdMobNativeNav, GridView gvApps, ImageView ivCrossPromotion,
      ImageView ivDrawer, ImageView ivRemoveAds, MaterialButton mbCast,
      NestedScrollView nestedScroll, NavigationView nvStart, NavigationView nvStartParent,
      ConstraintLayout toolbar, TextView tvCast, TextView tvCastLocal, TextView tvScreenMirror,
      TextView tvVersionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBrowser = clBrowser;
    this.clCast = clCast;
    this.clMedia = clMedia;
    this.clSearch = clSearch;
    this.drawerLayout = drawerLayout;
    this.fbAudio = fbAudio;
    this.fbPhoto = fbPhoto;
    this.fbVideo = fbVideo;
    this.flAdMobNative = flAdMobNative;
    this.flAdMobNativeNav = flAdMobNativeNav;
    this.gvApps = gvApps;
    this.ivCrossPromotion = ivCrossPromotion;
    this.ivDrawer = ivDrawer;
    this.ivRemoveAds = ivRemoveAds;
    this.mbCast = mbCast;
    this.nestedScroll = nestedScroll;
    this.nvStart = nvStart;
    this.nvStartParent = nvStartParent;
    this.toolbar = toolbar;
    this.tvCast = tvCast;
    this.tvCastLocal = tvCastLocal;
    this.tvScreenMirror = tvScreenMirror;
    this.tvVersionName = tvVersionName;
  }

  /**
   * The implementation also registers for the model's property changes and requests a rebind.
   */
  public abstract void setViewModel(@Nullable MainVM viewModel);

  @Nullable
  public MainVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_main into root and returns the binding created
    // for that layout, cast to this type.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the inflated tree is detached and the caller must add it to a
    // view hierarchy.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for R.layout.activity_main on an already inflated view instead of
    // inflating a new one.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
