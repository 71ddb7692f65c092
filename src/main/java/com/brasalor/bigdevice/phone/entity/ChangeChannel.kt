package com.brasalor.bigdevice.phone.entity

/**
 * Device name and imei with a result that stays null until set.
 */
data class ChangeChannel(
    val deviceName: String,
    val imei: Long,
    var isOK: Boolean? = null
) {
}
