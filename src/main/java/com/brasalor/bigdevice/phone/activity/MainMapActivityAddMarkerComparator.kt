/*
 * Orders BigDevice items ascending by their index field, through compareValues.
 */
package com.brasalor.bigdevice.phone.activity

import com.brasalor.bigdevice.phone.entity.BigDevice

class MainMapActivityAddMarkerComparator : Comparator<BigDevice> {
    override fun compare(o: BigDevice, o1: BigDevice): Int = compareValues(o.index, o1.index)
}
