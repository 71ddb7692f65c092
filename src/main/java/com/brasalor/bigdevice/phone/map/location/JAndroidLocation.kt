/*
 * Supplies location fixes from the platform LocationManager, listening to both the GPS and network
 * providers with one shared listener. openLocationService either requests permission or registers
 * both providers every 3 seconds and arms a 50 second timer. Fixes are forwarded only while
 * JMapFactory.mapType is OSM_MAP. GPS fixes always pass and cancel the timer, while network fixes
 * pass only when GPS is off, has produced no fix, or has been silent for over 6 seconds. If the
 * timer fires before any GPS fix, the last known network location is used, or an error is
 * reported.
 */
package com.brasalor.bigdevice.phone.map.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.common.utils.LogUtil

class JAndroidLocation(
    context: Context,
    onLocationChangedListener: JLocationManager.OnLocationChangedListener?
) : JLocationManager(context, onLocationChangedListener) {
    private var locationManager: LocationManager? = null
    /**
     * Set only from GPS fixes. A null value means no GPS fix has arrived yet, and both the timeout
     * and the network filter test this.
     */
    private var lastGpsLocation: Location? = null
    /**
     * Clock time in ms of the last GPS fix; network fixes do not change it.
     */
    private var lastLocationTime: Long = 0
    /**
     * Kept in step by registerGpsUpdates and by onProviderEnabled and onProviderDisabled. It is
     * read by the network filter.
     */
    private var isGpsProviderEnabled: Boolean = false
    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the newest timeout runnable, so a GPS fix can cancel it without touching other
     * callbacks.
     */
    private var timeoutRunnable: Runnable? = null

    companion object {
        private const val REQUEST_LOCATION_PERMISSION = 100
        private const val LOCATION_UPDATE_INTERVAL: Long = 3000 // 3 seconds
        private const val LOCATION_UPDATE_DISTANCE = 0f // 0 meters
        private const val GPS_TIMEOUT_MS: Long = 50000 // 50 seconds
    }

    init {
        // The context must supply a LocationManager, or this cast throws during construction.
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun openLocationService() {
        // When permission is missing, only the request is made and no updates start. Updates begin
        // on a later call once checkPermissions passes.
        if (!checkPermissions()) {
            // Here the context must be an Activity, or the cast throws.
            requestLocationPermission(context as Activity)
        } else {
            startLocationUpdates()
        }
    }

    private fun requestLocationPermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            REQUEST_LOCATION_PERMISSION
        )
    }

    private fun startLocationUpdates() {
        registerGpsUpdates()
        registerNetworkUpdates()
        // Each call posts a new timer, and timeoutRunnable then refers only to the newest one.
        startGpsTimeoutCheck()
    }

    private fun registerGpsUpdates() {
        // When GPS is off, the settings screen opens and isGpsProviderEnabled stays false, so
        // network fixes pass the filter. GPS is requested either way, so that onProviderEnabled
        // arrives when it is turned on.
        if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
            isGpsProviderEnabled = true
        } else {
            showEnableGpsDialog()
        }
        // With a 0 m distance, the rate of updates is limited by the 3000 ms interval alone.
        locationManager?.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            LOCATION_UPDATE_INTERVAL,
            LOCATION_UPDATE_DISTANCE,
            locationListener
        )
    }

    private fun registerNetworkUpdates() {
        locationManager?.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            LOCATION_UPDATE_INTERVAL,
            LOCATION_UPDATE_DISTANCE,
            locationListener
        )
    }

    private fun startGpsTimeoutCheck() {
        val runnable = Runnable {
            // The runnable fires once and is not rescheduled.
            if (lastGpsLocation == null) {
                // GPS has not provided a location within the timeout period
                val lastNetworkLocation = locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                if (lastNetworkLocation != null) {
                    LogUtil.d("locationManager", "lastNetworkLocation==" + Gson().toJson(lastNetworkLocation))
                    // This path bypasses the OSM_MAP check made in onLocationChanged.
                    handleValidLocation(lastNetworkLocation)
                } else {
                    LogUtil.d("locationManager", "No location available after timeout")
                    onLocationChangedListener?.onLocationError("No location available after timeout")
                }
            }
        }
        timeoutRunnable = runnable
        handler.postDelayed(runnable, GPS_TIMEOUT_MS)
    }

    private fun handleValidLocation(location: Location) {
        // These shared Const fields are updated for every forwarded fix, whether it came from GPS
        // or the network.
        Const.lastLocationUpdateTime = System.currentTimeMillis()

        Const.isMoving = (location.speed.coerceAtLeast(0f) > 2f)

        // The GPS and network branches do the same work. Any other provider, including null,
        // throws IllegalArgumentException.
        when (location.provider) {
            LocationManager.GPS_PROVIDER -> {
                val jPosition = createJPositionFrom(location)
                onLocationChangedListener?.onLocationChange(jPosition)
            }
            LocationManager.NETWORK_PROVIDER -> {
                val jPosition = createJPositionFrom(location)
                onLocationChangedListener?.onLocationChange(jPosition)
            }
            else -> {
                throw IllegalArgumentException("Unsupported location provider")
            }
        }
    }

    /**
     * Two positions are built: myJPosition without bearing, speed or time, and a full one for the
     * listener. The full one is created second, so lastJPosition ends up as the full position.
     */
    private fun createJPositionFrom(location: Location): JPosition {
        myJPosition = createJPosition(
            location.latitude, location.longitude, location.altitude, location.accuracy,
            false, sourceType = location.provider
        )
        return createJPosition(
            location.latitude, location.longitude, location.altitude, location.accuracy,
            false, location.bearing.coerceAtLeast(0f), location.speed.coerceAtLeast(0f),
            System.currentTimeMillis(), location.provider
        )
    }

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            LogUtil.d("locationManager", "onLocationChanged==" + Gson().toJson(location))

            // For any other map type, the fix is only logged.
            when (JMapFactory.mapType) {
                JMapFactory.MapType.OSM_MAP -> {
                    when (location.provider) {
                        LocationManager.GPS_PROVIDER -> {
                            // Remove the timeout runnable as we have received a valid location from GPS
                            timeoutRunnable?.let { handler.removeCallbacks(it) }
                            lastGpsLocation = location
                            lastLocationTime = System.currentTimeMillis()
                            handleValidLocation(location)
                            LogUtil.d("locationManager", "gps==" + Gson().toJson(location))
                        }
                        LocationManager.NETWORK_PROVIDER -> {
                            // Example: GPS is on and the last GPS fix was at t=10000. A network
                            // fix at t=15000 (5000 ms later) is dropped, while one at t=17000
                            // (7000 ms later) is forwarded.
                            if (!isGpsProviderEnabled || lastGpsLocation == null || (System.currentTimeMillis() - lastLocationTime > 6000L)) {
                                LogUtil.d("locationManager", "netWork==" + Gson().toJson(location))
                                handleValidLocation(location)
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {
            // GPS is registered again with the same listener. No new timeout is started here.
            if (provider == LocationManager.GPS_PROVIDER) {
                isGpsProviderEnabled = true
                registerGpsUpdates()
            } else if (provider == LocationManager.NETWORK_PROVIDER) {
                registerNetworkUpdates()
            }
        }

        override fun onProviderDisabled(provider: String) {
            // After this, network fixes pass the filter at once. Disabling the network provider
            // changes nothing.
            if (provider == LocationManager.GPS_PROVIDER) {
                isGpsProviderEnabled = false
            }
        }
    }

    override fun closeLocationService() {
        // lastGpsLocation and lastLocationTime are not reset. After a reopen, the timeout does
        // nothing if an earlier GPS fix exists, and the network filter measures against the old
        // fix time.
        locationManager?.removeUpdates(locationListener)
        // Passing null clears every pending callback on this handler, including the timeout.
        handler.removeCallbacksAndMessages(null)
    }

    private fun checkPermissions(): Boolean {
        // Either fine or coarse permission is enough for this check to pass.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    private fun showEnableGpsDialog() {
        // NEW_TASK lets the settings screen start from a context that is not an Activity.
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
