package com.brasalor.bigdevice.phone.utils

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

// 判断小狗是否在围栏内
fun isWithinRadius(lat1: Double, lon1: Double, lat2: Double, lon2: Double, radiusInMeters: Double): Boolean {
    // 地球平均半径（米）
    val r = 6371000
    // 将经纬度转换为弧度
    val lat1Rad = Math.toRadians(lat1)
    val lat2Rad = Math.toRadians(lat2)

    // 计算经纬度差
    val latDiff = Math.toRadians(lat2 - lat1)
    val lonDiff = Math.toRadians(lon2 - lon1)

    // 计算距离
    val a = sin(latDiff / 2) * sin(latDiff / 2) + cos(lat1Rad) * cos(lat2Rad) * sin(lonDiff / 2) * sin(lonDiff / 2)
    // Haversine: c is the central angle in radians, so r * c is the great-circle distance in
    // metres.
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))
    val distance = r * c

    // 判断是否在半径范围内
    return distance <= radiusInMeters
}

// 定义转换函数
fun nauticalMilesToKilometers(nauticalMiles: Double): String {
    // 1 海里 = 1.852 公里
    // For example, 10 knots becomes "18.5km/h".
    return nauticalMilesToKilometers_unitless(nauticalMiles) + "km/h"
}

fun nauticalMilesToKilometers_unitless(nauticalMiles: Double): String {
    // 1 海里 = 1.852 公里
    // String.format uses the default locale, so the decimal separator may be a comma.
    return String.format("%.1f", nauticalMiles * 1.852)
}
