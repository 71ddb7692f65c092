/*
 * Parses F24 location reports from the socket stream and applies them to the registered devices in
 * Const.bigDevices. The raw body is stripped of whitespace and split on closing braces. Each
 * segment carries an IMEI in its first pipe field and a comma-separated location record in its
 * fourth. A valid record updates the device's position and sensor values, may buffer a CSV row
 * into romDatas, and drives stay detection, which creates or removes a companion marker with
 * markerType 2. Each accepted report then raises a main-thread event, saves the device's last info
 * and checks fences.
 */
package com.brasalor.bigdevice.phone.bridge

import com.easysocket.entity.OriginReadData
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.EventRemoveMarker
import com.brasalor.bigdevice.phone.entity.FenceEntity
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.ktx.removeFromBox
import com.brasalor.bigdevice.phone.utils.nauticalMilesToKilometers_unitless
import com.brasalor.bigdevice.phone.utils.sendF07Message
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.toDateString
import com.brasalor.common.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.brasalor.common.utils.KeyConstant

private fun isWellFormedLocation(fields: List<String>): Boolean {
    if (fields.size < 7) return false
    if (fields[0].toDoubleOrNull() == null || fields[1].toDoubleOrNull() == null ||
        fields[3].toDoubleOrNull() == null
    ) return false
    if (fields[4].toIntOrNull() == null || fields[5].toIntOrNull() == null ||
        fields[6].toIntOrNull() == null
    ) return false
    // The accuracy, sensor and satellite fields are checked only when exactly ten fields exist, so
    // records of eight, nine or more than ten fields pass without those checks.
    if (fields.size == 10 && (fields[7].toFloatOrNull() == null ||
                fields[8].toIntOrNull() == null || fields[9].toIntOrNull() == null)
    ) return false
    return true
}

suspend fun CmdService.handleSocketResponse(originReadData: OriginReadData) {
    val body = originReadData.bodyString
    LogUtil.d("socketActionListener2", body)
    // The bytes are decoded with the platform default charset, and all whitespace is removed so
    // the numbers parse. Splitting on "}" gives one segment per message, and each segment keeps
    // its "{F24#" opening.
    val srcStr = String(originReadData.bodyBytes)
    LogUtil.d("socketActionListener3", "recoveredString==$srcStr")
    val noSpace = srcStr.filter { !it.isWhitespace() }
    val messageSplit: List<String> = noSpace.split("}")
    messageSplit.forEach {
        LogUtil.d("socketActionListener4", it)
        if (it.contains("F24#") && !it.contains("YX")) {
            val list = it.split("|")
            val imei = list[0]
            // A non-numeric first field skips only this segment, because return@forEach moves on
            // to the next one.
            val imeiValue = imei.toLongOrNull() ?: return@forEach
            val dev = Const.bigDevices.find { it.imei == imeiValue }
            if (dev == null) { //则没有注册，提示此设备是未注册设备
                // An unknown IMEI gets an F07 reply with "0" and no location processing.
                sendF07Message("0", imei)
            }else{
                // Because && binds tighter than ||, this reads as (markerType 0 and at least 6000
                // ms since the last fix) or markerType 3. For example, a type-0 report that
                // arrives 4 s after the previous one is dropped.
                if (dev.markerType == 0 && System.currentTimeMillis() - dev.lastLocationTime >= 6000 || dev.markerType == 3) {
                    if (list.size < 4) return@forEach
                    val location = list[3]
                    if (location.contains("{F24#")) {
                        // Once the prefix is removed, index 0 is used as longitude, 1 as latitude,
                        // 3 as speed, 4 as altitude, 5 as course and 6 as battery, with optional
                        // accuracy, sensor and satellites after that.
                        val msg = location.replace("{F24#", "").trim()
                        val temp = msg.split(",")
                        if (!isWellFormedLocation(temp)) return@forEach
                        if (Const.openBr) {
                            LogUtil.d("openLog", "onSocketResponse====openBr");
                            if (dev.markerType == 0) {
                                if (temp.size == 10) {
                                    // A ten-field record gives a full row tagged NET. A shorter
                                    // one zero-fills sensor, accuracy and satellites and is tagged
                                    // NET_UNSSA.
                                    romDatas.add("$imei,${toDateString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") }," +
                                             "${temp[0].toDouble()},${temp[1].toDouble()},${temp[8].toInt()}," +
                                            "${temp[3].toDouble()},${temp[7].toFloat()},${temp[9].toInt()},NET\n")
                                } else {
                                    romDatas.add("$imei,${
                                        toDateString(
                                            System.currentTimeMillis(),
                                            "yyyy-MM-dd HH:mm:ss"
                                        )
                                    },${temp[0].toDouble()},${temp[1].toDouble()},0,${temp[3].toDouble()},0.0,0,NET_UNSSA\n")
                                }
                            }
                            // Buffered rows are written once three or more are pending.
                            if (romDatas.size > 2) {
                                writeRomData()
                            }
                        }
                        // The timestamp is refreshed even for a zero fix, so the 6000 ms throttle
                        // restarts either way.
                        dev.lastLocationTime = System.currentTimeMillis()
                        dev.isNetLocation = true
                        // A fix counts only when both coordinates are non-zero. Otherwise the
                        // position, speed and stay steps are skipped, but the events further down
                        // still fire.
                        if (temp[1].toDouble() != 0.0 && temp[0].toDouble() != 0.0) {
                            dev.locationZero = 1
                        } else {
                            dev.locationZero = 0
                        }
                        if (dev.locationZero == 1) {
                            // The converted speed comes back as text, so a decimal comma is turned
                            // into a dot. A value above 70 keeps the old speed. Speed stores the
                            // integer part and speedPoint the first decimal digit, so 12.37 gives
                            // 12 and 3.
                            if (nauticalMilesToKilometers_unitless(temp[3].toDouble()).replace(",", ".")
                                    .toDouble() <= 70.0
                            ) {
                                dev.speed = temp[3].toDouble().toInt()
                                dev.speedPoint =
                                    ((temp[3].toDouble() - temp[3].toDouble().toInt()) * 10).toInt()
                            }
                            // Altitude is capped at 8844, so 9000 becomes 8844.0. A reported 0
                            // keeps the previous altitude.
                            dev.altitude = if (temp[4].toInt() > 8844) 8844.0 else {
                                if (temp[4].toInt() == 0) dev.altitude
                                else temp[4].toInt().toDouble()
                            }
                            dev.course = temp[5].toInt()
                            dev.battery = temp[6].toInt()
                            if (temp.size == 10) {
                                dev.accuracy = temp[7].toFloat()
                                dev.senor = temp[8].toInt()
                                dev.satellite = temp[9].toInt()
                            }
                            if (dev.markerType == 0) {
                                // When shockType is 0, stay detection is off: the stay state is
                                // cleared and any marker whose dogImei points at this device is
                                // removed.
                                if (dev.shockType == 0) {
                                    dev.run {
                                        residenceLat = 0.0
                                        residenceLng = 0.0
                                        residenceStartTime = 0
                                        residencetimes = 0
                                        isTips = false
                                    }
                                    val dog = Const.bigDevices.find { dog_ -> dog_.dogImei == dev.imei }
                                    if (dog != null) {
                                        dog.removeFromBox()
                                        repeatTwicePerSecond()
                                        EventRemoveMarker(dog).postEvent()
                                    }
                                } else {
                                    // When sensor reads 0 and no stay has started yet, the current
                                    // fix becomes the stay origin.
                                    if (dev.senor == 0 && dev.residenceLat == 0.0 && (dev.residenceLng == 0.0)) {
                                        //记录停留开始位置
                                        dev.residenceLat = temp[1].toDouble()
                                        dev.residenceLng = temp[0].toDouble()
                                        dev.residenceStartTime = System.currentTimeMillis()
                                    }
                                    if (dev.residenceLat != 0.0 && dev.residenceLng != 0.0 && dev.residenceStartTime != 0L) {
                                        val dog = Const.bigDevices.find { dog_ -> dog_.dogImei == dev.imei }
                                        if (dev.senor == 0) {
                                            dev.residencetimes =
                                                System.currentTimeMillis() - dev.residenceStartTime
                                            // the stay time setting is in seconds
                                            if (dev.residencetimes >= 1000 * getIntBySp(
                                                    "STAYTIEM",
                                                    KeyConstant.DEFAULTSTAYTIME
                                                ) && dog == null
                                            ) {
                                                // The companion marker takes the current time as its
                                                // imei, links back to this device through dogImei,
                                                // and is persisted with put2Box.
                                                val dog = BigDevice(
                                                    imei = System.currentTimeMillis(),
                                                    name = dev.name,
                                                    course = dev.course,
                                                    battery = 0,
                                                    lastLat = temp[1].toDouble(),
                                                    lastLng = temp[0].toDouble(),
                                                    residenceStartTime = dev.residenceStartTime,
                                                    dogImei = dev.imei,
                                                    fontColor = dev.fontColor,
                                                    lastLocationTime = System.currentTimeMillis(),
                                                    speed = dev.speed,
                                                    speedPoint = dev.speedPoint,
                                                    shockType = dev.shockType,
                                                    markerType = 2
                                                )
                                                dog.put2Box()
                                            }
                                        } else if (dev.senor == 1 && temp[3].toDouble() >= 1) {
                                            dev.residenceLat = 0.0
                                            dev.residenceLng = 0.0
                                            dev.residenceStartTime = 0L
                                            dev.residencetimes = 0
                                            dev.isTips = false
                                            if (dog != null) {
                                                dog.removeFromBox()
                                                repeatTwicePerSecond()
                                                EventRemoveMarker(dog).postEvent()
                                            }
                                        }
                                    }
                                }
                            }

                            // Latitude (index 1) is passed before longitude (index 0).
                            updateLatLng(dev, temp[1].toDouble(), temp[0].toDouble(), "Network")
                        }
                        // socketDeviceLocationEvent runs on the main thread, and the remaining steps
                        // continue on the caller's dispatcher.
                        withContext(Dispatchers.Main){
                            socketDeviceLocationEvent(dev) }
                        // These steps run for every accepted record, including zero fixes. When
                        // ISSHOWFENCE is set, each stored fence is checked against this IMEI.
                        putDeviceLastInfo(dev)
                        if (getBooleanBySp("ISSHOWFENCE")) {
                            BoxManager.getEntity(FenceEntity::class.java)?.forEach { fenceEntity ->
                                fenceNotification(fenceEntity, dev.imei.toString())
                            }
                        }
                    }
                }
            }
        }
    }
}
