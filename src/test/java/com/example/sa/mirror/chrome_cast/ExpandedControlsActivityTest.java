/*
 * Checks the cast set-up read from the manifest and the expanded controls screen. The CastContext
 * options must point both the expanded controller and the media notification at
 * ExpandedControlsActivity, and that screen must offer a media route menu item with a non-empty
 * route selector and register one proximity listener. A second test sends proximity readings and
 * checks that repeated near readings do not create a new wake lock, and that closing the screen
 * releases the lock and unregisters the listener.
 */
package com.example.sa.mirror.chrome_cast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;

import com.example.sa.mirror.R;
import com.example.sa.mirror.util.Screens;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpandedControlsActivityTest {

    /**
     * MenuItemCompat.getActionProvider is deprecated, hence the suppression.
     */
    @Test
    @SuppressWarnings("deprecation")
    public void castOptionsFromTheManifestOpenTheExpandedControlsWithTheRouteItemAndProximityListener() {
        Application app = RuntimeEnvironment.getApplication();
        // CastContext builds the provider the manifest names; its options name the expanded controls.
        CastOptions options = CastContext.getSharedInstance(app).getCastOptions();
        CastMediaOptions media = options.getCastMediaOptions();
        assertEquals("YOUR_RECEIVER_APP_ID", options.getReceiverApplicationId());
        assertEquals(ExpandedControlsActivity.class.getName(), media.getExpandedControllerActivityClassName());
        assertEquals(ExpandedControlsActivity.class.getName(), media.getNotificationOptions().getTargetActivityClassName());

        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A proximity sensor is added before the screen opens, so the screen can find one when it
        // registers its listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        // Opens the class named in the options rather than a class literal, so the name itself
        // must resolve to a launchable activity.
        Activity controls = Screens.open(new Intent().setClassName(app, media.getExpandedControllerActivityClassName()));
        MenuItem route = shadowOf(controls).getOptionsMenu().findItem(R.id.media_route_menu_item);
        MediaRouteActionProvider provider = (MediaRouteActionProvider) MenuItemCompat.getActionProvider(route);
        // A non-empty selector means the provider was given routes to look for instead of the
        // default empty selector.
        assertFalse(provider.getRouteSelector().isEmpty());
        // Exactly one listener: the screen registers once for proximity.
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void repeatedNearReadingsHoldOneWakeLockAndClosingReleasesItAndTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        // Initialises the shared CastContext before the screen is built.
        CastContext.getSharedInstance(app);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).addSensor(proximity);
        ActivityController<ExpandedControlsActivity> controls = Robolectric.buildActivity(ExpandedControlsActivity.class).setup();
        // A value of 0 is a near reading; the same event is sent twice.
        SensorEvent near = SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{0f}).build();
        shadowOf(sensors).sendSensorEventToListeners(near);
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        shadowOf(sensors).sendSensorEventToListeners(near);
        // The latest wake lock is unchanged after the second reading, so a repeated near reading
        // does not create another lock.
        assertEquals(first, ShadowPowerManager.getLatestWakeLock());
        // Runs teardown through destroy; afterwards the lock must be released and no sensor
        // listener left.
        controls.pause().stop().destroy();
        assertFalse(first.isHeld());
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }
}
