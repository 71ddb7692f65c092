/*
 * Adapts compass callbacks into bus events: azimuth readings and sensor accuracy changes are
 * reposted through postEvent, while raw sensor events from onNewAzimuth1 are ignored.
 */
package com.brasalor.bigdevice.phone.bridge

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.brasalor.bigdevice.phone.activity.Compass
import com.brasalor.common.ktx.EventOnAccuracyChanged
import com.brasalor.common.ktx.EventOnNewAzimuth
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.utils.LogUtil

class CompassListenerImpl internal constructor() : Compass.CompassListener {

    override fun onNewAzimuth(azimuth: Float, henceValue: Int) {
        postEvent(EventOnNewAzimuth(azimuth, henceValue))
    }

    override fun onNewAzimuth1(event: SensorEvent) {

    }

    /**
     * Logs the calling thread and accuracy before posting the event.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        LogUtil.d("onSensorChanged", "onAccuracyChanged======Thread.currentThread()===" + Thread.currentThread() + "===accuracy" + accuracy)
        postEvent(EventOnAccuracyChanged(sensor, accuracy))
    }
}
