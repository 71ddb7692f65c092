/*
 * A text view used as a button, whose background is built from two GradientDrawables: one for the
 * enabled state and one for the disabled state. These are combined in a StateListDrawable and
 * wrapped in a RippleDrawable. The constructor reads shape, colours, stroke, corner mask, radius
 * and gradient settings from attributes into private fields, then calls build, which pushes those
 * fields into both drawables. setSolidColor and setRadius change a field and rerun build, while
 * setRadiusPosition reapplies only the corner radii.
 */
package com.cylezo.uikit

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import com.brasalor.common.ktx.dp2px
import com.brasalor.common.ktx.getColorByRes

class UIButton :
    UITextView {
    private var norDrawable = GradientDrawable()
    private var unableDrawable = GradientDrawable()
    private var rippleColor = Color.parseColor("#000000")
    private var rippleDrawable: RippleDrawable? = null
    /**
     * These are corner masks tested against corners, and a corner counts as selected only when all
     * bits of its mask are set. The two top masks share bit 0b00010000, and the two bottom masks
     * share bit 0b00000001.
     */
    private val TOP_LEFT = 0b00110000
    private val TOP_RIGHT = 0b01010000
    private val BOTTOM_LEFT = 0b00000011
    private val BOTTOM_RIGHT = 0b00000101
    /**
     * Holds eight values, an x and a y radius for each corner, in the order top-left, top-right,
     * bottom-right, bottom-left as GradientDrawable.cornerRadii expects. The array keeps its
     * values between calls to setRadii.
     */
    private var radii = FloatArray(8)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // These defaults are set before the attributes are read and serve as their fallbacks: the
        // theme colour, grey disabled text and a 5 dp radius.
        solidColors = context.getColorByRes(R.color.themeColor)
        unableTextColor = Color.parseColor("#9F9F9F")
        radius = 5.dp2px(context).toFloat()
        val array = context.obtainStyledAttributes(attrs, R.styleable.UIButton)
        shape = array.getInt(R.styleable.UIButton_ui_shape, GradientDrawable.RECTANGLE)
        solidColors = array.getColor(R.styleable.UIButton_ui_solid_color, solidColors)
        strokeColor = array.getColor(R.styleable.UIButton_ui_stroke_color, Color.TRANSPARENT)
        unableSolidColor =
            array.getColor(R.styleable.UIButton_ui_unable_solid_color, Color.TRANSPARENT)
        unableStrokeColor =
            array.getColor(R.styleable.UIButton_ui_unable_stroke_color, Color.TRANSPARENT)
        unableTextColor = array.getColor(R.styleable.UIButton_ui_unable_text_color, unableTextColor)
        strokeWidth = array.getDimensionPixelOffset(R.styleable.UIButton_ui_stroke_width, 0)
        corners = array.getInt(R.styleable.UIButton_ui_corners, 0b0)
        radius = array.getDimension(R.styleable.UIButton_ui_radius, radius)
        rippleColor = array.getColor(R.styleable.UIButton_ui_ripple_color, rippleColor)
        // Keeps the RGB of the ripple colour but forces alpha to 34 out of 255, so the ripple
        // shows as a light tint.
        rippleColor =
            Color.argb(34, Color.red(rippleColor), Color.green(rippleColor), Color.blue(rippleColor))

        startColor = array.getColor(R.styleable.UIButton_ui_start_color, startColor)
        endColor = array.getColor(R.styleable.UIButton_ui_end_color, endColor)
        centerColor = array.getColor(R.styleable.UIButton_ui_center_color, centerColor)
        gradientOrientation = array.getInt(R.styleable.UIButton_ui_gradient_orientation, 0)
        array.recycle()
        build()
    }

    private var solidColors = 0
    private var unableTextColor = 0
    private var radius = 0f
    private var shape = 0
    private var strokeColor = 0
    private var unableSolidColor = 0
    private var unableStrokeColor = 0
    private var strokeWidth = 0
    private var corners = 0
    private var startColor = 0
    private var endColor = 0
    private var centerColor = 0
    private var gradientOrientation = 0
    /**
     * The state list holds references to norDrawable and unableDrawable, so the orientation and
     * gradient colours applied after setBackgroundDrawable still reach the drawn background.
     */
    private fun build() {
        setShape()
        setRadii()
        setShapeColor()
        setStroke()
        setBackgroundDrawable()
        setGradientOrientation()
        setGradientColor()
        gravity = Gravity.CENTER
    }

    /**
     * Each call creates a new state list and a new ripple around the same two drawables, and the
     * ripple gets no mask.
     */
    private fun setBackgroundDrawable() {
        val backgroundListDrawable = StateListDrawable()
        backgroundListDrawable.addState(intArrayOf(android.R.attr.state_enabled), norDrawable)
        backgroundListDrawable.addState(
            intArrayOf(-android.R.attr.state_enabled),
            unableDrawable
        )
        rippleDrawable = RippleDrawable(
            ColorStateList.valueOf(rippleColor),
            backgroundListDrawable,
            null
        )
        background = rippleDrawable
        // The enabled text colour is the current text colours' value for the enabled state.
        setTextColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    textColors.getColorForState(
                        intArrayOf(android.R.attr.state_enabled),
                        currentTextColor
                    ),
                    unableTextColor
                )
            )
        )
    }

    private fun setStroke() {
        norDrawable.setStroke(strokeWidth, strokeColor)
        unableDrawable.setStroke(strokeWidth, unableStrokeColor)
    }

    private fun setShapeColor() {
        norDrawable.setColor(solidColors)
        unableDrawable.setColor(unableSolidColor)
    }

    private fun setRadii() {

        // A zero mask rounds all four corners. Otherwise only corners whose full masks are present
        // get the radius; for example, 0b00110000 rounds just the top-left, because TOP_RIGHT also
        // needs 0b01000000.
        if (corners == 0b0) {
            radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        }
        if (corners or TOP_LEFT == corners) {
            radii[0] = radius
            radii[1] = radius
        }
        if (corners or TOP_RIGHT == corners) {
            radii[2] = radius
            radii[3] = radius
        }
        if (corners or BOTTOM_RIGHT == corners) {
            radii[4] = radius
            radii[5] = radius
        }
        if (corners or BOTTOM_LEFT == corners) {
            radii[6] = radius
            radii[7] = radius
        }
        norDrawable.cornerRadii = radii
        unableDrawable.cornerRadii = radii
    }

    /**
     * Recomputes only the corner radii; colours, stroke and background stay as they were built.
     */
    fun setRadiusPosition(corners: Int) {
        this.corners = corners
        setRadii()
        requestLayout()
    }

    private fun setShape() {
        norDrawable.shape = shape
        unableDrawable.shape = shape
    }

    private fun setGradientOrientation() {
        // A value of 0 means left to right, and any other value means top to bottom.
        if (gradientOrientation == 0) {
            norDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        } else {
            norDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        }
    }

    private fun setGradientColor() {
        // A colour of 0 counts as unset, so a gradient is applied only when both start and end are
        // non-zero. The centre colour is an optional middle stop.
        if (startColor != 0 && endColor != 0) {
            if (centerColor != 0) {
                norDrawable.colors = intArrayOf(startColor, centerColor, endColor)
            } else norDrawable.colors = intArrayOf(startColor, endColor)
        }
    }

    /**
     * Rebuilds all drawables so the new colour reaches the enabled state.
     */
    fun setSolidColor(solidColors: Int) {
        this.solidColors = solidColors
        build()
    }

    /**
     * Takes the radius in pixels and rebuilds the drawables.
     */
    fun setRadius(radius: Int) {
        this.radius = radius.toFloat()
        build()
    }
}
