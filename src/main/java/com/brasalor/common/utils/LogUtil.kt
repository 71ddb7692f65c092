package com.brasalor.common.utils

import android.util.Log

/**
 * Debug lines are written only while CommonConst.DEBUG is on (the Dev screen's switch); errors
 * always.
 */
object LogUtil {

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (CommonConst.DEBUG) {
            Log.d(tag, msg ?: "null")
        }
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg ?: "null")
    }
}
