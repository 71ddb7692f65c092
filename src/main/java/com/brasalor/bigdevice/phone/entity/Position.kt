/*
 * Stores a serializable coordinate with altitude and id defaulting to zero, convertible to an AMap
 * LatLng.
 */
package com.brasalor.bigdevice.phone.entity

import com.amap.api.maps.model.LatLng
import java.io.Serializable

data class Position(var lat: Double,
                    var lng: Double,
                    var altitude: Double = 0.0,
                    var id: Long = 0) : Serializable {
    /**
     * Only lat and lng pass through; altitude and id are dropped.
     */
    fun toGoogleLatLng(): LatLng {
        return LatLng(lat, lng)
    }
}
