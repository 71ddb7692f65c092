/*
 * Describes one offline map area by name, center coordinates, total and current counts, size text
 * and tile size, with an id defaulting to 0.
 */
package com.brasalor.bigdevice.phone.entity

import com.brasalor.bigdevice.phone.map.getMapDir
import java.io.File

data class OfflineMapInfo(var areaName: String,
                          var lat: Double,
                          var lng: Double,
                          var count: Long,
                          var sizeStr: String,
                          var currentCount: Long,
                          var tileSize: Int,
                          var id: Long = 0) {
    /**
     * Rebuilt on every read from getMapDir() and areaName, so changing areaName moves the folder;
     * it sits outside the constructor, so equals and copy ignore it.
     */
    val areaDir: File
        get() = File(getMapDir(), areaName)
}
