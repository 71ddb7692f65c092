/*
 * Wraps the default BluetoothAdapter to check support and enabled state, ask to enable it, bond by
 * MAC and list bonded devices. Each call fetches the adapter anew. Only isSupportBle checks for a
 * missing adapter, so the other calls should only run after it returns true.
 */
package com.brasalor.bigdevice.phone.ble

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent

import com.clj.fastble.data.BleDevice

object SystemSetting {
    /**
     * 是否支持蓝牙
     */
    fun isSupportBle(): Boolean {
        return BluetoothAdapter.getDefaultAdapter() != null
    }

    /**
     * 是否打开蓝牙
     */
    fun isOpenBle(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        return bluetoothAdapter.isEnabled
    }

    /**
     * 开启蓝牙
     */
    fun openBle(activity : Activity , requestCode : Int) {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // The user's answer comes back to the activity's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode)
    }

    fun createBond(bleDevice : BleDevice) {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // createBond only starts pairing, and the pairing finishes later, outside this call.
        bluetoothAdapter.getRemoteDevice(bleDevice.mac).createBond()
    }

    /**
     * 获取已配对的蓝牙设备
     */
    fun getPairedDevices() : Set<BluetoothDevice> {
        //获取本地蓝牙适配器，即蓝牙设备。
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // Lists devices the system has already paired, not devices found by a scan.
        return bluetoothAdapter.bondedDevices
    }
}
