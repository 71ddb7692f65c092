/*
 * Shows and hides one shared progress dialog on the UI thread, and shows centered toasts. The
 * dialog is kept in the top-level pd, so dismiss closes whichever dialog was shown last. Both
 * calls do nothing for a null, finishing or destroyed activity.
 */
package com.brasalor.bigdevice.phone.bluetooth

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.ProgressBar

import com.brasalor.bigdevice.phone.R
import com.brasalor.common.ktx.showToast

var pd : Dialog? = null

fun showLoading(activity: Activity?) {
    activity?.runOnUiThread {
        if (!activity.isFinishing && !activity.isDestroyed) {
            pd = Dialog(activity, R.style.CustomDialogTheme)
            pd!!.setContentView(ProgressBar(activity))
            pd?.show()
        }
    }
}

fun dismiss(activity: Activity?) {
    activity?.runOnUiThread {
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            return@runOnUiThread
        }
        pd?.dismiss()
    }
}

fun t(msg : String) {
    showToast(msg, Gravity.CENTER)
}
