/*
 * Carries a nullable mac, a status flag, a bleStatus string and a nullable isReConnect string.
 */
package com.brasalor.bigdevice.phone.entity

class EventUpdateBluetoothListStatus constructor(var mac: String?, var status: Boolean, var bleStatus: String, var isReConnect: String?)
