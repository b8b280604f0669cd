/*
 * Base ViewModel that gives subclasses a tagged logger, writing to Logcat and Crashlytics, and a
 * back-press helper.
 */
package com.example.sa.mirror.activities

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import com.example.sa.mirror.ApplicationGlobal

open class BaseVM : ViewModel() {

    open var className = "MainVM"

    fun log(msg: String, e: Throwable? = null) {
        Log.e(className, msg, e)
        ApplicationGlobal.instance.firebaseCrashlytics.log("E/$className: $msg")
    }

    fun onBackPress(context: Context) {
        log("onBackPress")
        // The cast throws ClassCastException when the context is not an Activity, such as an
        // application context.
        val activity = context as Activity
        activity.onBackPressed()
    }
}
