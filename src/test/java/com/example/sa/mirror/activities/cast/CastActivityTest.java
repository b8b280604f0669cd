/*
 * Walks the app's cast entry points with Robolectric: the cast icons on the folders and photos
 * screens and the main screen's button each lead to CastActivity. Opening that screen counts one
 * screen open, and its cast row either shows a toast or starts the system cast settings. Billing,
 * interstitial loading and a fake media store holding one image are set up first, so the screens
 * open.
 */
package com.example.sa.mirror.activities.cast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.BaseActivity;
import com.example.sa.mirror.util.AdMobManager;
import com.example.sa.mirror.util.FakeMediaStore;
import com.example.sa.mirror.util.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CastActivityTest {

    @Test
    public void castButtonsOpenCastScreenWhichOpensTheCastSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These companion setters reset state held across screens, so each screen starts with no
        // billing client and no interstitial marked as loading.
        BaseActivity.Companion.setBillingClient(null);
        AdMobManager.Companion.setInterstitialLoading(false);
        FakeMediaStore.install().add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", "10", "Camera", new byte[]{1});
        // Main screen's mb_cast, the folders screen's and the photos screen's cast icon all open CastActivity.
        Activity folders = Screens.folders(R.id.fb_photo);
        assertEquals(CastActivity.class.getName(), Screens.click(folders, R.id.imageView).getComponent().getClassName());
        Activity photos = Screens.open(Screens.click(folders, Screens.row(folders.findViewById(R.id.rv_folders), 0)));
        assertEquals(CastActivity.class.getName(), Screens.click(photos, R.id.imageView).getComponent().getClassName());
        Intent cast = Screens.click(Screens.main(), R.id.mb_cast);
        assertEquals(CastActivity.class.getName(), cast.getComponent().getClassName());

        // The counter is zeroed so that opening CastActivity alone accounts for the asserted 1.
        AdMobManager.Companion.setCURRENT_SCREEN_OPEN_COUNT(0);
        Activity screen = Screens.open(cast);
        assertEquals(1, AdMobManager.Companion.getCURRENT_SCREEN_OPEN_COUNT());

        // Nothing handles the cast settings here: a toast says so.
        shadowOf(app).checkActivities(true);
        assertNull(Screens.click(screen, R.id.cl_cast));
        assertEquals(app.getString(R.string.e_cast_support), ShadowToast.getTextOfLatestToast());

        // The system's cast settings screen is there: it opens.
        Intent settings = new Intent("android.settings.CAST_SETTINGS");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "CastSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, info);
        // The log is cleared so the count below sees only the load that this click triggers.
        ShadowLog.clear();
        assertEquals(settings.getAction(), Screens.click(screen, R.id.cl_cast).getAction());
        // then an interstitial is asked for: none is there, and the load ends in no fill
        assertEquals(1, ShadowLog.getLogsForTag("AdMobManager").stream()
                .filter(l -> l.msg.startsWith("loadInterstitial : onAdFailedToLoad")).count());
    }
}
