/*
 * Shared helpers for logging, analytics events, share and store intents, unit conversion, and
 * formatting of dates, durations and byte sizes, plus a permission-gated activity launcher. The
 * helpers are independent of each other. Those that log or send events go through
 * ApplicationGlobal.instance, whose Crashlytics and Analytics objects must exist; log alone falls
 * back to the Crashlytics singleton. openNextActivity relies on the permission manager held there
 * to decide whether the launch happens now.
 */
package com.example.sa.mirror.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import com.example.sa.mirror.ApplicationGlobal
import com.example.sa.mirror.R
import com.example.sa.mirror.models.IntentModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object CommonMethods {

    /**
     * Writes at error level to logcat, with the throwable when given, and adds the message to the
     * Crashlytics breadcrumb log; when ApplicationGlobal.instance is null,
     * FirebaseCrashlytics.getInstance() is used instead.
     */
    fun log(msg: String, e: Throwable? = null) {
        Log.e("CommonMethods", msg, e)
        if (ApplicationGlobal.instance != null)
            ApplicationGlobal.instance.firebaseCrashlytics.log("E/CommonMethods: $msg")
        else
            FirebaseCrashlytics.getInstance().log("E/CommonMethods: $msg")
    }

    /**
     * Returns the installed version name prefixed with "V " and a space; if the package lookup
     * throws NameNotFoundException, the built-in string assigned below is kept instead.
     */
    fun getVersionName(context: Context): String {
        log("getVersionName")
        var versionName: String? = "3.1.56"
        try {
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }
        val versionStr = "V $versionName"
        log("getVersionName : version = $versionStr")
        return versionStr
    }

    fun invite(context: Context){
        log("invite")
        try {
            // Builds a plain-text share intent carrying the invite message, a blank line and the
            // store link, shown through a chooser; any launch failure is only logged.
            val i = Intent(Intent.ACTION_SEND)
            i.type = "text/plain"
            i.putExtra(
                Intent.EXTRA_TEXT,
                """${context.getString(R.string.invite_msg)}

https://play.google.com/store/apps/details?id=com.example.castapp"""
            )
            context.startActivity(Intent.createChooser(i, "choose one"))
        } catch (e: Exception) {
            log("invite", e)
        }
    }

    fun rateUs(context: Context) {
        log("rateUs")
        val intent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.castapp")
            )
        context.startActivity(intent)
    }

    /**
     * Tries the store app's developer page first; if no activity handles the market scheme, the
     * resulting ActivityNotFoundException leads to opening the same page over the web.
     */
    fun openMoreApps(context: Context) {
        try {
            val intent =
                Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://dev?id=1234567890123456789"))
            context.startActivity(intent)
        } catch (anf: ActivityNotFoundException) {
            val intent =
                Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"))
            context.startActivity(intent)
        }
    }

    /**
     * Converts using the display density and truncates toward zero, e.g. 3 dp at density 1.5 is
     * 4.5 and returns 4.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        val pixel = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
        log("dpToPixel : dp = $dp : pixel = $pixel")
        return pixel
    }

    /**
     * Works like dpToPx but also applies the user's font scale through COMPLEX_UNIT_SP, and takes
     * a Float.
     */
    fun spToPx(context: Context, sp: Float): Int {
        val pixel = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            context.resources.displayMetrics
        ).toInt()
        log("dpToPixel : sp = $sp : pixel = $pixel")
        return pixel
    }

    /**
     * Formats epoch milliseconds in the device's default time zone and locale; the default pattern
     * gives day, abbreviated month name and four-digit year joined by hyphens. Creating a new
     * SimpleDateFormat per call avoids sharing an instance of that non-thread-safe class.
     */
    fun timeStampToDate(millis: Long, format: String = "dd-MMM-yyyy"): String {
        val formattedDate = SimpleDateFormat(format, Locale.getDefault()).format(Date(millis))
        log("timeStampToDate : millis = $millis : formattedDate = $formattedDate")
        return formattedDate
    }

    /**
     * Zero or negative durations give an empty string. Minutes are not capped at 59: 125000 ms
     * gives 2 minutes and 125 seconds, minus 120, so "02:05", while 3700000 ms gives "61:40".
     */
    fun millisToTime(durationInMillis: Long): String {
        return if (durationInMillis <= 0) {
            ""
        } else {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(durationInMillis)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(durationInMillis)
            String.format(
                "%02d:%02d",
                minutes,
                seconds - TimeUnit.MINUTES.toSeconds(minutes)
            )
        }
    }

    /**
     * The sign is kept apart and the magnitude picks a binary unit, with two decimals from
     * String.format in the default locale, e.g. 1536 gives "1.50 KB" and -2048 gives "-2.00 KB";
     * values under 1024 print whole, e.g. "512 Bytes".
     */
    fun bytesToSize(sizeInBytes: Long): String {
        val resultStr: String = if (sizeInBytes < 0) "-" else ""
        val size: Long = abs(sizeInBytes)
        return when (size) {
            in 0..1023 -> resultStr + size.toString() + " Bytes"
            in 1024..1048575 -> resultStr + String.format("%.2f", size / 1024.0) + " KB"
            in 1048576..1073741823 -> resultStr + String.format("%.2f", size / 1048576.0) + " MB"
            in 1073741824..1099511627775 -> resultStr + String.format(
                "%.2f",
                size / 1073741824.0
            ) + " GB"
            in 1099511627776..Long.MAX_VALUE -> resultStr + String.format(
                "%.2f",
                size / 1099511627776.0
            ) + " TB"
            else -> resultStr + size.toString() + " Bytes"
        }
    }

    /**
     * Sends a named Analytics event; a null bundle sends it with no parameters.
     */
    fun firebaseEvent(name: String, bundle: Bundle? = null) =
        ApplicationGlobal.instance.firebaseAnalytics.logEvent(name, bundle)

    /**
     * Does nothing for a null model. Otherwise the permission manager is asked for the model's
     * permissions with its request code, and the target activity starts only when that call
     * returns true, carrying the model's bundle or an empty Bundle.
     */
    fun openNextActivity(context: Activity, intentModel: IntentModel?) {
        log("openNextActivity : intentModel = $intentModel")
        intentModel?.apply {
            if (ApplicationGlobal.instance.permissionManager.requestPermissions(
                    context,
                    permissions,
                    requestCode
                )
            ) {
                context.startActivity(Intent(context, targetClass).putExtras(bundle ?: Bundle()))
            }
        }
    }
}
