/*
 * Plain data holder for one device's name, status, last position and selection flags.
 */
package com.brasalor.bigdevice.phone.penwel.model;

public class ExBigDevice {
    long groupId;
    long lastLocationTime;
    String name;
    String head;
    int speed;
    int battery;
    double lastLat;
    double lastLng;
    int index2, index;

    double altitude;
    int course;
    boolean isSel;
    boolean isVisibility;

    long imei;
    double tx, rx;
    int gpsStatus;
    int senor;
    boolean isNetLocation;

    public ExBigDevice() {

    }

    /**
     * Sets only five fields; the rest keep the Java defaults of 0, false or null.
     */
    public ExBigDevice(String name, int speed, int battery, double altitude, int course) {
        this.name = name;
        this.speed = speed;
        this.battery = battery;
        this.altitude = altitude;
        this.course = course;
    }
}
