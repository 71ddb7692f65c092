/*
 * Posts an EventDeviceLocationChange carrying the device's IMEI as text and its position from
 * getJPosition.
 */
package com.brasalor.bigdevice.phone.bridge

import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.EventDeviceLocationChange
import com.brasalor.common.ktx.postEvent

/**
 * 发送给 界面刷新
 */
fun socketDeviceLocationEvent(bigDevice: BigDevice) {
    postEvent(EventDeviceLocationChange(bigDevice.imei.toString(), bigDevice.getJPosition()))
}
