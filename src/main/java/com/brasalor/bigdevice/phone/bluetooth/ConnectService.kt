/*
 * Starts the service and a worker thread together. start stores the notification and starts the
 * service, in the foreground on Android O and later when a notification is given. It then runs the
 * client or server connect on a thread named after the service. The sockets still being opened are
 * kept in the companion, so onDestroy on the main thread can close them. Closing one makes the
 * worker's blocking connect or accept throw, and that is reported as a failure. Only one socket of
 * each kind is held, and a later start overwrites it.
 */
package com.brasalor.bigdevice.phone.bluetooth

import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothServerSocket
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.allenliu.classicbt.Connect
import com.brasalor.common.utils.Device
import com.brasalor.common.utils.LogUtil
import java.util.UUID
import kotlin.concurrent.thread

/**
 * 蓝牙连接服务
 * Opens the classic Bluetooth (RFCOMM) link off the main thread: type 1 connects to device as a
 * client, type 2 waits for one incoming connection as a server. The open Connect, or the failure,
 * goes on the main thread to BleManager's client (type 1) or server (type 2) ConnectResultlistner.
 * uuid null means the serial port profile. With isForegroundService and a notification the
 * service runs in the foreground meanwhile; stopping the service closes its link, open or being opened.
 */
class ConnectService : Service() {

    companion object {
        private const val TAG = "ConnectService"
        private const val SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB"
        private const val NOTIFICATION_ID = 1

        /**
         * Results are posted through this main-looper handler, so the listeners run on the main
         * thread and never on the worker.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
        private var notification: Notification? = null
        private var connectingSocket: BluetoothSocket? = null
        private var serverSocket: BluetoothServerSocket? = null

        @JvmStatic
        fun start(
            context: Context?,
            device: Device?,
            type: Int,
            uuid: String?,
            isForegroundService: Boolean,
            notification: Notification?
        ) {
            if (context == null) return
            val intent = Intent(context, ConnectService::class.java)
            // The notification must be stored before the service starts. onStartCommand reads it
            // to call startForeground, which a service started with startForegroundService has to
            // do soon after.
            if (isForegroundService && notification != null) {
                this.notification = notification
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            } else {
                context.startService(intent)
            }
            // An invalid uuid string makes UUID.fromString throw IllegalArgumentException from
            // start itself, on the caller's thread.
            val serviceUuid = UUID.fromString(uuid ?: SPP_UUID)
            thread(name = TAG) {
                // Any type other than 1 takes the server path.
                if (type == 1) {
                    connectAsClient(device, serviceUuid)
                } else {
                    connectAsServer(serviceUuid)
                }
            }
        }

        private fun connectAsClient(device: Device?, uuid: UUID) {
            val mac = device?.mac ?: ""
            var socket: BluetoothSocket? = null
            try {
                // A null device makes device!! throw here, and the catch reports that as a failure
                // with an empty mac.
                socket = device!!.createRfcommSocketToServiceRecord(mac, uuid)
                connectingSocket = socket
                // Discovery is cancelled before connecting because a running scan slows the
                // connect down.
                BluetoothAdapter.getDefaultAdapter()?.cancelDiscovery()
                socket.connect()
                // Once connected, the socket is no longer held in connectingSocket, so onDestroy
                // no longer closes it through that field.
                connectingSocket = null
                val connect = Connect(socket)
                mainHandler.post { BleManager.instance.getClientConnectResultListener()?.connectSuccess(connect) }
            } catch (e: Exception) {
                // The close is wrapped so that a second exception cannot stop the failure report
                // below.
                runCatching { socket?.close() }
                connectingSocket = null
                LogUtil.e(TAG, "connect $mac failed: ${e.message}")
                mainHandler.post { BleManager.instance.getClientConnectResultListener()?.connectFailed(e, mac) }
            }
        }

        @SuppressLint("MissingPermission")
        private fun connectAsServer(uuid: UUID) {
            try {
                val adapter = BluetoothAdapter.getDefaultAdapter()
                    ?: throw UnsupportedOperationException("设备不支持蓝牙")
                val server = adapter.listenUsingRfcommWithServiceRecord(TAG, uuid)
                serverSocket = server
                val socket = server.accept()
                // Only one incoming connection is taken. Closing the listening socket leaves the
                // accepted socket open.
                server.close()
                serverSocket = null
                val connect = Connect(socket)
                mainHandler.post { BleManager.instance.getServerConnectResultListener()?.connectSuccess(connect) }
            } catch (e: Exception) {
                // serverSocket is still null here if the failure came before listening, for
                // example when there is no adapter.
                runCatching { serverSocket?.close() }
                serverSocket = null
                LogUtil.e(TAG, "server failed: ${e.message}")
                // The server side has no known peer address, so an empty one is passed.
                mainHandler.post { BleManager.instance.getServerConnectResultListener()?.connectFailed(e, "") }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        notification?.let { startForeground(NOTIFICATION_ID, it) }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Closing a socket that is still in connect or accept makes that blocking call throw
            // on the worker thread, which then posts connectFailed to the listener.
            connectingSocket?.close()
            BleManager.instance.mConnect?.close()
            serverSocket?.close()
        } catch (e: Exception) {
            LogUtil.e(TAG, "close: ${e.message}")
        }
        connectingSocket = null
        serverSocket = null
    }
}
