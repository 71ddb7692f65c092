/*
 * Binds each ChannelInfo to a row with its channel name and a checkbox whose checked state comes
 * only from isSelect, so selection changes must update the item and rebind.
 */
package com.brasalor.bigdevice.phone.adapter

import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.entity.ChannelInfo
import com.brasalor.common.base.BaseRvAdapter

class AdapterChannel(layoutId:Int, items: MutableList<ChannelInfo>)
    : BaseRvAdapter<ChannelInfo>(layoutId, items) {

    override fun convert(holder: VH, item: ChannelInfo) {
        holder.setText(R.id.tv_channel,item.channelName)
            .setChecked(R.id.cb_channel_is_select,item.isSelect)
    }

}
