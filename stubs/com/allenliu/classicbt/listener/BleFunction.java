// Replacement for classicbt: what a classic-Bluetooth manager offers (discovery, bonding, RFCOMM client/server, settings).
package com.allenliu.classicbt.listener;

import android.app.Notification;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.allenliu.classicbt.scan.ScanConfig;
import com.brasalor.common.utils.Device;

import java.util.Set;

public interface BleFunction {
    void init(Context context);

    Set<BluetoothDevice> getPairedDevices();

    void setResultListener(ScanResultListener resultListener);

    void scan(ScanConfig scanConfig, ScanResultListener scanResultListener);

    void stopSearch();

    void connect(Device device, ConnectResultlistner connectResultlistner);

    void destory();

    void pin(Device device, PinResultListener resultListener);

    void cancelPin(Device device, ResultListener resultListener);

    void setForegroundService(boolean foregroundService);

    void setNotification(Notification notification);

    boolean isSupported();

    void setConnectionUUID(String uuid);

    void setServerConnectResultListener(ConnectResultlistner connectResultListener);

    void registerServerConnection(ConnectResultlistner connectResultListener);

    void enableDiscoverable(long time);
}
