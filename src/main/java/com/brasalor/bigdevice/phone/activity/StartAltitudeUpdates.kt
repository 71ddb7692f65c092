/*
 * While the window is visible, this refreshes the altitude label on the main thread. It does so at
 * once on the first pass, then every 30 seconds, clearing isAltitudeFirst after each update. While
 * the window is hidden, it rechecks visibility every second.
 */
package com.brasalor.bigdevice.phone.activity

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun MainMapActivity.startAltitudeUpdates() {
    for (i in 0 until Int.MAX_VALUE) {
        if (window.decorView.visibility == View.VISIBLE) {
            val delayMillis = if (isAltitudeFirst) {
                0L
            } else {
                30000L
            }
            if (!isAltitudeFirst) {
                delay(delayMillis)
            }
            withContext(Dispatchers.Main) {
                updateAltitudeText()
            }
            isAltitudeFirst = false
        } else {
            delay(1000L)
        }
    }
}
