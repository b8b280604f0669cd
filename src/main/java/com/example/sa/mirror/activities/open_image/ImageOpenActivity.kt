/*
 * Hosts the full-screen image viewer. It obtains ImageOpenVM from this activity's
 * ViewModelProvider and binds it to the activity_image_open layout with this activity as lifecycle
 * owner. It then lets the view model load the image list.
 */
package com.example.sa.mirror.activities.open_image

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.example.sa.mirror.R
import com.example.sa.mirror.activities.BaseActivity
import com.example.sa.mirror.databinding.ActivityImageOpenBinding

class ImageOpenActivity : BaseActivity() {

    private var viewModel: ImageOpenVM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        className = this::class.java.simpleName
        log("onCreate")
        // The view model exists before setContentView so the binding can receive it at once.
        initViewModel()
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityImageOpenBinding>(this, R.layout.activity_image_open)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Runs only after the binding holds the view model, and passes this activity so the
        // selected index can be read from its intent.
        viewModel?.initUtils(this)
        googleAdManager.buttonClickCount(this)
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this@ImageOpenActivity).get(ImageOpenVM::class.java)
    }
}
