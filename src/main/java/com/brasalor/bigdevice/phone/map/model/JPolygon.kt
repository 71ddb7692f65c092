/*
 * Wraps a polygon from either AMap or osmdroid; the secondary constructor stores the osmdroid
 * polygon with its map view, and remove() detaches whichever is present.
 */
package com.brasalor.bigdevice.phone.map.model

import com.amap.api.maps.model.Polygon
import org.osmdroid.views.MapView

class JPolygon constructor(aPolygon:Polygon?) {
    var aPolygon:Polygon?=null
    var oPolygon:org.osmdroid.views.overlay.Polygon?=null
    var oMapView:MapView?=null

    init {
        this.aPolygon=aPolygon
    }

    constructor(oPolygon:org.osmdroid.views.overlay.Polygon?, oMapView: MapView?):this(aPolygon = null) {
        this.oPolygon=oPolygon
        this.oMapView=oMapView
    }

    fun remove(){
        aPolygon?.remove()
        oMapView?.overlays?.remove(oPolygon)
    }

}
