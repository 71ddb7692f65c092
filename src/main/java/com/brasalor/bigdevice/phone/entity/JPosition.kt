package com.brasalor.bigdevice.phone.entity

import com.amap.api.maps.model.LatLng
import com.brasalor.bigdevice.phone.map.utils.JMapCoord
import com.brasalor.common.ktx.getIntBySp
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import org.osmdroid.util.GeoPoint

/**
 * A position and the stored track point. isNeedCoord: WGS-84 that the map shows in GCJ-02.
 * The primary constructor holds every stored property in model order, as ObjectBox builds read
 * objects with it (no default values, so no other call lands on it). 0.0/0.0 means "no position"
 * (isEmpty).
 */
@Entity
class JPosition(
    @Id var id: Long,
    var lat: Double,
    var lng: Double,
    var title: String?,
    var isNeedCoord: Boolean,//是否需要转换坐标（WGS-84 → GCJ-02）
    var imei: Long,
    var altitude: Double,
    var accuracy: Float,
    var angel: Float,//方向
    var fontColor: Int,
    var speed: Float,
    var updateTime: Long,
    var sourceType: String?
) {

    constructor(lat: Double, lng: Double, title: String? = null, isNeedCoord: Boolean = false) :
            this(0, lat, lng, title, isNeedCoord, 0, 0.0, 0f, 0f, 0, 0f, 0, null)

    constructor(lat: Double, lng: Double, title: String?, imei: Long, sourceType: String?, updateTime: Long) :
            this(0, lat, lng, title, false, imei, 0.0, 0f, 0f, 0, 0f, updateTime, sourceType)

    constructor(lat: Double, lng: Double, title: String?, isNeedCoord: Boolean, sourceType: String?, updateTime: Long) :
            this(0, lat, lng, title, isNeedCoord, 0, 0.0, 0f, 0f, 0, 0f, updateTime, sourceType)

    /**
     * From an AMap position, which is already GCJ-02.
     */
    constructor(latLng: LatLng) : this(latLng.latitude, latLng.longitude)

    fun isEmpty(): Boolean = lat == 0.0 && lng == 0.0

    /**
     * Converted to GCJ-02 when isNeedCoord is set.
     */
    fun toALatLng(): LatLng = if (isNeedCoord) toALatLngWgs2GCJ() else LatLng(lat, lng)

    fun toALatLngWgs2GCJ(): LatLng {
        val gcj = JMapCoord.wgs2GCJ(lat, lng)
        return LatLng(gcj[0], gcj[1])
    }

    /**
     * Converted to GCJ-02 when isNeedCoord is set.
     */
    fun toGeoPoint(): GeoPoint = if (isNeedCoord) {
        val gcj = JMapCoord.wgs2GCJ(lat, lng)
        GeoPoint(gcj[0], gcj[1])
    } else {
        GeoPoint(lat, lng)
    }

    /**
     * Converted to GCJ-02 only under the Google source of the OSM map ("OSM" setting 2), whose
     * tiles are GCJ-02, as the location overlay does.
     */
    fun toGeoPointWgs2GCJ(): GeoPoint = if (getIntBySp("OSM") == 2) {
        val gcj = JMapCoord.wgs2GCJ(lat, lng)
        GeoPoint(gcj[0], gcj[1])
    } else {
        GeoPoint(lat, lng)
    }

    /**
     * Copies every property except id from jPosition.
     */
    fun setJPosition(jPosition: JPosition) {
        lat = jPosition.lat
        lng = jPosition.lng
        title = jPosition.title
        isNeedCoord = jPosition.isNeedCoord
        imei = jPosition.imei
        altitude = jPosition.altitude
        accuracy = jPosition.accuracy
        angel = jPosition.angel
        fontColor = jPosition.fontColor
        speed = jPosition.speed
        updateTime = jPosition.updateTime
        sourceType = jPosition.sourceType
    }
}
