/*
 * Every 10 seconds, checks how long each visible device has gone without a location and updates
 * its flicker and online flags. Flags change on the calling coroutine, while marker redraws and
 * list refreshes switch to Dispatchers.Main.
 */
package com.brasalor.bigdevice.phone.activity

import android.view.View
import com.brasalor.bigdevice.phone.const_.Const
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Devices silent for 30-60 s start flickering; after 60 s they are marked offline.
suspend fun MainMapActivity.monitorDevices() {
    repeat(Int.MAX_VALUE) {
        delay(1000 * 10)
        if (window.decorView.visibility != View.VISIBLE) {
            // return@repeat skips only this pass, so polling goes on while the window is hidden
            // and acts again once it is visible.
            return@repeat
        }
        val visibilityDevices = Const.bigDevices.filter {
            it.markerType == 0 && it.isVisibility
        }
        visibilityDevices.forEachIndexed { index, device ->
            if (System.currentTimeMillis() - device.lastLocationTime > 1000 * 30 && System.currentTimeMillis() - device.lastLocationTime < 1000 * 60) {
                // The guard refreshes the row only when flickering starts, and ages of exactly 30
                // s or 60 s match neither branch.
                if (!device.isFlicker) {
                    device.isFlicker = true
                    withContext(Dispatchers.Main) {
                        adapterMainMapDeviceList.notifyItemChanged(index)
                    }
                }
            } else if (System.currentTimeMillis() - device.lastLocationTime > 1000 * 60 && device.isOnlineBl) {
                // Because the branch requires isOnlineBl, a device goes offline only once and is
                // redrawn only once.
                device.isOnlineBl = false
                device.isFlicker = false
                withContext(Dispatchers.Main) {
                    addMarker(device.imei.toString(), device.getJPosition(), true)
                    adapterMainMapDeviceList.notifyItemChanged(index)
                }
            }
        }
    }
}
