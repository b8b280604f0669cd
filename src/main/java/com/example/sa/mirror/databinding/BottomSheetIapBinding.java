/*
 * Gives typed access to the three child views of the bottom_sheet_iap layout: a purchase button
 * and two text views. The inflate overloads inflate the layout without attaching it directly,
 * optionally add it to a parent, and then call bind. bind resolves each child by ID and either
 * returns a complete holder or throws for the first ID it cannot find. The root view is cast to
 * ConstraintLayout.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sa.mirror.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class BottomSheetIapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPurchase;

  @NonNull
  public final MaterialTextView tvPremiumDesc;

  @NonNull
  public final MaterialTextView tvPremiumTitle;

  /**
   * Private constructor; bind is the only caller and passes views it has already found.
   */
  private BottomSheetIapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPurchase, @NonNull MaterialTextView tvPremiumDesc,
      @NonNull MaterialTextView tvPremiumTitle) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.tvPremiumDesc = tvPremiumDesc;
    this.tvPremiumTitle = tvPremiumTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetIapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetIapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root layout params suited to
    // parent without adding it; addView below does the adding when requested.
    View root = inflater.inflate(R.layout.bottom_sheet_iap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetIapBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id naming that view, and the code after the block turns it
    // into an exception. Lookups run in declaration order, so if both text views were missing,
    // only tv_premium_desc would be reported.
    missingId: {
      id = R.id.btn_purchase;
      MaterialButton btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.tv_premium_desc;
      MaterialTextView tvPremiumDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumDesc == null) {
        break missingId;
      }

      id = R.id.tv_premium_title;
      MaterialTextView tvPremiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumTitle == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root is not a ConstraintLayout.
      return new BottomSheetIapBinding((ConstraintLayout) rootView, btnPurchase, tvPremiumDesc,
          tvPremiumTitle);
    }
    // Resolves the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
