/*
 * Supplies positions from the AMap location client to the shared location manager.
 * openLocationService builds a new client and keeps only its successful callbacks. It passes each
 * one to createJPosition, then at once passes the cached last fix as well. closeLocationService
 * stops the updates.
 */
package com.brasalor.bigdevice.phone.penwel.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

class ExJAMapLocation extends ExJLocationManager {
    public ExJAMapLocation(Context context, OnLocationChangedListener onLocationChangedListener) {
        super.context = context;
        super.onLocationChangedListener = onLocationChangedListener;
    }

    private AMapLocationClient aMapLocationClient;

    @Override
    public void openLocationService() {
        // Destroys any earlier client so that repeated opens never leave two running.
        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
        }
        try {
            aMapLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
            // If construction throws, the method returns without starting updates.
            return;
        }
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        //设置定位监听
        aMapLocationClient.setLocationListener(aMapLocation -> {
            // Null results and results with any error code are dropped silently.
            if (aMapLocation == null || aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                return;
            }
            createJPosition(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getAltitude(), aMapLocation.getAccuracy(), false);
        });
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // LOCATION_INTERVAL is 5000 ms, which asks for a fix about every five seconds.
        aMapLocationClientOption.setInterval(LOCATION_INTERVAL);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        aMapLocationClient.startLocation();
        AMapLocation aMapLocation = aMapLocationClient.getLastKnownLocation();
        // 没有缓存的位置时为null
        if (aMapLocation != null) {
            createJPosition(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getAltitude(), aMapLocation.getAccuracy(), false);
        }

    }

    @Override
    public void closeLocationService() {
        // Requires openLocationService to have created a client; the client is stopped but kept,
        // and the next open destroys it.
        aMapLocationClient.stopLocation();
    }
}
