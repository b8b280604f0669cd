/*
 * Data binding adapters that let layout XML wire the navigation drawer's item clicks, load an
 * image with Glide and show the app's version name. The binding library calls each @JvmStatic
 * method when its attribute is set. setImage runs only when both image and placeholder are bound.
 * The image and version adapters also write a line through log.
 */
package com.example.sa.mirror.data_binding

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.sa.mirror.ApplicationGlobal
import com.example.sa.mirror.R
import com.example.sa.mirror.util.CommonMethods
import com.google.android.material.navigation.NavigationView
import kotlin.jvm.JvmStatic

object BindingAdapters {
    private const val TAG = "BindingAdapters"

    @JvmStatic
    @BindingAdapter("android:navMenuListener")
    fun setNavMenuListener(navigationView: NavigationView, context: Context) {
        navigationView.setNavigationItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.item_more_apps -> CommonMethods.openMoreApps(context)
                R.id.item_rate_us -> CommonMethods.rateUs(context)
                R.id.item_share -> CommonMethods.invite(context)
            }
            // Returning true reports every item as handled, including ids not matched above, which
            // do nothing.
            true
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["android:image", "android:placeholder"], requireAll = true)
    fun setImage(imageView: ImageView, uri: Uri, placeholder: Drawable) {
        log("setImage : uri = $uri")
        // One drawable is shown while loading and also on failure, and fitCenter scales the image
        // to fit inside the view.
        Glide.with(imageView.context)
                .load(uri)
                .placeholder(placeholder)
                .error(placeholder)
                .apply(RequestOptions().fitCenter())
                .into(imageView)
    }

    @JvmStatic
    @BindingAdapter("android:version_name")
    fun setVersionName(textView: TextView, context: Context) {
        log("setVersionName")
        textView.text = CommonMethods.getVersionName(context)
    }

    /**
     * Logs at error level whatever the message's weight and mirrors the text into Crashlytics with
     * an E/ prefix; the throwable reaches only Logcat.
     */
    private fun log(msg: String?, e: Throwable? = null) {
        Log.e(TAG, msg, e)
        ApplicationGlobal.instance.firebaseCrashlytics.log("E/$TAG: $msg")
    }
}
