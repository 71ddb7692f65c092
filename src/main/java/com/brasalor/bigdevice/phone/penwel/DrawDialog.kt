/*
 * Shows the main-menu RecyclerView as a dialog pinned to the bottom edge, using the adapter passed
 * in. onCreate inflates the view binding, sets the content and attaches the adapter, and exposes
 * the list as rv_main_menu. show then turns the shown window into a full-width, full-screen,
 * immersive bottom panel.
 */
package com.brasalor.bigdevice.phone.penwel

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterMainMenu
import com.brasalor.bigdevice.phone.databinding.DialogMainMenuBinding

class DrawDialog(context: Context, themeResId: Int, var mAdapterMainMenu: AdapterMainMenu) : Dialog(context, themeResId) {
    var rv_main_menu: RecyclerView? = null
    private    val TAG = "DrawDialog"
    var mContext = context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true) //外部点击取消
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.BottomSelectAnimation)

        // Inflated with the constructor's context; the adapter is attached after setContentView,
        // on the same binding's list.
        var binding = DialogMainMenuBinding.inflate(LayoutInflater.from(mContext))
        initView(binding)
        rv_main_menu = binding.rvMainMenu
        binding.rvMainMenu.setBackgroundColor(context.getColor(R.color.black))
        setContentView(binding.root)
        binding.rvMainMenu.adapter = mAdapterMainMenu
    }

    private fun initView(view: DialogMainMenuBinding) {
    }

    override fun show() {
        super.show()
        //设置窗口大小尺寸
        val dialogWindow = this.window
        // These layout changes run after super.show(), so they act on the window the dialog has
        // just shown. MATCH_PARENT width with WRAP_CONTENT height spans the screen and sizes the
        // panel to the list.
        if (dialogWindow != null) {
            val lp = dialogWindow.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            //标记绘制状态栏使用背景填充，而不被系统控制
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialogWindow.attributes = lp
            // Hides the navigation bar; with IMMERSIVE_STICKY a swipe reveals it only briefly
            // before it hides again.
            dialogWindow.decorView.systemUiVisibility =   (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }
}
