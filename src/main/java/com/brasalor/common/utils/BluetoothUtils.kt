/*
 * Wraps the system Bluetooth adapter, reached through BluetoothContext's context, for the enabled
 * check, bonding and bond state. A missing adapter or a null mac reads as disabled, false or
 * BOND_NONE.
 */
package com.brasalor.common.utils

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context

@SuppressLint("MissingPermission")
object BluetoothUtils {

    /**
     * Fetched anew on every access, so it needs BluetoothContext.set to have run first; otherwise
     * the lateinit context throws.
     */
    private val adapter: BluetoothAdapter?
        get() = (BluetoothContext.context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    @JvmStatic
    fun isBluetoothEnabled(): Boolean {
        return adapter?.isEnabled == true
    }

    /**
     * Starts bonding with the device at mac; false when there is no adapter or mac, or bonding
     * cannot start.
     */
    @JvmStatic
    fun createBond(mac: String?): Boolean {
        if (mac == null) return false
        return adapter?.getRemoteDevice(mac)?.createBond() == true
    }

    @JvmStatic
    fun getBondState(mac: String?): Int {
        if (mac == null) return BluetoothDevice.BOND_NONE
        return adapter?.getRemoteDevice(mac)?.bondState ?: BluetoothDevice.BOND_NONE
    }
}
