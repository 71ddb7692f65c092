package com.brasalor.bigdevice.phone.ble

/**
 * Told when the Bluetooth adapter turns on (true) or off (false).
 */
interface BluetoothStateListener {
    fun onBluetoothStatusOn(isOn: Boolean)
}
