/*
 * Wraps a polyline from either AMap or osmdroid and lets callers append points or remove it. Each
 * append method extends the wrapped line's point list, then returns a new options or polyline
 * object copying those points and the styling; the returned object is not added to any map here.
 */
package com.brasalor.bigdevice.phone.map.model

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.brasalor.bigdevice.phone.entity.JPosition
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

class JPolyline {
    var aPolyline :Polyline?=null
    var oPolyline :org.osmdroid.views.overlay.Polyline?=null
    var oMapView :MapView ?= null
    var tag = ""

    constructor(aPolyline:Polyline?){
        this.aPolyline=aPolyline

    }

    constructor(oPolyline:org.osmdroid.views.overlay.Polyline?, oMapView: MapView?){
        this.oPolyline=oPolyline
        this.oMapView=oMapView
    }

    fun addPosition(jPosition: JPosition):PolylineOptions{
        aPolyline?.points?.add(LatLng(jPosition.lat,jPosition.lng))
        return PolylineOptions().apply {
            addAll(aPolyline?.points)
            // Style values are copied only when an AMap polyline is wrapped.
            aPolyline?.isDottedLine?.let { isDottedLine=it }
            aPolyline?.color?.let { color(it) }
            aPolyline?.width?.let { width(it) }
            aPolyline?.zIndex?.let { zIndex(it) }
        }
    }

    fun addPositionOsm(jPosition: JPosition):org.osmdroid.views.overlay.Polyline{
        val geoPoint = GeoPoint(jPosition.lat,jPosition.lng)
        val points = oPolyline?.points
        points?.add(geoPoint)
        // Writes the extended list back through setPoints so the overlay picks up the added point.
        oPolyline?.setPoints(points)
        // The returned copy carries over only color, width and points.
        return org.osmdroid.views.overlay.Polyline().apply {
            val underlyingPaint = this.getOutlinePaint()
            oPolyline?.color?.let { underlyingPaint.setColor(it) }
            oPolyline?.width?.let { underlyingPaint.setStrokeWidth(it) }
            oPolyline?.points?.forEach {
                this.addPoint(it)
            }
        }
    }

    fun remove(){
        aPolyline?.remove()
        oMapView?.overlays?.remove(oPolyline)
    }
}
