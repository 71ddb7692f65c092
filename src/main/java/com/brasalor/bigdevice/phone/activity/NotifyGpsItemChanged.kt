package com.brasalor.bigdevice.phone.activity

import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

fun MainMapActivity.notifyGpsItemChanged(index: Int) {
    adapterMainMapDeviceList.notifyItemChanged(index)
    val visibleCount: Int =
        bigDevices.filter {
            it.markerType == 0 && it.isVisibility
        }.size

    // Once index reaches the last of the visible markerType 0 devices, the active refresh coroutine
    // is cancelled.
    if (visibleCount - 1 == index) {
        refreshCs?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
    }
}
