/*
 * Runs a foreground Android service that keeps the handheld's links open for its whole lifetime: a
 * serial port to the radio module, a TCP socket, an MQTT client, a location provider and a
 * compass. Raw serial chunks arrive in onNotifySerialPortData. They may be written out as hex
 * lines, and when Const.VHF is set they go to CmdManager, whose parsed fields come back through
 * onFormatSuccess or onBleFormatSuccess and are handled on the IO scope ioCs. MQTT carries
 * per-IMEI audio requests and parameter payloads, with currentImei and isFirst tracking one audio
 * session at a time. EventBus subscribers let other screens drive audio, the compass, location and
 * raw logging. onCreate starts every link except the serial port, which onStartCommand opens, and
 * onDestroy tears them down and flushes buffered data.
 */
package com.brasalor.bigdevice.phone.bridge

import com.brasalor.common.net.NetUrl
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.view.Gravity

import android_serialport_api.SerialPortManager

import androidx.core.app.NotificationCompat

import com.allenliu.classicbt.Connect
import com.easysocket.EasySocket
import com.easysocket.config.EasySocketOptions
import com.easysocket.entity.OriginReadData
import com.easysocket.entity.SocketAddress
import com.easysocket.interfaces.conn.SocketActionListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.activity.Compass
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.const_.stopFrequencyHopping
import com.brasalor.bigdevice.phone.const_.setMcuVer
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.BigDeviceTrajectory
import com.brasalor.bigdevice.phone.entity.EventFenceTip
import com.brasalor.bigdevice.phone.entity.EventInitGps
import com.brasalor.bigdevice.phone.entity.EventIsCall
import com.brasalor.bigdevice.phone.entity.EventStartPlayAudio
import com.brasalor.bigdevice.phone.entity.EventStopPlayAudio
import com.brasalor.bigdevice.phone.entity.EventStopPlayRefreshUI
import com.brasalor.bigdevice.phone.entity.EventSubscribeTopic
import com.brasalor.bigdevice.phone.entity.EventTrainPet
import com.brasalor.bigdevice.phone.entity.FenceEntity
import com.brasalor.bigdevice.phone.entity.FenceWarming
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.entity.JPosition_
import com.brasalor.bigdevice.phone.entity.OpenBr
import com.brasalor.bigdevice.phone.entity.PlayAudioEntity
import com.brasalor.bigdevice.phone.entity.SetReplyEntity
import com.brasalor.bigdevice.phone.entity.TrainEntity
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.utils.AmrAudioPlayer
import com.brasalor.bigdevice.phone.utils.FenceUtils
import com.brasalor.bigdevice.phone.utils.MQTTManager
import com.brasalor.bigdevice.phone.utils.NotifyUtils
import com.brasalor.bigdevice.phone.utils.VibratorPlayer
import com.brasalor.bigdevice.phone.utils.sendF07Message
import com.brasalor.bigdevice.phone.utils.getMidnightTimestamp
import com.brasalor.common.ktx.EventCompassNorth
import com.brasalor.common.ktx.EventStartCompass
import com.brasalor.common.ktx.EventStopCompass
import com.brasalor.common.ktx.byteArrayToHexString
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.getStringBySp
import com.brasalor.common.ktx.openSdDir
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.registerThisToEventBus
import com.brasalor.common.ktx.roundTo
import com.brasalor.common.ktx.showToast
import com.brasalor.common.ktx.timer
import com.brasalor.common.ktx.toDateString
import com.brasalor.common.ktx.toTimeMillis
import com.brasalor.common.ktx.unregisterThisToEventBus
import com.brasalor.common.utils.LogUtil
import com.xuexiang.xutil.XUtil

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import com.brasalor.common.utils.KeyConstant

/**
 * Registers itself with three callback sources: SerialPortManager in openSerialPort, the
 * CmdManager listeners in the same place, and JLocationManager in initLocation. Raw bytes, parsed
 * results and location fixes therefore all arrive through the overrides below.
 */
class CmdService: Service(), SerialPortManager.OnSerialPortCallback,
    CmdManager.OnFormatDataListener, CmdManager.OnNotifySerialPortDataListener,
    JLocationManager.OnLocationChangedListener {

    /**
     * The channel id and the channel name use the same string. createNotification creates the
     * channel on API 26 and higher, before building a notification that refers to it.
     */
    private var channelId = "data_service"
    private var channelName = "data_service"
    /**
     * From Android 14 on, the location foreground-service type is passed explicitly. Older
     * versions use the two-argument overload. Both branches use notification id 1.
     */
    private fun startForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                1,
                createNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(
                1,
                createNotification()
            )
        }
    }

    /**
     * The channel is created on every call. It is hidden from the lock screen, and setBypassDnd is
     * requested so the notification can ignore Do Not Disturb.
     */
    private fun createNotification(): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
            notificationChannel.setBypassDnd(true)
            val systemService =
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            systemService.createNotificationChannel(notificationChannel)
        }
        val builder = NotificationCompat.Builder(this, channelId)
        //设置小图标
        builder.setSmallIcon(R.mipmap.logo)
        //设置通知标题
        builder.setContentTitle(getString(R.string.runing))
        //设置通知内容
        builder.setContentText(getString(R.string.runing))
        //设置通知的优先级：默认
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        // Auto-cancel is off and the notification is ongoing, so it stays in the shade for as long
        // as the service is in the foreground.
        builder.setAutoCancel(false)
        builder.setOngoing(true)
        return builder.build()
    }

    /**
     * Replaced by initLocation, which first closes any previous instance so that only one location
     * service is active.
     */
    private var jLocationManager: JLocationManager? = null
    /**
     * Set by startRequestGpsTimer and cancelled by stopRequestGpsTimer. The serial-port open and
     * close callbacks drive both.
     */
    private var requestGpsTimer: Timer? = null
    private var mConnect: Connect? = null
    /**
     * Built in setupCompass, started and stopped through events, and released and set to null in
     * onDestroy.
     */
    private var compass: Compass? = null

    /**
     * Hex strings of raw serial chunks waiting for writeRomData. The copy-on-write list lets
     * writeRomData iterate a snapshot while the serial callback keeps adding.
     */
    var romDatas = CopyOnWriteArrayList<String>()

    /**
     * EventBus registration comes first, so subscribers are live before the links start producing
     * events. vibratorPlayer is lateinit, so it must be assigned before anything calls
     * vibration(). The serial port is not opened here; onStartCommand opens it.
     */
    override fun onCreate() {
        super.onCreate()
        registerThisToEventBus()
        setupCompass()
        compass?.start()
        initSocket()
        initMQTT()
        initLocation()
        unLocationLaunch()
        vibratorPlayer = VibratorPlayer(this@CmdService)
        startForeground()
    }

    /**
     * IO scope for database, socket and location tasks, cancelled in onDestroy.
     */
    private val ioCs = CoroutineScope(Dispatchers.IO + Job())

    /**
     * The position (0.0, 0.0) means "no fix". unLocationLaunch puts this value back whenever the
     * fix is missing or stale.
     */
    var myLocation = JPosition(0.0, 0.0)

    /**
     * Checks once per second until ioCs is cancelled (delay is cancellable). A fix counts as stale
     * when updateTime is set and more than 6000 ms old. Example: updateTime 10:00:00.000 checked
     * at 10:00:07.000 gives 7000 > 6000, so it is reset. After a reset lat is 0.0, so the reset
     * and the refresh repeat every second until a new fix arrives. A non-zero lat with updateTime
     * 0 is never treated as stale.
     */
    private fun unLocationLaunch() {
        ioCs.launch {
            repeat(Int.MAX_VALUE) {
                delay(1000)
                //定位失败或位置超时未更新
                if (myLocation.lat == 0.0 ||
                    (myLocation.lat != 0.0 &&
                            myLocation.updateTime != 0L &&
                            System.currentTimeMillis() - myLocation.updateTime > 6000L)
                ) {
                    // Resets both the service's copy and the shared JLocationManager.myJPosition,
                    // so every reader sees the missing fix.
                    myLocation = JPosition(0.0, 0.0)
                    JLocationManager.myJPosition = JPosition(0.0, 0.0)
                    // refreshJPositionIfNoLocation runs on the main thread.
                    withContext(Dispatchers.Main) {
                        refreshJPositionIfNoLocation()
                    }
                }
            }
        }
    }


    /**
     * Runs on every start request, not only the first, so openSerialPort can be called several
     * times. The return value is the framework default from Service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        openSerialPort()
        return super.onStartCommand(intent, flags, startId)

    }

    /**
     * Non-null only while raw logging is switched on by an OpenBr event. While it is null,
     * writeRomData returns without writing or clearing romDatas.
     */
    private var bufferedWriter: BufferedWriter? = null

    /**
     * putTrajectory stores the buffered trajectories before the links are gone. writeRomData runs
     * before the flush and close, so pending hex lines reach the file. ioCs is cancelled last,
     * which also ends the stale-location loop.
     */
    override fun onDestroy() {
        super.onDestroy()
        compass?.stop()
        compass?.releaseLock()
        compass = null
        EasySocket.getInstance()?.destroyConnection()
        mqttManager?.dispose()
        jLocationManager?.closeLocationService()
        closeSerialPort()
        putTrajectory()
        //关闭原始数据保存 释放资源
        writeRomData()
        bufferedWriter?.flush()
        bufferedWriter?.close()
        unregisterThisToEventBus()
        ioCs.coroutineContext[Job]?.cancel()
    }

    /**
     * Opens data.txt in append mode, so earlier sessions are kept. A second "open" while a writer
     * exists keeps that writer. "Close" sets the field back to null, which turns writeRomData into
     * a no-op.
     */
    @Subscribe
    fun openBr(openBr: OpenBr) {
        //开启文件
        if (openBr.openOrClose) {
            if (bufferedWriter == null) {
                bufferedWriter = BufferedWriter(
                    FileWriter(
                        File(openSdDir("bigdevice_origin_data"), "data.txt"), true
                    )
                )
            }
        } else {
            //关闭文件
            bufferedWriter?.close()
            bufferedWriter = null
        }
    }


    /**
     * Each pending line is written as the hex text followed directly by the time of writing, not
     * the time of receipt, with no separator between them. The list is cleared only after a write
     * pass, never when the writer is null.
     */
    fun writeRomData() {
        if (bufferedWriter == null) return
        romDatas.forEach {
            bufferedWriter?.write("$it${toDateString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")}")
            bufferedWriter?.newLine()
        }
        romDatas.clear()
    }

    /**
     * Listener registration failures are swallowed, so a failure here leaves the service without
     * serial data and gives no error. The radio module's device file is the setting SERIAL_PORT.
     */
    private fun openSerialPort() {
        // Listeners are added before the port is opened, so onOpenSerialPort and the first bytes
        // reach this service. The line runs at 9600 baud, and if the SERIAL_PORT setting reads as
        // null, the fallback device path is used.
        try {
            CmdManager.run {
                addOnFormatDataListener(this@CmdService)
                addOnNotifySerialPortDataListener(this@CmdService)
            }
            SerialPortManager.addOnSerialPortCallback(this)
            SerialPortManager.openSerialPort(9600, getStringBySp("SERIAL_PORT", "/dev/ttyS1") ?: "/dev/ttyS1")
        } catch (throwable: Throwable) {

        }

    }

    /**
     * The port is closed before the callbacks and listeners are removed. Errors are swallowed here
     * just as in openSerialPort.
     */
    private fun closeSerialPort() {
        try {
            SerialPortManager.closeSerialPort()
            SerialPortManager.removeOnSerialPortCallback(this)
            CmdManager.run {
                removeOnFormatDataListener(this@CmdService)
                removeOnNotifySerialPortDataListener(this@CmdService)
            }
        } catch (throwable: Throwable) {

        }

    }


    /**
     * 打开或关闭IO
     */
    private fun openOrCloseGpIo(openOrClose: String) {
        // Writes the given string to a sysfs GPIO state file, then reads one line back and
        // discards it. Exceptions from opening the file propagate to the caller.
        val file = File("/sys/class/yixie_gpios/yixie_gpio68/state")
        val bufferedWriter: BufferedWriter
        bufferedWriter = BufferedWriter(OutputStreamWriter(FileOutputStream(file)))
        bufferedWriter.write(openOrClose)
        bufferedWriter.flush()
        bufferedWriter.close()

        val bufferedReader = BufferedReader(InputStreamReader(FileInputStream(file)))
        bufferedReader.readLine()
        bufferedReader.close()
    }


    /**
     * Once the port is open, the module is sent the configured channel and power, and the periodic
     * GPS request timer starts.
     */
    override fun onOpenSerialPort() {
        super.onOpenSerialPort()
        changeToDefChannel()
        startRequestGpsTimer()
    }


    private var audioManager: AudioManager? = null
    /**
     * Cancelling any earlier timer first keeps reopened ports from stacking timers. The delay and
     * the period are both 300000 ms, so the first GpsRequestTimerAction runs five minutes after
     * the open.
     */
    private fun startRequestGpsTimer() {
        stopRequestGpsTimer()
        requestGpsTimer = timer(5 * 60 * 1000L, 5 * 60 * 1000L) {
            GpsRequestTimerAction()

        }
    }

    private fun stopRequestGpsTimer() {
        requestGpsTimer?.cancel()
    }


    /**
     * Channel and power both come from Const.bigDeviceConfig. Both writes go to the module through
     * CmdManager.
     */
    private fun changeToDefChannel() {
        CmdManager.changePhoneChannel(Const.bigDeviceConfig.getChannel())
        CmdManager.changePhonePower(Const.bigDeviceConfig.power)
    }


    /**
     * Frequency hopping and the GPS timer both need the port, so both stop when it closes.
     */
    override fun onCloseSerialPort() {
        super.onCloseSerialPort()

        stopFrequencyHopping()
        stopRequestGpsTimer()
    }


    /**
     * Only the open failure is shown to the user. The other error callbacks below just defer to
     * the interface defaults.
     */
    override fun onOpenSerialPortError(e: Throwable) {
        super.onOpenSerialPortError(e)
        showToast(R.string.open_serialport_error, Gravity.CENTER)
    }


    /**
     * Sends CmdManager's data notification through the same handler as the serial callback, so
     * both sources share one logging-and-parsing path.
     */
    override fun getNotifySerialPortData(byteArray: ByteArray) {
        onNotifySerialPortData(byteArray)
    }


    /**
     * Every raw chunk is logged as hex first (while raw logging is on), then checked for a version
     * string, then parsed.
     */
    override fun onNotifySerialPortData(byteArray: ByteArray) {
        super.onNotifySerialPortData(byteArray)
        //输出日志文件
        val readRomData = byteArrayToHexString(byteArray)
        // Lines are buffered only while Const.openBr is set.
        if (Const.openBr) romDatas.add(readRomData)
        // Writes when more than two lines are pending. Example: chunks 1 and 2 stay buffered;
        // chunk 3 makes the size 3, and all three lines are written and cleared (if the writer is
        // open).
        if (romDatas.size > 2) {
            writeRomData()
        }

        //获取MCU版本号
        val readString = String(byteArray)
        if (readString.contains("DMOVersion")) {
            readString.setMcuVer()
        }

        // When Const.VHF is off, bytes are still logged and version-checked but never parsed.
        if (Const.VHF) {
            CmdManager.formatBytes(byteArray)
        }
    }

    /**
     * readString is not used here. The radio path and the BLE path both end in
     * handleBleFormatSuccess on ioCs, so result handling runs off the callback thread.
     */
    override fun onFormatSuccess(helpResult: ArrayList<String>, readString: String) {

        super.onFormatSuccess(helpResult, readString)
        // A radio GPS frame decodes to the fields of the handheld's GPS line.
        ioCs.launch {
            this@CmdService.handleBleFormatSuccess(helpResult)
        }
    }

    override fun onBleFormatSuccess(helpResult: List<String>) {
        super.onBleFormatSuccess(helpResult)
        ioCs.launch {
            this@CmdService.handleBleFormatSuccess(helpResult)
        }
    }

    /**
     * 补充设备位置
     */
    internal fun replenishDeviceLocation(bigDevice: BigDevice) {
        //取当天0点时间
        val startTime = getMidnightTimestamp()
        //定义开始查找位置时间戳
        val findTime = bigDevice.lastLocationTime.run {
            if (this > startTime) {
                this
            } else {
                startTime
            }
        }
        ioCs.launch {
            replenishDeviceLocation(bigDevice, findTime)
        }
    }

    /**
     * Always overwrites bg's coordinates, but stores a JPosition row only under these rules. If
     * the IMEI has no row yet today, one is stored and valueBackup1 and distanceTime are reset.
     * Otherwise a row is stored only if the coordinates differ from the latest row and at least
     * 15000 ms have passed. Example: the latest row is at 10:00:00; new coordinates at 10:00:10
     * are skipped, and at 10:00:20 they are stored. bg itself is not saved here.
     */
    internal fun updateLatLng(bg: BigDevice, lat: Double, lng: Double, sourceType: String) {
        bg.lastLat = lat
        bg.lastLng = lng
        LogUtil.d("updateLatLng", "bg==${Gson().toJson(bg)}")
        val jPositionBox = BoxManager.getBox(JPosition::class.java)
        // Today's midnight in milliseconds, produced by formatting the current time as a date and
        // parsing it back. The query below uses a strict greater-than against this value.
        val asc = toTimeMillis(
            toDateString(System.currentTimeMillis(), "yyyy-MM-dd"),
            "yyyy-MM-dd"
        )
        val findFirst = jPositionBox.query()
            .equal(JPosition_.imei, bg.imei)
            .greater(JPosition_.updateTime, asc)
            .orderDesc(JPosition_.updateTime)
            .build()
            .findFirst()
        //添加一个位置
        val newPlace =
            JPosition(bg.lastLat, bg.lastLng, toDateString(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm:ss"), bg.imei, sourceType,System.currentTimeMillis())
        // The stored row carries the device's course as its angle and the device's marker colour.
        newPlace.angel = bg.course.toFloat()
        newPlace.fontColor = bg.fontColor
        if (findFirst != null) {
            //跟上一个位置不一样
            if (!(bg.lastLat == findFirst.lat && bg.lastLng == findFirst.lng)) {
                //距上一个位置超过15秒则添加位置
                if (System.currentTimeMillis() - findFirst.updateTime >= 15 * 1000) {
                    newPlace.put2Box()
                }
            }
        } else {
            bg.valueBackup1 = 0
            bg.distanceTime = System.currentTimeMillis()
            newPlace.put2Box()
        }
    }

    /**
     * Saves the whole Const.bigDevices list. The internal overload below saves a single device.
     */
    private fun putDeviceLastInfo() {
        BoxManager.putEntity(BigDevice::class.java, Const.bigDevices)
    }

    internal fun putDeviceLastInfo(bg: BigDevice) {
        BoxManager.putEntity(BigDevice::class.java, bg)
    }

    /**
     * Trajectory records held in memory. putTrajectory saves them to the box and clears the list,
     * and onDestroy calls it.
     */
    private var bigDeviceTrajectorys = java.util.ArrayList<BigDeviceTrajectory>()

    private fun putTrajectory() {
        BoxManager.putEntity(BigDeviceTrajectory::class.java, bigDeviceTrajectorys)
        bigDeviceTrajectorys.clear()
    }


    override fun onFormatError(msg: String) {
        super.onFormatError(msg)
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private var mqttManager: MQTTManager? = null

    /**
     * The client id contains Const.imei so that each handheld connects under its own id. All
     * listeners are attached before connect(), so no early event is missed. If setup throws, the
     * error is only logged, mqttManager may stay null, and every later ?. call on it does nothing.
     */
    private fun initMQTT() {
        try {
            mqttManager = MQTTManager.getInstance(
                context = this,
                brokerUrl = NetUrl.serverAddress("tcp://203.0.113.10:1883"),
                clientId = "android_client_${Const.imei}",  // 每个客户端必须使用唯一的ID
            )

            // 设置监听器
            mqttManager?.setConnectionListener { event ->
                XUtil.runOnUiThread {
                    // Connection events arrive on the UI thread, where Const.isConnectMQTT and the
                    // device list are touched.
                    when (event) {
                        is MQTTManager.ConnectionEvent.Connected -> {
                            // Each connect, including reconnects, subscribes three topics at QoS 1
                            // for every visible markerType 0 device with hardware version 160 or
                            // 176. eventSubscribeTopic subscribes the same set for a single IMEI.
                            Const.isConnectMQTT = true
                            Const.bigDevices.filter {
                                it.markerType == 0
                                        && it.isVisibility
                                        && (
                                        it.Hardware_version == Const.hardware_version_160
                                                ||
                                                it.Hardware_version == Const.hardware_version_176
                                        )
                            }.forEach {
                                mqttManager?.subscribe("${it.imei}/playaudio/amr", 1)
                                mqttManager?.subscribe("${it.imei}/playaudio/set_reply", 1)
                                mqttManager?.subscribe("${it.imei}/set_param_reply", 1)
                            }

                            LogUtil.d("MQTTMessage", "onChange===MQTT已连接")
                        }
                        is MQTTManager.ConnectionEvent.Disconnected -> {
                            LogUtil.d("MQTTMessage", "onChange===MQTT已断开")
                            Const.isConnectMQTT = false
                        }
                        is MQTTManager.ConnectionEvent.Error -> {
                            LogUtil.d(
                                "MQTTMessage",
                                "onChange===MQTT错误: ${event.throwable.message}"
                            )
                            Const.isConnectMQTT = false
                        }
                    }
                }
            }

            // Acts only on "playaudio/set" messages for currentImei. "on" arms isFirst for the
            // next audio session, and "off" ends the session through refreshAudioUI(true). Other
            // methods and other IMEIs are ignored.
            mqttManager?.setPublishListener { topic, message ->
                LogUtil.d("MQTTMessage", "publishListener收到消息: $topic => $message")
                LogUtil.d("MQTTMessage", "publishListener===${String(message)}")
                LogUtil.d("MQTTMessage", "publishListener===${message.byteArrayToHexString()}")
                if (currentImei + "/playaudio/set" == topic) {
                    val playAudioEnity = Gson().fromJson<PlayAudioEntity>(
                        String(message),
                        object : TypeToken<PlayAudioEntity>() {}.type
                    )
                    when (playAudioEnity.method) {
                        "playaudio/set" -> {
                            if ("on" == playAudioEnity.params?.switchX) {
                                isFirst = true
                            } else if ("off" == playAudioEnity.params?.switchX) {
                                refreshAudioUI(true)
                            }
                        }
                    }
                }
            }

            // Topics are compared against currentImei, so traffic from any other device is
            // ignored. Each AMR chunk goes to AmrAudioPlayer. The first chunk of a session raises
            // Const.isBarkListener for BARKTIME + 2 seconds, for example 7000 ms when BARKTIME is
            // 5.
            mqttManager?.setMessageListener { topic, message ->
                LogUtil.d("MQTTMessage", "messageListener收到消息: $topic => $message")
                LogUtil.d("MQTTMessage", "messageListener===${String(message)}")
                LogUtil.d(
                    "MQTTMessage",
                    "messageListener===$topic===byteArrayToHexString===========${message.byteArrayToHexString()}"
                )
                if (currentImei + "/playaudio/amr" == topic) {
                    AmrAudioPlayer.getInstance()?.onDataReceived(message)

                    //开启定时器
                    if (isFirst) {
                        Const.isBarkListener = true
                        timer((getIntBySp("BARKTIME", KeyConstant.DEFAULTBARKTIME) + 2) * 1000L) {
                            Const.isBarkListener = false
                        }

                        isFirst = false

                    }
                } else if (currentImei + "/playaudio/set_reply" == topic) {
                    // The checks run in order, so a reply containing both "audio start" and
                    // "error" counts as a start. Only an "error" reply clears currentImei
                    // directly; "audio stop" clears it through refreshAudioUI(false).
                    val bigDeviceReply = Gson().fromJson<SetReplyEntity>(
                        String(message),
                        object : TypeToken<SetReplyEntity>() {}.type
                    )
                    if (bigDeviceReply != null) {
                        if (bigDeviceReply.message.contains("audio start")) {
                            postEvent(EventStopPlayRefreshUI(true, false))
                        } else if (bigDeviceReply.message.contains("audio stop")) {
                            refreshAudioUI(false)
                        } else if (bigDeviceReply.message.contains("error")) {
                            currentImei = ""
                            LogUtil.d("MqttHelper", "SETREPLYERROR=========================")
                            postEvent(EventStopPlayRefreshUI(false, true))
                        }
                    }
                }
            }
            mqttManager?.connect()
        } catch (e: Exception) {
            LogUtil.d("MqttHelper", "Error connecting MQTT")
        }

    }

    /**
     * While true, the next AMR chunk opens the bark-listen window. It is set by an "on" publish
     * and by refreshAudioUI, and cleared after the first chunk.
     */
    private var isFirst = true

    /**
     * Both branches end the session by clearing currentImei and re-arming isFirst. Passing true
     * posts (false, true) without touching the audio route. Passing false re-applies the audio
     * route and posts (false, false).
     */
    internal fun refreshAudioUI(boolean: Boolean) {
        if (boolean) {
            isFirst = true
            currentImei = ""
            postEvent(EventStopPlayRefreshUI(false, true))
            LogUtil.d(
                "MqttHelper",
                "audioDataList.size==0========================="
            )
        } else {
            initAudioMode()
            isFirst = true
            currentImei = ""

            postEvent(EventStopPlayRefreshUI(false, false))
        }
    }

    /**
     * The server address must have the form "host:port", split on ':'. A missing or non-numeric
     * port throws, and the exception is only logged. Connection state is reported through
     * socketActionListener.
     */
    private fun initSocket() {
        try {
            val options = EasySocketOptions.Builder()
                .setSocketAddress(
                    NetUrl.serverAddress("203.0.113.20:8006").split(":").let { SocketAddress(
                        it[0],
                        it[1].toInt()
                    ) }
                )
                .build()
            EasySocket.getInstance().options(options).createConnection(this)
            EasySocket.getInstance().subscribeSocketAction(socketActionListener)
        } catch (e: Exception) {
            LogUtil.d("SocketIO", "Error connecting socket")
        }
    }

    /**
     * Restarts location from scratch whenever another component asks for it.
     */
    @Subscribe
    fun eventInitGps(eventInitGps: EventInitGps) {
        LogUtil.d("eventInitGps", "eventInitGps")
        initLocation()
    }

    /**
     * The old manager is closed before a new one replaces it. The service passes itself as both
     * the context and the listener.
     */
    private fun initLocation() {
        //关闭定位
        if (jLocationManager != null) {
            jLocationManager!!.closeLocationService()
        }
        jLocationManager = JLocationManager.getJLocationManger(this, this)
        jLocationManager?.openLocationService()
    }

    /**
     * Fix handling runs on ioCs so that database work stays off the callback thread.
     */
    override fun onLocationChange(jPositionInit: JPosition) {
        ioCs.launch {
            this@CmdService.handleLocationChange(jPositionInit)
        }
    }

    /**
     * The user sees a weak-signal toast. Location is not restarted here.
     */
    override fun onLocationError(location: String) {
        showToast(getString(R.string.weak_signal), Gravity.CENTER)
    }

    private fun setupCompass() {
        compass = Compass(this)
        val cl = getCompassListener()
        compass?.setListener(cl)
    }

    /**
     * CompassListenerImpl supplies every callback except onNewAzimuth. Each azimuth is posted
     * twice: once passed through roundTo(2) for north display, and once raw together with
     * henceValue.
     */
    private fun getCompassListener(): Compass.CompassListener = object : Compass.CompassListener by CompassListenerImpl() {
        override fun onNewAzimuth(angle: Float, henceValue: Int) {
            val flatAngle3 = (angle).roundTo(2).toDouble()
            postEvent(EventCompassNorth(flatAngle3))
            postEvent(com.brasalor.common.ktx.EventOnNewAzimuth(angle, henceValue))
        }
    }

    override fun onCloseSerialPortError(e: Throwable) {
        // The qualified super selects the SerialPortManager.OnSerialPortCallback default
        // implementation.
        super<SerialPortManager.OnSerialPortCallback>.onCloseSerialPortError(e)
    }


    /**
     * 写成功
     */
    override fun onWrite() {
        super<SerialPortManager.OnSerialPortCallback>.onWrite()
    }

    override fun onNotifySerialPortDataError(e: Throwable) {
        super<SerialPortManager.OnSerialPortCallback>.onNotifySerialPortDataError(e)
    }

    override fun onWriteError(e: Throwable) {
        super<SerialPortManager.OnSerialPortCallback>.onWriteError(e)
    }

    /**
     * The IMEI of the device in the current audio session. An empty string means no session, and
     * MQTT audio messages are matched against it.
     */
    private var currentImei = ""
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Assigned in onCreate. vibration and repeatTwicePerSecond depend on it.
     */
    private lateinit var vibratorPlayer: VibratorPlayer

    /**
     * currentImei is set before publishing, so the echoed "on" message and the device's replies
     * match the topic checks. The request carries the BARKTIME setting and is published at QoS 1
     * without the retain flag.
     */
    @Subscribe
    fun eventStartPlayAudio(eventStartPlayAudio: EventStartPlayAudio) {
        //给GPS发送播放短音频指令
        val playAudioEntity = PlayAudioEntity("1.0", "playaudio/set")
        playAudioEntity.params = PlayAudioEntity.ParamsDTO(
            "on", getIntBySp("BARKTIME", KeyConstant.DEFAULTBARKTIME)
        )

        LogUtil.d("playaudio", "EventStartPlayAudio==${eventStartPlayAudio.imei}")
        LogUtil.d("playaudio", "eventStartPlayAudio==${Gson().toJson(playAudioEntity)}")
        // 停止当前播放
        if (mediaPlayer != null) {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
            }
        }
        currentImei = eventStartPlayAudio.imei
        mqttManager?.publish(
            eventStartPlayAudio.imei + "/playaudio/set",
            Gson().toJson(playAudioEntity),
            1,
            false
        )
    }

    /**
     * currentImei is not cleared here. The echoed "off" message reaches publishListener, which
     * calls refreshAudioUI(true) if the IMEI matches currentImei.
     */
    @Subscribe
    fun eventStopPlayAudio(eventStopPlayAudio: EventStopPlayAudio) {
        //给GPS发送停止播放短音频指令
        val playAudioEntity = PlayAudioEntity("1.0", "playaudio/set")
        playAudioEntity.params = PlayAudioEntity.ParamsDTO(
            "off", getIntBySp("BARKTIME", KeyConstant.DEFAULTBARKTIME)
        )
        LogUtil.d("playaudio", "EventStopPlayAudio==${eventStopPlayAudio.imei}")
        LogUtil.d("playaudio", "eventStopPlayAudio==${Gson().toJson(playAudioEntity)}")
        mqttManager?.publish(
            eventStopPlayAudio.imei + "/playaudio/set",
            Gson().toJson(playAudioEntity),
            1,
            false
        )

    }

    /**
     * Re-applies the audio route after the call setting changes.
     */
    @Subscribe
    fun eventIsCall(eventIsCall: EventIsCall) {
        LogUtil.d("EventIsCall", "refresh")
        initAudioMode()
    }

    /**
     * 根据通话设置切换听筒或扬声器播放
     */
    fun initAudioMode() {
        if (audioManager == null) {
            audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        if (getBooleanBySp("ISCALL")) {
            audioManager?.mode = AudioManager.MODE_IN_CALL
            audioManager?.isSpeakerphoneOn = false
        } else {
            //平时用扬声器
            audioManager?.mode = AudioManager.MODE_NORMAL
            audioManager?.isSpeakerphoneOn = true
        }

    }

    /**
     * Same three topics and QoS as the per-device loop in the MQTT connect handler.
     */
    @Subscribe
    fun eventSubscribeTopic(eventSubscribeTopic: EventSubscribeTopic) {
        mqttManager?.subscribe(eventSubscribeTopic.imei + "/playaudio/amr", 1)
        mqttManager?.subscribe(eventSubscribeTopic.imei + "/playaudio/set_reply", 1)
        mqttManager?.subscribe(eventSubscribeTopic.imei + "/set_param_reply", 1)
    }

    /**
     * The payload bytes are sent as a hex string inside one TrainEntity. That entity is published
     * to "<imei>/set_param" for each IMEI at QoS 0 without the retain flag. An empty IMEI list
     * publishes nothing.
     */
    @Subscribe
    fun eventTrainPet(eventTrainPet: EventTrainPet) {
        val trainEntity = TrainEntity("1.0", eventTrainPet.content.byteArrayToHexString(), "/set_param")
        LogUtil.e("eventTrainPet", "eventTrainPet1==${eventTrainPet.content.byteArrayToHexString()}")
        LogUtil.e("eventTrainPet", "eventTrainPet2==${eventTrainPet.content.contentToString()}")
        eventTrainPet.deviceImei.forEach {
            mqttManager?.publish(
                "$it/set_param",
                Gson().toJson(trainEntity),
                0,
                false
            )
        }
    }

    /**
     * runBlocking blocks the calling thread for about one second while the pattern plays, then
     * stops the vibrator.
     */
    fun vibration() {
        runBlocking() {
            vibratorPlayer.play(500, 500, true)
            delay(1000)
            vibratorPlayer.stop()
        }
    }

    /**
     * Blocks the caller for about 500 ms. Vibration starts first, a looping alarm joins it after
     * 250 ms, and after another 250 ms both stop and the player is released.
     */
    fun repeatTwicePerSecond() {
        runBlocking() {
            vibratorPlayer.play(500, 500, true)
            delay(250)

            val mediaPlayer = MediaPlayer.create(this@CmdService, R.raw.alarm)
            mediaPlayer.isLooping = true
            mediaPlayer.start()

            delay(250)
            mediaPlayer.stop()
            mediaPlayer.release()
            vibratorPlayer.stop()
        }
    }

    /**
     * Resumes azimuth updates after eventStopCompass, without rebuilding the compass.
     */
    @Subscribe
    fun eventStartCompass(event: EventStartCompass) {
        compass?.start()
    }

    @Subscribe
    fun eventStopCompass(event: EventStopCompass) {
        compass?.stop()
    }

    /**
     * Raises a fence alert when the device is outside the fence. Nothing happens unless a visible
     * markerType 0 device has this IMEI.
     */
    internal fun fenceNotification(fenceEntity: FenceEntity, imei: String) {
        val first = Const.bigDevices.firstOrNull {
            it.isVisibility &&
                    it.markerType == 0 &&
                    it.imei.toString() == imei
        } ?: return
        //都有坐标
        if (first.lastLat != 0.0 && first.lastLng != 0.0) {
            //是否在电子围栏区域内
            val fence = FenceUtils.isPtInPoly(
                first.lastLng,
                first.lastLat, fenceEntity.positions
            )
            if (!fence) {
                //开启了通知
                if (fenceEntity.isOpenFence) {
                    //map token 不重复 通知栏显示通知
                    if (first.map.get(fenceEntity.name) == null) {
                        NotifyUtils.notify(first.name, fenceEntity.name)
                        //记录到 bigDevice 的 map
                        first.map.put(fenceEntity.name, true)
                        //第一次发生通知
                        postEvent(EventFenceTip(first.name))

                        //插入到警告列表中
                        val fenceWarming = FenceWarming(
                            first.name,
                            fenceEntity.name,
                            first.fontColor,
                            first.imei,
                            System.currentTimeMillis(), 0L
                        )
                        BoxManager.putEntity(FenceWarming::class.java, fenceWarming)
                    }
                }
                if (fenceEntity.isOpenVibration) {
                    vibration()
                }
            }
        }

    }

    /**
     * Keeps Const.isSocketConnect in step with the connection. Each successful connect sends an
     * F07 message with "1".
     */
    private val socketActionListener: SocketActionListener =
        object : SocketActionListener() {
            override fun onSocketConnSuccess(socketAddress: SocketAddress) {
                super.onSocketConnSuccess(socketAddress)
                Const.isSocketConnect = true
                LogUtil.d("socketActionListener00", "onSocketConnSuccess")


                sendF07Message("1")
            }

            override fun onSocketConnFail(socketAddress: SocketAddress, isNeedReconnect: Boolean) {
                super.onSocketConnFail(socketAddress, isNeedReconnect)
                Const.isSocketConnect = false
                LogUtil.d("socketActionListener01", "onSocketConnFail")
            }

            override fun onSocketDisconnect(
                socketAddress: SocketAddress,
                isNeedReconnect: Boolean
            ) {
                super.onSocketDisconnect(socketAddress, isNeedReconnect)
                Const.isSocketConnect = false
                LogUtil.d("socketActionListener02", "onSocketDisconnect")
            }

            override fun onSocketResponse(
                socketAddress: SocketAddress,
                originReadData: OriginReadData
            ) {
                super.onSocketResponse(socketAddress, originReadData)
                try {
                    // The try covers only launching the coroutine. Failures inside
                    // handleSocketResponse happen later on ioCs.
                    ioCs.launch {
                        this@CmdService.handleSocketResponse(originReadData)
                    }

                } catch (e: Exception) {
                    LogUtil.e("socketActionListener", "Exception==${e.message}")
                }
            }

            // Raw byte responses are only logged as hex; null data logs nothing.
            override fun onSocketResponse(socketAddress: SocketAddress, readData: ByteArray?) {
                super.onSocketResponse(socketAddress, readData)
                val data = if (readData != null) {
                    readData.byteArrayToHexString()
                } else null

                if (data != null) {
                    LogUtil.d("socketActionListener1", data)
                }
            }

        }

    fun setConnect(connect: Connect) {
    }

}
