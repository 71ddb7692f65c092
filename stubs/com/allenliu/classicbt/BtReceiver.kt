// Replacement for classicbt: system Bluetooth broadcasts (adapter on/off, device found, bonding, link lost) handed to the listeners.
package com.allenliu.classicbt

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.allenliu.classicbt.listener.BluetoothStateListener
import com.allenliu.classicbt.listener.ConnectResultlistner
import com.allenliu.classicbt.listener.PinResultListener
import com.allenliu.classicbt.listener.ResultListener
import com.allenliu.classicbt.listener.ScanResultListener
import com.brasalor.common.utils.Device

class BtReceiver : BroadcastReceiver() {
    private var scanListener: ScanResultListener? = null
    private var clientListener: ConnectResultlistner? = null
    private var serverListener: ConnectResultlistner? = null
    private var stateListener: BluetoothStateListener? = null
    private var pinListener: PinResultListener? = null
    private var cancelPinListener: ResultListener? = null

    fun setScanResultListener(listener: ScanResultListener?) {
        scanListener = listener
    }

    fun setClientConnectResultListener(listener: ConnectResultlistner?) {
        clientListener = listener
    }

    fun setServerConnectResultListener(listener: ConnectResultlistner?) {
        serverListener = listener
    }

    fun registerBluetoothStateListener(listener: BluetoothStateListener?) {
        stateListener = listener
    }

    fun setPinResultListener(listener: PinResultListener?) {
        pinListener = listener
    }

    fun setCancelPinResultListener(listener: ResultListener?) {
        cancelPinListener = listener
    }

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
        when (intent.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED ->
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_ON -> stateListener?.onBluetoothStatusOn(true)
                    BluetoothAdapter.STATE_OFF -> stateListener?.onBluetoothStatusOn(false)
                }

            BluetoothDevice.ACTION_FOUND -> if (device != null) scanListener?.onDeviceFound(device)

            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> if (device != null) {
                val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
                val previous = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE)
                if (state == BluetoothDevice.BOND_BONDED) {
                    pinListener?.paired(device.toDevice())
                } else if (state == BluetoothDevice.BOND_NONE && previous == BluetoothDevice.BOND_BONDED) {
                    cancelPinListener?.success()
                }
            }

            BluetoothDevice.ACTION_ACL_DISCONNECTED -> if (device != null) {
                clientListener?.disconnected(device.address)
                serverListener?.disconnected(device.address)
            }
        }
    }

    private fun BluetoothDevice.toDevice(): Device =
        Device(name, address, false, "DISCONNECTED", System.currentTimeMillis())
}
