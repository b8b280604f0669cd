/*
 * Lists FolderPojo entries with the item_folder row layout. Each row binding receives both its
 * folder entry and the shared FoldersVM, so the layout can reach the view model directly. Taps on
 * a whole row go to the listener passed in. setData replaces the full list and redraws all rows.
 */
package com.example.sa.mirror.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.sa.mirror.R
import com.example.sa.mirror.activities.folder.FoldersVM
import com.example.sa.mirror.databinding.ItemFolderBinding
import com.example.sa.mirror.models.FolderPojo

class FolderAdapter(
    private val viewModel: FoldersVM,
    private val itemClickListener: ItemClickListener,
) : RecyclerView.Adapter<FolderAdapter.MyViewHolder>() {

    private val list = arrayListOf<FolderPojo>()

    /**
     * Clearing then adding replaces the contents; the private list never aliases the caller's
     * ArrayList.
     */
    fun setData(list: ArrayList<FolderPojo>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    class MyViewHolder(itemView: View, viewModel: FoldersVM) :
        RecyclerView.ViewHolder(itemView) {
        val layoutBinding: ItemFolderBinding = ItemFolderBinding.bind(itemView)
        /**
         * The view model is the same for every row, so it is set once when a holder is created
         * rather than on each bind.
         */
        init {
            layoutBinding.viewModel = viewModel
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_folder, parent, false)
        return MyViewHolder(view, viewModel)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val pojo = list[position]
        holder.layoutBinding.folderPojo = pojo
        // Attached on every bind since a recycled holder may now show a different folder and
        // position.
        holder.itemView.setOnClickListener { view: View? ->
            itemClickListener.itemClicked(view!!, pojo, position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface ItemClickListener {
        fun itemClicked(view: View, item: FolderPojo, position: Int)
    }
}
