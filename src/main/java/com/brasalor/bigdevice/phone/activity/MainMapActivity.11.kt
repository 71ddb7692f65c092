package com.brasalor.bigdevice.phone.activity

import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.Toast
import android_serialport_api.SerialPortManager
import com.clj.fastble.data.BleDevice
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterMainMapDeviceList
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.bridge.CmdService
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityMainMapBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.EventAddBigDevice
import com.brasalor.bigdevice.phone.entity.EventDeviceLocationChange
import com.brasalor.bigdevice.phone.entity.EventInitBigDeviceList
import com.brasalor.bigdevice.phone.entity.EventRemoveBigDevice
import com.brasalor.bigdevice.phone.entity.EventRemoveMarker
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.ktx.removeFromBox
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.JPolyline
import com.brasalor.bigdevice.phone.map.utils.JMapCoord
import com.brasalor.bigdevice.phone.utils.VibratorPlayer
import com.brasalor.common.ktx.EventStopCompass
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.unregisterThisToEventBus
import com.brasalor.common.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import org.greenrobot.eventbus.Subscribe
import org.osmdroid.views.overlay.Marker
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.system.exitProcess

class MainMapActivity : BaseMapActivity(), JMap.OnMapEventListener, Marker.OnMarkerClickListener,
    SerialPortManager.OnSerialPortCallback, BluetoothInfoCallback {

    private lateinit var adapterMainMapDeviceList: AdapterMainMapDeviceList
    private lateinit var binding: ActivityMainMapBinding
    private var timerDelay: Timer? = null
    private var updateDistanceLaunch: Job? = null
    private val ioCs = CoroutineScope(Dispatchers.IO)
    private var compass: Compass? = null
    private var exitTime: Long = 0
    private var jMap: JMap? = null
    private var jPolyline: JPolyline? = null
    private var clickJMarker: JMarker? = null
    private var clickJosmMarker: Marker? = null
    private lateinit var vibratorPlayer: VibratorPlayer
    private var currentImei: Long = 111111111111111//当前选择的图标
    private var currentPoitDegree: Double = 0.0//当前图标角度
    private var isRefreshing = true

    private val jobs: MutableMap<String, Job> = mutableMapOf()

    private lateinit  var jMarkers: CopyOnWriteArrayList<JMarker>  //  地图上设备Marker
    private lateinit  var jMarkers2: CopyOnWriteArrayList<JMarker>

    private lateinit var bigDevices: CopyOnWriteArrayList<BigDevice> //  设备列表

    internal lateinit var jPolylines: CopyOnWriteArrayList<JPolyline>

  /**
   * Draws a red line from the own location to the clicked marker. A latitude or longitude of
   * exactly 0.0 counts as no fix and that point is skipped. The old line is replaced only when
   * both points exist.
   */
  private  fun refPolyline() {

        val points = mutableListOf<JPosition>()
        JLocationManager.myJPosition?.run {
            if (lat != 0.0 && lng != 0.0) {
                if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                    points.add(JPosition(lat, lng))
                } else {
                    val ser = JMapCoord.gcj2Wgs(lat, lng)
                    points.add(JPosition(ser[0], ser[1]))
                }
            }
        }
        if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
            clickJosmMarker?.run {
                val geoPoint = clickJosmMarker?.position
                // With a stored OSM setting of 3 the marker position is used as is; any other
                // value converts it with gcj2Wgs.
                when (getIntBySp("OSM")) {
                    3 -> {
                        geoPoint?.run {
                            if (latitude != 0.0 && longitude != 0.0)
                                points.add(JPosition(latitude, longitude))

                        }
                    }
                    else -> {
                        geoPoint?.run {
                            if (latitude != 0.0 && longitude != 0.0) {
                                val gcj02 = JMapCoord.gcj2Wgs(latitude, longitude)
                                points.add(JPosition(gcj02[0], gcj02[1]))
                            }
                        }
                    }
                }

            }

        } else {
            clickJMarker?.run {
                val jPosition = clickJMarker?.position
                jPosition?.run {
                    if (lat != 0.0 && lng != 0.0) {
                        // The converted values are written back into the object returned by
                        // position, and that object is added to the list.
                        JMapCoord.gcj2Wgs(lat, lng).also {
                            this.lat = it[0]
                            this.lng = it[1]
                        }
                        points.add(this)
                    }
                }
            }

        }
        if (points.size >= 2) {
            jPolyline?.remove()
            jPolyline = jMap?.addPolyline(points,false,Color.RED,5f)
        }
    }

    @Subscribe
    fun eventInitBigDeviceList(event: EventInitBigDeviceList) {
        // On init, local devices with markerType 0 are removed from the box, the network list is
        // appended, and the whole list is saved again.
        if (event.isInit) {
            val netbigDevices = event.bigDevices
            val localDevices = Const.bigDevices.filter { it.markerType==0 }
            localDevices.forEach {
                removeFromBox(it)
            }
            Const.bigDevices.addAll(netbigDevices)
            BoxManager.putEntity(BigDevice::class.java, Const.bigDevices)
        }
        bigDevices.clear()
        bigDevices.addAll(Const.bigDevices.filter { it.isVisibility  && it.markerType == 0 && it.isVisibility})
        val first = bigDevices.firstOrNull { it.imei == currentImei }
        if (first != null) {
            setIsOpenLedIcon(first.led)
            setIsShowTrajectoryIcon(first.isShowTrajectory)
            if (getBooleanBySp("ISSHOWMARKER"))
                setIsShowMarkerIcon(first.isShowMarker)

        }
        addMarker()
    }



    @Subscribe
    fun eventAddBigDevice(event: EventAddBigDevice) {
        put2Box(event.bigDevice)
        bigDevices.clear()
        bigDevices.addAll(Const.bigDevices.filter { it.isVisibility && it.markerType == 0 })

        adapterMainMapDeviceList.notifyDataSetChanged()
    }

    @Subscribe
    fun eventRemoveBigDevice(event: EventRemoveBigDevice) {
        removeFromBox(event.bigDevice)
        bigDevices.clear()
        bigDevices.addAll(Const.bigDevices.filter { it.isVisibility  && it.markerType == 0 })
        adapterMainMapDeviceList.notifyDataSetChanged()
    }




    @Subscribe
    fun eventDeviceLocationChange(event: EventDeviceLocationChange) {
        // While isRefreshing is false, location events are dropped, not queued.
        if (isRefreshing) {
            addMarker(event.imei, event.jPosition)
            var isAdd = true
            // jPolylines is copy-on-write, so this loop walks a snapshot and removing or adding
            // inside it is allowed. Each update builds a new polyline from the old one plus the
            // new point, tagged with the same imei.
            jPolylines.forEach {
                if (it.tag == event.imei) {
                    isAdd = false
                    if (event.jPosition.lat != 0.0 && event.jPosition.lng != 0.0) {
                        jPolylines.remove(it)
                        if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                            jMap?.addPolyline(it.addPositionOsm(event.jPosition))?.run {
                                this.tag = it.tag
                                jPolylines.add(this)
                            }
                        } else {
                            jMap?.addPolyline(it.addPosition(event.jPosition))?.run {
                                this.tag = it.tag
                                jPolylines.add(this)
                            }
                        }

                    }
                    // The old polyline leaves the map even when the new point is 0.0 and no
                    // replacement is added.
                    it.remove()
                }
            }
            // No polyline tagged with this imei yet, so a trajectory is started instead.
            if (isAdd) {
                addTraj(event.imei)
            }
        }

    }

    override fun onPause() {
        super.onPause()
        postEvent(EventStopCompass())
    }

    override fun onDestroy() {
        super.onDestroy()
        removeAll()
    }

    private fun removeAll() {

        // Unregistering first means no event handler runs while markers, jobs and timers are being
        // cleared below.
        unregisterThisToEventBus(this)

        compass?.releaseLock()

        vibratorPlayer.stop()

        stopListening()

        if (ioCs.isActive) {
            ioCs.cancel()
        }

        updateDistanceLaunch?.cancel()

        jMarkers.forEach {
            it?.remove()
        }

        jobs.forEach {
            if (it.value.isActive) {
                it.value.cancel()
            }
        }
        jobs.clear()
        jMarkers2.forEach {
            it?.remove()
        }

        jMarkers.clear()
        jMarkers2.clear()
        clickJMarker = null
        clickJosmMarker = null
        timerDelay?.cancel()
        SerialPortManager.removeOnSerialPortCallback(this)
    }

    override fun onConnectSuccess(bleDevice: BleDevice?) {
        super.onConnectSuccess(bleDevice)
        LogUtil.d("Blutooth_main", "connectSuccess")
        setBleStatusIcon(true)

    }

    override fun onConnectFail(bleDevice: BleDevice?) {
        super.onConnectFail(bleDevice)
        // Only a failure of the device held in Const.device changes the icon.
        if (Const.device?.mac == bleDevice?.mac) {
            LogUtil.d("Blutooth_main", "connectFailed")
            setBleStatusIcon(false)
        }

    }

    override fun onDisconnected(isActiveDisConnected: Boolean, device: BleDevice?) {
        super.onDisconnected(isActiveDisConnected, device)
        if (Const.device?.mac == device?.mac) {
            LogUtil.d("Blutooth_main", "disconnected")
            setBleStatusIcon(false)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        LogUtil.d("onKeyDown", "keyCode===$keyCode")
        LogUtil.d("onKeyDown", "event===${Gson().toJson(event)}")
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first back press always shows the toast. A second press
            // within 2000 ms stops CmdService and ends the process.
            if (System.currentTimeMillis() - exitTime <= 2000) {
                stopService(Intent(activity, CmdService::class.java))
                exitProcess(0)
            } else {
                exitTime = System.currentTimeMillis()
                Toast.makeText(
                    this,
                    resources.getString(R.string.click_exit_again),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Consuming the back key keeps the activity from finishing on a single press.
            return true
        }
        return false
    }


    @Subscribe
    fun eventRemoveMarker(event: EventRemoveMarker) {
        val bigDevice =
            event.bigDevice
        // Every marker tag is expected to be a BigDevice; the cast throws otherwise. Matching
        // compares dogImei as text.
        val marker = jMarkers.firstOrNull {
            (it.tag as BigDevice).dogImei.toString() == bigDevice.dogImei.toString()
        }

        marker?.run {
            remove()
        }
        marker?.let { jMarkers.remove(it) }
        jPolyline?.run {
            remove()
        }

    }




    /**
     * Initial bearing from point 1 to point 2 in degrees, clockwise from north, folded into 0 to
     * 360. Longitude comes before latitude in the parameters. Example: (lng 0, lat 0) to (lng 1,
     * lat 0) gives y = sin 1°, x = 0, so 90 (east). Reversing the points gives -90, returned as
     * 270.
     */
    fun gps2d(lng1: Double, lat1: Double, lng2: Double, lat2: Double): Double {
        val lat_a = lat1 * Math.PI / 180
        val lat_b = lat2 * Math.PI / 180
        var long_a = lng1 * Math.PI / 180
        val long_b = lng2 * Math.PI / 180

        long_a = long_b - long_a
        val y = sin(long_a) * cos(lat_b)
        val x = cos(lat_a) * sin(lat_b) - (sin(lat_a) * cos(lat_b) * cos(long_a))
        var bearing = atan2(y, x)
        bearing = bearing * 180 / Math.PI
        return if (bearing >= 0)
            bearing
        else
            360 + bearing
    }


    fun rotaPoit(value: Double) {
        if (value != currentPoitDegree) {
            val fromDegrees = currentPoitDegree
            val toDegrees = value
            val rotateAnimation =
                RotateAnimation(
                    fromDegrees.toFloat(),
                    toDegrees.toFloat(),
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f
                )
            // The stored angle updates even when the icon is hidden, so the next animation starts
            // from this value. fillAfter keeps the icon at the end angle after the 150 ms
            // animation.
            currentPoitDegree = value
            rotateAnimation.duration = 150
            rotateAnimation.fillAfter = true
            if(binding.ivMyLocation.visibility==View.VISIBLE)
          binding.ivMyLocation.startAnimation(rotateAnimation)
        }
    }



}
