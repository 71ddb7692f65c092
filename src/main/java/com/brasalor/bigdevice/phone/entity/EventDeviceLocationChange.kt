/*
 * Mutable holder pairing an IMEI string with a non-null JPosition value.
 */
package com.brasalor.bigdevice.phone.entity

class EventDeviceLocationChange constructor(var imei: String, var jPosition: JPosition)
