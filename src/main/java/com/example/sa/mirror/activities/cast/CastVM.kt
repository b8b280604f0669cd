/*
 * Holds the openCast LiveData. Calling openCast() sets a new payload-less Event that CastActivity
 * observes to start screen mirroring.
 */
package com.example.sa.mirror.activities.cast

import androidx.lifecycle.MutableLiveData
import com.example.sa.mirror.activities.BaseVM
import com.example.sa.mirror.data_binding.Event

class CastVM : BaseVM() {
    val openCast = MutableLiveData<Event<Unit?>>()

    init {
        className = "CastVM"
        log("init")
    }

    fun openCast() {
        log("openCast")
        openCast.value = Event(null)
    }
}
