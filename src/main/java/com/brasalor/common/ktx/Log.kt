/*
 * Sends debug and error lines to LogUtil under one shared tag.
 */
package com.brasalor.common.ktx

import com.brasalor.common.utils.LogUtil

private const val TAG = "myLog"

fun myLog(msg: String) {
    LogUtil.d(TAG, msg)
}

fun myLogE(msg: String) {
    LogUtil.e(TAG, msg)
}
