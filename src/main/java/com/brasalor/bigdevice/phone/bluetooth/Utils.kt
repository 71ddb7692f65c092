package com.brasalor.bigdevice.phone.bluetooth

import android.content.Context
import android.location.LocationManager

object Utils {

    /**
     * Whether location (GPS) is on; Bluetooth scanning needs it.
     */
    @JvmStatic
    fun isGpsOpen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
