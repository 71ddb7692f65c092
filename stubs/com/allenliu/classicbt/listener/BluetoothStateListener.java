// Replacement for classicbt: told when the Bluetooth adapter turns on (true) or off (false).
package com.allenliu.classicbt.listener;

public interface BluetoothStateListener {
    void onBluetoothStatusOn(boolean isOn);
}
