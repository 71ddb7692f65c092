package com.brasalor.bigdevice.phone.map.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.GnssStatus
import android.location.LocationManager
import android.os.Handler
import android.os.Looper

/**
 * Hands the satellite status (GnssStatus) to callback on the main thread while registered. Needs
 * the location permission.
 */
class JGnssStatusManager(activity: Activity, private val callback: GnssStatus.Callback) {

    private val locationManager =
        activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    fun registerGnssStatusCallback() {
        locationManager.registerGnssStatusCallback(callback, Handler(Looper.getMainLooper()))
    }

    fun unregisterGnssStatusCallback() {
        locationManager.unregisterGnssStatusCallback(callback)
    }
}
