/*
 * Checks PermissionManager against Robolectric's granted and denied permissions on a bare
 * AppCompatActivity built for each test. requestPermissions should return true when every asked
 * permission is already held, and otherwise ask the system only for the missing ones.
 * checkPermissions should report whether all are held. It should show a dialog leading to the
 * app's settings page only when asked to and only when the system will no longer prompt for a
 * denied permission.
 */
package com.example.sa.mirror.util;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.sa.mirror.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private static final String IMAGES = Manifest.permission.READ_MEDIA_IMAGES;
    private static final String VIDEO = Manifest.permission.READ_MEDIA_VIDEO;

    @Test
    public void requestsOnlyWhatIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PermissionManager manager = new PermissionManager();
        shadowOf(app).grantPermissions(IMAGES);

        // IMAGES is already granted, so the call returns true and makes no system request at all.
        assertTrue(manager.requestPermissions(activity, new String[]{IMAGES}, 7));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // With VIDEO missing the result is false, and the null request code is sent to the system
        // as 0.
        assertFalse(manager.requestPermissions(activity, new String[]{IMAGES, VIDEO}, null));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{VIDEO}, request.requestedPermissions);
        assertEquals(0, request.requestCode);
    }

    @Test
    public void checkOffersTheSettingsOnlyWhenTheUserCanNoLongerBeAsked() {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PermissionManager manager = new PermissionManager();
        String[] both = {IMAGES, VIDEO};

        shadowOf(app).grantPermissions(both);
        assertTrue(manager.checkPermissions(activity, both, "msg", true));
        shadowOf(app).denyPermissions(VIDEO);
        // Passing false as the last argument keeps the dialog away even though VIDEO's rationale
        // flag is still false, the same state that later brings the dialog up.
        assertFalse(manager.checkPermissions(activity, both, "msg", false));
        assertNull(ShadowDialog.getLatestDialog());
        // Denied, but the system may still ask: no dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(VIDEO, true);
        assertFalse(manager.checkPermissions(activity, both, "msg", true));
        assertNull(ShadowDialog.getLatestDialog());

        // Blocked: the settings dialog, whose button opens this app's details in the system settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(VIDEO, false);
        String msg = app.getString(R.string.msg_storage_permission);
        // This time the message is the app's real string resource, and the dialog must show
        // exactly the text passed in.
        assertFalse(manager.checkPermissions(activity, both, msg, true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(msg, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click reaches its listener through the main looper, so the looper is run
        // before looking for the started activity.
        Screens.idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
    }
}
