package com.brasalor.common.utils

import android.app.Activity
import android.view.View

/**
 * 用于隐藏底部导航栏
 */

fun Activity.hideNavigationBar() {
    // 沉浸模式下隐藏底部导航栏
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            // 隐藏底部导航栏
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
}
