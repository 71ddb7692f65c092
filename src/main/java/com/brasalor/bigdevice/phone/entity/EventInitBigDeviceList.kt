/*
 * Stores the given BigDevice list reference and an isInit flag, both reassignable.
 */
package com.brasalor.bigdevice.phone.entity

class EventInitBigDeviceList constructor(var bigDevices: List<BigDevice>, var isInit: Boolean)
