/*
 * Shows a short toast from any thread by posting to the UI thread, and skips null or empty
 * messages.
 */
package com.brasalor.common.ktx

import android.view.Gravity
import android.widget.Toast
import com.brasalor.common.Common

fun showToast(msg: String?, gravity: Int = Gravity.BOTTOM) {
    if (!msg.isNullOrEmpty()) {
        Common.runOnUiThread {
            val toast = Toast.makeText(Common.context, msg, Toast.LENGTH_SHORT)
            toast.setGravity(gravity, 0, 0)
            toast.show()
        }
    }
}

fun showToast(msg: Int, gravity: Int = Gravity.BOTTOM) {
    // Resolves the string resource first, then reuses the text overload.
    showToast(Common.context.getString(msg), gravity)
}
