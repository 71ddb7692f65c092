// Replacement for classicbt: told when bonding with a device has finished (the device is bonded).
package com.allenliu.classicbt.listener;

import com.brasalor.common.utils.Device;

public interface PinResultListener {
    void paired(Device device);
}
