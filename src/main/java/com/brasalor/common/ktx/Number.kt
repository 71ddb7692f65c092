/*
 * Small numeric and resource helpers: half-up decimal rounding, dp-to-pixel conversion and color
 * lookup by resource id.
 */
package com.brasalor.common.ktx

import android.content.Context
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Rounds half up to n decimals: 123.456f.roundTo(2) gives 123.46f.
 */
fun Float.roundTo(n: Int): Float {
    // Building the BigDecimal from toString keeps the float's printed decimals, so rounding does
    // not see binary noise.
    return BigDecimal(this.toString()).setScale(n, RoundingMode.HALF_UP).toFloat()
}

fun Int.dp2px(context: Context): Int {
    return (this * context.resources.displayMetrics.density + 0.5f).toInt()
}

fun Context.getColorByRes(id: Int): Int {
    return ContextCompat.getColor(this, id)
}
