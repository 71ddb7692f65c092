// Replacement for classicbt: results of a classic discovery (each device found, the end, an error).
package com.allenliu.classicbt.listener;

import com.brasalor.common.utils.Device;

public interface ScanResultListener {
    void onDeviceFound(Device device);

    void onFinish();

    void onError();
}
