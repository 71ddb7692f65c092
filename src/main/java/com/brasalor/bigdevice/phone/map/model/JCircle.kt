/*
 * Wraps an AMap circle so callers can move, resize or remove it through one object; each call does
 * nothing when the wrapped circle is null, and update sets center and radius together.
 */
package com.brasalor.bigdevice.phone.map.model

import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.LatLng
import com.brasalor.bigdevice.phone.entity.JPosition

class JCircle constructor(aMarker:Circle?) {
    private var aCircle: Circle? = null

    private var gCircle: Circle? = null

    init {
        this.aCircle=aMarker
    }

    fun remove(){
        aCircle?.remove()
        gCircle?.remove()
    }

    fun update(jPosition: JPosition,radius:Double){
        aCircle?.center =LatLng(jPosition.lat,jPosition.lng)
        aCircle?.radius=radius
        gCircle?.radius=radius
    }
}
