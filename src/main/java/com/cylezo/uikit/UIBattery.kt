/*
 * Draws a horizontal battery icon: a rounded outline, a fill bar whose width follows a 0–100
 * charge level, and a small terminal on the right. setPower clamps the level and requests a
 * redraw. onMeasure caches the measured size in w and h, and onDraw builds every shape from those
 * cached sizes, so drawing relies on a measure pass having run first.
 */
package com.cylezo.uikit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 自定义控件：电池
 */
class UIBattery : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Reads fillColor from the layout attributes and falls back to the grey default already
        // assigned to the property.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UIBattery)
        if (typedArray != null) {
            fillColor = typedArray!!.getColor(R.styleable.UIBattery_fillColor, fillColor)
            typedArray.recycle()
        }

        w = measuredWidth
        h = measuredHeight

    }

    /**
     * 电池电量 0-100%
     */
    private var power = 0

    /**
     * 填充颜色
     */
    var fillColor = Color.parseColor("#808080")


    /**
     * Values outside 0–100 are clamped before a redraw is requested; for example, 150 becomes 100
     * and -5 becomes 0.
     */
    fun setPower(power: Int) {
        var power = power
        if (power < 0) {
            power = 0;
        } else if (power > 100) {
            power = 100;
        }
        this.power = power;
        invalidate();
    }

    fun getPower(): Int = power

    private var w = 0
    private var h = 0
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        w = measuredWidth
        h = measuredHeight

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawHorizontalBattery(canvas)
    }

    /**
     * 绘制电池
     */
    private fun drawHorizontalBattery(canvas: Canvas) {


        val paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        // Every other dimension is derived from this stroke width, which is one twentieth of the
        // view width; for example, w = 100 gives 5.
        paint.strokeWidth = w / 20f


        val viewRect = RectF(0f, 0f, w - paint.strokeWidth * 2, h.toFloat())
        paint.color = fillColor

        canvas.drawRoundRect(viewRect, 5f, 5f, paint)

        paint.style = Paint.Style.FILL


        // With w = 100 and power 50, the bar ends at (100 - 15) * 50 / 100 = 42.5, and it starts
        // half a stroke in from the top-left corner.
        val powerWidth = (w - paint.strokeWidth * 3) * power / 100f
        val powerRect = RectF(
            paint.strokeWidth / 2, paint.strokeWidth / 2, powerWidth,
            h - paint.strokeWidth / 2
        )
        // Below 30 the bar turns red whatever fillColor is.
        paint.color = if (power < 30) Color.RED else fillColor
        canvas.drawRect(powerRect, paint)

        // The terminal fills the last two stroke widths of the view and spans a quarter to three
        // quarters of its height.
        val vertexRect = RectF(
            w - paint.strokeWidth * 2, h * 0.25f,
            w.toFloat(), h * 0.75f
        )
        paint.color = fillColor
        canvas.drawRect(vertexRect, paint)
    }

}
