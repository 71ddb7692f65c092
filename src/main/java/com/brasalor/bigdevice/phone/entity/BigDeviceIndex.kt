package com.brasalor.bigdevice.phone.entity

/**
 * Holder pairing an index with an imei and an isExis flag.
 */
data class BigDeviceIndex(
    var index: Long,
    var imei: Long,
    var isExis: Boolean
) {
}
