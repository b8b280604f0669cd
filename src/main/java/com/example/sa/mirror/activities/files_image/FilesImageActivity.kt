/*
 * Runs the image folder screen. It binds FilesImageVM to the layout and starts whatever screen the
 * view model posts on intentEvent. It also hosts a banner ad whose pause, resume and destroy
 * follow the activity lifecycle.
 */
package com.example.sa.mirror.activities.files_image

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.example.sa.mirror.R
import com.example.sa.mirror.activities.BaseActivity
import com.example.sa.mirror.databinding.ActivityFilesImageBinding
import com.example.sa.mirror.models.IntentModel
import com.example.sa.mirror.util.CommonMethods
import com.google.android.gms.ads.AdView

class FilesImageActivity : BaseActivity() {

    private var binding: ActivityFilesImageBinding? = null
    private var viewModel: FilesImageVM? = null
    private var intentModel: IntentModel? = null
    private var adviewBanner: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        className = "FilesImageActivity"
        log("onCreate")
        CommonMethods.firebaseEvent("images_folder_screen")

        // The view model is fetched before super.onCreate and outlives recreation, so the folder
        // it reads in init is read once per view model, not once per activity.
        viewModel = ViewModelProvider(this).get(FilesImageVM::class.java)

        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_files_image)
        binding?.viewModel = viewModel
        // Setting the lifecycle owner lets LiveData-backed expressions in the layout update while
        // the activity is active.
        binding?.lifecycleOwner = this

        setUpEvents()

        adviewBanner = binding?.flAdMobBanner?.let { adMobManager.showBanner(it) }

        googleAdManager.screenOpenCount(this)
    }

    override fun onResume() {
        super.onResume()
        log("onResume")
        adviewBanner?.resume()
    }

    override fun onPause() {
        log("onPause")
        adviewBanner?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        log("onDestroy")
        adviewBanner?.destroy()
        super.onDestroy()
    }

    private fun setUpEvents() {
        log("setUpEvents")
        // An already handled event gives null here, and unlike the video screen that null is still
        // passed to openNextActivity.
        viewModel?.intentEvent?.observe(this, { event ->
            intentModel = event.contentIfNotHandledOrReturnNull
            CommonMethods.openNextActivity(this, intentModel)
        })
    }

}
