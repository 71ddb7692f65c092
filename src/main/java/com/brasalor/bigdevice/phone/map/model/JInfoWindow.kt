/*
 * Holds an AMap info-window adapter as a mutable property.
 */
package com.brasalor.bigdevice.phone.map.model

import com.amap.api.maps.AMap

class JInfoWindow constructor(aInfoWindow:AMap.InfoWindowAdapter) {
    var aInfoWindow:AMap.InfoWindowAdapter

    init {
        this.aInfoWindow=aInfoWindow
    }
}
