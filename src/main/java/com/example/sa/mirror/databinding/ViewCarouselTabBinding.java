/*
 * Binds the five child views of the view_carousel_tab layout to typed final fields under a
 * RelativeLayout root. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks each child up by ID in a fixed order and builds the binding only once all five are found.
 */
package com.example.sa.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.files_browser.ResizableImageView;

public final class ViewCarouselTabBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final LinearLayout carouselTabViewBackground;

@NonNull
public final ImageButton carouselTabViewClose;

@NonNull
public final ImageView carouselTabViewFavicon;

@NonNull
public final ResizableImageView carouselTabViewImage;

@NonNull
public final TextView carouselTabViewTitle;

private ViewCarouselTabBinding(@NonNull RelativeLayout rootView,
                               @NonNull LinearLayout carouselTabViewBackground,
                               @NonNull ImageButton carouselTabViewClose,
                               @NonNull ImageView carouselTabViewFavicon,
                               @NonNull ResizableImageView carouselTabViewImage,
                               @NonNull TextView carouselTabViewTitle) {
    this.rootView = rootView;
    this.carouselTabViewBackground = carouselTabViewBackground;
    this.carouselTabViewClose = carouselTabViewClose;
    this.carouselTabViewFavicon = carouselTabViewFavicon;
    this.carouselTabViewImage = carouselTabViewImage;
    this.carouselTabViewTitle = carouselTabViewTitle;
}

@Override
@NonNull
public RelativeLayout getRoot() {
    return rootView;
}

@NonNull
public static ViewCarouselTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
}

@NonNull
public static ViewCarouselTabBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so the returned view is the
    // layout's own root rather than the parent. The parent still supplies layout params, and the
    // addView below attaches the root. Precondition: parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_carousel_tab, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ViewCarouselTabBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just looked up, so
    // the code after the block can name it. For example, if the close button is absent, id is
    // R.id.carouselTabView_close at the break.
    missingId: {
        id = R.id.carouselTabView_background;
        LinearLayout carouselTabViewBackground = ViewBindings.findChildViewById(rootView, id);
        if (carouselTabViewBackground == null) {
            break missingId;
        }

        id = R.id.carouselTabView_close;
        ImageButton carouselTabViewClose = ViewBindings.findChildViewById(rootView, id);
        if (carouselTabViewClose == null) {
            break missingId;
        }

        id = R.id.carouselTabView_favicon;
        ImageView carouselTabViewFavicon = ViewBindings.findChildViewById(rootView, id);
        if (carouselTabViewFavicon == null) {
            break missingId;
        }

        id = R.id.carouselTabView_image;
        ResizableImageView carouselTabViewImage = ViewBindings.findChildViewById(rootView, id);
        if (carouselTabViewImage == null) {
            break missingId;
        }

        id = R.id.carouselTabView_title;
        TextView carouselTabViewTitle = ViewBindings.findChildViewById(rootView, id);
        if (carouselTabViewTitle == null) {
            break missingId;
        }

        // The cast requires the bound view itself to be a RelativeLayout, and it is reached only
        // after all five children are found.
        return new ViewCarouselTabBinding((RelativeLayout) rootView, carouselTabViewBackground,
                carouselTabViewClose, carouselTabViewFavicon, carouselTabViewImage,
                carouselTabViewTitle);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: com.example.sa.mirror:id/carouselTabView_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
