/*
 * Stores and deletes entities through BoxManager, keyed by their class. For BigDevice it also
 * keeps the in-memory Const.bigDevices list in step with the store, and it updates that list
 * before the BoxManager call.
 */
package com.brasalor.bigdevice.phone.ktx

import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.BigDeviceConfig
import com.brasalor.bigdevice.phone.entity.BigDeviceGroup
import com.brasalor.bigdevice.phone.entity.BigDeviceTrajectory
import com.brasalor.bigdevice.phone.entity.JPosition

/**
 * 存
 */
fun BigDeviceGroup.put2Box() {
    BoxManager.putEntity(BigDeviceGroup::class.java, this)
}

fun BigDeviceConfig.put2Box() {
    BoxManager.putEntity(BigDeviceConfig::class.java, this)
}

fun BigDeviceTrajectory.put2Box() {
    BoxManager.putEntity(BigDeviceTrajectory::class.java, this)
}

fun JPosition.put2Box() {
    BoxManager.putEntity(JPosition::class.java, this)
}

fun BigDevice.put2Box() {
    // indexOf matches by equals, so an equal device already in the list is replaced in place and
    // keeps its position; any other device is appended.
    val index = Const.bigDevices.indexOf(this)
    if (index != -1) {
        Const.bigDevices[index] = this
    } else {
        Const.bigDevices.add(this)
    }
    BoxManager.putEntity(BigDevice::class.java, this)
}

/**
 * 删
 */
fun BigDeviceGroup.removeFromBox() {
    BoxManager.removeEntity(BigDeviceGroup::class.java, this)
}

fun BigDevice.removeFromBox() {
    // Drops every list entry with the same imei, not only an equal one, and uses the iterator so
    // that removing during the loop is allowed.
    Const.bigDevices.listIterator().run {
        while (hasNext()) {
            val next = next()
            if (next.imei == this@removeFromBox.imei) {
                remove()
            }
        }
    }
    BoxManager.removeEntity(BigDevice::class.java, this)
}
