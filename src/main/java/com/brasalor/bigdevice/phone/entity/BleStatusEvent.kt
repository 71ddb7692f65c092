package com.brasalor.bigdevice.phone.entity

/**
 * Carries whether Bluetooth is on, as a mutable flag.
 */
class BleStatusEvent(var isOn: Boolean) {
}
