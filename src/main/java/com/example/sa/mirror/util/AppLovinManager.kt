/*
 * Wraps AppLovin MAX ads for activities: two interstitials (splash and regular), a banner, and a
 * 300x250 MREC, plus Firebase logging and event helpers. Interstitials are created lazily,
 * preloaded by setUp and shown only when already ready; a show attempt on an unready ad starts a
 * load and reports false at once. Screen-open and button-click counters in the companion object
 * pace the regular interstitial against remote-config targets. Any successful interstitial show
 * resets both counters. A shared-preference flag hides all ads when set, and its default differs
 * between load and show paths.
 */
package com.example.sa.mirror.util

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdkUtils
import com.example.sa.mirror.ApplicationGlobal

class AppLovinManager {

    companion object {
        const val BANNER = "banner_"
        const val NATIVE = "native_"
        const val INTER = "inter_"
        const val REWARD = "reward_"
        const val LOAD = "load_"
        const val SHOW = "show_"
        const val SUCCESS = "success"
        const val FAIL = "fail"
        /**
         * Companion fields are shared by every AppLovinManager instance, so pacing carries across
         * screens that create their own manager.
         */
        var CURRENT_SCREEN_OPEN_COUNT = 0
        var CURRENT_BUTTON_CLICK_COUNT = 0
    }

    /**
     * Created once by initInter and reused for all later loads and shows.
     */
    private var mInterstitialAd: MaxInterstitialAd? = null
    /**
     * Created once by initSplashInter and kept apart from mInterstitialAd so each keeps its own
     * readiness state.
     */
    private var mInterstitialAdSplash: MaxInterstitialAd? = null

    /**
     * Logs to Logcat at error level and also to the Crashlytics log, so these lines appear
     * alongside any later crash report.
     */
    private fun log(msg: String) {
        Log.e("AppLovinManager", msg)
        ApplicationGlobal.instance.firebaseCrashlytics.log("E/AppLovinManager: $msg")
    }

    /**
     * Forwards the name and optional bundle to Firebase Analytics unchanged; a null bundle logs
     * the event with no parameters.
     */
    fun firebaseEvent(name: String,bundle: Bundle? = null) {
        ApplicationGlobal.instance.firebaseAnalytics.logEvent(name, bundle)
    }

    /**
     * Preloads both interstitials so later show calls can find them ready; without this, the first
     * show on each only starts a load and reports false.
     */
    fun setUp(activity: Activity) {
        loadInterstitialSplash(activity)
        loadInterstitial(activity)
    }

    /**
     * Read when the manager is constructed, so ApplicationGlobal.instance must already exist.
     */
    private val sharedPrefManager = ApplicationGlobal.instance.sharedPrefManager
    /**
     * Load paths pass false, so ads preload when the preference is unset. Show paths use the
     * default true, so an unset preference suppresses display.
     */
    private fun isPremium(defaultValue: Boolean = true): Boolean {
        val premium = sharedPrefManager.getBoolean("remove_ads_2_enabled", defaultValue)
        log("isPremium : premium = $premium")
        return premium
    }

    /**
     * Counts a screen open toward the "ad_screen_open" target and stores the updated count back
     * into the shared counter.
     */
    fun screenOpenCount(context: Activity, callback: ((Boolean) -> Unit)? = null) {
        val targetClick = ApplicationGlobal.instance.firebaseRemoteConfig.getLong("ad_screen_open")
        log("screenOpenCount : targetClick = $targetClick")
        CURRENT_SCREEN_OPEN_COUNT = clickCount(context, targetClick, CURRENT_SCREEN_OPEN_COUNT, callback)
    }

    /**
     * Same pacing as screenOpenCount, but uses the "ad_button_click" target and a separate
     * counter.
     */
    fun buttonClickCount(context: Activity, callback: ((Boolean) -> Unit)? = null) {
        val targetClick = ApplicationGlobal.instance.firebaseRemoteConfig.getLong("ad_button_click")
        log("buttonClickCount : targetClick = $targetClick")
        CURRENT_BUTTON_CLICK_COUNT = clickCount(context, targetClick, CURRENT_BUTTON_CLICK_COUNT, callback)
    }

    // Shows an interstitial once the counter reaches the target and returns the new counter value
    private fun clickCount(context: Activity, targetClick: Long, currentClick: Int, callback: ((Boolean) -> Unit)? = null): Int {
        var tempCurrentClick = currentClick
        tempCurrentClick += 1
        log("clickCount : targetClick = $targetClick : currentClick = $tempCurrentClick")
        // Example with a target of 3: calls move the count 0→1 and 1→2 and report false, then 2→3
        // triggers a show and resets it to 0. A target of 0 or below shows on every call, since 1
        // already meets it.
        if (tempCurrentClick >= targetClick) {
            // The callback is not invoked here; it passes to showInterstitial, which reports true
            // or false later.
            showInterstitial(context,callback)
            // Resets on reaching the target even if showInterstitial finds no ready ad, so the
            // count restarts after an unready attempt too.
            tempCurrentClick = 0
        } else {
            callback?.invoke(false)
        }
        return tempCurrentClick
    }

    //---------------------------------------<splash_open>---------------------------------------
    private fun initSplashInter(activity: Activity) {
        // Builds the ad object only on the first call; the activity given on later calls is not
        // used for construction.
        if (mInterstitialAdSplash == null) {
            mInterstitialAdSplash = MaxInterstitialAd(
                "YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID",
                activity
            )
        }
    }

    private fun loadInterstitialSplash(activity: Activity) {
        log("loadInterstitialSplash : mInterstitialAdSplash = $mInterstitialAdSplash")
        if (isPremium(false)) return
        initSplashInter(activity)
        // Skips loadAd when an ad is already ready, so repeated setUp or show calls do not request
        // another.
        if (!(mInterstitialAdSplash?.isReady==true)) mInterstitialAdSplash?.loadAd()
    }

    fun showInterstitialSplash(context: Activity, callback: ((Boolean) -> Unit)? = null) {
        log("showInterstitialSplash : mInterstitialAdSplash = $mInterstitialAdSplash")
        // When premium, reports false to the callback and returns Unit either way.
        if (isPremium()) return callback?.invoke(false) ?: Unit
        initSplashInter(context)
        // An unready ad starts a load and reports false immediately, so the caller continues
        // without waiting for the load.
        if (!(mInterstitialAdSplash?.isReady==true)) {
            loadInterstitialSplash(context)
            callback?.invoke(false)
        } else {
            // A new listener is installed on each show, bound to this call's callback. The
            // callback hears true once the ad is closed, or false if display fails.
            val listener = object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    log("showInterstitialSplash : onAdLoaded")

                }

                override fun onAdDisplayed(ad: MaxAd) {
                    log("showInterstitialSplash : onAdDisplayed")

                }

                override fun onAdHidden(ad: MaxAd) {
                    log("showInterstitialSplash : onAdHidden")
                    callback?.invoke(true)
                }

                override fun onAdClicked(ad: MaxAd) {
                    log("showInterstitialSplash : onAdClicked")

                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    log("showInterstitialSplash : onAdLoadFailed : error = $error")
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    log("showInterstitialSplash : onAdDisplayFailed : error = $error")
                    callback?.invoke(false)
                }
            }
            mInterstitialAdSplash?.setListener(listener)
            mInterstitialAdSplash?.setRevenueListener { ad ->
                log("showInterstitialSplash : onAdRevenuePaid")
            }
            mInterstitialAdSplash?.showAd()
            // Resets both pacing counters so the next click-based interstitial needs a full count
            // again after this ad.
            CURRENT_SCREEN_OPEN_COUNT = 0
            CURRENT_BUTTON_CLICK_COUNT = 0
        }
    }
    //---------------------------------------<splash_open>---------------------------------------

    //---------------------------------------<inter>---------------------------------------
    private fun initInter(activity: Activity) {
        if (mInterstitialAd == null) {
            mInterstitialAd = MaxInterstitialAd(
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                activity
            )
        }
    }

    private fun loadInterstitial(activity: Activity) {
        log("loadInterstitial : mInterstitialAd = $mInterstitialAd")
        if (isPremium(false)) return
        initInter(activity)
        if (!(mInterstitialAd?.isReady==true)) mInterstitialAd?.loadAd()
    }

    /**
     * Public entry for the regular interstitial, also reached through clickCount; it behaves like
     * showInterstitialSplash but uses mInterstitialAd.
     */
    fun showInterstitial(context: Activity, callback: ((Boolean) -> Unit)? = null) {
        log("showInterstitial : mInterstitialAd = $mInterstitialAd")
        if (isPremium()) return callback?.invoke(false) ?: Unit
        initInter(context)
        // Same readiness rule as the splash ad: an unready ad starts a load and reports false at
        // once.
        if (!(mInterstitialAd?.isReady==true)) {
            loadInterstitial(context)
            callback?.invoke(false)
        } else {
            val listener = object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    log("showInterstitial : onAdLoaded")

                }

                override fun onAdDisplayed(ad: MaxAd) {
                    log("showInterstitial : onAdDisplayed")

                }

                override fun onAdHidden(ad: MaxAd) {
                    log("showInterstitial : onAdHidden")
                    callback?.invoke(true)
                }

                override fun onAdClicked(ad: MaxAd) {
                    log("showInterstitial : onAdClicked")

                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    log("showInterstitial : onAdLoadFailed : error = $error")
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    log("showInterstitial : onAdDisplayFailed : error = $error")
                    callback?.invoke(false)
                }
            }
            mInterstitialAd?.setListener(listener)
            mInterstitialAd?.setRevenueListener { ad ->
                log("showInterstitial : onAdRevenuePaid")
            }
            mInterstitialAd?.showAd()
            // Both counters reset here too, so a direct call to showInterstitial also restarts
            // pacing.
            CURRENT_SCREEN_OPEN_COUNT = 0
            CURRENT_BUTTON_CLICK_COUNT = 0
        }
    }
    //---------------------------------------<inter>---------------------------------------

    fun showBanner(activity: Activity, adContainer: FrameLayout): MaxAdView? {
        log("showBanner")
        if (isPremium()) {
            adContainer.visibility = View.GONE
            return null
        }

        adContainer.visibility = View.VISIBLE
        val adView = MaxAdView("YOUR_BANNER_AD_UNIT_ID", activity)
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        // Banner height is 90 dp on tablets and 50 dp otherwise, converted to pixels for the
        // layout params; width fills the container.
        val heightDp =
            if (AppLovinSdkUtils.isTablet(activity)) 90 else 50
        val heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp)
        adView.layoutParams = FrameLayout.LayoutParams(width, heightPx)
        val listener = object : MaxAdViewAdListener {

            override fun onAdLoaded(ad: MaxAd) {
                log("showBanner : onAdLoaded")

            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                log("showBanner : onAdLoadFailed")
                // Hides the container when the banner fails to load, so no empty strip stays on
                // screen.
                adContainer.visibility = View.GONE
            }

            override fun onAdHidden(ad: MaxAd) {
                log("showBanner : onAdHidden")

            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                log("showBanner : onAdDisplayFailed")
            }

            override fun onAdDisplayed(ad: MaxAd) {
                log("showBanner : onAdDisplayed")
            }

            override fun onAdClicked(ad: MaxAd) {
                log("showBanner : onAdClicked")
            }

            override fun onAdExpanded(ad: MaxAd) {
                log("showBanner : onAdExpanded")
            }

            override fun onAdCollapsed(ad: MaxAd) {
                log("showBanner : onAdCollapsed")
            }
        }
        adView.setListener(listener)
        adView.setRevenueListener { ad ->
            log("showBanner : onAdRevenuePaid")
        }
        adView.loadAd()
        // Clears the container first, so calling this again replaces the old banner instead of
        // stacking views.
        adContainer.removeAllViews()
        adContainer.addView(adView)
        return adView
    }

    /**
     * Builds a fixed 300x250 dp MREC on a black background, centred, and attaches it like
     * showBanner. Returns null when premium and hides the container.
     */
    fun showNative(activity: Activity, adContainer: FrameLayout): MaxAdView? {
        log("showNativeAd")
        if (isPremium()) {
            adContainer.visibility = View.GONE
            return null
        }

        adContainer.visibility = View.VISIBLE
        val adView = MaxAdView(
            "YOUR_MREC_AD_UNIT_ID",
            MaxAdFormat.MREC,
            activity
        )
        adView.setBackgroundColor(Color.BLACK)
        adView.gravity = Gravity.CENTER
        val customWidth = AppLovinSdkUtils.dpToPx(activity, 300)
        val customHeight = AppLovinSdkUtils.dpToPx(activity, 250)
        adView.layoutParams = FrameLayout.LayoutParams(customWidth, customHeight)
        val listener = object : MaxAdViewAdListener {

            override fun onAdLoaded(ad: MaxAd) {
                log("showNative : onAdLoaded")

            }

            // Unlike the banner, a failed load only logs; the container stays visible.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                log("showNative : onAdLoadFailed")
            }

            override fun onAdHidden(ad: MaxAd) {
                log("showNative : onAdHidden")

            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                log("showNative : onAdDisplayFailed")
            }

            override fun onAdDisplayed(ad: MaxAd) {
                log("showNative : onAdDisplayed")
            }

            override fun onAdClicked(ad: MaxAd) {
                log("showNative : onAdClicked")
            }

            override fun onAdExpanded(ad: MaxAd) {
                log("showNative : onAdExpanded")
            }

            override fun onAdCollapsed(ad: MaxAd) {
                log("showNative : onAdCollapsed")
            }
        }
        adView.setListener(listener)
        adView.setRevenueListener { ad ->
            log("showNative : onAdRevenuePaid");
        }
        adView.loadAd()
        // Clears earlier children so repeated calls leave a single ad view in the container.
        adContainer.removeAllViews()
        adContainer.addView(adView)
        return adView
    }
}
