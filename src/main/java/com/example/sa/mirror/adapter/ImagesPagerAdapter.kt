/*
 * Shows FilePojo items as pages in a RecyclerView, binding each one to item_image_view_pager
 * through data binding and passing taps to the ItemClickListener given at construction. setData
 * copies the caller's items into the adapter's own list and redraws every page.
 */
package com.example.sa.mirror.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.sa.mirror.R
import com.example.sa.mirror.databinding.ItemImageViewPagerBinding
import com.example.sa.mirror.models.FilePojo

class ImagesPagerAdapter(
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<ImagesPagerAdapter.MyViewHolder>() {

    private val list = ArrayList<FilePojo>()

    fun setData(list: ArrayList<FilePojo>) {
        // Clearing first means setData replaces the items instead of adding to them, and an empty
        // argument leaves zero pages.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutBinding: ItemImageViewPagerBinding = ItemImageViewPagerBinding.bind(itemView)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val root: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_image_view_pager, parent, false)
        return MyViewHolder(root)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val filePojo = list[position]
        holder.layoutBinding.filePojo = filePojo

        // The listener keeps the item and position from bind time, so a tap reports the item this
        // page was last bound to.
        holder.itemView.setOnClickListener { v -> itemClickListener.itemClicked(v, filePojo, position) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface ItemClickListener {
        fun itemClicked(view: View, item: FilePojo, position: Int)
    }

}
