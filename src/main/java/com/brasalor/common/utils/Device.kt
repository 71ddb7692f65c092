/*
 * Carries a Bluetooth device record (name, MAC, status text, timestamp, reconnect flag, IMEI, id)
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * the eight fields in the same order and with the same types, or every later field is read
 * wrongly. Bonding calls pass the stored MAC to BluetoothUtils, while the secure RFCOMM socket
 * method resolves a MAC argument through the default adapter. The CREATOR companion is how Android
 * rebuilds instances, and arrays of them, from a Parcel.
 */
package com.brasalor.common.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.os.Handler
import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable
import java.io.IOException
import java.util.UUID

/**
 * Unless given, time and id start at 0 and isReConnect starts as KeyConstant.DISRECONNECT.
 */
data class Device(var name: String?
    , var mac: String?
    , var status: Boolean
    , var bluetoothStatus: String?
    , var time: Long = 0
    , var isReConnect: String? = KeyConstant.DISRECONNECT
    , var imei: String? = ""
    , var id: Long = 0
) : Parcelable {
    /**
     * Reads name, mac, status, bluetoothStatus, time, isReConnect, imei, id, exactly the write
     * order; any nonzero byte becomes status true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(mac)
        // The boolean is stored as byte 1 or 0 and decoded by the constructor's nonzero test.
        parcel.writeByte(if (status) 1 else 0)
        parcel.writeString(bluetoothStatus)
        parcel.writeLong(time)
        parcel.writeString(isReConnect)
        parcel.writeString(imei)
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }

    fun getType(): Int {
        throw RuntimeException("Stub!")
    }

    fun createBond(): Boolean {
        // Uses this record's mac property; the result is whatever BluetoothUtils reports.
        return BluetoothUtils.createBond(mac)
    }

    fun getBondState(): Int {
        return BluetoothUtils.getBondState(mac)
    }

    fun getBluetoothClass(): BluetoothClass {
        throw RuntimeException("Stub!")
    }

    fun getUuids(): Array<ParcelUuid> {
        throw RuntimeException("Stub!")
    }

    fun fetchUuidsWithSdp(): Boolean {
        throw RuntimeException("Stub!")
    }

    fun setPin(pin: ByteArray?): Boolean {
        throw RuntimeException("Stub!")
    }

    fun setPairingConfirmation(confirm: Boolean): Boolean {
        throw RuntimeException("Stub!")
    }

    /**
     * Creates a secure RFCOMM socket for a remote device using a specified service record UUID.
     *
     * @param mac  The Bluetooth MAC address of the target device.
     * @param uuid The UUID to use in the service record.
     * @return A BluetoothSocket for the remote device, not yet connected.
     * @throws IOException If an I/O error occurs when creating the socket.
     */
    @Throws(IOException::class)
    fun createRfcommSocketToServiceRecord(mac: String?, uuid: UUID?): BluetoothSocket {
        // getDefaultAdapter returns null on hardware without Bluetooth, which is turned into an
        // UnsupportedOperationException.
        val adapter = BluetoothAdapter.getDefaultAdapter()
            ?: throw UnsupportedOperationException("设备不支持蓝牙")
        // Uses the mac parameter, not the mac property of this record.
        val device = adapter.getRemoteDevice(mac) ?: throw IllegalArgumentException("无法找到指定的蓝牙设备")
        // The caller owns the returned socket and must connect and later close it.
        return device.createRfcommSocketToServiceRecord(uuid)
    }

    @Throws(IOException::class)
    fun createInsecureRfcommSocketToServiceRecord(uuid: UUID?): BluetoothSocket {
        throw RuntimeException("Stub!")
    }

    fun connectGatt(context: Context?, autoConnect: Boolean, callback: BluetoothGattCallback?): BluetoothGatt? {
        throw RuntimeException("Stub!")
    }

    fun connectGatt(
        context: Context?,
        autoConnect: Boolean,
        callback: BluetoothGattCallback?,
        transport: Int
    ): BluetoothGatt? {
        throw RuntimeException("Stub!")
    }

    fun connectGatt(
        context: Context?,
        autoConnect: Boolean,
        callback: BluetoothGattCallback?,
        transport: Int,
        phy: Int
    ): BluetoothGatt? {
        throw RuntimeException("Stub!")
    }

    fun connectGatt(
        context: Context?,
        autoConnect: Boolean,
        callback: BluetoothGattCallback?,
        transport: Int,
        phy: Int,
        handler: Handler?
    ): BluetoothGatt? {
        throw RuntimeException("Stub!")
    }

    /**
     * Android looks up a static field named CREATOR to unparcel, which this named companion
     * provides; newArray returns a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            return Device(parcel)
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }
}
