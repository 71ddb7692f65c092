/*
 * Three integer device-class codes shared as public static constants.
 */
package com.brasalor.bigdevice.phone.utils;

/**
 * Category: Major Device Class
 */
public class Major {
	public static final int UNCATEGORIZED = 0x1F00;
	public static final int bigDevice = 0x020C;
	public static final int bigDeviceTwo = 5898764;
}
