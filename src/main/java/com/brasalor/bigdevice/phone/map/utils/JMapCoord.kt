/*
 * Converts coordinates between WGS-84, GCJ-02 and BD-09, always as arrays of latitude then
 * longitude. wgs2GCJ adds the offsets from delta, which passes the two transform polynomials
 * through ellipsoid radii, except outside the outOfChina box, where it returns the input
 * unchanged. gcj2Wgs inverts it by bisection, calling wgs2GCJ on each pass. The BD-09 pair works
 * in polar form and calls neither.
 */
package com.brasalor.bigdevice.phone.map.utils

import kotlin.math.cos
import kotlin.math.sin

object JMapCoord {
    private val PI = 3.14159265358979324
    private val AXIS = 6378245.0
    private val OFFSET = 0.00669342162296594323

    private val X_PI = 3.14159265358979324 * 3000.0 / 180.0

    //    wgs 地球坐标系，国际通用
    //    gcj 火星坐标系(测绘局的)
    //    bd09(百度的) 火星坐标系基础上进行二次加密
    fun gcj2Wgs(gcjLat: Double, gcjLon: Double): DoubleArray {

        //精度 误差比较系数
        val threshold = 1e-9
        // The search box spans 0.01 degrees on either side of the GCJ input and only ever narrows,
        // so results never leave these bounds.
        var lat_min = gcjLat - 0.01
        var lon_min = gcjLon - 0.01
        var lat_max = gcjLat + 0.01
        var lon_max = gcjLon + 0.01

//        迭代 寻找矩形范围的中心经纬度 ，再来判断 偏差
        var lat_mid = 0.0
        var lon_mid = 0.0
        var loop = 0.0
        while (true) {
            lat_mid = (lat_min + lat_max) / 2
            lon_mid = (lon_min + lon_max) / 2
            val tmp = wgs2GCJ(lat_mid, lon_mid)
            val latDelta = tmp[0] - gcjLat
            val lonDelta = tmp[1] - gcjLon

            //精度达到就返回
            if (Math.abs(latDelta) < threshold && Math.abs(lonDelta) < threshold) {
                break
            }
            // A positive delta means the midpoint maps past the target, so the upper bound drops
            // to it; otherwise the lower bound rises. Each axis is halved on its own, and from a
            // width of 0.02 about 25 halvings bring it below 1e-9.
            if (latDelta > 0) {
                lat_max = lat_mid
            } else {
                lat_min = lat_mid
            }
            if (lonDelta > 0) {
                lon_max = lon_mid
            } else {
                lon_min = lon_mid
            }

            //作为跳出循环
            loop++
            if (loop > 10000) {
                break
            }
        }
        return doubleArrayOf(lat_mid, lon_mid)
    }

    /**
     * 84 to 火星坐标系 (GCJ-02) World Geodetic System ==> Mars Geodetic System
     */
    @JvmStatic
    fun wgs2GCJ(wgLat: Double, wgLon: Double): DoubleArray {
        val mgLat: Double
        val mgLon: Double
        if (outOfChina(wgLat, wgLon)) {
            mgLat = wgLat
            mgLon = wgLon
            return doubleArrayOf(mgLat, mgLon)
        }
        val d = delta(wgLat, wgLon)
        mgLat = wgLat + d[0]
        mgLon = wgLon + d[1]
        return doubleArrayOf(mgLat, mgLon)
    }

    /**
     * 火星坐标系转百度坐标系
     */
    fun gcj2BD09(glat: Double, glon: Double): DoubleArray {
        val bd = DoubleArray(2)
        // Longitude serves as x and latitude as y. Radius z and angle theta each get a small sine
        // or cosine nudge before the fixed shifts are added.
        val z = Math.sqrt(glon * glon + glat * glat) + 0.00002 * sin(glat * X_PI)
        val theta = Math.atan2(glat, glon) + 0.000003 * cos(glon * X_PI)
        bd[0] = z * sin(theta) + 0.006
        bd[1] = z * cos(theta) + 0.0065
        return bd
    }

    /**
     * 百度坐标系转火星坐标系 BD-09 correction  to GCJ-02
     */
    fun bd092GCJ(glat: Double, glon: Double): DoubleArray {
        // Undoes gcj2BD09 in reverse order but evaluates the small terms on the shifted input
        // instead of the GCJ value, so a round trip comes out close rather than exact.
        val x = glon - 0.0065
        val y = glat - 0.006
        val gcj = DoubleArray(2)
        val z = Math.sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI)
        val theta = Math.atan2(y, x) - 0.000003 * cos(x * X_PI)
        gcj[0] = z * sin(theta)
        gcj[1] = z * cos(theta)
        return gcj
    }

    private fun delta(wgLat: Double, wgLon: Double): DoubleArray {
        /*
         * Krasovsky 1940
         *
         * a = 6378245.0, 1/f = 298.3
         * b = a * (1 - f)
         * ee = (a^2 - b^2) / a^2;
         */
        var dLat = transformLat(wgLon - 105.0, wgLat - 35.0)
        var dLon = transformLon(wgLon - 105.0, wgLat - 35.0)
        val radLat = wgLat / 180.0 * PI
        val pow = sin(radLat)
        var magic = 1 - (OFFSET * pow * pow)
        val sqrtmagic = Math.sqrt(magic)
        // Scales the transform output to degrees. Latitude divides by the meridian radius
        // a(1-ee)/(1-ee·sin²φ)^1.5 and longitude by a·cosφ/sqrt(1-ee·sin²φ), each multiplied by
        // π/180.
        dLat = (dLat * 180.0) / ((AXIS * (1 - OFFSET)) / (magic * sqrtmagic) * PI)
        dLon = (dLon * 180.0) / (AXIS / sqrtmagic * cos(radLat) * PI)
        return doubleArrayOf(dLat, dLon)
    }

    private fun transformLat(x: Double, y: Double): Double {
        var ret =
            -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLon(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }

    /**
     * 判断是否在国内，不在国内则不做偏移
     */
    fun outOfChina(lat: Double, lon: Double): Boolean {
        // All four bounds are inclusive, so a point lying exactly on an edge counts as inside.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271
    }
}
