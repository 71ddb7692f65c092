/*
 * Orders JPosition items ascending by updateTime, so trajectories run oldest point first.
 */
package com.brasalor.bigdevice.phone.activity

import com.brasalor.bigdevice.phone.entity.JPosition

class MainMapActivityAddTrajectoryComparator : Comparator<JPosition> {
    override fun compare(o: JPosition, o1: JPosition): Int = compareValues(o.updateTime, o1.updateTime)
}
