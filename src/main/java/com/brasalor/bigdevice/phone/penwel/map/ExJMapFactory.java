/*
 * Holds the selectable map-type codes and the current mapType that ExJLocationManager reads.
 */
package com.brasalor.bigdevice.phone.penwel.map;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

class ExJMapFactory {
    /**
     * Has no initializer, so A_MAP is 0, which matches mapType's default until mapType is set.
     */
    public static int A_MAP;
    public static int GOOGLE_MAP = 1;
    public static int OSM_MAP = 2;

    public static int mapType;

    public void getMapAsync(final AppCompatActivity context, ViewGroup mapPanel, Boolean isCluo, Boolean isDragZoomControl, Boolean isAutoClearMap, CallBack callBack) {

    }

    public interface CallBack {
        void cb();
    }

}
