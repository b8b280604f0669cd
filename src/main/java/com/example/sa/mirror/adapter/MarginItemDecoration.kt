package com.example.sa.mirror.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a grid of columnCount columns evenly: marginPx between cells and around the edges, with
 * each row's horizontal margin shared out so every column keeps the same width.
 */
class MarginItemDecoration(private val marginPx: Int, private val columnCount: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % columnCount
        outRect.left = marginPx - column * marginPx / columnCount
        outRect.right = (column + 1) * marginPx / columnCount
        // Only the first row gets a top margin; every row gets a bottom one.
        if (position < columnCount) outRect.top = marginPx
        outRect.bottom = marginPx
    }
}
