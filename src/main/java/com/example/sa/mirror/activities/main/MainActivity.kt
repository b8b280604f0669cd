/*
 * This is the main screen. onCreate connects a MainVM to the data-bound layout, loads native ads
 * into three containers, shows a splash interstitial and checks Play for a high-priority immediate
 * update. LiveData events from the view model then open the next screen or the purchase bottom
 * sheet. A proximity sensor listener registered in onCreate takes a screen-off wake lock while
 * something is near and releases it when far. onDestroy unregisters that listener, releases any
 * held lock and destroys the ads. The back key only opens the exit dialog built in onCreate, and
 * that dialog's Yes button does the real back handling.
 */
package com.example.sa.mirror.activities.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.sa.mirror.ApplicationGlobal
import com.example.sa.mirror.R
import com.example.sa.mirror.activities.BaseActivity
import com.example.sa.mirror.databinding.ActivityMainBinding
import com.example.sa.mirror.databinding.BottomSheetIapBinding
import com.example.sa.mirror.databinding.LayoutExitBinding
import com.example.sa.mirror.models.IntentModel
import com.example.sa.mirror.util.CommonMethods
import com.example.sa.mirror.util.Constants
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class MainActivity : BaseActivity() {

    companion object {
        /**
         * Request code passed to startUpdateFlowForResult. onActivityResult matches it to run the
         * update check again when the flow ends with anything other than RESULT_OK.
         */
        const val REQUEST_CODE_APP_UPDATE = 101
    }

    // UI Components
    private var intentModel: IntentModel? = null
    private var viewModel: MainVM? = null
    private var binding: ActivityMainBinding? = null
    private var exitDialog: AlertDialog? = null

    // AdMob
    private var nativeAd: NativeAd? = null
    /**
     * Like nativeAd above, this is filled in by a showNativeAd callback and is kept only so
     * onDestroy can destroy it.
     */
    private var nativeAdNav: NativeAd? = null
    private var nativeAdExit: NativeAd? = null

    // Variables
    var mySensorManager: SensorManager? = null
    var myProximitySensor: Sensor? = null
    private var mPowerManager: PowerManager? = null
    /**
     * A new lock is created each time the sensor reports near while no lock is held. It is
     * released on far or in onDestroy.
     */
    private var mWakeLock: PowerManager.WakeLock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The provider is scoped to this activity, so the same MainVM instance is returned across
        // configuration changes and is bound into the layout below.
        viewModel = ViewModelProvider(this@MainActivity).get(MainVM::class.java)

        super.onCreate(savedInstanceState)
        mySensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager

        if (mySensorManager != null) {
            // getDefaultSensor gives null on devices without a proximity sensor. In that case the
            // branch below only logs, no listener is registered, and the wake lock is never taken.
            myProximitySensor = mySensorManager!!.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        }
        mPowerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

        if (myProximitySensor == null) {
            Log.e("checkSensor3", "onSensorChanged: $myProximitySensor")
        } else {
            // Registered here and paired with unregisterListener in onDestroy, so events arrive
            // for the whole life of the activity, not just while it is in the foreground.
            mySensorManager?.registerListener(proximitySensorEventListener, myProximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
        }

        className = "MainActivity"
        log("onCreate")

        // The layout is inflated through DataBindingUtil to get the binding. Setting
        // lifecycleOwner lets LiveData bound in the layout refresh the views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = this

        // SetUp Events
        setUpEvents()

        // SetUp Dialogs
        setUpExitDialog()

        // Loads the gift GIF with Glide into the floating promotion image, centre-cropped.
        binding?.ivCrossPromotion?.let { imgView ->
            Glide.with(imgView)
                .load(R.drawable.gif_gift)
                .apply(RequestOptions().centerCrop())
                .into(binding!!.ivCrossPromotion)
        }

        binding?.ivCrossPromotion?.setOnClickListener {
            // The target URL is read from remote config on each tap, so a changed value applies
            // without rebuilding the screen.
            val link = ApplicationGlobal.instance.firebaseRemoteConfig.getString("floating_button_link")
            val httpIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            httpIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(httpIntent)
        }

        // AdMob Calls
        binding?.flAdMobNative?.let { adContainerView ->
            adMobManager.showNativeAd(adContainerView) { ad ->
                nativeAd = ad
            }
        }
        // A second native ad goes into the navigation container, and its object is kept separately
        // so both can be destroyed.
        binding?.flAdMobNativeNav?.let { adContainerView ->
            adMobManager.showNativeAd(adContainerView) { ad ->
                nativeAdNav = ad
            }
        }

        // Google Ads Calls
        googleAdManager.showInterstitialSplash(this@MainActivity)

        // Runs on every creation, and again from onActivityResult after an update flow that did
        // not return RESULT_OK.
        inAppUpdate()
    }

    override fun onDestroy() {
        log("onDestroy")
        nativeAd?.destroy()
        nativeAdNav?.destroy()
        nativeAdExit?.destroy()
        mySensorManager?.unregisterListener(proximitySensorEventListener)
        // The isHeld check keeps release from being called on a lock that already timed out or was
        // released on far.
        if (mWakeLock?.isHeld == true) mWakeLock?.release()
        super.onDestroy()
    }

    override fun onBackPressed() {
        log("onBackPressed")
        // Only shows the dialog. Finishing happens in the dialog's Yes button, so pressing back
        // never closes the screen directly.
        exitDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log("onActivityResult : requestCode = $requestCode : resultCode = $resultCode")
        // For example, a user who backs out of the immediate update flow gets RESULT_CANCELED
        // here, and the high-priority check and prompt run again.
        if (requestCode == REQUEST_CODE_APP_UPDATE && resultCode != Activity.RESULT_OK) {
            inAppUpdate()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log("onRequestPermissionsResult : requestCode = $requestCode")
        when (requestCode) {
            // After the permission dialog for code 101, the storage permissions are checked again.
            // If they pass, the intentModel saved by the intent event is opened.
            101 -> {
                if (permissionManager.checkPermissions(
                        this@MainActivity,
                        Constants.Permissions.PERMISSIONS_OPEN_FOLDER, getString(R.string.msg_storage_permission))) {
                    // Permission is granted. Perform the required operation
                    CommonMethods.openNextActivity(this@MainActivity, intentModel)
                }
            }
        }
    }

    override fun updatePremium(isEnabled: Boolean) {
        super.updatePremium(isEnabled)
        log("updatePremiumPro : isEnabled = $isEnabled")

        // Bound to the remove-ads control: updatePremium(true) sets GONE and hides it, and false
        // sets VISIBLE.
        viewModel?.removeAdsVisibility = if(isEnabled) View.GONE else View.VISIBLE
    }

    // SetUp Events
    private fun setUpEvents() {
        log("setUpEvents")
        /* Intent Event */
        viewModel?.getIntentEvent()?.observe(this) {
            // The result is stored in intentModel even when null, and that same value goes to
            // openNextActivity and is reused later by onRequestPermissionsResult.
            intentModel = it.getContentIfNotHandledOrReturnNull()
            CommonMethods.openNextActivity(this, intentModel)
        }

        /* In App Purchases Event */
        viewModel?.getIapEvent()?.observe(this) {
            // Each IAP event builds and shows a fresh purchase sheet, then reports the click
            // through buttonClickCount.
            premiumPopup()
            googleAdManager.buttonClickCount(this)
        }
    }

    // SetUp Exit Dialog
    private fun setUpExitDialog() {
        log("setUpExitDialog")
        // Inflated once with no parent so its root can become the dialog's view. The native ad is
        // requested now so it can load before the dialog is first shown.
        val layoutExitBinding = LayoutExitBinding.inflate(LayoutInflater.from(this), null, false)
        adMobManager.showNativeAd(layoutExitBinding.flNativeAd) { ad ->
            nativeAdExit = ad
        }
        // setCancelable(false) means neither the back key nor an outside tap closes the dialog, so
        // one of the three buttons must be chosen. No closes it with no action.
        exitDialog = AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(getString(R.string.exit_msg))
            .setPositiveButton(getString(R.string.yes)) { _, _ -> super.onBackPressed() }
            .setNegativeButton(getString(R.string.no), null)
            .setNeutralButton(getString(R.string.rate_us)) { _, _ -> CommonMethods.rateUs(this) }
            .setView(layoutExitBinding.root)
            .create()
    }

    // PurchasePremium
    private fun premiumPopup() {
        log("premiumPopup")

        val bottomSheetIAPBinding = BottomSheetIapBinding.inflate(LayoutInflater.from(this), null, false)

        // A new binding and dialog are created on every call, so nothing from an earlier sheet is
        // reused.
        val bottomSheetDialog = BottomSheetDialog(this, R.style.PremiumSheetDialog)
        bottomSheetDialog.setContentView(bottomSheetIAPBinding.root)

        val unlockForever = getString(R.string.unlock_forever)
        // For example, if for_ is "for" and the stored remove_ads_2_price is "2.99", the second
        // line reads "for 2.99".
        val forRemoveAds = String.format("%s %s", getString(R.string.for_),
            sharedPrefManager.getString("remove_ads_2_price"))

        // The first line is 18sp and bold, and the second is 14sp. TextUtils.concat keeps both
        // spans and joins them with the line separator, so the button shows two lines of different
        // sizes.
        val unlockForeverSpannable = SpannableString(unlockForever).apply {
            setSpan(
                AbsoluteSizeSpan(CommonMethods.spToPx(this@MainActivity, 18f)),
                0, unlockForever.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            setSpan(
                StyleSpan(Typeface.BOLD),
                0, unlockForever.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        val forRemoveAdsSpannable = SpannableString(forRemoveAds).apply {
            setSpan(
                AbsoluteSizeSpan(CommonMethods.spToPx(this@MainActivity, 14f)),
                0, forRemoveAds.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        bottomSheetIAPBinding.btnPurchase.text =
            TextUtils.concat(unlockForeverSpannable, System.lineSeparator(), forRemoveAdsSpannable)
        bottomSheetIAPBinding.btnPurchase.setOnClickListener {
            bottomSheetDialog.dismiss()
            // The sheet is dismissed before purchase starts the remove_ads_2 flow.
            purchase("remove_ads_2")
        }

        // design_bottom_sheet is the container inside the Material bottom sheet. Setting
        // STATE_EXPANDED shows the whole sheet instead of only its peek height.
        bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { layout ->
            // set full visibility
            BottomSheetBehavior.from(layout).state = BottomSheetBehavior.STATE_EXPANDED
        }
        bottomSheetDialog.show()
    }

    private fun inAppUpdate() {
        log("inAppUpdate")
        // Creates instance of the manager.
        val appUpdateManager = AppUpdateManagerFactory.create(this@MainActivity)

        // Create a listener to track request state updates.
        val installStateUpdatedListener = InstallStateUpdatedListener {
            log("inAppUpdate : installStateUpdatedListener : state = $it")
            when (it.installStatus()) {

                // Log the download progress.
                InstallStatus.DOWNLOADING -> {
                    log("inAppUpdate : bytesDownloaded = ${it.bytesDownloaded()} : totalBytesToDownload = ${it.totalBytesToDownload()}")
                }

                // After the update is downloaded, show a notification
                // and request user confirmation to restart the app.
                InstallStatus.DOWNLOADED -> {
                    // Displays the snackbar notification and call to action.
                    val snackbar = Snackbar.make(
                        findViewById(R.id.drawer_layout)!!,
                        "An update has just been downloaded.",
                        Snackbar.LENGTH_INDEFINITE)

                    // The snackbar is LENGTH_INDEFINITE, so it stays until the user taps RESTART,
                    // which calls completeUpdate to install the downloaded update.
                    snackbar.setAction("RESTART") {
                        appUpdateManager.completeUpdate()
                    }
                    snackbar.setActionTextColor(
                        ContextCompat.getColor(this@MainActivity, R.color.text_black))
                    snackbar.show()
                }

                else -> {
                    // noinspection SwitchIntDef
                }
            }
        }

        // Returns a task that checks for an update.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            log("inAppUpdate : addOnSuccessListener : appUpdateInfo = $appUpdateInfo")

            // Play priorities run from 0 to 5. An update that is available with priority 3 does
            // nothing here, while one with priority 4 or 5 goes on to the type check.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.updatePriority() >= 4 /* High priority */) {
                // This when has a single branch, so if an immediate update is not allowed, no
                // update is requested.
                when {
                    // For a flexible update, use AppUpdateType.FLEXIBLE
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> {
                        // Register the listener.
                        appUpdateManager.registerListener(installStateUpdatedListener)

                        // Request the update.
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            this@MainActivity,
                            REQUEST_CODE_APP_UPDATE)
                    }
                }
            }
        }
    }

    // proximity sensor
    private val proximitySensorEventListener: SensorEventListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

        // Only proximity events are handled. A reading of exactly 0 counts as near, and any other
        // distance, such as 5.0, counts as far and releases a held lock.
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_PROXIMITY) {
                if (event.values[0] == 0f) {
                    // near: a lock still held is kept rather than replaced by a second one
                    if (mWakeLock?.isHeld == true) return
                    // A PROXIMITY_SCREEN_OFF lock turns the screen off while something is near.
                    // The 600000 ms timeout releases it after ten minutes even if no far reading
                    // ever arrives.
                    mWakeLock = mPowerManager?.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "dataStoreDemo:class")
                    mWakeLock?.acquire(10 * 60 * 1000L /*10 minutes*/)

                    Log.e("checkSensor", "onSensorChanged: " + event.values.toString())

                } else {
                    // far
                    if (mWakeLock?.isHeld == true) mWakeLock?.release()
                    Log.e("checkSensor1", "onSensorChanged: " + event.values.toString())

                }
            }
        }
    }
}
