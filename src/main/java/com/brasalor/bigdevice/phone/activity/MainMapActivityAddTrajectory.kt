/*
 * Loads one device's recent track and draws it. It queries the JPosition box for positions whose
 * imei matches and whose updateTime is later than a start time, capped at two hours ago. It sorts
 * them by updateTime and hands them to addTrajectoryPolyline on the main thread.
 */
package com.brasalor.bigdevice.phone.activity

import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.entity.JPosition_
import com.brasalor.common.ktx.toDateString
import com.brasalor.common.ktx.toTimeMillis

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainMapActivity.addTrajectory(historyTraTime: Long, imei: String, color: Int) {
    var time = historyTraTime
    val max = System.currentTimeMillis()
    // Load at most the last two hours of positions
    time = if ((max - time) >= (60 * 60 * 2 * 1000)) {
        System.currentTimeMillis() - (60 * 60 * 2 * 1000)
    } else {
        time
    }
    val list = ArrayList<JPosition>()
    val todayMin: Long = toTimeMillis(toDateString(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd")
    val deviceList = BoxManager.getBox(JPosition::class.java).query().run {
        // imei.toLong() throws NumberFormatException if the string is not numeric.
        equal(JPosition_.imei, imei.toLong())
        greater(JPosition_.updateTime, time)
    }.build().find()
    list.addAll(deviceList)
    if(list.size > 1){
        list.sortWith(MainMapActivityAddTrajectoryComparator())
    }
    withContext(Dispatchers.Main) {
        addTrajectoryPolyline(list, imei, color)
    }

}
