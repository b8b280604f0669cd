/*
 * Lists the files of an audio folder and casts a tapped file. It binds FilesAudioVM to
 * activity_files_audio and hands the layout's MediaRouteButton to ChromeCastBaseActivity. A tap
 * flows from the adapter in the view model through the openChromeCast LiveData to the observer
 * here. The observer unwraps each Event once and passes a playAudio callback to
 * googleAdManager.buttonClickCount.
 */
package com.example.sa.mirror.activities.files_audio

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteButton
import com.example.sa.mirror.R
import com.example.sa.mirror.chrome_cast.ChromeCastBaseActivity
import com.example.sa.mirror.data_binding.Event
import com.example.sa.mirror.databinding.ActivityFilesAudioBinding
import com.example.sa.mirror.models.FilePojo
import com.example.sa.mirror.util.CommonMethods
import com.google.android.gms.ads.AdView

class FilesAudioActivity : ChromeCastBaseActivity() {
    private var viewModel: FilesAudioVM? = null
    private var binding: ActivityFilesAudioBinding? = null
    private var adviewBanner: AdView? = null
    /**
     * Overrides the base class property and is filled from the binding in onCreate.
     */
    override var mMediaRouteButton: MediaRouteButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        className = "FilesAudioActivity"
        log("onCreate")
        CommonMethods.firebaseEvent("audios_folder_screen")
        viewModel = ViewModelProvider(this).get(FilesAudioVM::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_files_audio)
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = this
        // The content view and this button are assigned before super.onCreate runs, so they are
        // already set when ChromeCastBaseActivity's onCreate executes. Moving super.onCreate above
        // them would change that order.
        mMediaRouteButton = binding?.mediaRouteButton
        super.onCreate(savedInstanceState)
        setUpEvents()

        // Null when the binding or its container is null, which turns the resume, pause and
        // destroy calls into no-ops.
        adviewBanner = binding?.flAdMobBanner?.let {
            adMobManager.showBanner(it)
        }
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
        viewModel?.openChromeCast?.observe(
            this,
            Observer<Event<FilePojo>> { event ->
                // A redelivered event (after recreation) yields null and is ignored.
                val item = event.contentIfNotHandledOrReturnNull ?: return@Observer
                // playAudio is not called directly and runs only if buttonClickCount invokes the
                // lambda.
                googleAdManager.buttonClickCount(
                    this
                ) { playAudio(item) }
            })
    }
}
