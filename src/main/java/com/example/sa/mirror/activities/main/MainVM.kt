/*
 * Drives the main screen by turning button actions into events the screen observes through the two
 * getters: navigation requests go out through intentEvent as IntentModel values, and the
 * premium-purchase request goes out through iapEvent. The ad-removal flag is a bindable property.
 * Its changes reach data binding through a registry that is created only when the first callback
 * is added, so setting it before any view binds just stores the value.
 */
package com.example.sa.mirror.activities.main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData

import com.example.sa.mirror.BR
import com.example.sa.mirror.activities.BaseVM
import com.example.sa.mirror.activities.browser.files_browser.TestActivity
import com.example.sa.mirror.activities.cast.CastActivity
import com.example.sa.mirror.activities.folder.FoldersActivity
import com.example.sa.mirror.data_binding.Event
import com.example.sa.mirror.models.IntentModel
import com.example.sa.mirror.util.Constants

class MainVM : BaseVM(), Observable {

    private var propertyChangeRegistry: PropertyChangeRegistry? = null
    /**
     * Every navigation method posts a new Event here. As with any MutableLiveData, assigning value
     * must happen on the main thread.
     */
    private val intentEvent = MutableLiveData<Event<IntentModel>>()
    private val iapEvent = MutableLiveData<Event<Unit>>()
    private var removeAdsVisibilityTemp: Int = View.GONE

    init {
        className = this::class.java.simpleName
        log("init")
    }

    fun getIntentEvent() = intentEvent
    fun getIapEvent() = iapEvent

    @get:Bindable
    var removeAdsVisibility: Int?
        get() = removeAdsVisibilityTemp
        set(value) {
            // A null from binding falls back to View.GONE, so the stored value is never null.
            removeAdsVisibilityTemp = value ?: View.GONE
            propertyChangeRegistry?.notifyCallbacks(this, BR.removeAdsVisibility, null)
        }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        // The registry is created lazily, and until a callback arrives the setter skips
        // notification.
        if (propertyChangeRegistry == null) {
            propertyChangeRegistry = PropertyChangeRegistry()
        }

        propertyChangeRegistry?.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        propertyChangeRegistry?.remove(callback)
    }

    fun openDrawer(context: Context, drawerId: Int) {
        log("openDrawer")
        // The context must be an Activity whose layout holds a DrawerLayout under drawerId,
        // otherwise one of the casts throws.
        val drawer = (context as Activity).findViewById<View>(drawerId) as DrawerLayout
        drawer.openDrawer(Gravity.START)
    }

    fun openPremiumPurchase() {
        log("openPremiumPurchase")
        iapEvent.value = Event(null)
    }

    fun goToCastScreen() {
        log("goToCastScreen")
        intentEvent.value = Event(IntentModel(CastActivity::class.java))
    }

    fun goToBrowserScreen() {
        log("goToBrowserScreen")
        intentEvent.value = Event(IntentModel(TestActivity::class.java))
    }

    fun goToFolderScreen(mediaType: Int) {
        log("goToFolderScreen : mediaType = $mediaType")
        // The media type goes into the bundle under media_type, alongside the folder-opening
        // permission set and the code 101 carried by the model.
        intentEvent.value = Event(IntentModel(FoldersActivity::class.java,
            Bundle().apply { putInt("media_type", mediaType) },
            Constants.Permissions.PERMISSIONS_OPEN_FOLDER,
            101))
    }
}
