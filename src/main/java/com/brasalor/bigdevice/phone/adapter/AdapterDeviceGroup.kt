/*
 * Binds each BigDeviceGroup to a card: the theme colour tints both the group name and the card
 * background, and the device count is shown as text.
 */
package com.brasalor.bigdevice.phone.adapter

import androidx.cardview.widget.CardView
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.entity.BigDeviceGroup
import com.brasalor.common.base.BaseRvAdapter

class AdapterDeviceGroup(layoutId:Int, items: MutableList<BigDeviceGroup>)
    : BaseRvAdapter<BigDeviceGroup>(layoutId, items) {

    override fun convert(holder: VH, item: BigDeviceGroup) {

        // isVisibility drives the selected state of the visibility box through setSelected, so its
        // checked state is left untouched.
        holder.setText(R.id.tv_group_name,item.groupName)
                .setTextColor(R.id.tv_group_name,item.groupThemeColor)
                .setText(R.id.tv_group_device_count,item.deviceCount.toString())
                .setSelected(R.id.cb_group_is_visibility,item.isVisibility)
                .getView<CardView>(R.id.cv_group).setCardBackgroundColor(item.groupThemeColor)
    }


}
