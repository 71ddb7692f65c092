/*
 * Fills each tracked device row with its name, speed, last fix time, altitude, battery and
 * distance from the phone. The row and head backgrounds come from the device's own drawable
 * getters.
 */
package com.brasalor.bigdevice.phone.adapter

import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.ktx.mOrKm
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.utils.JMapMath
import com.brasalor.common.base.BaseRvAdapter
import com.brasalor.common.ktx.append
import com.brasalor.common.ktx.toDateString
import com.cylezo.uikit.UIBattery

/**
 *    desc   : 跟踪设备列表适配器
 */
class AdapterTrackDeviceList(layoutId: Int, items: MutableList<BigDevice>) : BaseRvAdapter<BigDevice>(layoutId, items) {

    override fun convert(holder: VH, item: BigDevice) {
        // 未获取到本机位置时距离显示为 0
        val distance = JLocationManager.myJPosition?.let {
            // Measures from the device position to the phone position, then formats the result
            // with mOrKm to two decimals, as for altitude.
            JMapMath.getDistance(item.getJPosition().lat, item.getJPosition().lng,
                    it.lat, it.lng)
        } ?: 0.0
        // Speed is divided by 1000 and printed with two decimals in the default locale, so a speed
        // of 12345 shows as 12.35km/h.
        holder.setText(R.id.tv_device_name, item.name)
                .setText(R.id.tv_speed, String.format("%.2f", item.speed / 1000.0).append("km/h"))
                .setText(R.id.tv_last_location_time, item.lastLocationTime.toDateString("MM/dd HH:mm:ss"))
                .setText(R.id.tv_altitude, item.altitude.mOrKm(2))
                .setText(R.id.tv_battery, item.battery.append("%"))
                .setText(R.id.tv_distance, distance.mOrKm(2))
                .setBackground(R.id.ll_device, item.getBackgroundDrawable(item, false))
                .setBackground(R.id.iv_device_head, item.getHeadBackgroundDrawable(false))
        // The same battery value feeds both the percent text and the UIBattery gauge, so the two
        // always agree.
        val uiBattery = holder.getView<UIBattery>(R.id.battery)
        uiBattery.setPower(item.battery)
    }
}
