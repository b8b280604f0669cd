/*
 * Runs the video folder screen on top of the cast base activity. It binds FilesVideoVM, hands the
 * layout's media route button to the base class and plays a clicked video through playVideo. A
 * banner ad follows the activity lifecycle.
 */
package com.example.sa.mirror.activities.files_video

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteButton
import com.example.sa.mirror.R
import com.example.sa.mirror.chrome_cast.ChromeCastBaseActivity
import com.example.sa.mirror.databinding.ActivityFilesVideoBinding
import com.example.sa.mirror.util.CommonMethods
import com.google.android.gms.ads.AdView

class FilesVideoActivity : ChromeCastBaseActivity() {

    private var binding: ActivityFilesVideoBinding? = null
    private var viewModel: FilesVideoVM? = null
    override var mMediaRouteButton: MediaRouteButton? = null
    private var adviewBanner: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        className = "FilesVideoActivity"
        log("onCreate")
        CommonMethods.firebaseEvent("videos_folder_screen")

        viewModel = ViewModelProvider(this).get(FilesVideoVM::class.java)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_files_video)
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = this

        // The route button is assigned before super.onCreate, so it is already set when
        // ChromeCastBaseActivity's onCreate runs; the image screen, by contrast, calls super
        // first.
        mMediaRouteButton = binding?.mediaRouteButton

        super.onCreate(savedInstanceState)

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
        // The banner is paused before super.onPause and destroyed before super.onDestroy, while it
        // resumes only after super.onResume.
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
        viewModel?.openChromeCast?.observe(this, { event ->
            // A redelivered event (after recreation) yields null and is ignored.
            val item = event.contentIfNotHandledOrReturnNull ?: return@observe
            // playVideo runs only from this callback, so whether and when the item plays depends
            // on buttonClickCount.
            googleAdManager.buttonClickCount(this) {

                playVideo(item)
            }
        })
    }

}
