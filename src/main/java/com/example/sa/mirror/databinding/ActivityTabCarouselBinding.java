/*
 * Holds typed references to the tab carousel layout's root LinearLayout, add-tab image, tab count
 * button, toolbar and ViewPager. The binding is created either by inflating the layout or by
 * binding an existing root, and both paths end in bind.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.files_browser.TabCountButton;

/**
 * A view binding class for the layout res/layout/activity_tab_carousel.xml
 */
public final class ActivityTabCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addTab;

  @NonNull
  public final TabCountButton tabCount;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTabCarouselBinding(@NonNull LinearLayout rootView, @NonNull ImageView addTab,
      @NonNull TabCountButton tabCount, @NonNull androidx.appcompat.widget.Toolbar toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.addTab = addTab;
    this.tabCount = tabCount;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityTabCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view to parent, so bind sees the layout root. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tab_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabCarouselBinding bind(@NonNull View rootView) {
    // Children are looked up in declaration order, and the first one missing stops the search. Its
    // id is turned into a resource name for the exception message.
    int id;
    missingId: {
      ImageView addTab = ViewBindings.findChildViewById(rootView, R.id.addTab);
      if (addTab == null) {
        id = R.id.addTab;
        break missingId;
      }
      TabCountButton tabCount = ViewBindings.findChildViewById(rootView, R.id.tabCount);
      if (tabCount == null) {
        id = R.id.tabCount;
        break missingId;
      }
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        id = R.id.viewPager;
        break missingId;
      }
      // The root is cast to LinearLayout, so bind expects the root of this layout rather than any
      // view that contains it.
      return new ActivityTabCarouselBinding((LinearLayout) rootView, addTab, tabCount, toolbar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
