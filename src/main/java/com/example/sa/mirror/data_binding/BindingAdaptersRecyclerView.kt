/*
 * Data binding adapters for RecyclerView and ViewPager2 that set adapters, the current position,
 * page callbacks, grid margins and dividers from layout XML. Several methods share one attribute
 * name, and the binding library picks among them by the view type and the declared adapter or
 * value type. The decoration and callback adapters add to the view on each call rather than
 * replace what is there. Scroll and listener changes are written to Logcat and Crashlytics through
 * log.
 */
package com.example.sa.mirror.data_binding

import android.graphics.drawable.Drawable
import android.util.Log
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.example.sa.mirror.ApplicationGlobal
import com.example.sa.mirror.adapter.FilesAudioAdapter
import com.example.sa.mirror.adapter.FilesImageAdapter
import com.example.sa.mirror.adapter.FilesVideoAdapter
import com.example.sa.mirror.adapter.FolderAdapter
import com.example.sa.mirror.adapter.ImagesBottomAdapter
import com.example.sa.mirror.adapter.ImagesPagerAdapter
import com.example.sa.mirror.adapter.MarginItemDecoration
import com.example.sa.mirror.util.CommonMethods
import kotlin.jvm.JvmStatic

object BindingAdaptersRecyclerView {
    private const val TAG = "BindingAdaptersRecycler"

    /**
     * The four RecyclerView overloads differ only in adapter type, so an adapter of any other type
     * has no matching adapter for this attribute.
     */
    @JvmStatic
    @BindingAdapter("android:adapter")
    fun setFolderAdapter(recyclerView: RecyclerView, adapter: FolderAdapter) {
        recyclerView.adapter = adapter
    }

    @JvmStatic
    @BindingAdapter("android:adapter")
    fun setFileAdapter(recyclerView: RecyclerView, adapter: FilesImageAdapter) {
        recyclerView.adapter = adapter
    }

    @JvmStatic
    @BindingAdapter("android:adapter")
    fun setFileAdapter(recyclerView: RecyclerView, adapter: FilesVideoAdapter) {
        recyclerView.adapter = adapter
    }

    @JvmStatic
    @BindingAdapter("android:adapter")
    fun setFileAdapter(recyclerView: RecyclerView, adapter: FilesAudioAdapter) {
        recyclerView.adapter = adapter
    }

    @JvmStatic
    @BindingAdapter("android:adapter")
    fun setImagePagerAdapter(viewPager2: ViewPager2, adapter: ImagesPagerAdapter) {
        viewPager2.adapter = adapter
    }

    @JvmStatic
    @BindingAdapter("android:adapter")
    fun setImageBottomAdapter(recyclerView: RecyclerView, adapter: ImagesBottomAdapter) {
        recyclerView.adapter = adapter
    }

    @JvmStatic
    @BindingAdapter("android:currentItem")
    fun setCurrentItem(viewPager2: ViewPager2, position: Int) {
        log("setCurrentItem : position = $position")
        // Passing false jumps straight to the page without the smooth-scroll animation.
        viewPager2.setCurrentItem(position, false)
    }

    @JvmStatic
    @BindingAdapter("android:currentItem")
    fun setCurrentItem(recyclerView: RecyclerView, position: Int) {
        log("setCurrentItem2 : position = $position")
        // Scrolls just far enough to bring the position into view, with no animation.
        recyclerView.scrollToPosition(position)
    }

    @JvmStatic
    @BindingAdapter("android:pageChangeListener")
    fun setPageChangeListener(viewPager2: ViewPager2, listener: ViewPager2.OnPageChangeCallback) {
        log("setPageChangeListener")
        // registerOnPageChangeCallback adds to the pager's callback list, so each call leaves
        // earlier callbacks in place.
        viewPager2.registerOnPageChangeCallback(listener)
    }

    @JvmStatic
    @BindingAdapter("android:itemMargin")
    fun setItemMargin(recyclerView: RecyclerView, margin: Int) {
        // The margin arrives in dp and is converted to pixels for this device, so 8 becomes 16 px
        // at 2x density.
        val marginPx = CommonMethods.dpToPx(recyclerView.context, margin)
        // The cast needs a GridLayoutManager already set on the view; any other manager, or none,
        // makes it throw.
        val columnCount = (recyclerView.layoutManager as GridLayoutManager).spanCount
        recyclerView.addItemDecoration(MarginItemDecoration(marginPx, columnCount))
    }

    @JvmStatic
    @BindingAdapter("android:divider")
    fun setRecyclerViewDivider(recyclerView: RecyclerView, divider: Drawable) {
        // VERTICAL places the drawable between rows of a vertically scrolling list.
        val itemDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(divider)
        recyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * Logs at error level and mirrors the text into Crashlytics with an E/ prefix; the throwable
     * reaches only Logcat.
     */
    private fun log(msg: String?, e: Throwable? = null) {
        Log.e(TAG, msg, e)
        ApplicationGlobal.instance.firebaseCrashlytics.log("E/$TAG: $msg")
    }
}
