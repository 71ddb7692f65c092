// Replacement for FastBle: a remote BLE device as a scan or a connect reports it (address, name, advertisement bytes, rssi).
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * Unlike FastBle's BleDevice, which is Parcelable and has setters, this stub's values are fixed at
 * construction.
 */
public class BleDevice {
    private final BluetoothDevice device;
    private final byte[] scanRecord;
    private final int rssi;
    private final long timestampNanos;

    public BleDevice(BluetoothDevice device) {
        this(device, 0, null, 0);
    }

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    public String getName() {
        return device == null ? null : device.getName();
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    public long getTimestampNanos() {
        return timestampNanos;
    }
}
