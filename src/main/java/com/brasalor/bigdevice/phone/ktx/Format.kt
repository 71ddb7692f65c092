/*
 * Formats a metre count as whole metres below 1000 and as km with decimal places otherwise, so
 * 1500.0 with decimal 1 gives 1.5km.
 */
package com.brasalor.bigdevice.phone.ktx

import com.brasalor.common.ktx.append

/**
 * 根据米来确定单位,整数 or 保留 decimal 位小数
 */
fun Double.mOrKm(decimal: Int): String {
    return if (this < 1000) {
        this.toInt().append("m")
    } else {
        "%.${decimal}f".format(this / 1000.0).append("km")
    }
}
