/*
 * Builds text frames of the form YX plus own imei, |version|field|{code#payload} and \r\n, and
 * sends them through the EasySocket instance, logging each frame as text and hex. F07 control goes
 * to one given imei, or to every visible device of marker type 0 in Const.bigDevices; F24 reports
 * this device's location. Any exception is caught and printed, so callers get no failure signal.
 */
package com.brasalor.bigdevice.phone.utils

import com.easysocket.EasySocket
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.common.ktx.byteArrayToHexString
import com.brasalor.common.utils.LogUtil

/**
 * 发送主控F07
 * @param type control command type
 * @param imei device imei, null to send to all visible devices
 */
fun sendF07Message(type: String, imei: String? = null) {
    try {
        if (imei == null) {
            // With no target, one frame per matching device is built, and each is sent only while
            // Const.isSocketConnect is true.
            for (value in Const.bigDevices.filter { c -> c.markerType == 0 && c.isVisibility }) {
                val info = "YX" + Const.imei + "|V1.0|1|" + "{F07" + "#" + value.imei + "," + type + "}" +
                        "\r\n"
                LogUtil.d("sendF07Message", "info==" + info)
                val infoByte: ByteArray = info.toByteArray()
                LogUtil.d("sendF07Message", "info==" + infoByte.byteArrayToHexString())
                if (Const.isSocketConnect) EasySocket.getInstance()?.apply {
                    upMessage(info.toByteArray())
                }
            }
        } else {
            val info = "YX" + Const.imei + "|V1.0|1|" + "{F07" + "#" + imei + "," + type + "}" +
                    "\r\n"
            LogUtil.d("sendF07Message", "info==" + info)

            // The single-target branch sends without checking Const.isSocketConnect.
            EasySocket.getInstance()?.apply {
                upMessage(info.toByteArray())
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * send my current location to other clients
 * @param jPosition my current location
 */
fun sendF24Message(jPosition: JPosition) {
    // Altitude, angle and accuracy are cut to integers, e.g. altitude 12.7 becomes 12, while speed
    // keeps its Double text.
    try {
        // F24#longitude,latitude,UNIX time in milliseconds,speed,altitude,angle,0,accuracy,0,0
        val info = "YX" + Const.imei + "|V1.1|4|" + "{F24" + "#" + jPosition.lng + "," + jPosition.lat + "," + System.currentTimeMillis() + "," +
                jPosition.speed + "," + jPosition.altitude.toInt() + "," + jPosition.angel.toInt() + "," +
                0 + "," + jPosition.accuracy.toInt() + "," + 0 + "," + 0 + "}" + "\r\n"
        LogUtil.d("sendF24Message", "info==" + info)
        val infoByte: ByteArray = info.toByteArray()
        LogUtil.d("sendF24Message", "info==" + infoByte.byteArrayToHexString())
        EasySocket.getInstance()?.apply {
            upMessage(info.toByteArray())
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
