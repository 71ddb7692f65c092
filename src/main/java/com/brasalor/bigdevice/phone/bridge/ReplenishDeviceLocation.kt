/*
 * Fills in a device's track with positions fetched from the server between time and now. Each
 * returned point is compared with the latest point already stored for that device today, before
 * the point's own time. The query runs for every item, so points stored earlier in the same loop
 * count too. A point is saved only when the filters below pass.
 */
package com.brasalor.bigdevice.phone.bridge

import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.entity.JPosition_
import com.brasalor.bigdevice.phone.ktx.DogFilter
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.net.Api
import com.brasalor.common.ktx.toDateString
import com.brasalor.common.ktx.toTimeMillis
import com.brasalor.common.net.NetManager
import com.brasalor.common.utils.DateFormatUtil
import kotlin.coroutines.cancellation.CancellationException

/**
 * 补点
 */
suspend fun replenishDeviceLocation(bigDevice: BigDevice, time: Long) {

    try {
        val api = NetManager.createRetrofitService(Api::class.java)
        val devices = api.refDeviceLocationExt(
            bigDevice.imei.toString(),
            DateFormatUtil.convertToBeijingTime(time),
            DateFormatUtil.convertToBeijingTime(System.currentTimeMillis())
        )

        //如果 有新的定位进来
        devices.items?.forEach {

            // The server's uptime is converted to local time before parsing, while the request
            // bounds were sent as Beijing time.
            val newDevicePositionTimeMillis =
                toTimeMillis(DateFormatUtil.calculateLocalTime(it.uptime), "yyyy-MM-dd HH:mm:ss")
            // Skips zero coordinates and any point less than 15 s after the window's start (the
            // last fix before this fetch), including older points.
            if (it.la.toDouble() == 0.0 || it.lo.toDouble() == 0.0 || newDevicePositionTimeMillis - time < 15000) {
                return@forEach
            }
            // 存储坐标点
            val jPositionBox = BoxManager.getBox(JPosition::class.java)
            val oneStartTime = toTimeMillis(
                toDateString(System.currentTimeMillis(), "yyyy-MM-dd"),
                "yyyy-MM-dd"
            )
            val lastJPosition: JPosition? = jPositionBox.query().equal(JPosition_.imei, bigDevice.imei)
                .greater(JPosition_.updateTime, oneStartTime).less(JPosition_.updateTime, newDevicePositionTimeMillis)
                .orderDesc(JPosition_.updateTime)
                .build().findFirst()
            val newDevicePosition = JPosition(
                it.la.toDouble(), it.lo.toDouble(), toDateString(
                    newDevicePositionTimeMillis,
                    "yyyy-MM-dd HH:mm:ss"
                ), bigDevice.imei,"Network", newDevicePositionTimeMillis
            )
            newDevicePosition.angel = it.direction.toFloat()
            //初始化颜色
            newDevicePosition.fontColor = bigDevice.fontColor
            // A moved point is stored only when speed is below 70 and at least 15 s separate it
            // from the earlier point. For example, points 10 s apart are dropped and points 20 s
            // apart are kept. Unmoved points are dropped.
            if (lastJPosition != null) {

                if (!(it.la.toDouble() == lastJPosition!!.lat && it.lo.toDouble() == lastJPosition!!.lng)) {


                    val speed = DogFilter.getSpeed(
                        DogFilter. DogInfo(lastJPosition.lat, lastJPosition.lng, lastJPosition.updateTime),
                        DogFilter. DogInfo(it.la.toDouble(), it.lo.toDouble(), newDevicePositionTimeMillis)
                    )
                    if (speed < 70 && newDevicePositionTimeMillis - lastJPosition!!.updateTime >= 15000) {
                        newDevicePosition.put2Box()

                    }
                }

            } else {

                // With no earlier point today, this resets valueBackup1 and distanceTime on the
                // passed object, which this function does not store. It then saves the point
                // unconditionally.
                bigDevice.valueBackup1 = 0
                //设备初始化矫正位置时间
                bigDevice.distanceTime = System.currentTimeMillis()
                newDevicePosition.put2Box()

            }


        }
    } catch (e: Throwable) {
        // Rethrowing cancellation lets the calling coroutine stop. Any other failure, from the
        // request or from one item, is only printed and skips the remaining items.
        if (e is CancellationException) throw e
        e.printStackTrace()
    }
}
