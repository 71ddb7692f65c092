/*
 * Supplies location fixes through an AMapLocationClient for the JLocationManager contract.
 * openLocationService discards any earlier client, builds a new one, installs a fix listener, sets
 * device-sensor mode with LOCATION_INTERVAL, starts it, and then reads the last known location.
 * Each successful fix, while JMapFactory.mapType is A_MAP, updates the shared Const fields, sends
 * a full JPosition to the listener and stores a reduced copy in myJPosition.
 */
package com.brasalor.bigdevice.phone.map.location

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.common.utils.LogUtil

class JAMapLocation(
    context: Context,
    onLocationChangedListener: JLocationManager.OnLocationChangedListener?
) : JLocationManager(context, onLocationChangedListener) {
    /**
     * This instance's own client; openLocationService replaces it and closeLocationService stops
     * it, leaving the clients of other instances running.
     */
    private var aMapLocationClient: AMapLocationClient? = null

    override fun openLocationService() {
        LogUtil.d("myJPosition11", "setLocationListener===1111${aMapLocationClient == null}")
        // Stopping and destroying the previous client first means repeated openLocationService
        // calls leave a single client feeding this listener.
        aMapLocationClient?.stopLocation()
        aMapLocationClient?.onDestroy()
        // The client is built on the application context, whatever kind of context this instance
        // was given.
        aMapLocationClient = AMapLocationClient(context.applicationContext)
        LogUtil.d("myJPosition11", "setLocationListener===222${aMapLocationClient == null}")
        aMapLocationClient?.setLocationListener { it ->
            if (null != it && it.errorCode == 0) {
                // The map type is checked on every fix, so a running client stops reporting as
                // soon as the type is no longer A_MAP.
                if (JMapFactory.mapType == JMapFactory.MapType.A_MAP) {
                    LogUtil.d("myJPosition11", "setLocationListener===it" + Gson().toJson(it))
                    LogUtil.d("myJPosition11", "setLocationListener===time" + it.time)

                    LogUtil.d(
                        "myJPosition11",
                        "onLocationChangedListener===${onLocationChangedListener == null}"
                    )

                    Const.lastLocationUpdateTime = System.currentTimeMillis()

                    // A negative speed is clamped to 0 first. For example, 2.5 gives true, while
                    // 2.0 or -1 gives false.
                    Const.isMoving = (it.speed.coerceAtLeast(0f) > 2f)

                    // updateTime is the current clock, not it.time.
                    onLocationChangedListener?.onLocationChange(
                        createJPosition(
                            it.latitude, it.longitude, it.altitude, it.accuracy,
                            false, it.bearing.coerceAtLeast(0f), it.speed.coerceAtLeast(0f),
                            System.currentTimeMillis(), it.provider
                        )
                    )

                    // This copy leaves bearing, speed and updateTime at their defaults of 0.
                    // Because createJPosition also sets lastJPosition, lastJPosition ends up as
                    // this reduced copy.
                    myJPosition = createJPosition(
                        it.latitude, it.longitude, it.altitude, it.accuracy,
                        false, sourceType = it.provider
                    )
                    LogUtil.d(
                        "myJPosition11",
                        "amap===" + Gson().toJson(myJPosition)
                    )

                }
            }
        }

        //初始化定位参数
        val mLocationOption = AMapLocationClientOption()

        mLocationOption.isNeedAddress = false

        //设置定位模式为Device_Sensors，仅设备模式。
        mLocationOption.locationMode =
            AMapLocationClientOption.AMapLocationMode.Device_Sensors
        //设置定位间隔,单位毫秒。
        mLocationOption.interval = LOCATION_INTERVAL
        // Options must be applied before startLocation for the mode and interval to govern this
        // run.
        aMapLocationClient?.setLocationOption(mLocationOption)
        aMapLocationClient?.startLocation()  //启动定位
        val location = aMapLocationClient?.lastKnownLocation
        location?.apply {

            if (JMapFactory.mapType == JMapFactory.MapType.A_MAP) {
                // The result is not kept or sent to the listener. Its only effect is that
                // createJPosition stores it in lastJPosition.
                createJPosition(
                    latitude, longitude, altitude, accuracy,
                    false, sourceType = provider
                )
            }

        }

    }

    override fun closeLocationService() {
        LogUtil.d("myJPosition11", "amap_closeLocationService")
        // Stop before destroy. The reference is kept after destroy.
        aMapLocationClient?.stopLocation()
        aMapLocationClient?.onDestroy()
    }
}
