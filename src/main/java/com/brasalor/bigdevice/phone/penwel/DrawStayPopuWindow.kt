/*
 * Builds a popup, anchored to a text view, that shows stay options from the given adapter under a
 * title label, with a divided list and a transparent background. The constructor sets up the
 * content and picks the label's text size once from the device language. Each show call derives
 * the show and dismiss animations from the private gravity, applies the public gravity modes and
 * that gravity, then opens the popup at the anchor.
 */
package com.brasalor.bigdevice.phone.penwel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterMainStay
import com.brasalor.bigdevice.phone.view.DividerItemDecorator

import java.util.Locale

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class DrawStayPopuWindow(context: Context, adapterMainStay: AdapterMainStay, btn: View):
    BasePopupWindow(context) {
    /**
     * Centred horizontally and at the top, so show takes the vertical slide branch.
     */
    private var mGravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
    var verticalGravityMode = GravityMode.RELATIVE_TO_ANCHOR
    var horizontalGravityMode = GravityMode.RELATIVE_TO_ANCHOR
    /**
     * The btn argument must be a TextView, because any other View makes this cast throw when the
     * popup is constructed.
     */
    private val mBtn = btn as TextView
    init {
        setContentView(R.layout.dialog_main_stay)
        val tvStay = findViewById<TextView>(R.id.tv_stay)
        val rvMainMenu = findViewById<RecyclerView>(R.id.rv_main_menu)
        // Locale.getDefault().language is the ISO 639 code, so every Chinese locale gets 15 sp
        // text and all other languages get 17 sp.
        if ("zh"==Locale.getDefault().language){
            tvStay.textSize=15f
        }else{
            tvStay.textSize=17f
        }
        rvMainMenu.adapter = adapterMainStay
        rvMainMenu.addItemDecoration(
            DividerItemDecorator(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.divider
                )
            )
        )
        setOutSideTouchable(true)
        setBackground(ColorDrawable(Color.TRANSPARENT))
    }

    fun show(){
        var showAnimation = AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow();

        var dismissAnimation = AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss();

        var offsetX = 0f
        var offsetY = 0f

        when (mGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.LEFT -> offsetX = 1f
            Gravity.RIGHT -> offsetX = -1f
        }
        // With the default gravity the horizontal mask yields CENTER_HORIZONTAL, which matches
        // neither branch, so offsetX stays 0, while TOP gives offsetY 1. The popup starts one of
        // its own heights below its spot and moves up into place, and dismiss runs the reverse.
        when (mGravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> offsetY = 1f
            Gravity.BOTTOM -> offsetY = -1f
        }

        if (offsetX != 0f || offsetY != 0f) {
            showAnimation = createTranslateAnimation(offsetX, 0f, offsetY, 0f)
            dismissAnimation = createTranslateAnimation(0f, offsetX, 0f, offsetY)
        }

        setPopupGravityMode(horizontalGravityMode, verticalGravityMode)
        setPopupGravity(mGravity)
        this.showAnimation = showAnimation
        this.dismissAnimation = dismissAnimation
        showPopupWindow(mBtn)
    }

    private fun createTranslateAnimation(
        fromX: Float,
        toX: Float,
        fromY: Float,
        toY: Float
    ): Animation {
        // Every axis uses RELATIVE_TO_SELF, so the values are fractions of the popup's own width
        // and height.
        val translateAnimation: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            fromX,
            Animation.RELATIVE_TO_SELF,
            toX,
            Animation.RELATIVE_TO_SELF,
            fromY,
            Animation.RELATIVE_TO_SELF,
            toY
        )
        translateAnimation.duration = 0
        translateAnimation.interpolator = DecelerateInterpolator()
        return translateAnimation
    }

}
