/*
 * Lists time options and paints in colorPrimary the row that matches the value saved under
 * BARKTIME or STAYTIEM; every other row is black. The base class passes the constructor's
 * isBarkTime flag to convert, and that flag picks the key. Rows are matched by position, not by
 * their text, so the highlight follows the saved value only while the items are listed in the
 * order 5, 10, 15, 20, 30, 45, 60.
 */
package com.brasalor.bigdevice.phone.adapter

import androidx.core.content.ContextCompat
import com.brasalor.bigdevice.phone.R
import com.brasalor.common.base.BaseRvTimeAdapter
import com.brasalor.common.ktx.getIntBySp

/**
 *    desc   : 停留/间隔时间选项列表适配器，高亮当前已保存的时间项
 */
class AdapterMainStay(layoutId: Int, items: ArrayList<String>, isBarkTime: Boolean) : BaseRvTimeAdapter<String>(layoutId, items, isBarkTime) {
    override fun convert(holder: VH, item: String, isBarkTime: Boolean) {
        val key = if (isBarkTime) {
            "BARKTIME"
        } else {
            "STAYTIEM"
        }
        holder
                .setText(R.id.tv_source_name, item)
                .setTextColor(R.id.tv_source_name, if (getIntBySp(key, 5) == 5 && holder.position == 0) {
                    ContextCompat.getColor(context, R.color.colorPrimary)
                } else if (getIntBySp(key, 5) == 10 && holder.position == 1) {
                    ContextCompat.getColor(context, R.color.colorPrimary)
                } else if (getIntBySp(key, 5) == 15 && holder.position == 2) {
                    ContextCompat.getColor(context, R.color.colorPrimary)
                } else if (getIntBySp(key, 5) == 20 && holder.position == 3) {
                    ContextCompat.getColor(context, R.color.colorPrimary)
                } else if (getIntBySp(key, 5) == 30 && holder.position == 4) {
                    ContextCompat.getColor(context, R.color.colorPrimary)
                } else if (getIntBySp(key, 5) == 45 && holder.position == 5) {
                    ContextCompat.getColor(context, R.color.colorPrimary)
                } else if (getIntBySp(key, 5) == 60 && holder.position == 6) {
                    ContextCompat.getColor(context, R.color.colorPrimary)
                } else {
                    ContextCompat.getColor(context, R.color.black)
                })
    }
}
