// Replacement for classicbt: results of a classic discovery (each device found, the end, an error).
package com.allenliu.classicbt.listener;

import android.bluetooth.BluetoothDevice;

public interface ScanResultListener {
    void onDeviceFound(BluetoothDevice device);

    void onFinish();

    void onError();
}
