/*
 * View binding for the activity_browser layout. It holds typed references to the web view, URL
 * text, progress bar, media route button and other child views. inflate creates the layout and
 * delegates to bind, which looks up each required child by id in turn and either builds the
 * binding or throws, naming the first id it could not find. The layout root must be a
 * ConstraintLayout, because bind casts it.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sa.mirror.R;

import im.delight.android.webview.AdvancedWebView;

public final class ActivityBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdvancedWebView goToBrowser;

  @NonNull
  public final RelativeLayout link;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final ConstraintLayout tryConstraint;

  @NonNull
  public final TextView url;

  @NonNull
  public final ImageView videoClick;

  private ActivityBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdvancedWebView goToBrowser, @NonNull RelativeLayout link,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull ProgressBar progress,
      @NonNull ImageView stop, @NonNull ConstraintLayout tryConstraint, @NonNull TextView url,
      @NonNull ImageView videoClick) {
    this.rootView = rootView;
    this.goToBrowser = goToBrowser;
    this.link = link;
    this.mediaRouteButton = mediaRouteButton;
    this.progress = progress;
    this.stop = stop;
    this.tryConstraint = tryConstraint;
    this.url = url;
    this.videoClick = videoClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so bind receives
    // the layout's own root rather than the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out leaves id holding the first view not
    // found, and the code after the block reports that id.
    missingId: {
      id = R.id.goToBrowser;
      AdvancedWebView goToBrowser = ViewBindings.findChildViewById(rootView, id);
      if (goToBrowser == null) {
        break missingId;
      }

      id = R.id.link;
      RelativeLayout link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.tryConstraint;
      ConstraintLayout tryConstraint = ViewBindings.findChildViewById(rootView, id);
      if (tryConstraint == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      id = R.id.videoClick;
      ImageView videoClick = ViewBindings.findChildViewById(rootView, id);
      if (videoClick == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is any other view type.
      return new ActivityBrowserBinding((ConstraintLayout) rootView, goToBrowser, link,
          mediaRouteButton, progress, stop, tryConstraint, url, videoClick);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
