/*
 * Decides whether a reported coordinate for a device is bogus by checking it against the phone's
 * current fix and against a per-imei history of up to six timestamped points. isErrorLatLng both
 * judges and records each point, so every call changes that history, and clear drops one device's
 * history.
 */
package com.brasalor.bigdevice.phone.ktx

import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.utils.JMapMath
import com.brasalor.common.utils.LogUtil
import kotlin.math.abs

object DogFilter {

    private var totalPoint = 6
    private var dogInfos: HashMap<String, ArrayList<DogInfo>> = HashMap()

    data class DogInfo(val lat: Double, val lng: Double, val time: Long)

    /**
     * A fix counts as current only if lat is nonzero, it has an update time, and that time is
     * under 6000 ms old.
     */
    fun isLocation(myLocation: JPosition): Boolean {
        return myLocation.lat != 0.0 && myLocation.updateTime != 0L && System.currentTimeMillis() - myLocation.updateTime < 6000
    }

    fun isErrorLatLng(imei: String, lat: Double, lng: Double): Boolean {
        LogUtil.d(
            "isErrorLatLng",
            "lat========${JLocationManager.myJPosition?.lat}lng=========${JLocationManager.myJPosition?.lng}"
        )
        JLocationManager.myJPosition?.let {
            if (isLocation(it)) {
                // A point beyond 5000 from a current phone fix is rejected at once and is not
                // added to the history.
                if (JMapMath.getDistance(it.lat, it.lng, lat, lng) > 5000) {
                    return true
                }
            }
        }

        var infos = dogInfos[imei]
        if (infos == null) {
            infos = ArrayList()
            dogInfos[imei] = infos
        }
        // While the history is filling, the point is stored and is rejected only if it is farther
        // than 100 from the phone position; with no usable phone position it is accepted.
        if (infos.size < totalPoint) {
            infos.add(DogInfo(lat, lng, System.currentTimeMillis()))
            return if (JLocationManager.myJPosition == null || JLocationManager.myJPosition!!.isEmpty()) {
                false
            } else {
                JMapMath.getDistance(
                    JLocationManager.myJPosition!!.lat,
                    JLocationManager.myJPosition!!.lng,
                    lat,
                    lng
                ) > 100
            }
        } else if (infos.size == totalPoint) {
            // The point is judged against the old window before the window slides, so the oldest
            // point drops and the new one joins whatever the result.
            val result = isSpeedOutlier(infos, lat, lng)
            infos.removeAt(0)
            infos.add(DogInfo(lat, lng, System.currentTimeMillis()))
            return result
        }
        return true
    }

    fun clear(imei: String) {
        dogInfos.remove(imei)
    }

    private fun isSpeedOutlier(infos: ArrayList<DogInfo>, lat: Double, lng: Double): Boolean {
        val list = ArrayList<Double>()
        for (i in 0..infos.size - 2) {
            list.add(getSpeed(infos[i], infos[i + 1]))
        }
        val speed = getSpeed(infos.last(), DogInfo(lat, lng, System.currentTimeMillis()))
        var count = 0
        list.forEach {
            // Six stored points give five consecutive speeds; the new point is an outlier when its
            // speed from the last stored point differs by more than 30 from at least three of
            // them.
            if (abs(speed - it) > 30) {
                count++
            }
        }
        return count >= 3
    }

    /**
     * Distance is divided by 1000, then by the elapsed ms in hours: 2000 over 60000 ms gives 2 /
     * (1/60) = 120, and equal timestamps give Infinity or NaN.
     */
    fun getSpeed(dogInfo1: DogInfo, dogInfo2: DogInfo): Double {
        return JMapMath.getDistance(
            dogInfo1.lat,
            dogInfo1.lng,
            dogInfo2.lat,
            dogInfo2.lng
        ) / 1000 / ((dogInfo2.time - dogInfo1.time) / 1000.0 / 60.0 / 60.0)
    }
}
