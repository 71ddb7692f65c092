package com.brasalor.bigdevice.phone.activity

import com.brasalor.bigdevice.phone.ktx.mOrKm
import com.brasalor.common.utils.LogUtil

fun MainMapActivity.updateAltitudeText() {
    LogUtil.d(" binding.tvAltitudePhone", "main===" + myLocation.altitude.mOrKm(0))
    // Sets the text only when the formatted altitude differs.
    if (binding.tvAltitudePhone?.text != myLocation.altitude.mOrKm(0)) {
        binding.tvAltitudePhone?.text = myLocation.altitude.mOrKm(0)
    }
}
