/*
 * Base for location sources: subclasses start and stop updates and pass fixes to createJPosition,
 * and all of them share the context, listener, interval and last-position fields.
 */
package com.brasalor.bigdevice.phone.penwel.map;

import android.content.Context;

import com.brasalor.bigdevice.phone.entity.JPosition;

abstract class ExJLocationManager {

    // 设置定位间隔(单位:毫秒)
    long LOCATION_INTERVAL = 5000;

    public OnLocationChangedListener onLocationChangedListener;
    public Context context;

    JPosition lastJPosition;

    interface OnLocationChangedListener {
        void onLocationChange(JPosition jPosition);
    }

    /**
     * Chooses by ExJMapFactory.mapType, but every branch builds ExJAMapLocation, so mapType
     * OSM_MAP (2) still gives the AMap source.
     */
    private static ExJLocationManager getJLocationManger(Context context, OnLocationChangedListener onLocationChangedListener) {
        int mapType = ExJMapFactory.mapType;
        if (mapType == ExJMapFactory.A_MAP) {
            return new ExJAMapLocation(context, onLocationChangedListener);
        } else if (mapType == ExJMapFactory.GOOGLE_MAP) {
            return new ExJAMapLocation(context, onLocationChangedListener);
        } else if (mapType == ExJMapFactory.OSM_MAP) {
            return new ExJAMapLocation(context, onLocationChangedListener);
        } else {
            return new ExJAMapLocation(context, onLocationChangedListener);
        }
    }


    public abstract void openLocationService() throws Exception;

    public abstract void closeLocationService();

    /**
     * Empty here, so fixes reach neither lastJPosition nor the listener unless a subclass
     * overrides it.
     */
    public void createJPosition(double lat, double lng, double alt, float accuracy, boolean isNetLocation){
    }

}
