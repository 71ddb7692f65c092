package com.brasalor.bigdevice.phone.activity

import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android_serialport_api.SerialPortManager
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.dataBase.ObjectBox
import com.brasalor.bigdevice.phone.databinding.ActivityMainMapBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.BleStatusEvent
import com.brasalor.bigdevice.phone.entity.EventFenceTip
import com.brasalor.bigdevice.phone.entity.EventRefreshJPosition
import com.brasalor.bigdevice.phone.entity.EventRefreshTrajectory
import com.brasalor.bigdevice.phone.entity.EventStopPlayRefreshUI
import com.brasalor.bigdevice.phone.entity.EventUpdateBluetoothListStatus
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.JPolyline
import com.brasalor.bigdevice.phone.utils.AmrAudioPlayer
import com.brasalor.bigdevice.phone.utils.DialogUtils
import com.brasalor.common.ktx.EventBearing
import com.brasalor.common.ktx.EventOnNewAzimuth
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.showAlertDialog
import com.brasalor.common.ktx.showToast
import com.brasalor.common.utils.Device
import com.brasalor.common.utils.LogUtil
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.osmdroid.views.overlay.Marker

class MainMapActivity : BaseMapActivity(), JMap.OnMapEventListener, Marker.OnMarkerClickListener,
    SerialPortManager.OnSerialPortCallback, BluetoothInfoCallback {

    lateinit var binding: ActivityMainMapBinding

    private var clickJosmMarker: Marker? = null
    private var clickJMarker: JMarker? = null


    private var currentDegree: Float = 0f

    var jMap: JMap? = null


    // 当前操作的大屏Imei
    private var currentImei = 111111111111111L

    // 我的坐标
    var myLocation = JPosition(0.0, 0.0)

    // 开启地图后是否第一次移动到我的位置
    private var moveToMyLocationOnce = true

    private val ioCs = CoroutineScope(Dispatchers.IO)

    // 蓝牙列表
    private lateinit var mDevices: CopyOnWriteArrayList<Device>

    // 所有大屏设备
    lateinit var bigDevices: CopyOnWriteArrayList<BigDevice>

    // 所有轨迹
    lateinit var jPolylines: CopyOnWriteArrayList<JPolyline>


    @Subscribe
    fun eventRefreshTrajectory(event: EventRefreshTrajectory) {
        val jPosition = event.jPosition

        var needAdd = true
        // The list is a CopyOnWriteArrayList, so this loop walks a snapshot. Removing and adding
        // polylines inside it cannot throw ConcurrentModificationException, and lines added here
        // are not visited again in this pass.
        jPolylines.forEach { polyline ->
            if (polyline.tag == Const.imei.toLong().toString()) {
                // 删除旧Pos
                if (event.jPosition.lat != 0.0 && event.jPosition.lng != 0.0) {
                    // The old entry is swapped for a new map polyline with the same tag, so the
                    // next event finds it by tag again.
                    jPolylines.remove(polyline)
                    if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                        val osmLine = polyline.addPositionOsm(jPosition)
                        jMap?.addPolyline(osmLine!!)?.let {
                            it.tag = polyline.tag
                            jPolylines.add(it)
                        }
                    } else {
                        val line = polyline.addPosition(jPosition)
                        jMap?.addPolyline(line!!)?.let {
                            it.tag = polyline.tag
                            jPolylines.add(it)
                        }
                    }
                }
                // needAdd turns false for any tag match, even when no point was added, so a second
                // trajectory is never started for this imei.
                polyline.remove()
                needAdd = false
            }
        }
        // 如果没有就添加
        if (needAdd) {
            // The tag is the Long text form of Const.imei, the same form the lookup above compares
            // against.
            addTraj(Const.imei.toLong().toString())
        }
    }


    fun createJPosition(lat: Double, lng: Double, altitude: Double, accuracy: Float, isNeedCoord: Boolean): JPosition {

        val position = JPosition(lat, lng, isNeedCoord = isNeedCoord)
        position.altitude = altitude
        position.accuracy = accuracy

        // Besides building the position, this also publishes it to JLocationManager.
        JLocationManager.setMyJPosition(position)
        return position
    }

    // 无大屏提示UI
    private fun noneBigDeviceHint() {
        showAlertDialog(
            getString(R.string.no_device),
            getString(R.string.no),
            getString(R.string.yes)
        ) {
            gotoBluetooth()
        }
    }


    @Subscribe
    fun eventStopPlayRefreshUI(event: EventStopPlayRefreshUI) {
        if (event.isError) {
            showToast(resources.getString(R.string.recording_hint), Gravity.CENTER)
        }
        // If no device has currentImei, only the icon and player state change.
        Const.bigDevices.find {
            it.imei == currentImei
        }?.let {
            it.bark = event.isPlay
        }
        // EventBus delivers on the poster's thread, so view changes are posted to the UI thread.
        runOnUiThread {
            setIsShowBarkIcon(event.isPlay)
        }
        // Stopping clears barkListener and releases the shared player.
        if (!event.isPlay) {
            Const.barkListener = false
            AmrAudioPlayer.getInstance()?.release()
        }
    }

    // 大屏退出围栏提示
    @Subscribe
    fun eventFenceTip(event: EventFenceTip) {
        val tip = getString(R.string.exited_fence_tip)
        DialogUtils.showDialog(String.format(tip, event.name), this)
    }

    @Subscribe
    fun eventOnNewAzimuth(event: EventOnNewAzimuth) {
        val azimuth = event.azimuth
        // With "ISROTATION" off, every compass reading turns the icon.
        if (!getBooleanBySp("ISROTATION", false)) {
            // Angles are negated and pivot on the view centre. For example, with currentDegree 30
            // and azimuth 90, the view turns from -30° to -90°. fillAfter holds the end angle, and
            // currentDegree records it so the next animation starts there.
            val rotateAnimation = RotateAnimation(
                -currentDegree,
                -azimuth,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            rotateAnimation.duration = 500
            rotateAnimation.fillAfter = true
            currentDegree = azimuth
            runOnUiThread {
                binding.rlMyLocation.startAnimation(rotateAnimation)
            }

        } else {
            val currentTimeMillis = System.currentTimeMillis()
            // In rotation mode, GPS bearing normally turns the icon. The compass azimuth takes
            // over only when not moving, when moving with a bearing of exactly 0, or when the last
            // location update is more than 5000 ms old.
            if (!Const.isMoving || (Const.isMoving && Const.bearing == 0f) || (currentTimeMillis - Const.lastLocationUpdateTime > 5000)) {
                val rotateAnimation = RotateAnimation(
                    -currentDegree,
                    -azimuth,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                rotateAnimation.duration = 500
                rotateAnimation.fillAfter = true
                currentDegree = azimuth
                runOnUiThread {
                    binding.rlMyLocation.startAnimation(rotateAnimation)
                }
            }
        }
    }


    // 重置我的位置并刷新各大屏
    @Subscribe
    fun eventRefreshJPosition(event: EventRefreshJPosition) {
        // Resets to the same (0.0, 0.0) value the field starts with.
        myLocation = JPosition(0.0, 0.0)

        LogUtil.d("  binding.ivMyLocation", "View.INVISIBLE")
        runOnUiThread {
            binding.tvAltitudePhone.text = "--"
            binding.ivMyLocation.clearAnimation()
            binding.ivMyLocation.visibility = View.GONE
        }
        // The loop runs on IO, but each device update is switched to Main, one index at a time.
        ioCs.launch {
            bigDevices.forEachIndexed { index, _ ->
                withContext(Dispatchers.Main) {
                    updateBigDeviceOnMain(this@MainMapActivity, index)
                }
            }
        }
    }

    // 蓝牙状态
    @Subscribe
    fun eventUpdateBluetoothListStatus(event: EventUpdateBluetoothListStatus) {
        LogUtil.d("eventUpdateBluetooth", "eventUpdateBluetoothListStatus" + Gson().toJson(event))
        updateBluetoothListStatus(event.mac, event.status, event.bleStatus, event.isReConnect)
    }

    private fun updateBluetoothListStatus(
        mac: String,
        status: Boolean,
        bleStatus: String,
        isReConnect: String
    ) {
        ObjectBox.getEntity(Device::class.java) { device ->
            mDevices.clear()
            // CONNECT_FAIL is shown as DISCONNECTED in the in-memory list. Only the entry whose
            // mac matches is written back, carrying the new bleStatus.
            device.forEach {
                if (it.bluetoothStatus == "CONNECT_FAIL") {
                    it.bluetoothStatus = "DISCONNECTED"
                }
            }
            mDevices.addAll(device)
            mDevices.forEach {
                if (it.mac == mac) {
                    LogUtil.d(
                        "REQUEST_SUCCESS2",
                        "updateBluetoothListStatus===mac1===" + it.mac + "====mac2===" + mac
                    )
                    it.bluetoothStatus = bleStatus
                    it.status = status
                    it.time = System.currentTimeMillis()
                    it.reConnect = isReConnect
                    ObjectBox.putEntityDevice(Device::class.java, it)
                }
            }
            LogUtil.d("REQUEST_SUCCESS2", "mDevices=====$mDevices")
        }

    }

    @Subscribe
    fun bleStatusEvent(bleStatuEvent: BleStatusEvent) {
        LogUtil.d(
            "initBleStatus.MainMapActivity",
            "onBluetoothStatusOn: 蓝牙是否打开>>>>:" + bleStatuEvent + ".isOn"
        )
        if (!bleStatuEvent.isOn) {
            runOnUiThread {
                setBleStatusIcon(false)
            }
        } else {
            // When Bluetooth comes back on, connecting starts again with this activity as
            // callback.
            BluetoothHelper.getInstance()?.initConnect(this)
        }

    }

    @Subscribe
    fun eventBearing(eventBearing: EventBearing) {
        if (getBooleanBySp("ISROTATION", false)) {
            val bearing = eventBearing.bearing

            // An unchanged bearing is skipped, so the running animation is not restarted from the
            // same angle.
            if (currentDegree != bearing) {
                val rotateAnimation = RotateAnimation(
                    -currentDegree,
                    -bearing,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                rotateAnimation.duration = 500
                rotateAnimation.fillAfter = true
                currentDegree = bearing
                runOnUiThread {
                    binding.rlMyLocation.startAnimation(rotateAnimation)

                }
                moveToMyLocationOnce = false
            }
        }
    }

    fun closeClickMarker() {
        clickJosmMarker = null
        clickJMarker = null
    }

    override fun isOpenLocationService(): Boolean {
        return true
    }

    override fun isShowMyLocation(): Boolean {
        return true
    }

    override fun onHeartbeatTimeout() {
    }
}
