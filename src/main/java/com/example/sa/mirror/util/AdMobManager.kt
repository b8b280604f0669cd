/*
 * Wraps the Google Mobile Ads SDK so screens can show interstitial, splash interstitial, rewarded,
 * banner and native ads, skipping all of them when the stored remove-ads flag says so. setUp
 * initializes the SDK and requests the three full-screen ads. Each full-screen ad is kept in one
 * nullable slot, guarded by a loading flag so that a pending request blocks new ones for that
 * slot. After it is shown or fails to show, the slot is cleared and a new load starts. Screen-open
 * and button-click counters, compared against Remote Config targets, decide when an interstitial
 * is due, and every step is logged to Logcat and Crashlytics, with load and show outcomes sent as
 * Analytics events.
 */
package com.example.sa.mirror.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.example.sa.mirror.ApplicationGlobal
import com.example.sa.mirror.databinding.LayoutNativeAdMobBinding
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Loaded ads are held per instance, while the loading flags and the two counters live in the
 * companion object and are shared by all instances.
 */
class AdMobManager {

    /**
     * Read once at construction, so ApplicationGlobal.instance must already be set up when an
     * AdMobManager is created.
     */
    private val sharedPrefManager = ApplicationGlobal.instance.sharedPrefManager

    /**
     * Every message goes to Logcat at error level and is also recorded as a Crashlytics log line,
     * which Crashlytics attaches to later crash or non-fatal reports.
     */
    private fun log(msg: String) {
        Log.e("AdMobManager", msg)
        ApplicationGlobal.instance.firebaseCrashlytics.log("E/AdMobManager: $msg")
    }

    /**
     * Public so callers can send their own events; the ad paths here pass names built from the
     * companion fragments and no bundle.
     */
    fun firebaseEvent(name: String, bundle: Bundle? = null) {
        ApplicationGlobal.instance.firebaseAnalytics.logEvent(name, bundle)
    }
    /**
     * The SDK is initialized first, then the normal, splash and rewarded loads are requested; each
     * load returns at once if the stored flag is true or a request for that slot is already
     * pending.
     */
    fun setUp(activity: Activity) {
        log("setUp")
        MobileAds.initialize(activity)
        loadInterstitial(activity)
        loadInterstitialSplash(activity)
        loadRewardedAd(activity)
    }

    /**
     * The default applies only when the key is absent: loaders pass false, so they still fetch ads
     * for a user with no stored value, while every show path uses the default true and declines to
     * show in that same case.
     */
    private fun isPremium(default: Boolean = true): Boolean {
        val premium = sharedPrefManager.getBoolean("remove_ads_2_enabled", default)
        log("isPremium : premium = $premium")
        return premium
    }

    /**
     * target click trong Remote config
     * click bat ky de hien ads
     * khi nao du target thi hien
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Fragments concatenated into Analytics event names as step, then format, then outcome; for
     * example LOAD + INTER + SUCCESS gives load_inter_success.
     */
    companion object {
        const val BANNER = "banner_"
        const val FAIL = "fail"
        const val INTER = "inter_"
        const val LOAD = "load_"
        const val NATIVE = "native_"
        const val REWARD = "reward_"
        const val SHOW = "show_"
        const val SUCCESS = "success"

        /**
         * True while a request for the matching slot is pending; set before the load call and
         * cleared in both the loaded and failed callbacks, so any load request made in between is
         * ignored.
         */
        var isInterstitialLoading: Boolean = false
        var isInterstitialLoadingSplash: Boolean = false
        var isRewardedLoading: Boolean = false
        /**
         * Counts since the last interstitial; clickCount advances them, and both interstitial show
         * paths zero them right after show() is called.
         */
        var CURRENT_SCREEN_OPEN_COUNT: Int = 0
        var CURRENT_BUTTON_CLICK_COUNT: Int = 0
    }

    /**
     * The target comes from the Remote Config key ad_screen_open, and the value clickCount returns
     * is written back, so the shared counter either advances or resets on each call.
     */
    fun screenOpenCount(context: Activity, callback: ((Boolean) -> Unit)? = null) {
        val targetClick = ApplicationGlobal.instance.firebaseRemoteConfig.getLong("ad_screen_open")
        log("screenOpenCount : targetClick = $targetClick")
        CURRENT_SCREEN_OPEN_COUNT = clickCount(
            activity = context,
            targetClick = targetClick,
            currentClick = CURRENT_SCREEN_OPEN_COUNT,
            callback = callback
        )
    }

    /**
     * Same flow as screenOpenCount with its own counter and the ad_button_click target, though
     * showing any interstitial zeroes both counters.
     */
    fun buttonClickCount(context: Activity, callback: ((Boolean) -> Unit)? = null) {
        val targetClick =
            ApplicationGlobal.instance.firebaseRemoteConfig.getLong("ad_button_click")
        log("buttonClickCount : targetClick = $targetClick")
        CURRENT_BUTTON_CLICK_COUNT = clickCount(
            activity = context,
            targetClick = targetClick,
            currentClick = CURRENT_BUTTON_CLICK_COUNT,
            callback = callback
        )
    }

    /**
     * Adds one to the count; once it reaches the target it asks for an interstitial and returns 0,
     * otherwise it reports false at once and returns the new count. With a target of 3 and a count
     * of 0, the first two calls return 1 and 2, and the third reaches 3 and shows; a target of 0
     * or less shows on every call. The count resets to 0 even when no interstitial is loaded, and
     * then the callback gets false.
     */
    private fun clickCount(
        activity: Activity,
        targetClick: Long,
        currentClick: Int,
        callback: ((Boolean) -> Unit)? = null
    ): Int {
        val current = currentClick + 1
        log("clickCount : targetClick = $targetClick : currentClick = $current")
        // current is widened to Long for the comparison with the Remote Config target.
        if (current >= targetClick) {
            showInterstitial(activity, callback)
            return 0
        } else {
            callback?.invoke(false)
            return current
        }
    }

    /**
     * Loader for the normal interstitial slot that does nothing when the stored flag is true, when
     * an ad is already held, or when a request is pending; it needs only a Context, so show
     * callbacks can reload with the Activity they were given.
     */
    private fun loadInterstitial(activity: Context) {
        log("loadInterstitial : mInterstitialAd = $mInterstitialAd : isInterstitialLoading = $isInterstitialLoading")
        if (isPremium(false)) return
        if (mInterstitialAd == null && !isInterstitialLoading) {
            isInterstitialLoading = true
            InterstitialAd.load(
                activity,
                Constants.AdMob.INTERSTITIAL_ID,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        super.onAdLoaded(interstitialAd)
                        log("loadInterstitial : onAdLoaded")
                        firebaseEvent("${LOAD}${INTER}$SUCCESS")
                        mInterstitialAd = interstitialAd
                        isInterstitialLoading = false
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        log("loadInterstitial : onAdFailedToLoad : loadAdError = $loadAdError")
                        firebaseEvent("${LOAD}${INTER}$FAIL")
                        // A failed load leaves the slot empty with no retry here; the next load
                        // happens on the next show attempt or setUp call.
                        mInterstitialAd = null
                        isInterstitialLoading = false
                    }
                }
            )
        }
    }

    /**
     * Callback contract: false at once when the user counts as premium or no ad is loaded (the
     * latter also starts a load), true after the user dismisses a shown ad, and false if showing
     * fails. An interstitial object is used once; after dismissal or failure the slot is cleared
     * and a new load begins.
     */
    fun showInterstitial(context: Activity, callback: ((Boolean) -> Unit)? = null) {
        log("showInterstitial : mInterstitialAd = $mInterstitialAd")
        if (isPremium()) {
            callback?.invoke(false)
            return
        }
        if (mInterstitialAd == null) {
            callback?.invoke(false)
            loadInterstitial(context)
        } else {
            // A fresh callback is attached on each show, capturing this call's callback and
            // Activity for the later dismiss or failure event.
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    log("showInterstitial : onAdFailedToShowFullScreenContent : adError = $adError")
                    firebaseEvent("${SHOW}${INTER}$FAIL")
                    callback?.invoke(false)
                    // The slot must be emptied before reloading, because loadInterstitial returns
                    // early while an ad is held; the same order is kept on dismissal.
                    mInterstitialAd = null
                    loadInterstitial(context)
                }

                override fun onAdShowedFullScreenContent() {
                    log("showInterstitial : onAdShowedFullScreenContent")
                    super.onAdShowedFullScreenContent()
                }

                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    log("showInterstitial : onAdDismissedFullScreenContent")
                    firebaseEvent("${SHOW}${INTER}$SUCCESS")
                    callback?.invoke(true)
                    mInterstitialAd = null
                    loadInterstitial(context)
                }

                override fun onAdImpression() {
                    log("showInterstitial : onAdImpression")
                    super.onAdImpression()
                }
            }
            mInterstitialAd?.show(context)
            // Counters are zeroed right after show() is called rather than on dismissal, so they
            // restart even if showing later fails.
            CURRENT_SCREEN_OPEN_COUNT = 0
            CURRENT_BUTTON_CLICK_COUNT = 0
        }
    }


    //splash
    private var mInterstitialAdSplash: InterstitialAd? = null


    /**
     * Mirrors loadInterstitial with a separate slot, unit id and loading flag, so a splash ad and
     * a normal ad can be held at once; it sends the same load_inter event names, so Analytics does
     * not tell the two apart.
     */
    private fun loadInterstitialSplash(activity: Context) {
        log("loadInterstitialSplash : mInterstitialAdSplash = $mInterstitialAdSplash : isInterstitialLoadingSplash = $isInterstitialLoadingSplash")
        if (isPremium(false)) return
        if (mInterstitialAdSplash == null && !isInterstitialLoadingSplash) {
            isInterstitialLoadingSplash = true
            InterstitialAd.load(
                activity,
                Constants.AdMob.INTERSTITIAL_ID_SPLASH,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        super.onAdLoaded(interstitialAd)
                        log("loadInterstitialSplash : onAdLoaded")
                        firebaseEvent("${LOAD}${INTER}$SUCCESS")
                        mInterstitialAdSplash = interstitialAd
                        isInterstitialLoadingSplash = false
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        log("loadInterstitialSplash : onAdFailedToLoad : loadAdError = $loadAdError")
                        firebaseEvent("${LOAD}${INTER}$FAIL")
                        mInterstitialAdSplash = null
                        isInterstitialLoadingSplash = false
                    }
                }
            )
        }
    }

    /**
     * Same callback contract and reload behavior as showInterstitial but using the splash slot; it
     * also zeroes both shared counters after showing.
     */
    fun showInterstitialSplash(context: Activity, callback: ((Boolean) -> Unit)? = null) {
        log("showInterstitialSplash : mInterstitialAdSplash = $mInterstitialAdSplash")
        if (isPremium()) {
            callback?.invoke(false)
            return
        }
        if (mInterstitialAdSplash == null) {
            callback?.invoke(false)
            loadInterstitialSplash(context)
        } else {
            mInterstitialAdSplash?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    log("showInterstitialSplash : onAdFailedToShowFullScreenContent : adError = $adError")
                    firebaseEvent("${SHOW}${INTER}$FAIL")
                    callback?.invoke(false)
                    mInterstitialAdSplash = null
                    loadInterstitialSplash(context)
                }

                override fun onAdShowedFullScreenContent() {
                    log("showInterstitialSplash : onAdShowedFullScreenContent")
                    super.onAdShowedFullScreenContent()
                }

                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    log("showInterstitialSplash : onAdDismissedFullScreenContent")
                    firebaseEvent("${SHOW}${INTER}$SUCCESS")
                    callback?.invoke(true)
                    mInterstitialAdSplash = null
                    loadInterstitialSplash(context)
                }

                override fun onAdImpression() {
                    log("showInterstitialSplash : onAdImpression")
                    super.onAdImpression()
                }
            }
            mInterstitialAdSplash?.show(context)
            CURRENT_SCREEN_OPEN_COUNT = 0
            CURRENT_BUTTON_CLICK_COUNT = 0
        }
    }




    /**
     * click bat ky se hien ads
     */

    private var mRewardedAd: RewardedAd? = null
    /**
     * Public loader for the rewarded slot with the same skip rules as the interstitial loaders:
     * stored flag true, ad already held, or request pending.
     */
    fun loadRewardedAd(context: Context) {
        log("loadRewardedAd : mRewardedAd = $mRewardedAd : isRewardedLoading = $isRewardedLoading")
        if (isPremium(false)) return
        if (mRewardedAd == null && !isRewardedLoading) {
            isRewardedLoading = true
            RewardedAd.load(
                context,
                Constants.AdMob.REWARDED_ID,
                AdRequest.Builder().build(),
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedAd) {
                        super.onAdLoaded(ad)
                        log("loadRewardedAd : onAdLoaded")
                        firebaseEvent("${LOAD}${REWARD}$SUCCESS")
                        mRewardedAd = ad
                        isRewardedLoading = false
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        log("loadRewardedAd : onAdLoaded : loadAdError = $loadAdError")
                        firebaseEvent("${LOAD}${REWARD}$FAIL")
                        // A failed load leaves the slot empty; the next rewardedAd call reports
                        // false and requests again.
                        mRewardedAd = null
                        isRewardedLoading = false
                    }
                })
        }
    }


    /**
     * Callback contract: false at once when premium or nothing is loaded, true when the reward is
     * granted, false on failure to show, and false on dismissal only if no reward was granted, so
     * a shown ad that is then dismissed reports once.
     */
    fun rewardedAd(context: Activity, callback: ((Boolean) -> Unit)? = null) {
        log("rewardedAd : mRewardedAd = $mRewardedAd")
        if (isPremium()) {
            callback?.invoke(false)
            return
        }
        if (mRewardedAd == null) {
            callback?.invoke(false)
            loadRewardedAd(context)
        } else {
            // Local flag captured by both the reward listener and the dismiss callback, linking
            // the two for this one showing.
            var earned = false
            mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    log("rewardedAd : onAdFailedToShowFullScreenContent : adError = $adError")
                    firebaseEvent("${SHOW}${REWARD}$FAIL")
                    callback?.invoke(false)
                    mRewardedAd = null
                    loadRewardedAd(context)
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    log("rewardedAd : onAdShowedFullScreenContent")
                }

                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    log("rewardedAd : onAdDismissedFullScreenContent")
                    // show_reward_success is sent on every dismissal, whether or not a reward was
                    // granted.
                    firebaseEvent("${SHOW}${REWARD}$SUCCESS")
                    if (!earned) callback?.invoke(false)
                    mRewardedAd = null
                    loadRewardedAd(context)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    log("rewardedAd : onAdImpression")
                }
            }

            // This listener runs when the SDK grants the reward; setting earned keeps the dismiss
            // callback from also reporting false.
            mRewardedAd?.show(context) { rewardItem ->
                log("rewardedAd : onUserEarnedReward : rewardType = ${rewardItem.type} : rewardAmount = ${rewardItem.amount}")
                earned = true
                callback?.invoke(true)
            }
        }
    }


    /**
     * Hides the container and returns null when the user counts as premium; otherwise it shows the
     * container, builds a new AdView of the given size (BANNER by default), starts its load and
     * returns it. Load results are sent as show_banner_success or show_banner_fail.
     */
    fun showBanner(adContainer: FrameLayout, adSize: AdSize = AdSize.BANNER): AdView? {
        log("showBanner")
        if (isPremium()) {
            adContainer.visibility = View.GONE
            return null
        }
        adContainer.visibility = View.VISIBLE
        val adListener = object : AdListener() {
            override fun onAdClosed() {
                log("showBannerAd : onAdClosed")
                super.onAdClosed()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                log("showBannerAd : onAdFailedToLoad : code =" + loadAdError.code + " : message =" + loadAdError.message)
                firebaseEvent("${SHOW}${BANNER}$FAIL")
                super.onAdFailedToLoad(loadAdError)
            }

            override fun onAdOpened() {
                log("showBannerAd : onAdOpened")
                super.onAdOpened()
            }

            override fun onAdLoaded() {
                log("showBannerAd : onAdLoaded")
                firebaseEvent("${SHOW}${BANNER}$SUCCESS")
                super.onAdLoaded()
            }

            override fun onAdClicked() {
                log("showBannerAd : onAdClicked")
                super.onAdClicked()
            }

            override fun onAdImpression() {
                log("showBannerAd : onAdImpression")
                super.onAdImpression()
            }
        }

        // A new AdView is created on every call, bound to the container's context.
        val mAdView = AdView(adContainer.context)
        mAdView.setAdSize(adSize)
        mAdView.adUnitId = Constants.AdMob.BANNER_ID
        mAdView.adListener = adListener
        mAdView.loadAd(AdRequest.Builder().build())

        // Clearing first means repeated calls replace the previous banner in the container instead
        // of stacking views.
        adContainer.removeAllViews()
        adContainer.addView(mAdView)

        return mAdView
    }

    /**
     * Hides the container when premium; otherwise it makes the container visible before any ad
     * arrives and requests one native ad. On success the ad's view replaces the container's
     * contents and the NativeAd is passed to nativeAdListener. On failure only a load_native_fail
     * event is sent, and the container keeps whatever it held.
     */
    fun showNativeAd(adContainer: FrameLayout, nativeAdListener: ((NativeAd) -> Unit)? = null) {
        log("showNativeAd")
        if (isPremium()) {
            adContainer.visibility = View.GONE
            return
        }
        adContainer.visibility = View.VISIBLE
        val adListener = object : AdListener() {
            override fun onAdClosed() {
                log("showNativeAd : onAdClosed")
                super.onAdClosed()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                log("showNativeAd : onAdFailedToLoad : loadAdError = $loadAdError")
                firebaseEvent("${LOAD}${NATIVE}$FAIL")
                super.onAdFailedToLoad(loadAdError)
            }

            override fun onAdOpened() {
                log("showNativeAd : onAdOpened")
                super.onAdOpened()
            }

            override fun onAdLoaded() {
                log("showNativeAd : onAdLoaded")
                firebaseEvent("${LOAD}${NATIVE}$SUCCESS")
                super.onAdLoaded()
            }

            override fun onAdClicked() {
                log("showNativeAd : onAdClicked")
                super.onAdClicked()
            }

            override fun onAdImpression() {
                log("showNativeAd : onAdImpression")
                super.onAdImpression()
            }
        }

        // Runs only on a successful load: it builds the ad view first, then swaps it in and hands
        // the caller the same NativeAd.
        val onNativeAdLoadedListener = NativeAd.OnNativeAdLoadedListener { itNativeAd ->
            log("showNativeAd : onNativeAdLoaded")
            val mNativeAdView = setUpViews(adContainer.context, itNativeAd)
            adContainer.removeAllViews()
            adContainer.addView(mNativeAdView)
            nativeAdListener?.invoke(itNativeAd)
        }
        val adLoader = AdLoader.Builder(adContainer.context, Constants.AdMob.NATIVE_ADVANCE_ID)
            .forNativeAd(onNativeAdLoadedListener)
            .withAdListener(adListener)
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Inflates the layout with no parent, fills it from the ad's assets, then registers each child
     * as its asset view; setNativeAd is called last, once every asset view is registered.
     */
    private fun setUpViews(context: Context, nativeAd: NativeAd): NativeAdView {
        log("setUpViews")
        val binding = LayoutNativeAdMobBinding.inflate(LayoutInflater.from(context), null, false)

        // Text assets are set as given, so an absent text asset leaves its view empty rather than
        // hidden.
        binding.tvHeadline.text = nativeAd.headline
        binding.tvAdvertiser.text = nativeAd.advertiser
        binding.tvBody.text = nativeAd.body
        binding.tvPrice.text = nativeAd.price
        binding.tvStore.text = nativeAd.store
        binding.btnAction.text = nativeAd.callToAction

        // Media, icon and star rating are optional: each view is hidden when the ad lacks that
        // asset, and filled and shown otherwise.
        val mediaContent = nativeAd.mediaContent
        binding.mediaView.visibility =
            if (mediaContent == null) View.GONE
            else {
                binding.mediaView.mediaContent = mediaContent
                binding.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                View.VISIBLE
            }

        val icon = nativeAd.icon
        binding.ivIcon.visibility =
            if (icon == null) View.GONE
            else {
                binding.ivIcon.setImageDrawable(icon.drawable)
                View.VISIBLE
            }

        val starRating = nativeAd.starRating
        binding.rbStars.visibility =
            if (starRating == null) View.GONE
            else {
                // starRating is a Double and is narrowed to Float for the RatingBar.
                binding.rbStars.rating = starRating.toFloat()
                View.VISIBLE
            }

        // binding.root is the NativeAdView itself; assigning the child views lets the SDK tie each
        // one to the matching asset of this ad.
        val nativeAdView = binding.root
        nativeAdView.headlineView = binding.tvHeadline
        nativeAdView.iconView = binding.ivIcon
        nativeAdView.mediaView = binding.mediaView
        nativeAdView.advertiserView = binding.tvAdvertiser
        nativeAdView.starRatingView = binding.rbStars
        nativeAdView.bodyView = binding.tvBody
        nativeAdView.priceView = binding.tvPrice
        nativeAdView.storeView = binding.tvStore
        nativeAdView.callToActionView = binding.btnAction
        nativeAdView.setNativeAd(nativeAd)
        return nativeAdView
    }


}
