/*
 * Turns one comma-split device report of type 22 into updates on the matching device in
 * Const.bigDevices. It first decodes signed coordinates and status fields. It then adds or removes
 * a stay marker, buffers CSV rows and applies the position, filtered or not. Next it posts a
 * location event on the main thread, saves the device's last info and, when enabled, checks each
 * stored fence. Devices, stay markers and events all read the same shared device entry.
 */
package com.brasalor.bigdevice.phone.bridge

import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.EventDeviceLocationChange
import com.brasalor.bigdevice.phone.entity.EventRemoveMarker
import com.brasalor.bigdevice.phone.entity.FenceEntity
import com.brasalor.bigdevice.phone.ktx.DogFilter
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.ktx.removeFromBox
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.toDateString
import com.brasalor.common.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.brasalor.common.utils.KeyConstant

internal suspend infix fun CmdService.handleBleFormatSuccess(datas: List<String>) {
    LogUtil.d("onFormatSuccess", "data====" + datas)
    // The first field selects the report type, and anything but 22 is ignored; an empty list or a
    // non-numeric first field throws out of this function.
    val last = datas.first().toInt()
    if (last != 22) return
    // Drops the first character of the second field, so "X12345" becomes "12345", which is then
    // matched as a substring of each device imei.
    val dogImeiString = datas[1].removeRange(0, 1).toString()
    var lat = datas[2].toDouble()
    var lng = datas[3].toDouble()
    val latType = datas[4].toInt() //1 北纬 0 南纬 默认北纬
    val lngType = datas[5].toInt() //1 东经 0 西经 默认东经
    // A hemisphere flag of 0 flips the sign, so lat 30.5 with latType 0 becomes -30.5.
    if (latType == 0) {
        lat = -lat
    }
    if (lngType == 0) {
        lng = -lng
    }
    // Only markerType 0 entries are devices; if none or more than one contains the imei fragment,
    // singleOrNull yields null and the report is dropped.
    val device = Const.bigDevices
            .filter { it.markerType == 0 }//设备
            .singleOrNull { it.imei.toString().contains(dogImeiString) } ?: return
    // Field 19 equal to field 21 gates the status update, and field 7 equal to field 20 gates the
    // position update; either match refreshes newInfoTime.
    if (datas.get(19).equals(datas[21]) || datas.get(7).equals(datas[20])) {
        Const.newInfoTime = System.currentTimeMillis()
        device.isNetLocation = false
        if (datas.get(19).equals(datas[21])) {
            try {
                // sound is zeroed first, so if the battery parse fails it stays 0; battery is
                // capped, so 120 becomes 100.
                device.sound = 0
                val battery = datas[8].toInt();
                device.battery = if (battery > 100) 100 else battery //电池电量
                device.sound = datas[9].toInt() //噪音.声音==
                device.led = datas[10].toInt() != 0
                device.gpsStatus = datas[11].toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // These parses sit outside the try, so a malformed field here throws out of the whole
            // function.
            device.course = datas[13].toInt() //方向
            device.speed = datas[14].toInt() //速度 整数
            // A fraction digit above 9 resets to 0, so speed 3 with field 16 set to 12 reads as
            // 3.0.
            device.speedPoint = if (datas[16].toInt() > 9) 0 else datas[16].toInt() //速度 小数
            device.accuracy = datas[17].toFloat() //精度
            device.satellite = datas[18].toInt() //卫星数
            device.senor = datas[12].toInt() //重力陀螺仪 1运动, 0静止数据
            if (device.senor == 0) {  //静止 就没有速度
                device.speedPoint = 0
                device.speed = 0
                // The residence anchor is set only once, while both anchor coordinates are still
                // zero, only for a non-zero fix and only when shockType is not 0.
                if (datas.get(7).equals(datas.get(20)) && lat != 0.0 && lng != 0.0) {
                    if (device.shockType != 0 && device.residenceLat == 0.0 && device.residenceLng == 0.0) {//防盗模式不记录驻留
                        device.residenceLat = lat
                        device.residenceLng = lng
                        device.residenceStartTime = System.currentTimeMillis()
                    }
                }
            }
        }
        if (datas.get(7).equals(datas.get(20))) {
            if (Const.openBr) {
                // Speed is written as speed plus speedPoint/10, so 3 and 5 give 3.5; the buffer is
                // flushed once it holds more than two rows.
                romDatas.add(
                        device.imei.toString() + "," + toDateString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                        + "," + lng + "," + lat + "," + device.senor + "," + (device.speed + device.speedPoint.toFloat() / 10) + "," + device.accuracy + "," + device.satellite + ",VHF" + "\n")
                if (romDatas.size > 2) {
                    writeRomData()
                }
            }
            if (lat != 0.0 && lng != 0.0) {
                // shockType 0 clears all residence state and removes any stay marker whose dogImei
                // is this device, vibrating and posting the removal.
                if (device.shockType == 0) {
                    device.residenceLat = 0.0
                    device.residenceLng = 0.0
                    device.residenceStartTime = 0
                    device.residencetimes = 0
                    device.isTips = false
                    Const.bigDevices
                            .firstOrNull { it.dogImei == device.imei }
                            ?.let {
                                it.removeFromBox()
                                vibration()
                                postEvent(EventRemoveMarker(bigDevice = it))
                            }
                } else if (device.residenceLat != 0.0 && device.residenceLng != 0.0 && device.residenceStartTime != 0L) {
                    val stayMarker = Const.bigDevices
                            .firstOrNull { it.dogImei == device.imei }
                    if (device.senor == 0) {  //静止
                        device.residencetimes = System.currentTimeMillis() - device.residenceStartTime
                        // residencetimes is in milliseconds while the stored setting is in
                        // seconds, so a 300 second setting needs 300000 ms.
                        if (device.residencetimes >= getIntBySp("STAYTIEM", KeyConstant.DEFAULTSTAYTIME) * 1000) { //停留时间 秒
                            // At most one stay marker per device is created, with markerType 2,
                            // dogImei linking it back, the reported coordinates, and persistence
                            // through put2Box.
                            if (stayMarker == null) {//判断是否已经存在
                                with(device) {
                                    BigDevice(
                                            System.currentTimeMillis(), 0.0, 0.0, 0L, 0,
                                            name,
                                            speed = speed,
                                            lastLat = lat,
                                            lastLng = lng,
                                            lastLocationTime = System.currentTimeMillis(),
                                            fontColor = fontColor,
                                            shockType = shockType,
                                            speedPoint = speedPoint,
                                            residenceStartTime = residenceStartTime,
                                            markerType = 2,
                                            dogImei = imei
                                    ).also {
                                        it.put2Box()
                                    }
                                }//添加标注房  放到驻留位置
                            }
                        }
                    } else if (device.senor == 1) {
                        // speedPoint/10 is integer division, so for fraction values 0 to 9 only
                        // the whole speed counts; speed 0 with speedPoint 9 does not clear the
                        // anchor.
                        if (device.speed + device.speedPoint / 10 >= 1) { //速度>=1
                            device.residenceLat = 0.0
                            device.residenceLng = 0.0
                            device.residenceStartTime = 0
                            device.residencetimes = 0
                            device.isTips = false
                            if (stayMarker != null) {
                                stayMarker.removeFromBox()
                                vibration()
                                postEvent(EventRemoveMarker(bigDevice = stayMarker))
                            }
                        }
                    }
                }
            }
            // Runs for every position report, even one with a zero coordinate.
            replenishDeviceLocation(device)
            if (lat != 0.0 && lng != 0.0) {
                device.locationZero = 1
                // Altitude from field 6 is capped at 8844, so 9000 becomes 8844; a zero reading
                // keeps the previous altitude.
                if (datas[6].toInt().let { if (it > 8844) 8844 else it }.toDouble() != 0.0) {
                    device.altitude = datas[6].toInt().let { if (it > 8844) 8844 else it }.toDouble()
                }
                try {
                    // With isFilterData on, DogFilter.isErrorLatLng can reject the point;
                    // exceptions from filtering or updating are printed and swallowed.
                    if (Const.isFilterData) {
                        if (!DogFilter.isErrorLatLng(
                                        dogImeiString, lat, lng
                                )
                        ) updateLatLng(device, lat, lng, "VHF")
                    } else updateLatLng(device, lat, lng, "VHF")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // locationZero is 0 whenever either reported coordinate is zero.
                device.locationZero = 0
            }
        }
        // Updated for every accepted report, whether or not it carried a position.
        device.lastLocationTime = System.currentTimeMillis()
        // The last field may carry "AT+DMORSSI=<n>"; a parse failure is ignored and rssi keeps its
        // old value.
        datas.lastOrNull()?.let {
            if (it.contains("AT+DMORSSI=")) {
                val rssi = it.split("=")
                if (rssi.size >= 2)
                    kotlin.runCatching {
                        device.rssi = rssi[1].trim().toInt()
                    }
            }
        }
        // The event goes out only for a visible device and is posted on the main dispatcher, which
        // is why this function suspends.
        Const.bigDevices
                .filter { it.markerType == 0 && it.isVisibility }//设备
                .singleOrNull { it.imei == device.imei }
                ?.let { withContext(Dispatchers.Main) { postEvent(EventDeviceLocationChange(device.imei.toString(), device.getJPosition())) } }
        putDeviceLastInfo(device)
        if (getBooleanBySp("ISSHOWFENCE"))
            BoxManager.getEntity(FenceEntity::class.java)
                    ?.forEach {
                        fenceNotification(it, device.imei.toString())
                    }
    }
}
