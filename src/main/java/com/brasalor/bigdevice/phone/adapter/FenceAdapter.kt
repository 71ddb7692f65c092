/*
 * Shows each fence with its name, a creation time formatted from its uid as yyyy-MM-dd HH:mm:ss,
 * and a swatch painted with fontColor. It builds on BaseQuickAdapter directly, and its data list
 * may be null.
 */
package com.brasalor.bigdevice.phone.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.entity.FenceEntity
import com.brasalor.common.ktx.toDateString

/**
 * @Description:  围栏list界面Adapter
 */
class FenceAdapter(layoutResId: Int, data: MutableList<FenceEntity>?) : BaseQuickAdapter<FenceEntity, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: FenceEntity) {
        helper.setText(R.id.tv_fence_name, item.name)
                .setText(R.id.tv_fence_create_time,item.uid.toDateString("yyyy-MM-dd HH:mm:ss"))
                .setBackgroundColor(R.id.image_fence_color,item.fontColor)
    }
}
