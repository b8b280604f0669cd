/*
 * Backs the audio folder screen. At construction it reads the folder in
 * Constants.Others.folderPojo once, using its bucket name as the bindable toolbar title and its
 * file list as the adapter's data. Data binding's Observable is implemented by hand with a lazily
 * created PropertyChangeRegistry, so setToolbarTitle can notify bound views. Adapter item clicks
 * become Events on openChromeCast.
 */
package com.example.sa.mirror.activities.files_audio

import android.view.View
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import com.example.sa.mirror.BR
import com.example.sa.mirror.activities.BaseVM
import com.example.sa.mirror.adapter.FilesAudioAdapter
import com.example.sa.mirror.data_binding.Event
import com.example.sa.mirror.models.FilePojo
import com.example.sa.mirror.util.Constants

class FilesAudioVM : BaseVM(), Observable {
  val openChromeCast = MutableLiveData<Event<FilePojo>>()

  @Bindable
  fun getToolbarTitle(): String {
    return _toolbarTitle
  }

  fun setToolbarTitle(value: String?) {
    // Calling toString on a null argument stores the text "null", not an empty title.
    _toolbarTitle = value.toString()
    // Before any view subscribes, the registry is null and no notification is sent. The getter
    // still returns the new value when binding attaches.
    if (propertyChangeRegistry != null) {
      propertyChangeRegistry!!.notifyCallbacks(this, BR.toolbarTitle, null)
    }
  }

  private var _toolbarTitle: String = ""

  private var propertyChangeRegistry: PropertyChangeRegistry? = null

  var filesAudioAdapter = FilesAudioAdapter(object : FilesAudioAdapter.ItemClickListener {
    override fun itemClicked(view: View, item: FilePojo, position: Int) {
      log("filesAudioAdapter : itemClicked : position = " + position + " : item = " + item)
      openChromeCast.value = Event(item)
    }
  })

  init {
    className = "FilesAudioVM"
    log("init")
    // Without a folder or bucket name the title stays empty.
    setToolbarTitle(Constants.Others.folderPojo?.bucketName ?: "")
    // If the folder or its file list is null, setData is never called.
    Constants.Others.folderPojo?.fileList?.let { filesAudioAdapter.setData(it) }
  }

  override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
    // Created on the first subscription, so a view model with no bound views never allocates a
    // registry.
    if (propertyChangeRegistry == null) {
      propertyChangeRegistry = PropertyChangeRegistry()
    }
    propertyChangeRegistry!!.add(callback)
  }

  override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
    if (propertyChangeRegistry != null) {
      propertyChangeRegistry!!.remove(callback)
    }
  }
}
