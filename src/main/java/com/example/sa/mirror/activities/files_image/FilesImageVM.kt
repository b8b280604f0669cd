/*
 * Backs the image folder screen. It reads the current folder from Constants.Others.folderPojo,
 * shows its bucket name as a bindable title and lists its files in FilesImageAdapter. An item
 * click or the cast action becomes an IntentModel event that the activity observes.
 */
package com.example.sa.mirror.activities.files_image

import android.os.Bundle
import android.view.View
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import com.example.sa.mirror.BR
import com.example.sa.mirror.activities.BaseVM
import com.example.sa.mirror.activities.cast.CastActivity
import com.example.sa.mirror.activities.open_image.ImageOpenActivity
import com.example.sa.mirror.adapter.FilesImageAdapter
import com.example.sa.mirror.data_binding.Event
import com.example.sa.mirror.models.FilePojo
import com.example.sa.mirror.models.IntentModel
import com.example.sa.mirror.util.Constants

class FilesImageVM : BaseVM(), Observable {

    val intentEvent = MutableLiveData<Event<IntentModel>>()

    private var propertyChangeRegistry: PropertyChangeRegistry? = null

    @Bindable
    fun getToolbarTitle() = _toolbarTitle
    fun setToolbarTitle(value: String?) {
        // value.toString() turns a null argument into the text "null", not an empty title. During
        // init the registry is still null, so no callback fires, and the binding picks up the
        // title when it first reads it.
        _toolbarTitle = value.toString()
        propertyChangeRegistry?.notifyCallbacks(
            this,
            BR.toolbarTitle,
            null
        )
    }

    /**
     * This initializer runs before the init blocks below, which is why the title they set is kept;
     * moved below them, it would reset the title to empty.
     */
    private var _toolbarTitle = ""
    /**
     * Assigned in the first init block, which must stay ahead of the second one that calls setData
     * on it.
     */
    var filesAdapter: FilesImageAdapter

    init {

        filesAdapter = FilesImageAdapter(object : FilesImageAdapter.ItemClickListener {
            override fun itemClicked(view: View, item: FilePojo, position: Int) {
                log("filesAdapter : itemClicked : position = $position : item = $item")

                val bundle = Bundle()
                // ImageOpenActivity receives the clicked position under the key image_selected.
                bundle.putInt("image_selected", position)

                val intent = IntentModel(ImageOpenActivity::class.java, bundle)

                intentEvent.value = Event(intent)

            }
        })
    }

    init {
        className = "FilesImageVM"
        log("init")

        // Without a folder or bucket name the title stays empty, and the file list below is
        // skipped. Both are read only once, when the view model is created.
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

    fun openCast() {
        log("openCast")
        intentEvent.value = Event(IntentModel(CastActivity::class.java))
    }

}
