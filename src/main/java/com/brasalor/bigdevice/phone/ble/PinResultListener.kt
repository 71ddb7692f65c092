package com.brasalor.bigdevice.phone.ble

import com.brasalor.common.utils.Device

/**
 * Told when bonding with a device has finished (the device is bonded).
 */
interface PinResultListener {
    fun paired(device: Device)
}
