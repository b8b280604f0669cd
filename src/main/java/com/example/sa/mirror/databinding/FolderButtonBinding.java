/*
 * Binds the folder_button layout, whose content must be inflated straight into an existing parent.
 * For that reason inflate has only one form and requires a parent. The holder's root is the view
 * passed to bind, which is the parent when created through inflate. bind finds the icon and title
 * children by ID and throws for the first one it cannot find.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sa.mirror.R;

import java.util.Objects;

public final class FolderButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * rootView is stored without a cast, so any View type is accepted as root.
   */
  private FolderButtonBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException carrying the message "parent", because the layout has
    // nowhere to go without one.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's content to parent. Its return value is
    // ignored, and parent itself is bound, so the lookups below search inside parent.
    inflater.inflate(R.layout.folder_button, parent);
    return bind(parent);
  }

  @NonNull
  public static FolderButtonBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks here with id set to that view's ID.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The icon lookup runs first; if it fails, tv_title is never checked.
      return new FolderButtonBinding(rootView, ivIcon, tvTitle);
    }
    // Builds the exception message from the name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
