/*
 * Backs the image viewer, linking a full-size pager and a thumbnail strip that share one file list
 * taken from Constants.Others.folderPojo. Swiping the pager reports the page through
 * onPageChangeCallback, which updates currentItem and highlights the thumbnail. Tapping a
 * thumbnail sets currentItem, and tapping a full image toggles bottomVisibility. Both values are
 * bindable and notify data binding through a registry created on the first added callback.
 * initUtils fills the adapters only while they are empty.
 */
package com.example.sa.mirror.activities.open_image

import android.app.Activity
import android.view.View

import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.viewpager2.widget.ViewPager2

import com.example.sa.mirror.BR
import com.example.sa.mirror.activities.BaseVM
import com.example.sa.mirror.adapter.ImagesBottomAdapter
import com.example.sa.mirror.adapter.ImagesPagerAdapter
import com.example.sa.mirror.models.FilePojo
import com.example.sa.mirror.util.Constants

class ImageOpenVM : BaseVM(), Observable {

    private var propertyChangeRegistry: PropertyChangeRegistry? = null
    private var _bottomVisibility: Int = View.VISIBLE
    val imagesPagerAdapter = ImagesPagerAdapter(object : ImagesPagerAdapter.ItemClickListener {
        override fun itemClicked(view: View, item: FilePojo, position: Int) {
            log("imagesPagerAdapter : itemClicked : position = $position : item = $item")
            // Example: a tap while the strip shows (VISIBLE) sets GONE, and the next tap restores
            // VISIBLE.
            bottomVisibility = if (bottomVisibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    })
    val imagesBottomAdapter = ImagesBottomAdapter(object : ImagesBottomAdapter.ItemClickListener {
        override fun itemClicked(view: View, item: FilePojo, position: Int) {
            log("imagesBottomAdapter : itemClicked : position = $position : item = $item")
            currentItem = position
        }
    })
    val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            log("onPageSelected")
            super.onPageSelected(position)
            currentItem = position
            // The strip is re-selected here rather than in the thumbnail listener, so its
            // highlight follows every page change the pager reports.
            imagesBottomAdapter.select(position)
        }
    }
    private var _currentItem: Int = 0

    init {
        className = this::class.java.simpleName
        log("init")
    }

    @get:Bindable
    var currentItem: Int?
        get() = _currentItem
        set(value) {
            // Null from binding resets to the first page, index 0.
            _currentItem = value ?: 0
            propertyChangeRegistry?.notifyCallbacks(this, BR.currentItem, null)
        }

    @get:Bindable
    var bottomVisibility: Int?
        get() = _bottomVisibility
        set(value) {
            // Null maps to VISIBLE, the same default the strip starts with.
            _bottomVisibility = value ?: View.VISIBLE
            propertyChangeRegistry?.notifyCallbacks(this, BR.bottomVisibility, null)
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

    fun initUtils(context: Activity) {
        log("initUtils")
        // A view model kept across recreation already holds the list and the user's position.
        if (imagesPagerAdapter.itemCount > 0) return
        // The list comes from shared static state. If it is null, neither adapter is filled, so a
        // later call passes the empty check and tries again.
        val list = Constants.Others.folderPojo?.fileList
        // Example: an image_selected extra of 3 sets currentItem to 3 and marks the fourth file
        // selected before both adapters receive the same list; without the extra, the first image
        // is used.
        currentItem = context.intent.getIntExtra("image_selected", 0)
        list?.get(currentItem ?: 0)?.isSelected = true
        list?.let {
            imagesPagerAdapter.setData(it)
            imagesBottomAdapter.setData(it)
        }
    }
}
