/*
 * Shows each device's channel-change progress: while isOK is null a spinner is shown, and once it
 * is set the spinner is swapped for a result icon.
 */
package com.brasalor.bigdevice.phone.adapter

import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.entity.ChangeChannel
import com.brasalor.common.base.BaseRvAdapter

class AdapterChangeChannel(layoutId:Int, items: MutableList<ChangeChannel>)
    : BaseRvAdapter<ChangeChannel>(layoutId, items) {

    override fun convert(holder: VH, item: ChangeChannel) {
        holder.setText(R.id.tv_device_name,item.deviceName)
            .setVisible(R.id.pb_change_channel_ing,item.isOK == null)
            .setVisible(R.id.iv_change_channel_success,item.isOK != null)
        // Only a decided result picks an icon: true gives ic_yes, false gives ic_no.
        if(item.isOK != null){
            holder.setImageResource(R.id.iv_change_channel_success,if(item.isOK!!) R.drawable.ic_yes else R.drawable.ic_no)
        }
    }
}
