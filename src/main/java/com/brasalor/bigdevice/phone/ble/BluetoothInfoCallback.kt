/*
 * Defines the listener for Bluetooth scan, connection, write, notify and parsed-data events. Every
 * method except onHeartbeatTimeout has an empty default body, so an implementer must write only
 * that one and overrides the rest as needed.
 */
package com.brasalor.bigdevice.phone.ble

import com.clj.fastble.data.BleDevice
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.common.utils.Device

import java.util.ArrayList

interface BluetoothInfoCallback {
    //开始连接
    fun onStartConnect(mac: String){

    }

    fun onScanStarted(){

    }

    /**
     * Runs once per found device during a scan, and the device may be null.
     */
    fun onScanning(bleDevice: BleDevice?){

    }

    fun onScanFinished(){

    }

    //连接成功,可以进行操作了
    fun onConnectSuccess(bleDevice: BleDevice?){

    }

    //蓝牙连接成功,代表着发送数据的操作都在这里处理
    fun onConnectDeviceSuccess(bleDevice: BleDevice?){

    }

    //连接失败
    fun onConnectFail(bleDevice: BleDevice?){

    }

    //连接断开时
    fun onDisconnected(
        isActiveDisConnected: Boolean,
        device: BleDevice?
    ){

    }

    //发送数据成功
    fun onWriteSuccess(){

    }

    //接收数据成功
    fun onNotify(bytes: ByteArray){

    }

    //发送数据失败
    fun onWriteFailure(){

    }

    fun onNotifyFormat(dataList: String){

    }

    fun onDogData(dogs: ArrayList<Device>){

    }

    /**
     * This is the only member with no body, so every implementation has to override it.
     */
    fun onHeartbeatTimeout()

    //gps 数据
    fun onGpsData(dogTrajectory: JPosition){

    }

    /*
    // 收到 trial 命令后 在这里开始写入轨迹点
    */
    fun onTrailDataStart(){

    }

    /*
   收到 end 和 footer 后 结束本条轨迹 所有轨迹点收集完毕
    */
    fun onTrailDataEnd(){

    }
}
