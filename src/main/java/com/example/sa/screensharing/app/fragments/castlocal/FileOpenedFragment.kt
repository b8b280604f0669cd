/*
 * Shows a set of files in a full-page pager with a thumbnail strip beneath it, both fed from the
 * shared files list. Callers fill files and selectedPosition before the view is created.
 * onViewCreated binds both adapters, jumps to the chosen item and then keeps the strip's highlight
 * and scroll position following the pager.
 */
package com.example.sa.screensharing.app.fragments.castlocal

import databinding.FragmentFileOpenedBinding

import adapters.FileOpenedAdapter
import adapters.FileOpenedBottomAdapter

import base.BaseMediaFragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import com.example.sa.mirror.models.FilePojo

import java.util.ArrayList

class FileOpenedFragment : BaseMediaFragment() {
    lateinit var binding: FragmentFileOpenedBinding
    lateinit var adapter: FileOpenedAdapter
    lateinit var bottomAdapter: FileOpenedBottomAdapter

    companion object {
        var files: ArrayList<FilePojo> = ArrayList()
        /**
         * -1 means no item was chosen, so the pager opens on its first page.
         */
        var selectedPosition = -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFileOpenedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        Log.e("FileOpenedFragment", "onResume: ")
        super.onResume()
        Log.e("FileOpenedFragment", "onResume: ")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = FileOpenedAdapter()
        binding.viewPager.adapter = adapter
        adapter.updateFiles(files)
        bottomAdapter = FileOpenedBottomAdapter(this)
        binding.bottomRv.adapter = bottomAdapter
        bottomAdapter.updateFiles(files)
        if (selectedPosition != -1) {
            // Passing false jumps straight to the item without a scroll animation.
            binding.viewPager.setCurrentItem(selectedPosition, false)
            binding.bottomRv.scrollToPosition(selectedPosition)
        }

        // Keep the bottom strip's selection in step with the pager
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Called repeatedly during a drag with the leftmost visible page. For example,
                // dragging forward from page 2 keeps reporting 2 until page 3 settles, and each
                // call rebinds the whole strip.
                bottomAdapter.selected = position
                bottomAdapter.notifyDataSetChanged()
                binding.bottomRv.scrollToPosition(binding.viewPager.currentItem)
            }
        })
    }
}
