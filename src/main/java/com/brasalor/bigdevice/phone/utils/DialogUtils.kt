/*
 * Shows a cancelable message dialog in the custom alert style whose single Confirm button just
 * dismisses it.
 */
package com.brasalor.bigdevice.phone.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.brasalor.bigdevice.phone.R

object DialogUtils {
    fun showDialog(title: String, activity: Activity) {
        val builder = AlertDialog.Builder(activity, R.style.AlertDialogCustom)
        builder.setMessage(title)
        builder.setCancelable(true)
        builder.setPositiveButton("Confirm") { dialog, which ->
            dialog.dismiss()
        }
        val mDialog = builder.show()
        // The window background is replaced after show(), so this drawable overrides the style's
        // background.
        mDialog.window?.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.style_track_bottom_navigate))

    }
}
