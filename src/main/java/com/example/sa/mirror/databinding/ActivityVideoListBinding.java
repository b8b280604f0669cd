/*
 * Holds typed references to the views of the activity_video_list layout so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and then pass the result to
 * bind. A caller can also hand bind a root it has already inflated. bind searches the root for
 * each required child ID in order and builds the holder only when all of them are found; otherwise
 * it throws, naming the first ID that was absent. The root must be a ConstraintLayout, because
 * bind casts it to one.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sa.mirror.R;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityVideoListBinding implements ViewBinding {
  /**
   * Outermost view of the layout, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout flAdMobBanner;

  @NonNull
  public final ImageView goBack;

  @NonNull
  public final RecyclerView listOfVideos;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final MaterialTextView nothingToFetch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout flAdMobBanner,
      @NonNull ImageView goBack, @NonNull RecyclerView listOfVideos,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull MaterialTextView nothingToFetch,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.flAdMobBanner = flAdMobBanner;
    this.goBack = goBack;
    this.listOfVideos = listOfVideos;
    this.mediaRouteButton = mediaRouteButton;
    this.nothingToFetch = nothingToFetch;
    this.progressBar = progressBar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies matching layout params. Attaching
    // is done by hand below so that bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_video_list, parent, false);
    // If attachToParent is true with a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Any break leaves the block before the return and falls through to the exception below, with
    // id still holding the ID that failed. For example, a missing goBack breaks with id ==
    // R.id.goBack, and the six later lookups are skipped.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.fl_ad_mob_banner;
      FrameLayout flAdMobBanner = ViewBindings.findChildViewById(rootView, id);
      if (flAdMobBanner == null) {
        break missingId;
      }

      id = R.id.goBack;
      ImageView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.listOfVideos;
      RecyclerView listOfVideos = ViewBindings.findChildViewById(rootView, id);
      if (listOfVideos == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.nothingToFetch;
      MaterialTextView nothingToFetch = ViewBindings.findChildViewById(rootView, id);
      if (nothingToFetch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ActivityVideoListBinding((ConstraintLayout) rootView, constraintLayout,
          flAdMobBanner, goBack, listOfVideos, mediaRouteButton, nothingToFetch, progressBar,
          topBar);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows a
    // readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
