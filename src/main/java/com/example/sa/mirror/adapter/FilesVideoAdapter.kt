/*
 * Lists FilePojo entries with the item_file_video row layout, storing each entry in the row
 * binding's filePojo variable. Row taps are forwarded to the constructor's listener together with
 * the entry and its index. The private list is replaced as a whole by setData, which then redraws
 * every row.
 */
package com.example.sa.mirror.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.sa.mirror.R
import com.example.sa.mirror.databinding.ItemFileVideoBinding
import com.example.sa.mirror.models.FilePojo

class FilesVideoAdapter(private val itemClickListener: ItemClickListener) :
    RecyclerView.Adapter<FilesVideoAdapter.MyViewHolder>() {

    private val list = arrayListOf<FilePojo>()

    /**
     * Only references are copied, so the adapter shares the FilePojo objects with the caller but
     * not the list itself.
     */
    fun setData(list: ArrayList<FilePojo>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutBinding: ItemFileVideoBinding = ItemFileVideoBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_file_video, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val pojo = list[position]
        holder.layoutBinding.filePojo = pojo
        // Rebound for each position because holders are recycled; the click reports the entry
        // bound at that moment.
        holder.itemView.setOnClickListener { view: View? ->
            itemClickListener.itemClicked(view!!, pojo, position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface ItemClickListener {
        fun itemClicked(view: View, item: FilePojo, position: Int)
    }
}
