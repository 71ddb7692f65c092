/*
 * Renders each EditColorEntity as a single image using its menuIcon resource; the entity's colour
 * values are not used for display here.
 */
package com.brasalor.bigdevice.phone.adapter

import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.entity.EditColorEntity
import com.brasalor.common.base.BaseRvAdapter

class AdapterColorMenu(layoutId:Int, items: ArrayList<EditColorEntity>)
    : BaseRvAdapter<EditColorEntity>(layoutId, items) {

    override fun convert(holder: VH, item: EditColorEntity) {
        holder.setImageResource(R.id.iv_color_icon,item.menuIcon)
    }

}
