/*
 * With at least two points, this removes the IMEI's old trajectory, then draws, tags and records a
 * new polyline.
 */
package com.brasalor.bigdevice.phone.activity

import com.brasalor.bigdevice.phone.entity.JPosition

fun MainMapActivity.addTrajectoryPolyline(list: ArrayList<JPosition>, imei: String, color: Int) {
    if (list.size >= 2) {
        removeTrajectory(imei)
        jMap?.addPolyline(list, false, color, 7f)?.let {
            it.tag = imei
            jPolylines.add(it)
        }
    }
}
