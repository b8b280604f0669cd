/*
 * A full-screen Cast controller that adds a route button to its menu and turns the screen off
 * while something covers the proximity sensor. onCreate registers a proximity listener if the
 * device has that sensor. A reading of 0 takes a timed proximity wake lock, and onDestroy
 * unregisters the listener and releases any lock still held.
 */
package com.example.sa.mirror.chrome_cast

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.Menu

import com.example.sa.mirror.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

@Suppress("DEPRECATION")
class ExpandedControlsActivity : ExpandedControllerActivity() {
    var mySensorManager: SensorManager? = null
    var myProximitySensor: Sensor? = null

    private var mWakeLock: PowerManager.WakeLock? = null
    private var mPowerManager: PowerManager? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controller, menu)
        // Binds the cast button to the media_route_menu_item entry of the inflated menu; returning
        // true keeps the menu shown.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }

    /**
     * Android calls this one-argument overload whenever the activity is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mySensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        myProximitySensor = mySensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        mPowerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (myProximitySensor == null) {
            Log.e("checkSensor3", "onSensorChanged: $myProximitySensor")
        } else {
            // Registered in onCreate and removed only in onDestroy, so readings keep arriving
            // while the activity is stopped.
            mySensorManager?.registerListener(
                proximitySensorEventListener,
                myProximitySensor,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }

    override fun onDestroy() {
        mySensorManager?.unregisterListener(proximitySensorEventListener)
        if (mWakeLock?.isHeld == true) mWakeLock?.release()
        super.onDestroy()
    }

    private val proximitySensorEventListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_PROXIMITY) {
                // The proximity reading is a distance, so 0 means something is against the sensor,
                // such as the phone held to an ear; any other value is only logged.
                if (event.values[0] == 0f) {
                    // A lock still held is kept rather than replaced by a second one.
                    if (mWakeLock?.isHeld == true) return
                    // This lock type turns the screen off while the sensor stays covered and back
                    // on when it is uncovered.
                    mWakeLock = mPowerManager?.newWakeLock(
                        PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                        "dataStoreDemo:class"
                    )
                    // The timed acquire releases itself after 10 × 60 × 1000 = 600000 ms, or
                    // onDestroy releases it first.
                    mWakeLock?.acquire(10 * 60 * 1000L /*10 minutes*/)
                    Log.e("checkSensor", "onSensorChanged: ${event.values}")
                } else
                    Log.e("checkSensor1", "onSensorChanged: ${event.values}")
            }
        }

        // Accuracy changes need no handling.
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }
}
