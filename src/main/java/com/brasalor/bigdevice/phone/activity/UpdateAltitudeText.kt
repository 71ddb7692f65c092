package com.brasalor.bigdevice.phone.activity

import com.brasalor.bigdevice.phone.ktx.mOrKm
import com.brasalor.common.utils.LogUtil

fun MainMapActivity.updateAltitudeText() {
    LogUtil.d(" binding.tvAltitudePhone", "main===" + myLocation.altitude.mOrKm(0))
    // Sets the text only with a fix (0,0 is none: "--" stays) and when the formatted altitude differs.
    if (myLocation.lng != 0.0 && myLocation.lat != 0.0 && binding.tvAltitudePhone?.text != myLocation.altitude.mOrKm(0)) {
        binding.tvAltitudePhone?.text = myLocation.altitude.mOrKm(0)
    }
}
