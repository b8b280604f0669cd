/*
 * Backs the video folder screen. It shows the current folder's bucket name as a bindable title and
 * lists its files in FilesVideoAdapter. Each clicked FilePojo is posted as an event on
 * openChromeCast for the activity to play, and property callbacks are kept in a
 * PropertyChangeRegistry created on the first add.
 */
package com.example.sa.mirror.activities.files_video

import android.view.View
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import com.example.sa.mirror.BR
import com.example.sa.mirror.activities.BaseVM
import com.example.sa.mirror.adapter.FilesVideoAdapter
import com.example.sa.mirror.data_binding.Event
import com.example.sa.mirror.models.FilePojo
import com.example.sa.mirror.util.Constants

class FilesVideoVM : BaseVM(), Observable {

    val openChromeCast = MutableLiveData<Event<FilePojo>>()

    private var propertyChangeRegistry: PropertyChangeRegistry? = null

    @Bindable
    fun getToolbarTitle() = _toolbarTitle
    fun setToolbarTitle(value: String?) {
        // A null argument becomes the text "null". During init the registry is still null, so the
        // title reaches the layout only when the binding first reads it.
        _toolbarTitle = value.toString()
        propertyChangeRegistry?.notifyCallbacks(
            this,
            BR.toolbarTitle,
            null
        )
    }

    /**
     * Declared before the init blocks so that its empty initializer runs first and does not
     * overwrite the title they set.
     */
    private var _toolbarTitle = ""
    /**
     * Set in the first init block, which has to run before the second one fills it with the
     * folder's file list.
     */
    var filesAdapter: FilesVideoAdapter

    init {

        filesAdapter = FilesVideoAdapter(object : FilesVideoAdapter.ItemClickListener {
            override fun itemClicked(view: View, item: FilePojo, position: Int) {
                log("filesAdapter : itemClicked : position = $position : item = $item")

                // Unlike the image screen, the click passes the file itself rather than its
                // position.
                openChromeCast.value = Event(item)

            }
        })
    }

    init {
        className = "FilesVideoVM"
        log("init")

        // Without a folder or bucket name the title stays empty, and the file list below is
        // skipped.
        Constants.Others.folderPojo?.bucketName?.apply { setToolbarTitle(this) }

        Constants.Others.folderPojo?.fileList?.apply { filesAdapter.setData(this) }
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {

        if (propertyChangeRegistry == null) {
            propertyChangeRegistry = PropertyChangeRegistry()
        }
        propertyChangeRegistry?.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        propertyChangeRegistry?.remove(callback)
    }

}
