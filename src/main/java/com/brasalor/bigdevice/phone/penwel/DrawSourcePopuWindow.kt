/*
 * Builds a popup, anchored to a button, that lists source entries from the given adapter in a
 * RecyclerView with dividers over a transparent background. The constructor sets up the content
 * once. Each show call reads the public gravity and gravity-mode fields, derives the show and
 * dismiss animations from the gravity, applies them and then opens the popup at the anchor.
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
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterMainSource
import com.brasalor.bigdevice.phone.view.DividerItemDecorator

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

/**
 * The btn argument must be an ImageView, since the cast below throws for any other View.
 */
class DrawSourcePopuWindow(context: Context, adapterMainSource: AdapterMainSource,btn: View):
    BasePopupWindow(context) {
    /**
     * The default puts the popup vertically centred on the left of the anchor, which makes show
     * use a horizontal slide.
     */
    var gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
    var verticalGravityMode = GravityMode.RELATIVE_TO_ANCHOR
    var horizontalGravityMode = GravityMode.RELATIVE_TO_ANCHOR
    private val btn:ImageView= btn as ImageView
    init {
        setContentView(R.layout.dialog_main_source)
        val rvMainMenu = findViewById<RecyclerView>(R.id.rv_main_menu)
        rvMainMenu.adapter = adapterMainSource
        rvMainMenu.addItemDecoration(DividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.divider)))
        setOutSideTouchable(true)
        setBackground(ColorDrawable(Color.TRANSPARENT))
    }
    fun show(){
        var showAnimation = AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow();

        var dismissAnimation = AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss();

        var offsetX = 0f
        var offsetY = 0f

        // With the default gravity, the horizontal part masks to LEFT, giving offsetX 1, while
        // CENTER_VERTICAL matches no vertical branch and leaves offsetY at 0.
        when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.LEFT -> offsetX = 1f
            Gravity.RIGHT -> offsetX = -1f
        }
        when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> offsetY = 1f
            Gravity.BOTTOM -> offsetY = -1f
        }

        // The centre-scale animations are kept only when both offsets are zero, as with a gravity
        // that is centred on both axes.
        if (offsetX != 0f || offsetY != 0f) {
            showAnimation = createTranslateAnimation(offsetX, 0f, offsetY, 0f)
            dismissAnimation = createTranslateAnimation(0f, offsetX, 0f, offsetY)
        }

        // Mode, gravity and animations are all set before showPopupWindow so that the display call
        // uses them.
        setPopupGravityMode(horizontalGravityMode, verticalGravityMode)
        setPopupGravity(this.gravity)
        this.showAnimation = showAnimation
        this.dismissAnimation = dismissAnimation
        showPopupWindow(btn)
    }

   private fun createTranslateAnimation(
        fromX: Float,
        toX: Float,
        fromY: Float,
        toY: Float
    ): Animation {
        // RELATIVE_TO_SELF makes each value a fraction of the popup's own size, so 1 means shifted
        // by its full width or height and 0 means its final position.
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
