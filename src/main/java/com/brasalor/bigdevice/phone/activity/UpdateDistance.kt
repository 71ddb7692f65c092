/*
 * Adds to a device's stored distance by summing gaps between sampled positions newer than its last
 * update or today's start. Positions come from the ObjectBox store newest first, and distanceTime
 * then moves to now.
 */
package com.brasalor.bigdevice.phone.activity

import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.entity.JPosition_
import com.brasalor.bigdevice.phone.map.utils.JMapMath
import com.brasalor.common.ktx.toDateString
import com.brasalor.common.ktx.toTimeMillis

fun updateDistance(bigDevice: BigDevice) {
    val boxStore = BoxManager.boxStore
    // This is the start of today, found by formatting now as yyyy-MM-dd and parsing it back.
    val zeroClockTimestamp = toTimeMillis(toDateString(System.currentTimeMillis(),"yyyy-MM-dd"),"yyyy-MM-dd")
    val list = boxStore.boxFor(JPosition::class.java).query()
        .equal(JPosition_.imei, bigDevice.imei)
        .greater(
            JPosition_.updateTime,
            if (bigDevice.distanceTime > zeroClockTimestamp) bigDevice.distanceTime else zeroClockTimestamp
        )
        .orderDesc(JPosition_.updateTime)
        .build()
        .find()
    // With fewer than three points, distanceTime stays put, so those points are counted later.
    if (list.isEmpty() || list.size < 3)
        return

    var index = 0
    var tempPiont = list[0]
    var tempTotal = 0.0
    for (t in list) {
        index += 1
        // Every third point, newest first, plus the last: with 7 points, segments 0→2, 2→5 and 5→6.
        if (index % 3 == 0 || index == list.size) {
            val value = when {
                (tempPiont!!.lat == 0.0) -> 0.0
                (tempPiont!!.lng == 0.0) -> 0.0
                else -> JMapMath.getDistance(
                    tempPiont!!.lat,
                    tempPiont!!.lng,
                    t!!.lat,
                    t!!.lng
                )
            }
            // A gap of 5000 or more is not added, but its point still becomes the next anchor.
            if (value < 5000) tempTotal += value
            tempPiont = t
        }
    }

    bigDevice.distanceTime = System.currentTimeMillis()
    // The sum is truncated to Int on every call.
    bigDevice.valueBackup1 = tempTotal.plus(bigDevice.valueBackup1).toInt()
}
