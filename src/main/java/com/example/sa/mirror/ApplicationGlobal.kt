/*
 * Sets up process-wide services when the app starts: Firebase, the crash screen, OneSignal push
 * handling and a local server on a random high port. Other code reaches them through the static
 * instance and the lazily built managers, each created on first access and then shared. onCreate
 * assigns the instance, then configures crash handling, push and the server, in that order.
 */
package com.example.sa.mirror

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LifecycleObserver
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.example.sa.mirror.activities.splash.SplashActivity
import com.example.sa.mirror.chrome_cast.LocalServer
import com.example.sa.mirror.util.AdMobManager
import com.example.sa.mirror.util.AppLovinManager
import com.example.sa.mirror.util.CommonMethods
import com.example.sa.mirror.util.PermissionManager
import com.example.sa.mirror.util.SharedPrefManager
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.onesignal.OneSignal
import kotlin.random.Random

class ApplicationGlobal : Application(), LifecycleObserver {

    companion object {
        /**
         * Assigned in onCreate, so reading it before the application is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: ApplicationGlobal
    }

    val firebaseCrashlytics:FirebaseCrashlytics by lazy {
        FirebaseCrashlytics.getInstance()
    }

    var localServer: LocalServer? = null

    val firebaseAnalytics:FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(this)
    }

    val firebaseRemoteConfig:FirebaseRemoteConfig by lazy {
        // Settings and defaults apply only on first access of this property, since it is lazy.
        FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600).build())
            setDefaultsAsync(R.xml.firebase_remote_config_defaults)
        }
    }

    val sharedPrefManager:SharedPrefManager by lazy {
        SharedPrefManager(this)
    }

    val adMobManager:AdMobManager by lazy {
        AdMobManager()
    }

    /**
     * Returns the same object as adMobManager rather than a second instance.
     */
    val googleAdManager:AdMobManager by lazy {
        adMobManager
    }

    val applovinManager:AppLovinManager by lazy {
        AppLovinManager()
    }

    val permissionManager:PermissionManager by lazy {
        PermissionManager()
    }

    /**
     * Overwritten by startServer before each attempt, so after total failure it holds the last
     * port tried.
     */
    var endPoint = 8080

    private fun log(msg: String, e: Throwable? = null) {
        Log.e("ApplicationGlobal", msg, e)
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        log("onCreate")
        instance = this

        initCustomCrash()
        initOnesignal()
        startServer()
    }

    private fun initCustomCrash() {
        log("initCustomCrash")
        // In silent background mode, a crash while the app is in the background shows no error
        // screen.
        CaocConfig.Builder.create()
            .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
            .showErrorDetails(true)
            .trackActivities(true)
            .apply()
    }

    private fun initOnesignal() {
        log("initOnesignal")
        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)

        // OneSignal Initialization
        OneSignal.initWithContext(this)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")
        OneSignal.setNotificationOpenedHandler { osNotificationOpenedResult ->
            log("setUpOnesignal : OSNotificationOpenedResult = $osNotificationOpenedResult")
            if (osNotificationOpenedResult.notification.launchURL?.trim()?.isNotEmpty() == true) {
            } else {
                // Notifications without a non-blank launch URL open SplashActivity.
                val intent = Intent(this, SplashActivity::class.java)
                // NEW_TASK is required when starting an activity from the application context, and
                // REORDER_TO_FRONT reuses an existing SplashActivity instead of stacking another.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    private fun startServer(count:Int = 0) {
        // Draws from the dynamic/private port range, so each retry tries a fresh port.
        endPoint = (49152..65535).random(Random)
        log("startServer : count = $count : endPoint = $endPoint")
        val bundle = Bundle()
        bundle.putInt("count", count)
        bundle.putInt("endPoint", endPoint)
        CommonMethods.firebaseEvent("local_server_build",bundle)
        try {
            localServer = LocalServer(endPoint)
        } catch (e: Exception) {
            // Retries while count is below 5, so counts 0 through 5 give six attempts before the
            // final failure event. The same bundle, holding that attempt's count and port, goes
            // with each event.
            if (count < 5) {
                CommonMethods.firebaseEvent("local_server_failed",bundle)
                startServer(count + 1)
            } else {
                CommonMethods.firebaseEvent("local_server_failed_finally",bundle)
            }
        }
    }

}
