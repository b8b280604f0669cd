/*
 * Shows a splash screen with the app's version name, calls setUp on three manager objects, and
 * starts a remote config fetch-and-activate whose outcome is only written to the log. Separately,
 * a coroutine waits a fixed 3500 ms and then opens MainActivity and finishes this screen. The move
 * to MainActivity does not wait for the config fetch, so the next screen may start before or after
 * the new values are activated.
 */
package com.example.sa.mirror.activities.splash

import android.content.Intent
import android.os.Bundle
import com.example.sa.mirror.ApplicationGlobal
import com.example.sa.mirror.R
import com.example.sa.mirror.activities.BaseActivity
import com.example.sa.mirror.activities.main.MainActivity
import com.example.sa.mirror.util.CommonMethods
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        className = "SplashActivity"
        log("onCreate")

        CommonMethods.firebaseEvent("splash_screen")

        setContentView(R.layout.activity_splash)
        // setContentView must come first, or findViewById finds nothing; the !! throws if the
        // layout has no tv_version_name view.
        findViewById<MaterialTextView>(R.id.tv_version_name)!!.text = CommonMethods.getVersionName(this)

        adMobManager.setUp(this)
        googleAdManager.setUp(this)
        applovinManager.setUp(this)

        // Every listener below only logs, so whether the fetch succeeds, fails or is cancelled
        // never changes the splash timing or the next screen.
        ApplicationGlobal.instance.firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                log(
                    "onCreate : addOnCompleteListener : " +
                            "isSuccessful = " + task.isSuccessful + " : " +
                            "all = " + ApplicationGlobal.instance.firebaseRemoteConfig.all
                )
            }.addOnSuccessListener { result ->
                log(
                    "onCreate : addOnSuccessListener : " +
                            "result = " + result
                )
            }.addOnFailureListener { exception ->
                log(
                    "onCreate : addOnFailureListener : " +
                            "message = " + exception.message,
                    exception
                )
            }.addOnCanceledListener {
                log(
                    "onCreate" +
                            " : addOnCanceledListener"
                )
            }

        // The delay runs off the main thread, and withContext moves back to Main because
        // startActivity and finish must run on the activity's UI thread.
        GlobalScope.launch {
            delay(3500)
            withContext(Dispatchers.Main) {
                log("onCreate : after 3500 millis : goNext : isDestroyed = $isDestroyed : isFinishing = $isFinishing")
                // If the activity was destroyed during the wait, nothing is started; finish
                // removes the splash so Back from MainActivity does not return to it.
                if (!isDestroyed) {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                }
            }
        }
    }
}
