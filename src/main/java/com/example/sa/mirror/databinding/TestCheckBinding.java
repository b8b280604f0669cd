/*
 * Binds the test_check layout: a LinearLayout root holding eleven required views. Among them are
 * two progress bars, a content FrameLayout, a CoordinatorLayout, a MediaRouteButton and the app's
 * own SwipeRefreshView and TabCountButton. inflate builds the tree and passes it to bind, which
 * resolves the ids one after another and constructs the binding only when all eleven are found.
 * The first lookup that comes back null stops the search, and a NullPointerException carrying that
 * id's resource name is thrown. The check order therefore decides which id a broken layout
 * reports.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.files_browser.TabCountButton;
import com.example.sa.mirror.activities.browser.util.view.SwipeRefreshView;

public final class TestCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar circleProgressBar;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout searchEditText;

  @NonNull
  public final ImageView stop;

  /**
   * The lookup casts to this app-defined type, so the layout must declare this id on a
   * SwipeRefreshView or a subclass of it.
   */
  @NonNull
  public final SwipeRefreshView swipeRefreshLayout;

  @NonNull
  public final TabCountButton tabCount;

  @NonNull
  public final TextView url;

  @NonNull
  public final ImageView videoClick;

  /**
   * Parameters follow the order of the lookups in bind: the root first, then the eleven children.
   */
  private TestCheckBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar circleProgressBar,
      @NonNull FrameLayout content, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull ProgressBar progress,
      @NonNull RelativeLayout searchEditText, @NonNull ImageView stop,
      @NonNull SwipeRefreshView swipeRefreshLayout, @NonNull TabCountButton tabCount,
      @NonNull TextView url, @NonNull ImageView videoClick) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
    this.content = content;
    this.coordinatorLayout = coordinatorLayout;
    this.mediaRouteButton = mediaRouteButton;
    this.progress = progress;
    this.searchEditText = searchEditText;
    this.stop = stop;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabCount = tabCount;
    this.url = url;
    this.videoClick = videoClick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root narrowed to LinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static TestCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root's layout attributes produce no
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflater call; the optional addView below does the attaching,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.test_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestCheckBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing, leaving its id in id.
    int id;
    missingId: {
      id = R.id.circleProgressBar;
      // Lookups search only beneath rootView; if rootView is not a ViewGroup, every search returns
      // null and circleProgressBar, the first id, is the one reported.
      ProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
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

      // A view with this id that is not a RelativeLayout throws ClassCastException rather than
      // being reported as missing.
      id = R.id.search_edit_text;
      RelativeLayout searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshView swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabCount;
      TabCountButton tabCount = ViewBindings.findChildViewById(rootView, id);
      if (tabCount == null) {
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

      // Reached only after all eleven lookups succeed; the cast requires the inflated root to be a
      // LinearLayout.
      return new TestCheckBinding((LinearLayout) rootView, circleProgressBar, content,
          coordinatorLayout, mediaRouteButton, progress, searchEditText, stop, swipeRefreshLayout,
          tabCount, url, videoClick);
    }
    // Example: with the first seven views present and swipeRefreshLayout absent, id holds
    // R.id.swipeRefreshLayout, so the message ends with that name, and tabCount, url and
    // videoClick are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
