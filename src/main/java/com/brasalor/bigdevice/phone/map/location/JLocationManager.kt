/*
 * Defines the contract for location sources and a factory that picks one by JMapFactory.mapType:
 * JAMapLocation for A_MAP and JAndroidLocation for anything else. The companion holds myJPosition
 * and lastJPosition, which are shared by every instance. The factory clears them when the map type
 * stored under "lastMap" differs from the current one. Subclasses build positions through
 * createJPosition, which also records each result in lastJPosition.
 */
package com.brasalor.bigdevice.phone.map.location

import android.content.Context
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.common.ktx.getStringBySp
import com.brasalor.common.ktx.putString2Sp

abstract class JLocationManager(
    protected val context: Context,
    protected val onLocationChangedListener: OnLocationChangedListener?
) {
    companion object {

        /**
         * Update interval in ms, used by JAMapLocation.
         */
        const val LOCATION_INTERVAL = 3000L


        var myJPosition: JPosition? = null

        /**
         * Overwritten by every createJPosition call, including positions the caller discards.
         */
        var lastJPosition: JPosition? = null

        fun getJLocationManger(
            context: Context,
            onLocationChangedListener: OnLocationChangedListener?
        ): JLocationManager {
            val lastMap = getStringBySp("lastMap")
            // When nothing is stored, as on a first run, the cached positions are kept.
            if (!lastMap.isNullOrEmpty()) {
                val currentMap = when (JMapFactory.mapType) {
                    JMapFactory.MapType.A_MAP -> "A_MAP"
                    else -> "OSM_MAP"
                }
                // Example: a stored "OSM_MAP" with the current type A_MAP clears both positions.
                if (lastMap != currentMap) {
                    myJPosition = null
                    lastJPosition = null
                }
            }

            val jLocationManger = when (JMapFactory.mapType) {
                JMapFactory.MapType.A_MAP -> {
                    // The current type is written on every call, even when it has not changed.
                    putString2Sp("lastMap", "A_MAP")
                    JAMapLocation(context, onLocationChangedListener)
                }
                else -> {
                    putString2Sp("lastMap", "OSM_MAP")
                    JAndroidLocation(context, onLocationChangedListener)
                }
            }
            return jLocationManger
        }
    }

    abstract fun openLocationService()
    /**
     * When angel, speed and updateTime are omitted, they stay 0 on the returned position.
     */
    fun createJPosition(
        lat: Double,
        lng: Double,
        altitude: Double,
        accuracy: Float,
        isNeedCoord: Boolean,
        angel: Float = 0.0f,
        speed: Float = 0.0f,
        updateTime: Long = 0,
        sourceType: String?
    ): JPosition {
        val jPosition = JPosition(lat, lng, isNeedCoord = isNeedCoord)
        jPosition.altitude = altitude
        jPosition.accuracy = accuracy
        jPosition.sourceType = sourceType
        jPosition.angel = angel
        jPosition.speed = speed
        lastJPosition = jPosition
        jPosition.updateTime = updateTime
        return jPosition
    }

    abstract fun closeLocationService()

    /**
     * In the shown sources, onLocationError is called only by the JAndroidLocation timeout.
     */
    interface OnLocationChangedListener {
        fun onLocationChange(position: JPosition)
        fun onLocationError(error: String)
    }
}
