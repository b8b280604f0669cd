/*
 * Binds the fragment_search layout: an address bar, clear and voice buttons, a suggestion list and
 * a UrlEditText, inside a RelativeLayout root that is also exposed as background. inflate always
 * inflates detached, optionally attaches to a parent, and then calls bind. bind resolves children
 * by ID in field order. It throws a NullPointerException naming the first missing ID. It can also
 * throw a ClassCastException if the root is not a RelativeLayout.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.util.view.UrlEditText;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressBar;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final AppCompatImageView btnClear;

  @NonNull
  public final AppCompatImageView btnVoice;

  @NonNull
  public final ListView suggestionList;

  @NonNull
  public final UrlEditText url;

  /**
   * Private constructor; instances come only from bind, after each child has been found.
   */
  private FragmentSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressBar, @NonNull RelativeLayout background,
      @NonNull AppCompatImageView btnClear, @NonNull AppCompatImageView btnVoice,
      @NonNull ListView suggestionList, @NonNull UrlEditText url) {
    this.rootView = rootView;
    this.addressBar = addressBar;
    this.background = background;
    this.btnClear = btnClear;
    this.btnVoice = btnVoice;
    this.suggestionList = suggestionList;
    this.url = url;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the inflated layout itself and never parent, which keeps
    // bind searching the right tree.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // Attaching needs a non-null parent; a null one throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Any failing lookup jumps past the return to the exception code below, with id naming the
    // view that failed.
    missingId: {
      id = R.id.addressBar;
      LinearLayout addressBar = ViewBindings.findChildViewById(rootView, id);
      if (addressBar == null) {
        break missingId;
      }

      // background is the root itself, taken by a cast between two lookups. A root of another type
      // throws ClassCastException here, after addressBar was found but before btnClear is checked.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.btnClear;
      AppCompatImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnVoice;
      AppCompatImageView btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.suggestionList;
      ListView suggestionList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionList == null) {
        break missingId;
      }

      id = R.id.url;
      // The view with this ID must be a UrlEditText; a view of another type causes a
      // ClassCastException on assignment instead of the missing-ID error.
      UrlEditText url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      return new FragmentSearchBinding((RelativeLayout) rootView, addressBar, background, btnClear,
          btnVoice, suggestionList, url);
    }
    // getResourceName gives the readable name of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
