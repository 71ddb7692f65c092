// Stand-in for the AMap map SDK: how the own-location dot would be shown (interval, colours, icon, follow/rotate type).
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private long interval = 1000;
    /**
     * No getter returns these colours or the icon here, unlike AMap's getStrokeColor,
     * getRadiusFillColor and getMyLocationIcon.
     */
    private int strokeColor;
    private int radiusFillColor;
    private BitmapDescriptor myLocationIcon;
    private int myLocationType = 1;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public long getInterval() {
        return interval;
    }
}
