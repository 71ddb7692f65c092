/*
 * While the window is visible, this calls updateDistance at once when isDistanceFirst is set, then
 * after each 180-second delay. While the window is hidden, it rechecks visibility every second.
 */
package com.brasalor.bigdevice.phone.activity

import android.view.View
import kotlinx.coroutines.delay

suspend fun MainMapActivity.startDistanceUpdates() {
    for (i in 0 until Int.MAX_VALUE) {
        if (window.decorView.visibility == View.VISIBLE) {
            val delayMillis = if (isDistanceFirst) {
                0L
            } else {
                180000L
            }
            if (!isDistanceFirst) {
                delay(delayMillis)
            }
            updateDistance()
            isDistanceFirst = false
        } else {
            delay(1000L)
        }
    }
}
