package com.brasalor.bigdevice.phone.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * One fence alert: device name, fence name, device colour, device IMEI (tsm) and time.
 */
@Entity
data class FenceWarming(
    var name: String,
    var fenceName: String,
    var fontColor: Int,
    var tsm: Long,
    var updateTime: Long,
    @Id var id: Long = 0
) {
    /**
     * The sitting dog of the device colour, as BigDevice picks it; the red one when fontColor is
     * outside the palette.
     */
    val sitIcom: Int
        get() = BigDevice(fontColor = fontColor).sitIcom
}
