package com.brasalor.bigdevice.phone.entity

/**
 * One satellite of a GnssStatus.
 */
data class GpsInfo(
    val azimuth: Float,
    val cn0DbHz: Float,
    val constellation: Int,
    val elevation: Float,
    val svid: Int
)
