/*
 * Keeps one classic Bluetooth link and turns its incoming packets into app events, preference
 * values and stored device changes. init must run first, because it sets the context, the
 * BtReceiver, the event-bus registration and the listener list that scan, connect and reConnect
 * rely on. scan starts discovery under a ScanTimer whose expiry calls stopSearch. reConnect wraps
 * connect: on success it stores mConnect, sends a handshake through write and then starts
 * initRead, which parses framed "TYPE#payload" packets. On failure or disconnect of Const.device
 * with isReConnect "1", connectToBluetoothDevice schedules another attempt on a background thread,
 * and the isConnectingOrReconnecting flag allows only one attempt at a time.
 */
package com.brasalor.bigdevice.phone.bluetooth

import android.app.Activity
import android.app.Notification
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.allenliu.classicbt.BtReceiver
import com.allenliu.classicbt.CLog
import com.allenliu.classicbt.Connect
import com.allenliu.classicbt.listener.BleFunction
import com.allenliu.classicbt.listener.BluetoothStateListener
import com.allenliu.classicbt.listener.ConnectResultlistner
import com.allenliu.classicbt.listener.PacketDefineListener
import com.allenliu.classicbt.listener.PinResultListener
import com.allenliu.classicbt.listener.ResultListener
import com.allenliu.classicbt.listener.ScanResultListener
import com.allenliu.classicbt.listener.TransferProgressListener
import com.allenliu.classicbt.scan.ScanConfig
import com.allenliu.classicbt.scan.ScanTimer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brasalor.bigdevice.phone.activity.NewBluetoothActivity
import com.brasalor.bigdevice.phone.bridge.CmdManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.dataBase.ObjectBox
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.BleStatusEvent
import com.brasalor.bigdevice.phone.entity.EventAddBigDevice
import com.brasalor.bigdevice.phone.entity.EventInitBigDeviceList
import com.brasalor.bigdevice.phone.entity.EventRemoveBigDevice
import com.brasalor.bigdevice.phone.entity.EventUpdateBluetoothListStatus
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.utils.HexUtil
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.putIntToSp
import com.brasalor.common.ktx.registerThisToEventBus
import com.brasalor.common.utils.BluetoothUtils
import com.brasalor.common.utils.Device
import com.brasalor.common.utils.Device_
import com.brasalor.common.utils.LogUtil
import com.xuexiang.xutil.display.SnackbarUtils
import io.objectbox.query.QueryBuilder
import java.nio.ByteBuffer
import kotlin.concurrent.thread
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe

/**
 * 蓝牙管理类
 */
class BleManager : BleFunction {
    /**
     * A single shared instance; by lazy's default synchronized mode builds it once, on the first
     * read of instance.
     */
    companion object {
        @JvmStatic
        val instance: BleManager
            get() = bleManager
        private val bleManager: BleManager by lazy {
            BleManager()
        }
    }

    /**
     * getDefaultAdapter returns null on hardware without Bluetooth; isSupported reports exactly
     * that null check.
     */
    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var resultListener: ScanResultListener? = null
    private var clientConnectResultListener: ConnectResultlistner? = null
    /**
     * Null until init runs, so addConnectResultlistner and removeConnectResultlistner do nothing
     * before then. reConnect forwards every connect outcome to each listener in this list.
     */
    private var connectResultlistners:ArrayList<ConnectResultlistner>?=null
    private var serverConnectResultListener: ConnectResultlistner? = null
    private var bluetoothStateListener: BluetoothStateListener? = null
    /**
     * Created in init; the setters below pass their listeners to it only if it already exists, and
     * registerReceiver passes the stored ones later.
     */
    private var mReceiver: BtReceiver? = null
    private var scanTimer: ScanTimer? = null
    private var application: Context? = null
    var mConnect: Connect? = null
    /**
     * True while a scan is active; stopSearch clears it so each scan sends onFinish at most once.
     */
    private var isRegister = false
    private var isForegroundService = false
    /**
     * Stays null unless setConnectionUUID is called before connect or registerServerConnection,
     * which forward it to ConnectService.
     */
    private var uuid: String? = null
    private var notification: Notification? = null
    private val maxRetries = Int.MAX_VALUE
    private val retryInterval: Long = 5000
    /**
     * Packet frame markers. startStr and endStr are used as text when parsing; start and end are
     * the same markers as bytes, used by write and the read verifier.
     */
    var startStr = "开始-"
    var endStr = "-结束"
    var start = "开始-".toByteArray()
    var end = endStr.toByteArray()

    init {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    }

    /**
     * Attaches the frame markers and a reader to mConnect, so it must run after mConnect is set;
     * reConnect calls it right after the handshake write. If mConnect is null, both calls are
     * skipped and nothing is read.
     */
    fun initRead(activity: Activity?) {
        mConnect?.setReadPacketVerifyListener(object : PacketDefineListener {
            override fun getPacketStart(): ByteArray {
                return start
            }

            override fun getPacketEnd(): ByteArray {
                return end
            }
        })
        mConnect?.read(object : TransferProgressListener {
            override fun transfering(progress: Int) {
                //传输进度
                CLog.e("read progress" + progress)
            }

            override fun transferSuccess(result: ByteArray) {
                //传输成功
                LogUtil.d("transferSuccess", String(result))
                // One result may hold several packets; splitting on endStr gives one piece per
                // packet plus a trailing empty piece, which the size check below skips.
                val strs: List<String> = String(result).split(endStr)
                for (s in strs) {
                    // replace removes every occurrence of the markers, so a leftover start marker
                    // inside a piece is dropped as well.
                    val s1 = s.replace(startStr, "").replace(endStr, "")
                    // Example: "LED#123#1" gives ["LED", "123", "1"]. Only split[1] is read as a
                    // payload, so a JSON payload must not itself contain "#".
                    val split = s1.split("#".toRegex()).toTypedArray()
                    // A piece with no "#", such as the trailing empty piece, is skipped; unknown
                    // types reach the when below and match no branch.
                    if (split.size >= 2) {
                        var result1 = "length===" + split.size + "====split[0]===" + split[0] + "====split[1]=====" + split[1]
                        if (split.size >= 3) {
                            result1 += "====split[2]=====" + split[2]
                        }
                        LogUtil.d("transferSuccess", result1)
                        val gson = Gson()
                        when (split[0]) {
                            "DELETE" -> {
                                val device = gson.fromJson(split[1], BigDevice::class.java)
                                LogUtil.d("transferSuccess", "F03====" + String(result))
                                postEvent(EventRemoveBigDevice(device))
                            }
                            "EDIT" -> {
                                val device = gson.fromJson(split[1], BigDevice::class.java)
                                LogUtil.d("transferSuccess", "F02====" + Gson().toJson(device))
                                postEvent(EventAddBigDevice(device))
                            }
                            "STAYTIEM" -> {
                                val updateTime = split[1]
                                // The value is stored under the same key as the packet type. A
                                // non-numeric value makes toInt throw out of transferSuccess.
                                putIntToSp("STAYTIEM", updateTime.toInt())
                            }
                            "LED" -> {
                                // Example: "LED#123#1" calls petExt(123, 1), which turns led on
                                // for every device with imei 123; any other status value turns it
                                // off.
                                if (split.size == 3) {
                                    val imei = split[1]
                                    val status = split[2]
                                    petExt(imei.toLong(), status.toInt())
                                }
                            }
                            "GPS" -> {
                                // Any "GPS" text inside the payload is removed, and the rest is
                                // read as hex bytes and passed on as serial-port data.
                                val data = HexUtil.hexStringToByteArray(split[1].replace("GPS", ""))
                                CmdManager.onNotifySerialPortData(data)
                            }
                            "SHOCKTYPE" -> {
                                if (split.size == 3) {
                                    var device: BigDevice? = null
                                    val imei = split[1]
                                    // Matches on the imei as text and stops at the first hit. So
                                    // "0123" does not match imei 123 here, although LED's toLong
                                    // would match it. If nothing matches, device stays null and
                                    // nothing is changed or saved.
                                    for (bigDevice in Const.bigDevices) {
                                        if (bigDevice.imei.toString() == imei) {
                                            device = bigDevice
                                            break
                                        }
                                    }
                                    val shockType = split[2]
                                    device?.shockType = shockType.toInt()
                                    device?.put2Box()
                                }
                            }
                            "SHOCKLEVEL" -> {
                                if (split.size == 3) {
                                    var device: BigDevice? = null
                                    val imei = split[1]
                                    // Same first-match lookup as SHOCKTYPE; only shockLeve is
                                    // changed before the device is saved.
                                    for (bigDevice in Const.bigDevices) {
                                        if (bigDevice.imei.toString() == imei) {
                                            device = bigDevice
                                            break
                                        }
                                    }
                                    device?.shockLeve = split[2].toInt()
                                    device?.put2Box()
                                }
                            }
                            "F01" -> {
                                // The full device list; it is posted with isInit = true, unlike
                                // petExt's post, which uses false.
                                val devices = gson.fromJson<List<BigDevice>>(split[1], object : TypeToken<List<BigDevice?>?>() {}.type)
                                LogUtil.d("transferSuccess", "F01====" + String(result))
                                postEvent(EventInitBigDeviceList(devices, isInit = true))
                                // Receiving the list ends the pairing screen when it is the
                                // activity that started reading.
                                if (activity is NewBluetoothActivity) {
                                    activity.finish()
                                }
                            }
                        }
                    }
                    CLog.e("read string")
                }
            }

            // Read errors are only printed; no reconnect is started from here. Reconnects come
            // from the connectFailed and disconnected callbacks.
            override fun transferFailed(exception: Exception) {
                exception.printStackTrace()
            }
        })
    }

    /**
     * Sets led on every device with this imei, not only the first. The whole list is posted with
     * isInit = false, so nothing is written to storage here. Always returns true.
     */
    private fun petExt(imei: Long, petLevel: Int): Boolean {
        LogUtil.d("KeyCommand", "led===5")
        val list: MutableList<Int> = ArrayList()
        LogUtil.d("KeyCommand", "led===6")
        for (device in Const.bigDevices) {
            if (device.imei == imei) {
                LogUtil.d("KeyCommand", "led===7")
                list.add(device.index)
                device.led = petLevel == 1
            }
        }
        LogUtil.d("KeyCommand", "led===8")
        val a = Gson().toJson(Const.bigDevices)
        LogUtil.d("petExt", "petExt=====$a")
        postEvent(EventInitBigDeviceList(Const.bigDevices, isInit = false))
        return true
    }

    /**
     * Builds one frame: start + type + text + end, with no separator added. The caller supplies
     * any "#", as reConnect does with "CONNECT#". Results are ignored, and with no mConnect
     * nothing is sent.
     */
    fun write(type: String, text: String) {
        val k = type.toByteArray()
        val v = text.toByteArray()
        // Sizes are byte counts, not character counts. For write("CONNECT#", "123") the buffer is
        // start.size + end.size + 8 + 3 bytes, which the four puts fill exactly.
        val allocate = ByteBuffer.allocate(start.size + end.size + v.size + k.size)
        allocate.put(start)
        allocate.put(k)
        allocate.put(v)
        allocate.put(end)
        mConnect?.write(allocate.array(), object : TransferProgressListener {
            override fun transfering(progress: Int) {}
            override fun transferSuccess(result: ByteArray) {}
            override fun transferFailed(exception: Exception) {}
        })
    }

    /**
     * Stored as well, so a receiver created later in init still gets it through registerReceiver.
     */
    fun setClientConnectResultListener(clientConnectResultListener: ConnectResultlistner) {
        this.clientConnectResultListener = clientConnectResultListener
        if (mReceiver != null) mReceiver!!.setClientConnectResultListener(clientConnectResultListener)
    }

    private fun registerBluetoothStateListener(bluetoothStateListener: BluetoothStateListener?) {
        this.bluetoothStateListener = bluetoothStateListener
        if (mReceiver != null) mReceiver!!.registerBluetoothStateListener(bluetoothStateListener)
    }

    /**
     * The order matters: mReceiver must exist before initBleStatus, so its state listener reaches
     * the receiver, and before registerReceiver passes the listeners and registers the filter. The
     * listener list is created fresh on every call.
     */
    override fun init(context: Context) {
        application = context
        connectResultlistners = ArrayList()
        registerThisToEventBus(this@BleManager)
        mReceiver = BtReceiver()
        isReceiverRegistered = false
        initBleStatus()
        registerReceiver()
    }

    /**
     * Passes any listeners that were set before the receiver existed on to it. isReceiverRegistered
     * keeps the filter from being registered twice; isRegister is set again for each scan, so
     * stopSearch reports onFinish once per scan.
     */
    private var isReceiverRegistered = false

    private fun registerReceiver() {

        if (resultListener != null) {
            if (mReceiver != null) {
                mReceiver!!.setScanResultListener(resultListener)
            }
        }
        if (clientConnectResultListener != null) {
            if (mReceiver != null) {
                mReceiver!!.setClientConnectResultListener(clientConnectResultListener)
            }
        }
        if (serverConnectResultListener != null) {
            if (mReceiver != null) {
                mReceiver!!.setServerConnectResultListener(serverConnectResultListener)
            }
        }
        isRegister = true
        if (!isReceiverRegistered) {
            isReceiverRegistered = true
            val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            // Actions without an SDK constant are added as plain strings. The receiver is
            // registered on the application context once and is never unregistered here.
            filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")
            filter.addAction("android.bluetooth.device.action.PAIRING_REQUEST")
            filter.addAction("android.bluetooth.a2dp.profile.action.PLAYING_STATE_CHANGED")
            filter.addAction("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED")
            filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED")
            application?.registerReceiver(mReceiver, filter)
        }
    }

    override fun getPairedDevices(): Set<BluetoothDevice?>? {
        return mBluetoothAdapter?.bondedDevices
    }

    override fun setResultListener(resultListener: ScanResultListener) {
        this.resultListener = resultListener
    }

    /**
     * Cancels any earlier timer, so only the latest scan's timeout calls stopSearch. The listener
     * is set before registerReceiver so the receiver gets the new one.
     */
    override fun scan(scanConfig: ScanConfig, scanResultListener: ScanResultListener) {
        if (scanTimer != null) {
            scanTimer!!.cancel()
        }
        scanTimer = object : ScanTimer(scanConfig) {
            override fun onFinish() {
                stopSearch()
            }
        }
        scanTimer!!.start()
        resultListener = scanResultListener
        registerReceiver()
        // Needs a non-null adapter, otherwise the !! throws; isSupported tells the caller
        // beforehand.
        val started = mBluetoothAdapter?.startDiscovery()!!
        // If discovery fails to start, onError and then onFinish run at once on the calling
        // thread. isRegister is cleared so a later stopSearch does not send a second onFinish.
        if (!started && resultListener != null) {
            scanTimer!!.cancel()
            isRegister = false
            resultListener!!.onError()
            resultListener?.onFinish()
        }
    }

    override fun stopSearch() {
        // Only the first stop per scan reports onFinish, posted to the main looper because
        // ScanTimer expiry or other callers may not be on it.
        if (isRegister) {
            isRegister = false
            if (resultListener != null) {
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post { resultListener?.onFinish() }
            }
        }
        if (mBluetoothAdapter?.isDiscovering!!) {
            mBluetoothAdapter!!.cancelDiscovery()
        }
        if (scanTimer != null) {
            scanTimer!!.cancel()
        }
    }

    /**
     * 连接蓝牙
     * @param device 蓝牙设备
     * @param c 蓝牙连接返回
     */
    override fun connect(device: Device?, c: ConnectResultlistner) {
        // Mode 1 starts ConnectService as a client for this device, using the uuid, foreground
        // flag and notification set beforehand. The listener is also passed to the receiver so it
        // gets the outcome.
        clientConnectResultListener = c
        // 1：作为客户端连接
        ConnectService.start(application, device, 1, uuid, isForegroundService, notification)
        if (mReceiver != null) mReceiver!!.setClientConnectResultListener(clientConnectResultListener)
    }

    override fun destory() {
        stopSearch()
        // Stops discovery and the connection service; the receiver and event-bus registrations
        // stay in place.
        application?.stopService(Intent(application, ConnectService::class.java))
    }

    override fun pin(device: Device, resultListener: PinResultListener) {
        if (mReceiver != null) mReceiver!!.setPinResultListener(resultListener)
        // Bonding starts only from BOND_NONE; the pin listener is registered on the receiver first
        // so it gets the bond result.
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            device.createBond()
        }
    }

    override fun cancelPin(device: Device, resultListener: ResultListener) {
        if (mReceiver != null) mReceiver!!.setCancelPinResultListener(resultListener)
        if (device.getBondState() != BluetoothDevice.BOND_NONE) {
            try {
                // removeBond is called through reflection; any reflective or invocation failure is
                // passed to resultListener.failed.
                val removeBondMethod = device.javaClass.getMethod("removeBond")
                val returnValue = removeBondMethod.invoke(device) as Boolean
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                resultListener.failed(e)
            }
        }
    }

    override fun setForegroundService(foregroundService: Boolean) {
        isForegroundService = foregroundService
    }

    override fun setNotification(notification: Notification) {
        this.notification = notification
    }

    override fun isSupported(): Boolean {
        return mBluetoothAdapter != null
    }

    override fun setConnectionUUID(uuid: String) {
        this.uuid = uuid
    }

    override fun setServerConnectResultListener(connectResultListener: ConnectResultlistner) {
        serverConnectResultListener = connectResultListener
        if (mReceiver != null) {
            mReceiver!!.setServerConnectResultListener(serverConnectResultListener)
        }
    }

    override fun registerServerConnection(connectResultListener: ConnectResultlistner) {
        serverConnectResultListener = connectResultListener
        // 2：作为服务端等待连接
        ConnectService.start(application, null, 2, uuid, isForegroundService, notification)
        if (mReceiver != null) {
            mReceiver!!.setServerConnectResultListener(serverConnectResultListener)
        }
    }

    override fun enableDiscoverable(time: Long) {
        val discoverableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE)
        // The duration is truncated to Int, as the extra expects.
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, time.toInt())
        // Needed because application is not an Activity context.
        discoverableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application?.startActivity(discoverableIntent)
    }

    /**
     * 蓝牙是否打开
     */
    val isBluetoothOpened: Boolean
        get() = BluetoothUtils.isBluetoothEnabled()

    fun addConnectResultlistner(connectResultlistner: ConnectResultlistner) {
        connectResultlistners?.add(connectResultlistner)
    }

    fun removeConnectResultlistner(connectResultlistner: ConnectResultlistner?) {
        connectResultlistners?.remove(connectResultlistner)
    }

    private var isConnectingOrReconnecting = false;
    /**
     * Returns at once while an attempt is in progress or when there is no Const.device. Otherwise
     * it marks an attempt in progress and runs reConnect on a new thread.
     */
    fun connectToBluetoothDevice(activity: Activity?,isReConnect: Boolean) {
        if (isConnectingOrReconnecting) {
            return
        }
        if (Const.device == null) {
            return
        }
        isConnectingOrReconnecting = true
            if (Const.device != null) {
                try {
                    thread {
                        // Retry paths wait retryInterval (5000 ms) first; the immediate path is
                        // used after a disconnect.
                        if (isReConnect) Thread.sleep(retryInterval)
                        reConnect(activity)
                        // Cleared as soon as reConnect returns, so later connectFailed or
                        // disconnected callbacks can start another attempt.
                        isConnectingOrReconnecting = false
                        LogUtil.d("reConnect", "执行重连====")
                    }
                } catch (e: Exception) {
                    // Reached only if starting the thread throws. The flag is cleared and a
                    // delayed retry is started on another thread.
                    LogUtil.d("reConnect", "Exception====")
                    isConnectingOrReconnecting = false
                    thread {
                        Thread.sleep(retryInterval)
                        connectToBluetoothDevice(activity,true)
                    }
                    e.printStackTrace()
                }
            }
    }

    internal fun reConnect(activity: Activity?) {
        // Taken once per attempt, so every callback below notifies the list as it is when the
        // callbacks read it.
        val listeners = instance.connectResultlistners
        connect(Const.device, object : ConnectResultlistner {
            override fun connectSuccess(connect: Connect) {
                SnackbarUtils.dismiss()
                // mConnect is set before the handshake write and before initRead, because both use
                // it.
                mConnect = connect
                write("CONNECT#", "123")
                listeners?.let { for (resultlistner in it) resultlistner.connectSuccess(connect) }
                postEvent(EventUpdateBluetoothListStatus(mac = Const.device?.mac, status = true, bleStatus = "CONNECTED", isReConnect = "1"))
                LogUtil.d("reConnect", "connectSuccess")
                initRead(activity)
            }

            override fun connectFailed(e: Exception?, mac: String) {
                SnackbarUtils.dismiss()
                LogUtil.d("reConnect", "connectFailed===e" + Gson().toJson(e))
                LogUtil.d("reConnect", "connectFailed===$mac")
                // Outcomes for any other MAC are ignored, so only the current Const.device changes
                // state or starts a retry.
                if (Const.device?.mac == mac) {
                    mConnect = null
                    listeners?.let { for (resultlistner in it) resultlistner.connectFailed(e, mac) }
                    postEvent(EventUpdateBluetoothListStatus(mac = Const.device?.mac, status = false, bleStatus = "CONNECT_FAIL", isReConnect = Const.device?.isReConnect))
                    if (Const.device?.isReConnect == "1") {
                        LogUtil.d("reConnect", "connectFailed====" + Gson().toJson(Const.device))
                        // A failed connect retries after the 5000 ms delay; the disconnected
                        // branch below retries with no delay.
                        connectToBluetoothDevice(activity,true)
                    }
                }

            }

            override fun disconnected(mac: String) {
                SnackbarUtils.dismiss()
                LogUtil.d("reConnect", "disconnected==1==$mac")
                LogUtil.d("reConnect", "disconnected==2==" + Gson().toJson(Const.device))
                if (Const.device?.mac == mac) {
                    mConnect = null
                    listeners?.let { for (resultlistner in it) resultlistner.disconnected(mac) }
                    postEvent(EventUpdateBluetoothListStatus(mac = Const.device?.mac, status = false, bleStatus = "DISCONNECTED", isReConnect = Const.device?.isReConnect))
                    if (Const.device?.isReConnect == "1") {
                        LogUtil.d("reConnect", "device====" + Gson().toJson(Const.device))
                        connectToBluetoothDevice(activity,false)
                    }
                }


            }
        })
    }

    fun initConnect(activity: Activity?) {
        // Finds the most recent device (ordered by time, newest first) whose isReConnect is
        // exactly "1", compared case-sensitively. If there is none, nothing happens; otherwise it
        // becomes Const.device and is reconnected after the retry delay.
        val device = ObjectBox.boxStore.boxFor(Device::class.java).query().equal(Device_.isReConnect, "1", QueryBuilder.StringOrder.CASE_SENSITIVE).orderDesc(Device_.time).build().findFirst()
        if (device != null) {
            Const.device = device
            connectToBluetoothDevice(activity,true)
        }
    }

    /**
     * 监听蓝牙开启
     */
    private fun initBleStatus() {
        // The lambda gets the adapter's on/off state and posts it as a BleStatusEvent.
        registerBluetoothStateListener {
            LogUtil.d("initBleStatus.NewBluetoothActivity", "onBluetoothStatusOn: 蓝牙是否打开>>>>:$it")
            postEvent(BleStatusEvent(isOn = it))
        }
    }

    /**
     * Receives EventInitBigDeviceList posts, including the ones this class posts, once init has
     * registered it; the body takes no action.
     */
    @Subscribe
    fun eventInitBigDeviceList(event: EventInitBigDeviceList){
    }

    fun getClientConnectResultListener(): ConnectResultlistner? {
        return clientConnectResultListener
    }

    fun getServerConnectResultListener(): ConnectResultlistner? {
        return serverConnectResultListener
    }
}
