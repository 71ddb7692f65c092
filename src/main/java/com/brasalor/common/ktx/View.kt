/*
 * Draws a view into a new ARGB_8888 bitmap at its measured size.
 */
package com.brasalor.common.ktx

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

fun View.toBitmap(): Bitmap {
    // An unmeasured view is measured with UNSPECIFIED specs so it takes its content size. A zero
    // width or height makes createBitmap throw.
    if (measuredHeight <= 0) {
        measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }
    val b = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    layout(0, 0, measuredWidth, measuredHeight)
    draw(Canvas(b))
    return b
}
