/*
 * Turns two system Bluetooth broadcasts into calls on whichever two listeners were set last.
 * Either listener may be unset, and then that event is simply dropped.
 */
package com.brasalor.bigdevice.phone.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brasalor.common.utils.Device

/**
 * The system Bluetooth broadcasts BluetoothHelper registers for: adapter on/off to the state
 * listener, a finished bonding to the pin listener; the others are not used.
 */
class BleReceiver : BroadcastReceiver() {

    private var bluetoothStateListener: BluetoothStateListener? = null
    private var pinResultListener: PinResultListener? = null

    /**
     * Replaces any earlier state listener, because only one is kept.
     */
    fun registerBluetoothStateListener(bluetoothStateListener: BluetoothStateListener) {
        this.bluetoothStateListener = bluetoothStateListener
    }

    fun setPinResultListener(pinResultListener: PinResultListener) {
        this.pinResultListener = pinResultListener
    }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED ->
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    // Only the final ON and OFF states reach the listener. The turning-on and
                    // turning-off states, and the ERROR default used when the extra is missing,
                    // are ignored.
                    BluetoothAdapter.STATE_ON -> bluetoothStateListener?.onBluetoothStatusOn(true)
                    BluetoothAdapter.STATE_OFF -> bluetoothStateListener?.onBluetoothStatusOn(false)
                }

            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                // A bond broadcast that carries no device is dropped.
                val device: BluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
                // Only a bond that ends BONDED is reported. BONDING, or a bond that falls back to
                // NONE, gives no call.
                if (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE) == BluetoothDevice.BOND_BONDED) {
                    // The Device is built from the system name and address, the fixed values false
                    // and "DISCONNECTED", and the current time in milliseconds.
                    pinResultListener?.paired(Device(device.name, device.address, false, "DISCONNECTED", System.currentTimeMillis()))
                }
            }
        }
    }
}
