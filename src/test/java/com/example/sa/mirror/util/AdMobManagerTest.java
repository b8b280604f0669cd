/*
 * Runs the AdMob and AppLovin managers inside the test app, where ad requests end without an ad,
 * and counts their log lines to see which load and show paths ran. It covers the splash and main
 * screen sequence, the button and screen counters that try an interstitial at their configured
 * target, the premium flag that answers at once, AppLovin's native container, and
 * SharedPrefManager defaults. Counters and loading flags live in companion objects shared across
 * tests, so freshState resets them before each one.
 */
package com.example.sa.mirror.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.example.sa.mirror.ApplicationGlobal;
import com.example.sa.mirror.ApplicationGlobalTest;
import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.BaseActivity;
import com.example.sa.mirror.activities.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdMobManagerTest {

    /**
     * The Robolectric application is the app's ApplicationGlobal, so its managers and preferences
     * are the app's own instances.
     */
    private final ApplicationGlobal app = (ApplicationGlobal) RuntimeEnvironment.getApplication();

    /**
     * Companion fields outlive a test; without this reset a loading flag left true or a count left
     * part-way would change which branch runs.
     */
    @Before
    public void freshState() {
        BaseActivity.Companion.setBillingClient(null);
        AdMobManager.Companion.setInterstitialLoading(false);
        AdMobManager.Companion.setInterstitialLoadingSplash(false);
        AdMobManager.Companion.setRewardedLoading(false);
        AdMobManager.Companion.setCURRENT_BUTTON_CLICK_COUNT(0);
        AdMobManager.Companion.setCURRENT_SCREEN_OPEN_COUNT(0);
        AppLovinManager.Companion.setCURRENT_BUTTON_CLICK_COUNT(0);
        AppLovinManager.Companion.setCURRENT_SCREEN_OPEN_COUNT(0);
    }

    /**
     * Counts messages under a tag that start with a prefix; logs accumulate within a test until
     * ShadowLog.clear is called.
     */
    private static long logs(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    @Test
    public void adsEndInNoFillWithEachCallbackOnce() throws Exception {
        // nothing stored: the store's answer during the splash tells the app it is unpaid
        Intent next = ApplicationGlobalTest.launchAndWait(new Activity[1]);
        // the splash's set-ups: AdMob's (twice, one manager) loads once each; AppLovin's set no listener yet
        assertEquals(1, logs("AdMobManager", "loadInterstitial : onAdFailedToLoad"));
        assertEquals(1, logs("AdMobManager", "loadInterstitialSplash : onAdFailedToLoad"));
        assertEquals(1, logs("AdMobManager", "loadRewardedAd : onAdLoaded : loadAdError"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // native ads of main, drawer and exit dialog, and the splash interstitial shown on main (reloaded)
        assertEquals(3, logs("AdMobManager", "showNativeAd : onAdFailedToLoad"));
        assertEquals(2, logs("AdMobManager", "loadInterstitialSplash : onAdFailedToLoad"));

        // Over three taps on the remove-ads icon, each dialog is dismissed so the next tap can
        // open a new one; the asserts below expect one showInterstitial with no ad, a second
        // failed interstitial load, and nothing through AppLovin.
        for (int click = 1; click <= 3; click++) {
            main.findViewById(R.id.iv_remove_ads).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(1, logs("AdMobManager", "showInterstitial : mInterstitialAd = null"));
        assertEquals(2, logs("AdMobManager", "loadInterstitial : onAdFailedToLoad"));
        assertEquals(0, logs("AppLovinManager", "showInterstitial"));
    }

    @Test
    public void countersShowAnInterstitialAtTheirRemoteConfigTargets() {
        // what the purchase history stores where nothing was bought
        app.getSharedPrefManager().putBoolean("remove_ads_2_enabled", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdMobManager adMob = app.getAdMobManager();
        AppLovinManager appLovin = app.getApplovinManager();
        List<Boolean> answers = new ArrayList<>();
        // Each counter takes a Kotlin Function1 callback, so every Java lambda must return
        // Unit.INSTANCE.
        List<Consumer<kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>>> counters = Arrays.asList(
                cb -> adMob.buttonClickCount(activity, cb), cb -> adMob.screenOpenCount(activity, cb),
                cb -> appLovin.buttonClickCount(activity, cb), cb -> appLovin.screenOpenCount(activity, cb));
        for (Consumer<kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>> counter : counters) {
            // ad_button_click and ad_screen_open are 3 in the defaults: the third call tries to show one
            for (int call = 1; call <= 4; call++) counter.accept(answer -> { answers.add(answer); return kotlin.Unit.INSTANCE; });
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Four counters times four calls give 16 answers, and none is true.
        assertEquals(16, answers.size());
        assertEquals(0, answers.stream().filter(a -> a).count());
        // Each manager reaches showInterstitial twice, once for each of its two counters at the
        // third call.
        assertEquals(2, logs("AdMobManager", "showInterstitial : mInterstitialAd"));
        assertEquals(2, logs("AppLovinManager", "showInterstitial : mInterstitialAd"));
        // Worked count: calls 1 and 2 raise the counter to 2, call 3 reaches the target and resets
        // it, call 4 leaves it at 1.
        assertEquals(1, AdMobManager.Companion.getCURRENT_BUTTON_CLICK_COUNT());
        assertEquals(1, AppLovinManager.Companion.getCURRENT_SCREEN_OPEN_COUNT());

        // a premium user is answered at once and nothing is loaded
        app.getSharedPrefManager().putBoolean("remove_ads_2_enabled", true);
        // Logs are cleared so the counts below see only the premium calls.
        ShadowLog.clear();
        answers.clear();
        adMob.showInterstitial(activity, answer -> { answers.add(answer); return kotlin.Unit.INSTANCE; });
        appLovin.showInterstitial(activity, answer -> { answers.add(answer); return kotlin.Unit.INSTANCE; });
        // Both managers answer false at once and log no load, so the premium flag skips loading
        // entirely.
        assertEquals(Arrays.asList(false, false), answers);
        assertEquals(0, logs("AdMobManager", "loadInterstitial"));
        assertEquals(0, logs("AppLovinManager", "loadInterstitial"));
    }

    @Test
    public void appLovinNativeIsPutInItsContainer() {
        app.getSharedPrefManager().putBoolean("remove_ads_2_enabled", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        app.getApplovinManager().showNative(activity, container);
        shadowOf(Looper.getMainLooper()).idle();
        // the stand-in answers no fill, so the displayed callback never comes
        assertEquals(View.VISIBLE, container.getVisibility());
        // showNative puts exactly one MaxAdView into the container and leaves it visible even with
        // no ad displayed.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof MaxAdView);
    }

    @Test
    public void aDoubleOrObjectNeverStoredReadsAsItsDefault() {
        SharedPrefManager prefs = app.getSharedPrefManager();
        // An unknown key reads as 0.0 for a double and null for an object; a stored 2.5 reads back
        // exactly.
        assertEquals(0.0, prefs.getDouble("never_stored"), 0.0);
        assertNull(prefs.getObject("never_stored", Object.class));
        prefs.putDouble("stored", 2.5);
        assertEquals(2.5, prefs.getDouble("stored"), 0.0);
    }
}
