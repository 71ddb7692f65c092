/*
 * Binds each Device in the list to one row, showing its mac, name and a localized connection
 * status whose text colour depends on the status.
 */
package com.brasalor.bigdevice.phone.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brasalor.bigdevice.phone.R
import com.brasalor.common.utils.Device
import com.brasalor.common.utils.LogUtil

class ScanAdapter (layoutResId: Int, data: MutableList<Device>) :
    BaseQuickAdapter<Device, BaseViewHolder>(layoutResId, data){
    /**
     * Only five bluetoothStatus strings are recognised; any other value, null included, leaves the
     * status text empty and the colour at colorPrimary.
     */
    override fun convert(helper: BaseViewHolder, device: Device) {
        LogUtil.d("REQUEST_SUCCESS1","DeviceResult======"+helper.position+"=="+device)
        var status = ""
        var color = ContextCompat.getColor(context,R.color.colorPrimary)
        when (device.bluetoothStatus) {
            "DISCONNECTED" -> {
                status = context.getString(R.string.disconnect)
                color = Color.BLACK
            }
            "CONNECTED" -> {
                // A connected device keeps the colorPrimary colour set before the when.
                status = context.getString(R.string.connected)
            }
            "CONNECTING" -> {
                status = context.getString(R.string.connection)
                color = Color.GRAY
            }
            "DISCONNECTING" -> {
                status = context.getString(R.string.disconnecting)
                color = Color.GRAY
            }
            "CONNECT_FAIL" -> {
                status = context.getString(R.string.connect_fail)
                color = Color.RED
            }
            else -> {
            }
        }
        // The colour is set before the text on the same view, and device.name!! throws
        // NullPointerException for a device without a name.
        helper
            .setText(R.id.tv_address, device.mac)
            .setTextColor(R.id.connectStatus,color)
            .setText(R.id.connectStatus, status)
            .setText(R.id.tv_name, device.name!!)

    }
}
