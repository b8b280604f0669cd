/*
 * Hosts the cast screen. It binds a CastVM to the activity_cast layout. When the view model's
 * openCast LiveData emits, it launches screen mirroring and then asks googleAdManager for an
 * interstitial. A banner is placed in the layout's banner container during onCreate, and its
 * resume, pause and destroy calls follow the activity lifecycle.
 */
package com.example.sa.mirror.activities.cast

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.example.sa.mirror.R
import com.example.sa.mirror.activities.BaseActivity
import com.example.sa.mirror.data_binding.Event
import com.example.sa.mirror.databinding.ActivityCastBinding
import com.example.sa.mirror.util.AppMethods
import com.example.sa.mirror.util.CommonMethods
import com.google.android.gms.ads.AdView

class CastActivity : BaseActivity() {
    private var viewModel: CastVM? = null
    private var binding: ActivityCastBinding? = null
    private var adviewBanner: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(CastVM::class.java)
        super.onCreate(savedInstanceState)
        className = "CastActivity"
        log("onCreate")
        CommonMethods.firebaseEvent("cast_screen")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cast)
        binding?.viewModel = viewModel
        // Setting the lifecycle owner lets layout expressions that read LiveData from the view
        // model update while the activity is active.
        binding?.lifecycleOwner = this
        setUpEvents()
        // Stays null if the binding or its banner container is null, and then the ad lifecycle
        // calls below do nothing.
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
        viewModel?.openCast?.observe(this,
                Observer<Event<Unit?>> {
                    AppMethods.openScreenMirroring(this)
                    googleAdManager.showInterstitial(this)
                })
    }
}
