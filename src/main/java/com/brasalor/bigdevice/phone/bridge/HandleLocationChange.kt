/*
 * Handles each new fix of this phone's own location. It updates shared state in Const, converts
 * the point to WGS-84 when the AMAP map type is set, and sends it to the server while sharing is
 * on. It then keeps the phone's own BigDevice record current and notifies the UI on the main
 * dispatcher. The first call with no own record only creates that record and returns. Later calls
 * may add a point to today's stored track.
 */
package com.brasalor.bigdevice.phone.bridge

import android.graphics.Color
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.EventRefreshGps
import com.brasalor.bigdevice.phone.entity.EventRefreshTrajectory
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.entity.JPosition_
import com.brasalor.bigdevice.phone.ktx.DogFilter
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.map.utils.JMapCoord
import com.brasalor.bigdevice.phone.utils.sendF24Message
import com.brasalor.common.ktx.EventBearing
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.getStringBySp
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.toDateString
import com.brasalor.common.ktx.toTimeMillis
import com.brasalor.common.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 本机定位改变
 * 更新信息到数据库并且更新消息的位置
 */
suspend fun CmdService.handleLocationChange(jPositionInit: JPosition) {
    // A zero angle counts as no bearing, so the bearing already held in Const is kept.
    if (jPositionInit.angel != 0F) {
        Const.bearing = jPositionInit.angel
        postEvent(EventBearing(jPositionInit.angel))
    }

    myLocation = jPositionInit
    Const.isNoLocation = false
    LogUtil.d("CmdServiceonLocationChange","postEvent==="+Gson().toJson(jPositionInit))
    val jPosition: JPosition
        // With AMAP, gcj2Wgs builds a new object. Otherwise the input object itself is stamped, so
        // jPositionInit changes too. The UI calls below always receive jPositionInit, not the
        // converted point.
        if ( getStringBySp("MAP_TYPE") == "AMAP"){
             val doubles = JMapCoord.gcj2Wgs(jPositionInit.lat, jPositionInit.lng)
             jPosition = JPosition(doubles[0], doubles[1],
                        toDateString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), Const.imei.toLong(),jPositionInit.sourceType, System.currentTimeMillis())
        }else{
             jPosition = jPositionInit
            jPosition.title =  toDateString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            jPosition.imei = Const.imei.toLong()
            jPosition.updateTime = System.currentTimeMillis()
    }

    LogUtil.d("CmdServiceonLocationChange","f24JPosition==="+Gson().toJson(jPosition))

    // 如果正在共享位置，则将数据发送给服务器
    if (Const.isShareLoction) {
        Const.shareLocationTime = System.currentTimeMillis()
        sendF24Message(jPosition)
    }

    // singleOrNull gives null when no visible markerType 4 record has this IMEI, and also when
    // more than one does. Either case creates a new record below.
    val deviceOwn = Const.bigDevices.filter { it.markerType == 4 && it.isVisibility }
        .singleOrNull { it.imei == Const.imei.toLong() }

    // 如果之前没有本身的设备信息，则新生成一条并返回
    if (deviceOwn == null) {
        // This record takes the coordinates before the zero check, and no track point is stored on
        // this call.
        val ownDevice =
            BigDevice(
                Const.imei.toLong(),
                lastLat = jPosition.lat,
                lastLng = jPosition.lng,
                name = getString(R.string.oneself),
                markerType = 4,
                lastLocationTime = System.currentTimeMillis()
            )
        ownDevice.put2Box()
        withContext(Dispatchers.Main) {
            if (jPositionInit.lat != 0.0 && jPositionInit.lng != 0.0){
                postEvent(EventRefreshGps(jPositionInit))
            }
        }
        return
    }

    // 容错，如果定位服务得到的经纬度是0，则直接返回
    if (jPosition.lat == 0.0 || jPosition.lng == 0.0) {
        return
    }

    deviceOwn.name = getString(R.string.oneself)
    deviceOwn.lastLat = jPosition.lat
    deviceOwn.lastLng = jPosition.lng
    deviceOwn.lastLocationTime = System.currentTimeMillis()
    deviceOwn.markerType = 4

    deviceOwn.put2Box()
    //发送给界面
    withContext(Dispatchers.Main) {
        refreshGps(jPositionInit)
    }


    // 存储坐标点
    val jPositionBox = BoxManager.getBox(JPosition::class.java)
    // Formatting now as a date and parsing it back gives local midnight, so only today's points
    // count as the previous one.
    val oneStartTime =
        toTimeMillis(toDateString(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd")
    val lastJPosition: JPosition? = jPositionBox.query().equal(JPosition_.imei, Const.imei.toLong())
        .greater(JPosition_.updateTime, oneStartTime).orderDesc(JPosition_.updateTime)
        .build().findFirst()

    val newJPosition = JPosition(
        jPosition.lat, jPosition.lng, toDateString(
            System.currentTimeMillis(),
            "yyyy-MM-dd HH:mm:ss"
        ), jPosition.imei,jPosition.sourceType, jPosition.updateTime
    )
    newJPosition.fontColor = Color.parseColor("#FF0000")
    val newJPositionTrajectory  = JPosition(
        jPosition.lat, jPosition.lng, toDateString(
            System.currentTimeMillis(),
            "yyyy-MM-dd HH:mm:ss"
        ), getIntBySp("OSM") != 3, jPosition.sourceType,System.currentTimeMillis()
    )
    newJPositionTrajectory.fontColor = Color.parseColor("#FF0000")
    // A moved point is stored only when speed is below 6 and at least 15 s have passed since the
    // last stored point. Example: a point 10 s after the last one posts the trajectory event but
    // is not stored, while one 20 s after is stored.
    if (lastJPosition != null) {
        // An unmoved fix ends here, before any trajectory event is posted.
        if (jPosition.lat == lastJPosition.lat && jPosition.lng == lastJPosition.lng) {
            return
        }
        if (deviceOwn.isShowTrajectory) {
            //发送刷新轨迹事件
            postEvent(EventRefreshTrajectory(newJPositionTrajectory))
        }
        val speed =
            DogFilter.getSpeed(
                DogFilter.DogInfo(lastJPosition.lat, lastJPosition.lng, lastJPosition.updateTime),
                DogFilter.DogInfo(jPosition.lat, jPosition.lng, System.currentTimeMillis())
            )

        if ((speed < 6 && System.currentTimeMillis() - lastJPosition.updateTime >= 15000)) {
            newJPosition.put2Box()
        }
    } else {
        // With no point yet today, this one is stored unconditionally and the trajectory display
        // starts from it.
        newJPosition.put2Box()
        if (deviceOwn.isShowTrajectory) {
            withContext(Dispatchers.Main) { Const.MAP.showTrajectoryStart(newJPositionTrajectory) }
        }
    }

}
