/*
 * Orders BigDevice items ascending by index2 for the device list.
 */
package com.brasalor.bigdevice.phone.activity

import com.brasalor.bigdevice.phone.entity.BigDevice

class MainMapActivityInitRecyclerViewComparator : Comparator<BigDevice> {
    override fun compare(o1: BigDevice, o2: BigDevice): Int = compareValues(o1.index2, o2.index2)
}
