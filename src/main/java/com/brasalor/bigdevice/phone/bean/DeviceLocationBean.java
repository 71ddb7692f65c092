package com.brasalor.bigdevice.phone.bean;

/**
 * The reply of Api.refDeviceLocation (PetsTracking). Nothing reads its content, so it holds no
 * fields; Moshi skips the whole reply.
 */
public class DeviceLocationBean {
}
