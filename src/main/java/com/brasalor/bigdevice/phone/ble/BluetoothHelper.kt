/*
 * Keeps one BLE link to a device through the FastBle BleManager singleton and reports its events
 * to the registered BluetoothInfoCallback listeners and the event bus. initBluetooth must run
 * first: it sets the lateinit manager and listener list, registers the broadcast receiver and
 * applies the scan rule. Connecting runs connectToBluetoothDevice on a worker thread, which
 * rescans for the device's MAC, rebuilds the manager and calls connect. On success an MTU request
 * leads to setupAfterConnection, which sends CONNECT, starts the heartbeat and opens
 * notifications. Outgoing text is framed as type+text+CRLF and written one message at a time from
 * a queue, while incoming notification chunks are buffered until a CRLF ending and then dispatched
 * on their first '#' field. Shared state includes bluetoothDevice, currentMtu, the write queue
 * flags and the Const globals, and the file can also start BLE advertising.
 */
package com.brasalor.bigdevice.phone.ble

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.content.IntentFilter
import android.os.ParcelUuid
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.activity.NewBluetoothActivity
import com.brasalor.bigdevice.phone.bridge.CmdManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.dataBase.ObjectBox
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.BleStatusEvent
import com.brasalor.bigdevice.phone.entity.EventAddBigDevice
import com.brasalor.bigdevice.phone.entity.EventInitBigDeviceList
import com.brasalor.bigdevice.phone.entity.EventRemoveBigDevice
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.common.ktx.myLog
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.putIntToSp
import com.brasalor.common.ktx.putString2Sp
import com.brasalor.common.ktx.registerThisToEventBus
import com.brasalor.common.ktx.showToast
import com.brasalor.common.ktx.timer
import com.brasalor.common.utils.Device
import com.brasalor.common.utils.Device_
import com.brasalor.common.utils.LogUtil
import com.xuexiang.xutil.XUtil
import com.xuexiang.xutil.display.SnackbarUtils
import io.objectbox.query.QueryBuilder
import org.greenrobot.eventbus.Subscribe
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlin.concurrent.timer

/**
 * Process-wide singleton reached through instance; it holds the connected device, the heartbeat
 * timer, the write queue and the receive buffer.
 */
class BluetoothHelper {
    companion object {
        private var bluetoothHelper: BluetoothHelper? = null

        /**
         * The getter lazily creates the single helper with a double-checked lock and always
         * returns bluetoothHelper, not the property's own backing field.
         */
        @JvmStatic
        var instance: BluetoothHelper? = null
            get() {
                if (bluetoothHelper == null) {
                    synchronized(BluetoothHelper::class.java) {
                        if (bluetoothHelper == null) {
                            bluetoothHelper = BluetoothHelper()
                        }
                    }
                }
                return bluetoothHelper
            }
    }

    private var TAG = "BluetoothHelperLog"
    /**
     * Passed to setSplitWriteNum, so split writes go out in packets of at most 20 bytes.
     */
    private val SUB_PKG_LENGTH = 20
    /**
     * Connect timeout in milliseconds for the manager, so 10 seconds.
     */
    private val TIME_OUT: Long = 10000
    /**
     * Service UUID that scans are filtered on, that reads and writes address, and that advertising
     * announces.
     */
    private val UUID_SERVICE = "0000B81D-0000-1000-8000-00805F9B34FB"
    private val UUID_WRITE = "0000B81F-0000-1000-8000-00805F9B34FB"
    private val UUID_NOTIFY = "0000B820-0000-1000-8000-00805F9B34FB"

    /**
     * Assigned in initBluetooth; any method that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bluetoothManager: BleManager

    //蓝牙信息回调
    private lateinit var bluetoothInfoCallbacks: ArrayList<BluetoothInfoCallback>

    // 当前连接的蓝牙设备
    var bluetoothDevice: BleDevice? = null

    //添加蓝牙信息回调
    fun addBleInfoCallbacks(bluetoothInfoCallback: BluetoothInfoCallback) {
        // The list is created in initBluetooth, so adding before that throws. A listener added
        // twice gets every event twice.
        bluetoothInfoCallbacks.add(bluetoothInfoCallback)
    }

    //移除蓝牙信息回调
    fun removeBleInfoCallback(bluetoothInfoCallback: BluetoothInfoCallback) {
        // ArrayList.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        bluetoothInfoCallbacks.remove(bluetoothInfoCallback)
    }


    /**
     * Created in initBluetooth and registered once, with the application context, by
     * registerReceiver.
     */
    private var mReceiver: BleReceiver? = null
    /**
     * Guards registerReceiver so the receiver is registered at most once.
     */
    private var isRegister = false
    private var application: Application? = null
    private var mActivity: Activity? = null

    //蓝牙状态监听
    private var bluetoothStateListener: BluetoothStateListener? = null

    /**
     * The listener is stored either way, but it reaches the receiver only when mReceiver already
     * exists, so this must run after the receiver is created.
     */
    private fun registerBluetoothStateListener(bluetoothStateListener: BluetoothStateListener) {
        this.bluetoothStateListener = bluetoothStateListener
        mReceiver?.registerBluetoothStateListener(bluetoothStateListener)
    }

    // 心跳相关
    private var heartbeatTimer: Timer? = null
    /**
     * A PING is sent every 5000 ms. With the 12000 ms timeout, a link whose last PONG was at t=0
     * passes the checks at 5 s and 10 s and is dropped at the 15 s tick.
     */
    private val HEARTBEAT_INTERVAL = 5000L
    private val HEARTBEAT_TIMEOUT = 12000L
    private var lastHeartbeatResponseTime = 0L
    /**
     * Read by the timer task so that a tick already running when stopHeartbeat is called does
     * nothing.
     */
    private var isHeartbeatRunning = false

    @Subscribe
    fun eventInitBigDeviceList(event: EventInitBigDeviceList) {

    }

    /**
     * 初始化蓝牙
     */
    fun initBluetooth(context: Application) {
        // Registers with the event bus; this needs the @Subscribe method above.
        registerThisToEventBus(this)
        this.application = context
        bluetoothManager = BleManager.getInstance()
        // The manager must be initialised with the application before it is configured or used.
        bluetoothManager.init(context)
        mReceiver = BleReceiver()

        bluetoothManager
            .enableLog(false)
            .setSplitWriteNum(SUB_PKG_LENGTH)
            .setConnectOverTime(TIME_OUT)

        // Scans started by scan() report only devices that advertise the service UUID, and each
        // scan stops after 5 s.
        val scanRuleConfig: BleScanRuleConfig = BleScanRuleConfig.Builder()
            .setServiceUuids(arrayOf(UUID.fromString(UUID_SERVICE)))
            .setScanTimeOut(5000) // 扫描超时时间
            .build()
        bluetoothManager.initScanRule(scanRuleConfig)

        // Created after the manager is configured. Scan or connect callbacks that arrive before
        // this point would hit an uninitialised list.
        bluetoothInfoCallbacks = ArrayList()
        // Must follow the receiver creation at the top of this method so the state listener is
        // forwarded to it.
        initBleStatus()
        // Needs application, which is set earlier in this method.
        registerReceiver()
    }

    /**
     * 扫描蓝牙设备
     */
    fun scan(activity: Activity?) {
        // Kept so the F01 reply handler can close the activity when it is a NewBluetoothActivity.
        mActivity = activity
        // Uses whichever scan rule was applied last. The connect path briefly installs a 3 s rule
        // with no service filter, then restores the 5 s filtered rule before connecting. Each scan
        // event is relayed to every listener, without the success flag or the result list.
        bluetoothManager.scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                bluetoothInfoCallbacks.forEach { it.onScanStarted() }
            }

            override fun onScanning(bleDevice: BleDevice?) {
                bluetoothInfoCallbacks.forEach { it.onScanning(bleDevice) }
            }

            override fun onScanFinished(scanResultList: List<BleDevice>?) {
                bluetoothInfoCallbacks.forEach { it.onScanFinished() }
            }
        })
    }

    /**
     * 蓝牙状态监听
     */
    private fun initBleStatus() {
        // Turns the receiver's adapter on/off reports into a BleStatusEvent on the event bus.
        this.registerBluetoothStateListener(object : BluetoothStateListener {
            override fun onBluetoothStatusOn(isOn: Boolean) {
                LogUtil.d(
                    "initBleStatus.NewBluetoothActivity",
                    "onBluetoothStatusOn: 蓝牙是否打开>>>>:" + isOn.toString()
                )
                postEvent(BleStatusEvent(isOn))
            }
        })
    }

    /**
     * 绑定蓝牙
     */
    fun pin(device: Device, resultListener: PinResultListener) {
        // The listener is stored before bonding so the receiver can report the result. When the
        // device is already bonding or bonded, no bond is started.
        mReceiver?.setPinResultListener(resultListener)
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            device.createBond()
        }
    }

    private fun registerReceiver() {
        if (!isRegister) {
            isRegister = true
            // Collects device discovery, bond, adapter scan-mode and state, A2DP connection and
            // playback, pairing request and ACL disconnect broadcasts for BleReceiver.
            val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
            filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST)
            filter.addAction(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED)
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            application?.registerReceiver(mReceiver, filter)
        }
    }



    /**
     * 连接状态
     */
    fun isBluetoothConnected(): Boolean {
        // False when no device is held; otherwise the manager decides by MAC.
        return bluetoothDevice?.let { bluetoothManager.isConnected(it.mac) } ?: false
    }

    private fun startHeartbeat() {
        // Cancels any previous timer so at most one heartbeat runs. The response time is reset
        // next so the first tick does not time out at once.
        stopHeartbeat()
        isHeartbeatRunning = true
        lastHeartbeatResponseTime = System.currentTimeMillis()

        // A non-daemon Timer thread runs the task first after 5 s and then every 5 s.
        heartbeatTimer = Timer(false).apply {
            schedule(object : TimerTask() {
                override fun run() {
                    if (!isHeartbeatRunning) {
                        return
                    }

                    if (System.currentTimeMillis() - lastHeartbeatResponseTime > HEARTBEAT_TIMEOUT) {
                        LogUtil.e(
                            TAG, "Heartbeat timeout"
                        )
                        // Stops the heartbeat and tears the link down; see
                        // disconnectDueToHeartbeatFailure.
                        disconnectDueToHeartbeatFailure()
                        return
                    }

                    // write joins type and text with no separator, so this sends
                    // "HEARTBEAT#PING\r\n". A "HEARTBEAT#PONG" reply refreshes
                    // lastHeartbeatResponseTime in openNotify.
                    write("HEARTBEAT", "#PING")
                }
            }, HEARTBEAT_INTERVAL, HEARTBEAT_INTERVAL)
        }
    }

    private fun stopHeartbeat() {
        // The flag is cleared before cancel because cancel lets a task that is already running
        // finish.
        isHeartbeatRunning = false
        heartbeatTimer?.cancel()
        heartbeatTimer = null
    }

    private fun disconnectDueToHeartbeatFailure() {
        LogUtil.e("disconnectDueToHeartbeatFailure", "disconnectDueToHeartbeatFailure")

        stopHeartbeat()
        // isExit is set before destroy so that the following onDisConnected, which reports an
        // active disconnect, still takes the reconnect branch when reconnection is enabled.
        Const.isExit = true
        destroy()

    }

    /**
     * Subscribes to the notify characteristic. Each chunk is first handed raw to every listener,
     * then collected in receivedDataBuffer until a complete set of CRLF-ended lines can be parsed.
     */
    private fun openNotify(bleDevice: BleDevice) {
        bluetoothManager.notify(
            bleDevice, UUID_SERVICE, UUID_NOTIFY, object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    myLog("onNotifySuccess")
                }

                override fun onNotifyFailure(exception: BleException?) {
                    myLog("onNotifyFailure")
                }

                override fun onCharacteristicChanged(data: ByteArray?) {
                    if (data != null) {
                        myLog("fileStringsIsOpen==" + data.contentToString())
                        myLog("fileStringsIsOpen==" + data.toString(Charsets.UTF_8))
                        for (bluetoothInfoCallback in bluetoothInfoCallbacks) {
                            bluetoothInfoCallback.onNotify(data)
                        }
                    }
                    if (data != null) {
                        LogUtil.d("transferSuccess", String(data))
                        // 将接收到的数据添加到缓冲区
                        val receivedData = String(data)
                        receivedDataBuffer.append(receivedData)

                        // Parsing waits until a chunk ends with CRLF. For example, "SHOCKTYPE#5#"
                        // then "2\r\n" build "SHOCKTYPE#5#2\r\n". A buffer holding
                        // "A#1\r\nB#2\r\n" yields two messages, and the empty piece after the
                        // final CRLF is dropped.
                        if (receivedData.endsWith("\r\n")) {
                            val completeData = receivedDataBuffer.toString()
                            // 清空缓冲区
                            receivedDataBuffer.clear()
                            // 按照 \r\n 进行分割
                            val messages = mutableListOf<String>()
                            val lines = completeData.split("\r\n")
                            for (line in lines) {
                                if (line.isNotEmpty()) {
                                    messages.add(line)
                                }
                            }

                            // 处理每条消息
                            for (message in messages) {
                                // Kotlin's regex split keeps trailing empty fields, so "PASS#"
                                // gives ["PASS", ""] and passes the size check. Messages without a
                                // '#' are ignored, and so are unknown first fields.
                                val item = message.split("#".toRegex()).toTypedArray()
                                if (item.size >= 2) {
                                    when (item[0]) {
                                        "F01" -> {
                                            // F01 stores field 2 under BIGDEVICEIMEI. Field 3
                                            // holds devices separated by '|', each with comma
                                            // fields; entries parseBigDevice rejects are skipped,
                                            // and the list is posted with true.
                                            if (item.size >= 3) {
                                                putString2Sp("BIGDEVICEIMEI", item[2])
                                            }
                                            if (item.size >= 4) {
                                                val devices = java.util.ArrayList<BigDevice>()
                                                for (device_item in item[3].split("|")) {
                                                    parseBigDevice(device_item.split(","))?.let {
                                                        devices.add(it)
                                                    }
                                                }
                                                postEvent(
                                                    EventInitBigDeviceList(
                                                        devices, true
                                                    )
                                                )
                                                if (mActivity is NewBluetoothActivity) {
                                                    mActivity?.finish()
                                                }
                                            }
                                        }

                                        "SHOCKTYPE" -> {
                                            // Needs exactly three fields and an integer value.
                                            // Both lookups return the first device whose imei text
                                            // equals field 1, so the saved object is the one
                                            // updated. With no match, nothing changes.
                                            if (item.size == 3) {
                                                item[2].toIntOrNull()?.let { shockType ->
                                                    Const.bigDevices.find {
                                                        it.imei.toString() == item[1]
                                                    }?.shockType = shockType
                                                    Const.bigDevices.find {
                                                        it.imei.toString() == item[1]
                                                    }?.put2Box()
                                                }
                                            }
                                        }

                                        "SHOCKLEVEL" -> {
                                            // Same rule as SHOCKTYPE, but the value goes to
                                            // shockLeve.
                                            if (item.size == 3) {
                                                item[2].toIntOrNull()?.let { shockLevel ->
                                                    Const.bigDevices.find {
                                                        it.imei.toString() == item[1]
                                                    }?.shockLeve = shockLevel
                                                    Const.bigDevices.find {
                                                        it.imei.toString() == item[1]
                                                    }?.put2Box()
                                                }
                                            }
                                        }

                                        "PASS" -> {
                                            // PASS has no effect whatever field 1 holds.
                                            if (item[1] == "0") {
                                            }
                                        }

                                        "LED" -> {
                                            // Both the imei and the level must parse, or the
                                            // message is ignored.
                                            if (item.size == 3) {
                                                val ledImei = item[1].toLongOrNull()
                                                val ledLevel = item[2].toIntOrNull()
                                                if (ledImei != null && ledLevel != null) {
                                                    petExt(ledImei, ledLevel)
                                                }
                                            }
                                        }

                                        "HEARTBEAT" -> if (item[1] == "PONG") {
                                            lastHeartbeatResponseTime =
                                                System.currentTimeMillis()
                                        }

                                        "DELETE" -> {
                                            //获取当前宠物IMEI
                                            val deletePet =
                                                Const.bigDevices.findLast { it.imei.toString() == item[1] }
                                            if (deletePet != null) {
                                                postEvent(
                                                    EventRemoveBigDevice(
                                                        deletePet
                                                    )
                                                )
                                            }
                                        }

                                        "EDIT" -> {
                                            // The whole device record is in field 1, so its comma
                                            // fields cannot contain '#'. An invalid record posts
                                            // nothing.
                                            val device_item = item[1].split(",")
                                            parseBigDevice(device_item)?.let { device ->
                                                postEvent(EventAddBigDevice(device))
                                            }
                                        }

                                        "STAYTIEM" -> {
                                            // A non-integer value is ignored.
                                            item[1].toIntOrNull()?.let {
                                                putIntToSp("STAYTIEM", it)
                                            }
                                        }

                                        "GPS" -> {
                                            // The comma-separated payload in field 1 goes to
                                            // CmdManager.
                                            CmdManager.onBleNotifySerialPortData(item[1].split(","))

                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            })
    }

    /**
     * Needs at least 8 fields. Fields 0 and 2 to 6 must parse as numbers, or the record is
     * rejected, but only name, imei and index are kept. For example, "1,A,100,0,1,2,5,x" gives
     * imei 100, name "A" and index 2, while "bad" gives null.
     */
    private fun parseBigDevice(fields: List<String>): BigDevice? {
        if (fields.size < 8) return null
        val id = fields[0].toLongOrNull() ?: return null
        val imei = fields[2].toLongOrNull() ?: return null
        val blong = fields[3].toIntOrNull() ?: return null
        val status = fields[4].toIntOrNull() ?: return null
        val index = fields[5].toIntOrNull() ?: return null
        val lat = fields[6].toIntOrNull() ?: return null
        return BigDevice(
            imei = imei,
            name = fields[1],
            index = index,
        )
    }

    // 存储未完成的数据
    private val receivedDataBuffer = StringBuilder()
    /**
     * Every device with this imei gets led set true when petLevel is 1 and false for any other
     * value. The method always returns true.
     */
    private fun petExt(imei: Long, petLevel: Int): Boolean {
        val peIndex: MutableList<Int> = java.util.ArrayList()
        for (device in Const.bigDevices) {
            if (device.imei == imei) {
                peIndex.add(device.index)
                device.led = petLevel == 1
            }
        }
        return true
    }


    /**
     * Set by connectToBluetoothDevice to refuse overlapping attempts, and cleared when its worker
     * finishes or on connect success.
     */
    private var isConnectingOrReconnecting = false
    private val retryInterval = 5000L

    /**
     * 23 is the default BLE ATT MTU. It changes only when the MTU callback reports a granted size.
     */
    private var currentMtu = 23 // 默认MTU值
    /**
     * Each entry is one complete framed message produced by write.
     */
    private val writeQueue =
        java.util.concurrent.ConcurrentLinkedQueue<ByteArray>() // 写入队列
    /**
     * Claimed with compareAndSet so only one manager write is in flight; the write callbacks
     * release it.
     */
    private val isWriting = AtomicBoolean(false) // 标记是否正在写入
    private val writeRetryCount = AtomicInteger(0) // 写入重试计数器
    private val MAX_WRITE_RETRIES = 3 // 最大写入重试次数


    /**
     * When no device is held or the link is not ready, the message is only logged and dropped, not
     * queued. Example: write("CONNECT", "#OK") queues the 12 bytes of "CONNECT#OK\r\n".
     */
    fun write(type: String, text: String) {
        if (bluetoothDevice == null) {
            LogUtil.e(TAG, "Write failed: bluetoothDevice is null")
            return
        }

        if (!isBluetoothReadyForWrite()) {
            LogUtil.e(TAG, "写入失败: 蓝牙未就绪")
            return
        }


        val data = type.toByteArray(Charsets.UTF_8)
        // This local named type holds the bytes of text and shadows the parameter.
        val type = text.toByteArray(Charsets.UTF_8)
        val lineBreak = "\r\n".toByteArray(Charsets.UTF_8)

        val buffer = ByteBuffer.allocate(data.size + type.size + lineBreak.size).apply {
            put(data)
            put(type)
            put(lineBreak)
        }
        val dataArray = buffer.array()

        // 将数据加入写入队列
        writeQueue.offer(dataArray)

        // 尝试处理写入队列
        processWriteQueue()
    }

    private fun processWriteQueue() {
        // 如果正在写入或队列为空，直接返回
        if (writeQueue.isEmpty() || !isWriting.compareAndSet(false, true)) return

        // 达到最大重试次数时重置计数器并清空队列
        if (writeRetryCount.get() >= MAX_WRITE_RETRIES) {
            writeRetryCount.set(0)
            isWriting.set(false)
            writeQueue.clear() // 清空队列避免积压
            LogUtil.e(TAG, "达到最大写入重试次数，清空队列")
            return
        }

        isWriting.set(true)

        // 从队列中获取下一个要写入的数据
        val data = writeQueue.poll()
        if (data == null) {
            isWriting.set(false)
            return
        }

        // 检查数据大小是否超过MTU
        val writeType = if (data.size > currentMtu - 3) {
            1 // BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        } else {
            2 // BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        }

        LogUtil.d(TAG, "Writing data: ${data.size} bytes, MTU: $currentMtu, type: $writeType")

        // 执行写入操作
        bluetoothManager.write(
            bluetoothDevice,
            UUID_SERVICE,
            UUID_WRITE,
            data,
            true,
            object : BleWriteCallback() {
                // With splitting on and a split size of 20, a 30-byte message goes out as 20 and
                // 10 bytes, so this fires twice. Only the call where current reaches total moves
                // on.
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                    LogUtil.d(TAG, "Write success: $current/$total")
                    // Each packet reports here; the message is written once the last one is.
                    if (current < total) return
                    // The flag is freed before the next write is started. Listeners are told of
                    // success after that write has already been issued.
                    isWriting.set(false)
                    processWriteQueue() // 处理队列中的下一个数据
                    for (bluetoothInfoCallback in bluetoothInfoCallbacks) {
                        bluetoothInfoCallback.onWriteSuccess()
                    }
                }

                // Retry counting: failures 1 and 2 retry, and the third resets the counter to 0
                // and drops the message. The failed message is requeued only when the queue is
                // empty; otherwise the next queued message is tried instead. Listeners hear every
                // failure.
                override fun onWriteFailure(exception: BleException?) {
                    LogUtil.e(TAG, "写入失败: ${exception?.description}")
                    isWriting.set(false)

                    // 增加重试计数器
                    writeRetryCount.incrementAndGet()

                    // 重试
                    if (writeRetryCount.get() < MAX_WRITE_RETRIES) {
                        // 队列为空时将失败的数据重新加入队列
                        if (writeQueue.isEmpty()) {
                            writeQueue.offer(data)
                        }
                        processWriteQueue()
                    } else {
                        // 达到最大重试次数，清空重试计数器
                        writeRetryCount.set(0)
                    }

                    for (bluetoothInfoCallback in bluetoothInfoCallbacks) {
                        bluetoothInfoCallback.onWriteFailure()
                    }
                }
            })
    }


    // 扫描并根据IMEI查找设备
    @Throws(InterruptedException::class)
    private fun scanAndFindDeviceByImei(): String? {
        var foundMac: String? = null
        val latch = java.util.concurrent.CountDownLatch(1) // 用于等待扫描结果

        // 创建扫描回调
        val scanCallback: BleScanCallback = object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                // 扫描启动回调
            }

            override fun onScanning(bleDevice: BleDevice?) {
                // 扫描过程中回调
                if (bleDevice != null && checkAdvertisementDataContainsImei(bleDevice)) {
                    foundMac = bleDevice.mac
                    bluetoothManager.cancelScan() // 找到设备后立即停止扫描
                    // Counting down on the first match releases the waiting thread without waiting
                    // for the scan to end.
                    latch.countDown() // 通知等待线程
                }
            }

            override fun onScanFinished(scanResultList: List<BleDevice>?) {
                // 扫描结束回调
                latch.countDown() // 确保在扫描结束时释放锁
            }
        }

        // 初始化扫描规则
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setScanTimeOut(3000) // 设置较短的扫描超时时间
            .build()
        bluetoothManager.initScanRule(scanRuleConfig)

        // 开始扫描
        bluetoothManager.scan(scanCallback)

        // 等待扫描结果或超时
        latch.await(3500, java.util.concurrent.TimeUnit.MILLISECONDS)

        return foundMac
    }

    /**
     * Decodes the raw scan record as text and matches when the six characters at indices 17 to 22
     * equal the stored imei. Records shorter than 23 characters, a missing record and a missing
     * device or imei all give false.
     */
    private fun checkAdvertisementDataContainsImei(bleDevice: BleDevice): Boolean {
        Const.device?.imei?.let { imei ->
            val record = bleDevice.scanRecord ?: return false
            val recordText = String(record)
            return recordText.length >= 23 && recordText.substring(17, 23) == imei
        } ?: run {
            return false
        }
    }

    /**
     * Writes need a held device that the manager reports connected and an enabled default adapter.
     */
    private fun isBluetoothReadyForWrite(): Boolean {
        return bluetoothDevice?.let {
            bluetoothManager.isConnected(it.mac) && BluetoothAdapter.getDefaultAdapter().isEnabled
        } ?: false
    }


    /**
     * Connects by the MAC stored on Const.device. When there is no device or no MAC, nothing
     * happens.
     */
    private fun connect(activity: Activity?) {
        Const.device?.mac?.let { mac ->
            bluetoothManager.connect(mac, object : BleGattCallback() {
                override fun onStartConnect() {
                    LogUtil.d(TAG, "Start connecting to device" + mac)
                    // Cleared at the start so write refuses to send until a connection succeeds.
                    bluetoothDevice = null
                    bluetoothInfoCallbacks.forEach { it.onStartConnect(mac) }
                }

                override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                    LogUtil.e(TAG, "Connect failed: ${exception?.description}")
                    bluetoothDevice = null
                    // Only failures for the current Const.device reach listeners or trigger a
                    // retry. The retry passes true, so it waits retryInterval first.
                    if (Const.device?.mac == bleDevice?.mac) {
                        bluetoothInfoCallbacks.forEach {
                            it.onConnectFail(bleDevice)
                        }
                        if (Const.device?.isReConnect == "1") {
                            connectToBluetoothDevice(true)
                        }
                    }

                }

                override fun onConnectSuccess(
                    bleDevice: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    LogUtil.d(TAG, "Connect success")
                    // Clears the exit flag that a heartbeat failure set, so later disconnects
                    // follow the normal reconnect rule.
                    Const.isExit = false
                    bluetoothDevice = bleDevice
                    isConnectingOrReconnecting = false
                    // 连接成功后设置MTU
                    bleDevice?.let { device ->
                        bluetoothManager.setMtu(device, 512, object : BleMtuChangedCallback() {
                            override fun onSetMTUFailure(exception: BleException) {
                                LogUtil.e(
                                    TAG, "MTU change failed: ${exception.description}"
                                )
                                // 即使MTU设置失败，也继续连接流程
                                currentMtu = 23 // 重置为默认MTU
                                setupAfterConnection(device)
                            }

                            override fun onMtuChanged(mtu: Int) {
                                LogUtil.d(TAG, "MTU changed to: $mtu")
                                // The granted size, which can be smaller than the 512 requested.
                                currentMtu = mtu
                                setupAfterConnection(device)
                            }
                        })
                    }
                }

                override fun onDisConnected(
                    isActiveDisConnected: Boolean,
                    device: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    LogUtil.d(TAG, "Disconnected, active: $isActiveDisConnected")
                    // The heartbeat stops on every disconnect; only a later successful setup
                    // restarts it.
                    stopHeartbeat()
                    bluetoothDevice = null
                    SnackbarUtils.dismiss()
                    LogUtil.d("reConnect", "disconnected==1==" + device?.mac)
                    LogUtil.d("reConnect", "disconnected==2==" + Gson().toJson(Const.device))
                    // Reconnection needs the disconnected device to be Const.device, isReConnect
                    // "1", and either a passive drop or isExit set. A dropped link with isExit
                    // false reconnects at once without the initial sleep. A heartbeat failure goes
                    // through the timer helper. A user-initiated disconnect does not reconnect.
                    if (Const.device?.mac == device?.mac) {
                        bluetoothInfoCallbacks.forEach {
                            it.onDisconnected(isActiveDisConnected, device)
                        }
                        val b = Const.isExit
                        if (Const.device?.isReConnect == "1") {
                            if (!isActiveDisConnected || b) {
                                if (Const.isExit) {
                                    timer(5000) {
                                        connectToBluetoothDevice(false)
                                    }
                                } else {
                                    connectToBluetoothDevice(false)
                                }
                            }
                        }
                    }

                }

                /**
                 * 连接状态变化
                 */
                override fun onConnectionStateChange(
                    gatt: BluetoothGatt,
                    status: Int,
                    newState: Int
                ) {
                    super.onConnectionStateChange(gatt, status, newState)
                    LogUtil.d(TAG, "onConnectionStateChange")
                    when (newState) {
                        BluetoothProfile.STATE_CONNECTED -> {
                            // Service discovery is started here on connect; the result below is
                            // only logged.
                            gatt.discoverServices()
                            LogUtil.d(TAG, "Disconnected from GATT server.STATE_CONNECTED")
                        }

                        BluetoothProfile.STATE_DISCONNECTED -> {
                            LogUtil.d(TAG, "Disconnected from GATT server.STATE_DISCONNECTED")
                        }
                    }
                }

                override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                    super.onServicesDiscovered(gatt, status)
                    LogUtil.e(TAG, "onServicesDiscovered")
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        val service = gatt.getService(UUID.fromString(UUID_SERVICE))
                        if (service == null) {
                            LogUtil.e(TAG, "Service not found")
                        }
                    } else {
                        LogUtil.e(TAG, "onServicesDiscovered received: $status")
                    }
                }


                // These GATT hooks only log; notification data is handled by the BleNotifyCallback
                // in openNotify.
                override fun onCharacteristicChanged(
                    gatt: BluetoothGatt?,
                    characteristic: BluetoothGattCharacteristic?
                ) {
                    super.onCharacteristicChanged(gatt, characteristic)
                    LogUtil.d(TAG, "onCharacteristicChanged")
                }

                override fun onCharacteristicRead(
                    gatt: BluetoothGatt?,
                    characteristic: BluetoothGattCharacteristic?,
                    status: Int
                ) {
                    super.onCharacteristicRead(gatt, characteristic, status)
                    LogUtil.d(TAG, "onCharacteristicRead")
                }

            })
        }
    }

    // 在MTU设置后调用此方法
    private fun setupAfterConnection(device: BleDevice) {

        // Runs after bluetoothDevice is set, so the ready check in write passes. The first PING
        // follows 5 s after the heartbeat starts.
        write("CONNECT", "#OK")
        startHeartbeat()
        openNotify(device)
        bluetoothInfoCallbacks.forEach { it.onConnectSuccess(device) }
    }

    fun initConnect(activity: Activity) {
        mActivity = activity
        // Picks the most recently timed stored device that has isReConnect "1", makes it
        // Const.device and reconnects after the retry delay. When no such device exists, nothing
        // happens.
        val boxStore = ObjectBox.boxStore
        val deviceBox = boxStore.boxFor(Device::class.java)
        val device = deviceBox.query()
            .equal(Device_.isReConnect, "1", QueryBuilder.StringOrder.CASE_SENSITIVE)
            .orderDesc(Device_.time).build().findFirst()
        device?.let {
            Const.device = it
            connectToBluetoothDevice(true)
        }
    }

    fun connectToBluetoothDevice(isReConnect: Boolean) {
        // Returns when already connected or while an attempt is running. The flag is set on the
        // calling thread before the worker starts.
        if (isBluetoothConnected() || isConnectingOrReconnecting) {
            return
        }
        isConnectingOrReconnecting = true

        thread(true) {
            try {
                // Reconnects wait retryInterval (5 s) before scanning. First connects start at
                // once.
                if (isReConnect) {
                    Thread.sleep(retryInterval)
                }

                // 在连接前实时获取MAC地址
                Const.device?.let { device ->
                    val currentMac = scanAndFindDeviceByImei()
                    // Only the in-memory Const.device gets the rescanned MAC. When no match is
                    // found, the stored MAC is kept.
                    if (currentMac != null) {
                        // 更新设备的MAC地址
                        device.mac = currentMac
                        LogUtil.d(TAG, "Updated device MAC to: $currentMac")
                    }
                }

                // 重新初始化 bluetoothManager
                bluetoothManager.disconnectAllDevice()
                bluetoothManager.destroy() // 清理当前实例
                bluetoothManager.init(application)
                // 重新应用扫描规则配置
                val scanRuleConfig: BleScanRuleConfig = BleScanRuleConfig.Builder()
                    .setServiceUuids(arrayOf(UUID.fromString(UUID_SERVICE))) // 特定设备的UUID
                    .setScanTimeOut(5000) // 扫描超时时间
                    .build()
                bluetoothManager.initScanRule(scanRuleConfig)
                connect(mActivity)

                // connect only starts the attempt; its outcome arrives later through the
                // BleGattCallback, after this flag has been cleared.
                isConnectingOrReconnecting = false
            } catch (e: Exception) {
                LogUtil.e(TAG, "Reconnect failed: ${e.message}")
                isConnectingOrReconnecting = false
                // After an exception, a new attempt is scheduled only when reconnection is enabled
                // and no exit was requested, again after retryInterval.
                if (Const.device?.isReConnect == "1" && !Const.isExit) {
                    thread(true) {
                        Thread.sleep(retryInterval)
                        connectToBluetoothDevice(true)
                    }
                }
            }
        }
    }

    fun stopSearch() {
        try {
            // A NullPointerException from cancelScan is caught and printed instead of propagating.
            bluetoothManager.cancelScan()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    fun destroy() {
        this.stopSearch()
        // The receiver stays registered and the manager stays usable, so connectToBluetoothDevice
        // can run again afterwards.
        bluetoothManager.disconnectAllDevice()

    }

    // BLE广播相关
    private var advertiseCallback: AdvertiseCallback? = null
    /**
     * Set to true on the UI thread once advertising starts.
     */
    private var isAdvertising = false
    private var bluetoothLeAdvertiser: BluetoothLeAdvertiser? = null;


    /**
     * 启动BLE广播
     */
    fun enableDiscoverable(time: Long) {
        // A null advertiser, for example with the adapter off or no BLE advertising support, shows
        // a toast and returns.
        bluetoothLeAdvertiser = BluetoothAdapter.getDefaultAdapter()?.bluetoothLeAdvertiser
        if (bluetoothLeAdvertiser == null) {
            showToast("BLE广播不可用", 17)
            return
        }

        // Connectable advertising with balanced interval and medium power. A timeout of 0 sets no
        // time limit on advertising.
        val settings = AdvertiseSettings.Builder().setAdvertiseMode(
            AdvertiseSettings.ADVERTISE_MODE_BALANCED
        ).setTxPowerLevel(
            AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM
        ).setConnectable(true).setTimeout(0).build()

        val dataBuilder =
            AdvertiseData.Builder().setIncludeDeviceName(true).addServiceUuid(
                ParcelUuid(
                    UUID.fromString(
                        UUID_SERVICE
                    )
                )
            )

        // The packet carries the device name, the service UUID and the bytes of "BLE" as service
        // data under the same UUID.
        dataBuilder.addServiceData(
            ParcelUuid(
                UUID.fromString(
                    UUID_SERVICE
                )
            ), "BLE".toByteArray()
        )

        advertiseCallback = object : AdvertiseCallback() {
            override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
                super.onStartSuccess(settingsInEffect)
                LogUtil.d("", "BLE广播启动成功")
                XUtil.runOnUiThread {
                    isAdvertising = true
                }
            }

            override fun onStartFailure(errorCode: Int) {
                super.onStartFailure(errorCode)
                // Maps AdvertiseCallback error codes to messages; any other code is reported as
                // unknown.
                var errorMessage = when (errorCode) {
                    AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE -> "数据太大"
                    AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS -> "广告商太多"
                    AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED -> "已启动"
                    AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR -> "内部错误"
                    AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED -> "不支持的功能"
                    else -> "未知错误"
                }
                errorMessage = "广播启动失败: $errorMessage"

                LogUtil.e("", errorMessage)
                // The failure toast is posted to the UI thread.
                XUtil.runOnUiThread {
                    showToast(errorMessage, 17)
                }
            }
        }

        bluetoothLeAdvertiser?.startAdvertising(
            settings,
            dataBuilder.build(),
            (advertiseCallback)
        )
    }

    /**
     * 蓝牙是否打开
     */
    fun isBluetoothOpened(): Boolean {
        return SystemSetting.isOpenBle()
    }
}
