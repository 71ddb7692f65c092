/*
 * Spherical helpers that take degree inputs. getAngle gives the initial bearing from the first
 * point to the second. getDistance and computeDistanceBetween both give haversine great-circle
 * distances in metres, the first from a mean diameter and the second from a mean radius.
 */
package com.brasalor.bigdevice.phone.map.utils

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * @Description: 经纬度等坐标，计算的算法方法集合
 */
object JMapMath {
    fun getAngle(
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double
    ): Double {
        val fromLat = lat1 * Math.PI / 180
        val fromLng = lng1 * Math.PI / 180
        val toLat = lat2 * Math.PI / 180
        val toLng = lng2 * Math.PI / 180

        val deltaLng = toLng - fromLng
        var degree =
            atan2(
                sin(deltaLng) * cos(toLat),
                cos(fromLat) * sin(toLat) - sin(fromLat) * cos(toLat) * cos(deltaLng)
            ) * 180 / Math.PI
        // atan2 yields -180 to 180, with 0 as north and 90 as east. Going west from (0,0) to
        // (0,-1) gives -90, which is shifted here to 270.
        if (degree < 0) degree += 360.toDouble()
        return degree
    }

    fun getDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {

        val d1 = lat2 * (PI / 180.0)
        val d2 = lat1 * (PI / 180.0)
        val d3 = lng1 * (PI / 180.0) - (lng2 * (PI / 180.0))

        var dist = sin((d2 - d1) * 0.5).pow(2.0) + cos(d2) * cos(d1) * sin(d3 * 0.5).pow(2.0)
        // atan2(√a, √(1-a)) is half the central angle, so multiplying it by the diameter in km
        // equals radius times the full angle.
        dist =
            atan2(sqrt(dist), sqrt(1 - dist)) * EARTH_MEAN_DIAMETER
        // 得到的是千米 ,这里转成米 要乘以 1000
        return dist * 1000.toDouble() // 米
    }

    // 地球平均直径(单位km)
    private const val EARTH_MEAN_DIAMETER = 12742.018

    private val EARTH_RADIUS = 6371000.0 //地球平均半径(单位m)

    /**
     *  根据两点经纬度计算两点间的距离  返回距离单位：米
     */
    fun computeDistanceBetween(
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double
    ): Double {


        // Same haversine as getDistance with the longitude difference taken the other way;
        // squaring makes the sign irrelevant.
        var f = Math.toRadians(lat2 - lat1)
        var g = Math.toRadians(lng2 - lng1)
        var h = Math.pow(sin(f / 2), 2.0)
        var l = Math.pow(sin(g / 2), 2.0)
        var j = Math.toRadians(lat1)// 起点纬度
        var k = Math.toRadians(lat2)// 终点纬度
        var i =
            h + l * cos(j) * cos(k)
        var area = 2 * Math.atan2(sqrt(i), sqrt(1 - i)) //两点对应的圆心角
        var distance = area * EARTH_RADIUS
        return distance
    }

}
