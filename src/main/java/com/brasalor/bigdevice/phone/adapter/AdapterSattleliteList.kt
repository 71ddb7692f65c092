/*
 * Labels each satellite system code with a letter and a system name, drawn in white. The backing
 * list is a CopyOnWriteArrayList, so writers replace its array rather than change one that is
 * being read.
 */
package com.brasalor.bigdevice.phone.adapter

import androidx.core.content.ContextCompat
import com.brasalor.bigdevice.phone.R
import com.brasalor.common.base.BaseRvAdapter
import java.util.concurrent.CopyOnWriteArrayList

/**
 *    desc   : 设备卫星系统列表
 */
class AdapterSattleliteList(layoutId: Int, items: CopyOnWriteArrayList<Int>) : BaseRvAdapter<Int>(layoutId, items) {
    override fun convert(holder: VH, item: Int) {
        val tv: String
        // Codes 1 to 6 map to G, S, R, Q, C and E. Any other value, including 0 or a negative,
        // falls to u:UNKNOWN, so no row is left blank.
        when (item) {
            1 -> {
                tv = "G:GPS"
            }
            2 -> {
                tv = "S:SBAS"
            }
            3 -> {
                tv = "R:GLONASS"
            }
            4 -> {
                tv = "Q:QZSS"
            }
            5 -> {
                tv = "C:BEIDOU"
            }
            6 -> {
                tv = "E:GALILEO"
            }
            else -> {
                tv = "u:UNKNOWN"
            }
        }
        holder.setText(R.id.tv_satellite, tv)
                .setTextColor(R.id.tv_satellite,ContextCompat.getColor(context,R.color.white))
    }
}
