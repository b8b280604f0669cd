// Stand-in for the Google Cast framework's CastButtonFactory (the framework needs Google Play
// services and a Cast device): gives a route button, or a menu item's MediaRouteActionProvider,
// the route selector for the receiver application in the app's CastOptions.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.CastMediaControlIntent;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        button.setRouteSelector(routeSelector(context));
    }

    @SuppressWarnings("deprecation")
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) throw new IllegalArgumentException("No menu item with id " + menuResourceId);
        ActionProvider provider = MenuItemCompat.getActionProvider(item);
        if (!(provider instanceof MediaRouteActionProvider)) {
            throw new IllegalArgumentException("The menu item's action provider is not a MediaRouteActionProvider");
        }
        ((MediaRouteActionProvider) provider).setRouteSelector(routeSelector(context));
        return item;
    }

    private static MediaRouteSelector routeSelector(Context context) {
        String appId = CastContext.getSharedInstance(context).getCastOptions().getReceiverApplicationId();
        return new MediaRouteSelector.Builder().addControlCategory(category(appId)).build();
    }

    /** The control category of the receiver application's routes, which the stand-in Cast device's route has. */
    static String category(String appId) {
        try {
            return CastMediaControlIntent.categoryForCast(appId);
        } catch (IllegalArgumentException e) {
            // A placeholder or malformed receiver id: routes go to the default media receiver instead.
            Log.w("CastButtonFactory", "Receiver application id " + appId + " is not valid: " + e.getMessage());
            return CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID);
        }
    }
}
