package com.brasalor.bigdevice.phone.bean;

import java.util.List;

/**
 * The reply of Api.refDeviceLocationExt (Historical): a device's positions in a time span. Java
 * fields, so Moshi reads it by reflection. Numbers are kept as their text (Moshi reads a JSON
 * number into a String too).
 */
public class DeviceLocationBeanExt {

    public List<Item> items;

    public static class Item {
        // 纬度
        public String la;
        // 经度
        public String lo;
        // 方向
        public String direction;
        // 定位时间，北京时间 yyyy-MM-dd HH:mm:ss
        public String uptime;
    }
}
