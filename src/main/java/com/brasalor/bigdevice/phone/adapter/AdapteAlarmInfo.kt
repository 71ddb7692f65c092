/*
 * Binds each FenceWarming alarm record to a list row showing its name in the record's font colour,
 * the fence text, a formatted update time and its sit icon.
 */
package com.brasalor.bigdevice.phone.adapter

import android.widget.ImageView
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.entity.FenceWarming
import com.brasalor.common.base.BaseRvAdapter
import com.brasalor.common.ktx.toDateString

class AdapteAlarmInfo(layoutId:Int, items: List<FenceWarming>)
    : BaseRvAdapter<FenceWarming>(layoutId, items) {

    override fun convert(holder: VH, item: FenceWarming){
        // The fence line formats exited_fence_tip with an empty argument and appends the fence
        // name in parentheses; updateTime is rendered as yyyy-MM-dd HH:mm:ss.
        holder.setText(R.id.tv_name,item.name)
            .setTextColor(R.id.tv_name,item.fontColor)
            .setText(R.id.tv_fence_name,String.format(context.getString(R.string.exited_fence_tip),"")+"(${item.fenceName})")
            .setText(R.id.tv_update_time,item.updateTime.toDateString("yyyy-MM-dd HH:mm:ss"))
        holder.getView<ImageView>(R.id.iv_dog).setImageResource(item.sitIcom)
    }
}
