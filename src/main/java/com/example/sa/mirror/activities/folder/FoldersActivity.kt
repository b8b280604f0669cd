/*
 * Shows a folder list screen whose data, title and navigation come from FoldersVM, and hosts a
 * banner ad. onCreate obtains the view model, binds it to the layout, and lets it read this
 * activity's intent to load folders. It then subscribes to the view model's intentEvent, so every
 * folder click or cast request is turned into an activity launch through
 * CommonMethods.openNextActivity. The banner returned by adMobManager is kept so that onResume,
 * onPause and onDestroy can resume, pause and destroy it along with the screen.
 */
package com.example.sa.mirror.activities.folder

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.example.sa.mirror.R
import com.example.sa.mirror.activities.BaseActivity
import com.example.sa.mirror.data_binding.Event
import com.example.sa.mirror.databinding.ActivityFoldersBinding
import com.example.sa.mirror.models.IntentModel
import com.example.sa.mirror.util.CommonMethods
import com.google.android.gms.ads.AdView

class FoldersActivity : BaseActivity() {

    private var viewModel: FoldersVM? = null
    private var binding: ActivityFoldersBinding? = null
    private var adviewBanner: AdView? = null
    private var intentModel: IntentModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(FoldersVM::class.java)
        super.onCreate(savedInstanceState)
        className = "FoldersActivity"
        log("onCreate")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_folders)
        binding?.viewModel = viewModel
        // Lets LiveData used in the layout update the views while this activity is active.
        binding?.setLifecycleOwner(this)
        // Runs after the view model is bound, so the title and folder data it sets go to an
        // already attached binding.
        viewModel?.initUtils(this)
        setUpEvents()
        // Stays null when the binding or its banner container is null, and the lifecycle calls
        // below then skip the ad.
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
        // The ad is paused before the superclass pause and destroyed before the superclass
        // destroy.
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
        // The observer is tied to this activity's lifecycle, so events are only delivered while it
        // is at least started.
        viewModel?.intentEvent?.observe(this, Observer { event: Event<IntentModel> ->
            intentModel = event.contentIfNotHandledOrReturnNull

            CommonMethods.openNextActivity(this, intentModel)

        })
    }


}
