package com.brasalor.bigdevice.phone.activity

import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

fun MainMapActivity.notifyGpsItemChanged(index: Int) {
    adapterMainMapDeviceList.notifyItemChanged(index)
    val visibleCount: Int =
        bigDevices.filter {
            it.markerType == 0 && it.isVisibility
        }.size

    // Once index equals the count of visible markerType 0 devices, the active refresh coroutine is
    // cancelled.
    if (visibleCount == index) {
        refreshCs?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
    }
}
