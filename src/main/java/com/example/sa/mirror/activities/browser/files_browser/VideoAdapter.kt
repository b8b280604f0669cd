package com.example.sa.mirror.activities.browser.files_browser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.sa.mirror.activities.browser.modal.RemoteVideoPojo
import com.example.sa.mirror.databinding.ItemVideoListBinding

/**
 * Lists the video links found on a page: thumbnail, title, link and page id. A row tap reports its
 * position to the click listener.
 */
class VideoAdapter : RecyclerView.Adapter<VideoAdapter.MyViewHolder>() {

    private val list = arrayListOf<RemoteVideoPojo>()
    private var clickListener: ((Int) -> Unit)? = null

    /**
     * Copies the items into the adapter's own list, so positions match the caller's list at this
     * call. Every row is rebound.
     */
    fun setData(list: List<RemoteVideoPojo>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun setClickListener(listener: (Int) -> Unit) {
        clickListener = listener
    }

    class MyViewHolder(val layoutBinding: ItemVideoListBinding) : RecyclerView.ViewHolder(layoutBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(ItemVideoListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val pojo = list[position]
        Glide.with(holder.layoutBinding.loadImage).load(pojo.thumbUrl).into(holder.layoutBinding.loadImage)
        holder.layoutBinding.loadTitle.text = pojo.title
        holder.layoutBinding.loadDemo.text = pojo.videoUrl
        holder.layoutBinding.loadWebId.text = pojo.videoId
        holder.layoutBinding.parentLayout.setOnClickListener {
            // The position is read at tap time, so it stays right if rows moved since binding.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) clickListener?.invoke(current)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
