/*
 * Tests by even-odd ray casting whether a lng/lat point lies inside a polygon; an empty list gives
 * false.
 */
package com.brasalor.bigdevice.phone.utils

import com.brasalor.bigdevice.phone.entity.Position
import kotlin.math.abs

object FenceUtils {

    fun isPtInPoly(lng: Double, lat: Double, ps: List<Position>): Boolean {
        var isPick = false
        for (i in ps.indices) {
            val b1: Double
            val b2: Double
            val a1: Double
            val a2: Double
            // The last vertex pairs with the first to close the polygon.
            if (i == ps.size - 1) {
                b1 = ps[i].lng
                b2 = ps[i].lat
                a1 = ps[0].lng
                a2 = ps[0].lat
            } else {
                b1 = ps[i].lng
                b2 = ps[i].lat
                a1 = ps[i + 1].lng
                a2 = ps[i + 1].lat
            }
            // Half-open bounds count a vertex shared by two edges only once.
            if (lat >= b2 && lat < a2 || lat >= a2 && lat < b2) {
                if (abs((a2 - b2)) > 0) {
                    // Compares the edge's longitude at lat with lng; e.g. square 0..10 and point
                    // (5,5) flip only at the lng 0 edge, giving true.
                    if (b1 - (b2 - lat) * (b1 - a1) / (b2 - a2) < lng) {
                        isPick = !isPick
                    }
                }
            }

        }
        return isPick
    }
}
