/*
 * Holds the folder screen's state and chooses its content from the intent's media_type extra.
 * initUtils loads the folder list into folderAdapter and sets the toolbar title, the placeholder
 * drawable and nextActivity for photos, videos or audios. A folder click stores the chosen
 * FolderPojo in Constants.Others.folderPojo and posts an Event naming nextActivity on intentEvent,
 * which FoldersActivity observes to launch the screen. Observable is implemented by hand with a
 * lazily created PropertyChangeRegistry, so only the toolbar title announces changes to the
 * binding. Clicks before initUtils open FilesImageActivity, the default.
 */
package com.example.sa.mirror.activities.folder

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import com.example.sa.mirror.BR
import com.example.sa.mirror.R
import com.example.sa.mirror.activities.BaseVM
import com.example.sa.mirror.activities.cast.CastActivity
import com.example.sa.mirror.activities.files_audio.FilesAudioActivity
import com.example.sa.mirror.activities.files_image.FilesImageActivity
import com.example.sa.mirror.activities.files_video.FilesVideoActivity
import com.example.sa.mirror.adapter.FolderAdapter
import com.example.sa.mirror.data_binding.Event
import com.example.sa.mirror.models.FolderPojo
import com.example.sa.mirror.models.IntentModel
import com.example.sa.mirror.util.AppMethods
import com.example.sa.mirror.util.Constants

class FoldersVM : BaseVM(), Observable {

    /**
     * Set per media type in initUtils; assigning it sends no change notification.
     */
    var placeholder: Drawable? = null
    /**
     * Stays null until the first callback is added, and until then setToolbarTitle notifies
     * nobody.
     */
    private var propertyChangeRegistry: PropertyChangeRegistry? = null
    /**
     * Written with value, that is setValue, so LiveData requires these posts to happen on the main
     * thread.
     */
    val intentEvent = MutableLiveData<Event<IntentModel>>()
    private var nextActivity: Class<*> = FilesImageActivity::class.java

    var folderAdapter: FolderAdapter = FolderAdapter(this, object : FolderAdapter.ItemClickListener {

        override fun itemClicked(view: View, item: FolderPojo, position: Int) {
            log("folderAdapter : itemClicked : position = $position : item = $item")
            // The selection is stored before the event is posted, so it is already in place when
            // the observer opens the next screen.
            Constants.Others.folderPojo = item
            intentEvent.value = Event(IntentModel(nextActivity))
        }

    })

    private var _toolbarTitle: String

    init {
        className = "FoldersVM"
        log("init")
        _toolbarTitle = ""
    }

    /**
     * The generated BR.toolbarTitle id is the one setToolbarTitle sends with its notification.
     */
    @Bindable
    fun getToolbarTitle(): String {
        return _toolbarTitle
    }

    fun setToolbarTitle(toolbarTitle: String?) {
        // A null argument becomes the text "null", not an empty title.
        _toolbarTitle = toolbarTitle.toString()
        propertyChangeRegistry?.notifyCallbacks(this, BR.toolbarTitle, null)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        if (propertyChangeRegistry == null)
            propertyChangeRegistry = PropertyChangeRegistry()
        propertyChangeRegistry!!.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        propertyChangeRegistry?.remove(callback)
    }

    /**
     * Uses the same event path as a folder click but leaves Constants.Others.folderPojo unchanged.
     */
    fun openCast() {
        log("openCast")
        intentEvent.value = Event(IntentModel(CastActivity::class.java))
    }

    fun initUtils(context: Activity) {
        log("initUtils")
        // A missing extra reads as 1, so the photos setup is used.
        val mediaType = context.intent.getIntExtra("media_type", 1)

        // For example, media_type 2 gives the videos title, getVideosList data, the ic_video
        // placeholder and FilesVideoActivity as the click target.
        when (mediaType) {
            1 -> {
                setToolbarTitle(context.getString(R.string.photos))
                folderAdapter.setData(AppMethods.getImagesList(context))

                placeholder = ContextCompat.getDrawable(context, R.drawable.ic_photo)

                nextActivity = FilesImageActivity::class.java
            }

            2 -> {
                setToolbarTitle(context.getString(R.string.videos))
                folderAdapter.setData(AppMethods.getVideosList(context))

                placeholder = ContextCompat.getDrawable(context, R.drawable.ic_video)

                nextActivity = FilesVideoActivity::class.java
            }

            3 -> {
                setToolbarTitle(context.getString(R.string.audios))
                folderAdapter.setData(AppMethods.getAudiosList(context))

                placeholder = ContextCompat.getDrawable(context, R.drawable.icon_audio)

                nextActivity = FilesAudioActivity::class.java
            }

            else -> {
                setToolbarTitle(context.getString(R.string.photos))
                folderAdapter.setData(AppMethods.getImagesList(context))

                placeholder = ContextCompat.getDrawable(context, R.drawable.ic_photo)

                nextActivity = FilesImageActivity::class.java
            }
        }

    }

}
