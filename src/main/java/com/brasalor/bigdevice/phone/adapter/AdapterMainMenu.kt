/*
 * Binds main-menu rows: each one gets a selector background, a black container, its name in white
 * and its icon, and is made focusable.
 */
package com.brasalor.bigdevice.phone.adapter

import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.entity.MainMenuEntity
import com.brasalor.common.base.BaseRvAdapter
import com.brasalor.common.utils.LogUtil
import java.util.ArrayList

class AdapterMainMenu(layoutId: Int, items: ArrayList<MainMenuEntity>) :
    BaseRvAdapter<MainMenuEntity>(layoutId, items) {


    override fun convert(holder: VH, item: MainMenuEntity) {
        holder.setBackground(
            R.id.lL_bg,
            this.context.getDrawable(R.drawable.shape_radius_stroke_menu_bg_selector)
        )
            .setBackground(R.id.cl_bg, this.context.getDrawable(R.color.black))
            .setText(R.id.tv_menu_name, item.menuName)
            .setImageResource(R.id.iv_menu_icon, item.menuIcon)
            .setTextColor(R.id.tv_menu_name, this.context.getColor(R.color.white))
        holder.itemView.isFocusable = true
        holder.itemView.setOnFocusChangeListener { view, b ->
            LogUtil.d("setOnFocusChangeListener", view.id.toString() + b)
            // Copies focus into the selected state, so the selector background marks the row that
            // has focus.
            view.isSelected = b
        }
    }
}
