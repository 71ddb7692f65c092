/*
 * Converts between dp, sp and pixels using the context's display metrics. Conversions to pixels
 * truncate toward zero, so 3dp at density 1.5 gives 4.5 and returns 4. The reverse conversions
 * divide and keep the fraction, so 90px at density 3 gives 30dp.
 */
package com.brasalor.bigdevice.phone.penwel

import android.content.Context
import android.util.TypedValue

object DensityUtil {
    fun dp2px(context: Context, dpFloat: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpFloat, context.resources.displayMetrics).toInt()
    }

    fun sp2px(context: Context, spFloat: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spFloat, context.resources.displayMetrics).toInt()
    }

    fun px2dp(context: Context, pxFloat: Float): Float {
        val scale = context.resources.displayMetrics.density
        return pxFloat / scale
    }

    fun px2sp(context: Context, pxFloat: Float): Float {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return pxFloat / fontScale
    }
}
