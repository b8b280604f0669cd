/*
 * Tests MainActivity under Robolectric: its cards and navigation drawer, the remove-ads sheet with
 * a purchase that the test store refuses, and the premium flag read from shared preferences on
 * resume. It also covers the exit dialog on back, the gift image and its link, the in-app update
 * check and the proximity listener's life cycle. The helpers idle the main looper after each
 * action so posted work runs before the asserts. tapText finds a view by its text and clicks the
 * nearest ancestor that has a click listener. The billing client is cleared before every test.
 */
package com.example.sa.mirror.activities.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.example.sa.mirror.ApplicationGlobal;
import com.example.sa.mirror.ApplicationGlobalTest;
import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.BaseActivity;
import com.example.sa.mirror.util.SharedPrefManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.castapp";
    /**
     * The preference store that holds the premium flag, reached through the application object.
     */
    private final SharedPrefManager prefs = ((ApplicationGlobal) RuntimeEnvironment.getApplication()).getSharedPrefManager();

    @Before
    public void newBillingClient() {
        // The billing client lives on the companion and is therefore shared across activities and
        // tests; clearing it makes the next screen create a client that queries the store anew.
        BaseActivity.Companion.setBillingClient(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds and shows a fresh MainActivity, then drains the main looper so work posted during
     * startup has run.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Clicks the clickable view that holds the given text, as a tap on it would. */
    static void tapText(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, returning null
     * when none matches; contentEquals compares against the CharSequence directly.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void mainShowsItsCardsAndTheDrawerStartsItsIntents() {
        MainActivity main = main();
        for (int id : new int[]{R.id.mb_cast, R.id.cl_search, R.id.fb_photo, R.id.fb_video, R.id.fb_audio,
                R.id.iv_remove_ads, R.id.iv_cross_promotion, R.id.fl_ad_mob_native}) {
            assertTrue(main.findViewById(id).isShown());
        }
        assertEquals("Start mirroring", ((TextView) main.findViewById(R.id.mb_cast)).getText().toString());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.iv_drawer).performClick();
        // the drawer slides in as frames are drawn, as a screen would draw them
        Bitmap frame = Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888);
        // The open is animated, so each step advances the clock by 16 ms and draws the window, for
        // at most 60 frames, until the drawer reports that it is open.
        for (int i = 0; i < 60 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(new Canvas(frame));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("V 3.1.56", ((TextView) main.findViewById(R.id.tv_version_name)).getText().toString());

        View nav = main.findViewById(R.id.nv_start);
        tapText(nav, "More apps");
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://dev?id=1234567890123456789", more.getDataString());
        tapText(nav, "Rate us");
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        tapText(nav, "Share");
        // Share goes through a chooser, so the send intent is the chooser's EXTRA_INTENT, and its
        // text starts with the invite message.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.invite_msg)));
    }

    @Test
    public void removeAdsSheetOffersThePurchaseWhichCantBePaidHere() throws Exception {
        // MainActivity is built with the intent that ApplicationGlobalTest.launchAndWait returns,
        // as the launch flow would start it.
        Intent next = ApplicationGlobalTest.launchAndWait(new Activity[1]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        // the store's history holds nothing bought
        assertFalse(prefs.getBoolean("remove_ads_2_enabled", true));
        assertTrue(main.findViewById(R.id.iv_remove_ads).isShown());
        main.findViewById(R.id.iv_remove_ads).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        TextView buy = sheet.findViewById(R.id.btn_purchase);
        // no store prices anything here: the price line is empty
        assertEquals("Unlock forever" + System.lineSeparator() + "for ", buy.getText().toString());

        buy.performClick();
        idle();
        assertFalse(sheet.isShowing());
        // The purchase ends in an error toast carrying ResponseCode 3, and neither the flag nor
        // the button changes.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" ResponseCode 3"));
        assertFalse(prefs.getBoolean("remove_ads_2_enabled", true));
        assertTrue(main.findViewById(R.id.iv_remove_ads).isShown());
    }

    @Test
    public void storedPremiumFlagReachesTheScreenOnResume() {
        // The controller keeps the one screen whose pause and resume the loop drives; main() below
        // builds a second screen only to check the hidden button.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // the shared client asks the store once: with no flag stored, nothing reaches updatePremium in a later
        // screen and its model keeps the button hidden
        prefs.remove("remove_ads_2_enabled");
        assertEquals(View.GONE, main().findViewById(R.id.iv_remove_ads).getVisibility());
        int[] premiumViews = {R.id.iv_remove_ads, R.id.fl_ad_mob_native, R.id.fl_ad_mob_native_nav};
        // Each pass writes the flag while the screen is paused, so only onResume can carry it to
        // the screen: true hides the remove-ads button and both native ad frames, and false shows
        // them.
        for (boolean premium : new boolean[]{true, false}) {
            controller.pause();
            prefs.putBoolean("remove_ads_2_enabled", premium);
            controller.resume();
            idle();
            for (int id : premiumViews) {
                assertEquals(premium ? View.GONE : View.VISIBLE, controller.get().findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = main();
        main.onBackPressed();
        idle();
        // The same exit dialog serves all three back presses below: negative dismisses it and
        // stays, neutral opens the store page to rate the app and stays, and positive finishes the
        // activity.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertNotNull(exit.findViewById(R.id.fl_native_ad));
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        idle();
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        idle();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void giftShowsTheGifAndOpensTheRemoteConfigLink() throws InterruptedException {
        MainActivity main = main();
        ImageView gift = main.findViewById(R.id.iv_cross_promotion);
        // The GIF loads asynchronously, so the loop polls every 20 ms for up to five seconds of
        // wall time and idles the looper so the drawable gets set.
        for (long end = System.currentTimeMillis() + 5_000; gift.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(gift.getDrawable() instanceof GifDrawable);
        gift.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps", link.getDataString());
        // The flags must be exactly NEW_TASK and nothing more.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags());
    }

    @Test
    public void updateCheckRunsOnStartAndAgainAfterAFailedFlow() {
        ShadowLog.clear();
        MainActivity main = main();
        assertEquals(1, updateChecks());
        // Neither a successful update result nor an unrelated request code starts another check;
        // only a failed update result repeats it, logged again as inAppUpdate.
        main.onActivityResult(MainActivity.REQUEST_CODE_APP_UPDATE, Activity.RESULT_OK, null);
        main.onActivityResult(7, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, updateChecks());
        main.onActivityResult(MainActivity.REQUEST_CODE_APP_UPDATE, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(2, updateChecks());
    }

    /**
     * Counts the log lines under the MainActivity tag whose message is exactly inAppUpdate, one
     * for each update check.
     */
    private static long updateChecks() {
        return ShadowLog.getLogsForTag("MainActivity").stream().filter(l -> l.msg.equals("inAppUpdate")).count();
    }

    @Test
    public void closingTheMainScreenUnregistersItsProximityListener() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Adding a proximity sensor gives the screen a sensor to listen to; the listener count
        // goes from one after setup to zero after destroy.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        main.pause().stop().destroy();
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }
}
