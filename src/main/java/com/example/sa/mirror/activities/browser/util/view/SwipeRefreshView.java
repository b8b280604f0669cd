package com.example.sa.mirror.activities.browser.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The Swipe refresh view to handle scrolling up.
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    /**
     * Callback interface to check if swipe refresh can scroll up
     */
    public interface CanChildScrollUpCallback {
        /**
         * Check if swipe refresh can swipe up when user swiping down
         *
         * @return true if is not at top, otherwise false
         */
        boolean canSwipeRefreshChildScrollUp();
    }

    private CanChildScrollUpCallback canChildScrollUpCallback;

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set callback to check if swipe refresh can scroll up
     *
     * @param canChildScrollUpCallback Interface
     */
    public void setCanChildScrollUpCallback(CanChildScrollUpCallback canChildScrollUpCallback) {
        // Pass null to fall back to the default child check.
        this.canChildScrollUpCallback = canChildScrollUpCallback;
    }

    /**
     * SwipeRefreshLayout asks this before starting a refresh. true lets the content scroll
     * instead. A set callback fully replaces the default check, which only looks at the direct
     * child.
     */
    @Override
    public boolean canChildScrollUp() {
        if (canChildScrollUpCallback != null) {
            return canChildScrollUpCallback.canSwipeRefreshChildScrollUp();
        }
        return super.canChildScrollUp();
    }
}
