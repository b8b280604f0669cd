/*
 * Lists FilePojo entries with the item_image_bottom_list layout and forwards row taps to the
 * listener passed in. Besides setData, which replaces the list and redraws all rows, select keeps
 * exactly one entry flagged as selected. It changes the isSelected flag on the entries and
 * notifies only the rows whose flag changed, so the binding can redraw them.
 */
package com.example.sa.mirror.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.sa.mirror.R
import com.example.sa.mirror.databinding.ItemImageBottomListBinding
import com.example.sa.mirror.models.FilePojo

class ImagesBottomAdapter(private val itemClickListener: ItemClickListener) :
    RecyclerView.Adapter<ImagesBottomAdapter.MyViewHolder>() {

    private val list = arrayListOf<FilePojo>()

    fun setData(list: ArrayList<FilePojo>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutBinding: ItemImageBottomListBinding = ItemImageBottomListBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_bottom_list, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val pojo = list[position]
        holder.layoutBinding.filePojo = pojo
        holder.itemView.setOnClickListener { view: View? ->
            itemClickListener.itemClicked(view!!, pojo, position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Clears every selected entry and notifies each changed row, then marks newPosition. For
     * example, with entry 2 selected, select(5) redraws only rows 2 and 5. The flag is set on the
     * FilePojo objects themselves, which are the same objects the caller passed to setData. Throws
     * IndexOutOfBoundsException if newPosition is outside the list.
     */
    fun select(newPosition: Int) {
        for ((index, value) in list.withIndex()) {
            if (value.isSelected) {
                value.isSelected = false
                notifyItemChanged(index)
            }
        }

        list[newPosition].isSelected = true
        notifyItemChanged(newPosition)
    }

    interface ItemClickListener {
        fun itemClicked(view: View, item: FilePojo, position: Int)
    }
}
