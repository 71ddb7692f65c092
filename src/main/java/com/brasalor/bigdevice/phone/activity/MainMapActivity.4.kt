package com.brasalor.bigdevice.phone.activity

import android.view.Gravity
import android.view.View
import android.view.animation.RotateAnimation
import android_serialport_api.SerialPortManager
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterMainMapDeviceList
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityMainMapBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.EventStartPlayAudio
import com.brasalor.bigdevice.phone.entity.EventStopPlayAudio
import com.brasalor.bigdevice.phone.entity.EventStopPlayRefreshUI
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.JPolyline
import com.brasalor.bigdevice.phone.penwel.CompassActivity
import com.brasalor.bigdevice.phone.penwel.DrawSourcePopuWindow
import com.brasalor.bigdevice.phone.utils.AmrAudioPlayer
import com.brasalor.common.ktx.EventIsRotation
import com.brasalor.common.ktx.EventSetMode
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.putBooleanToSp
import com.brasalor.common.ktx.putIntToSp
import com.brasalor.common.ktx.putString2Sp
import com.brasalor.common.ktx.showAlertDialog
import com.brasalor.common.ktx.showToast
import com.brasalor.common.ktx.startActivity
import com.brasalor.common.ktx.timer
import kotlinx.coroutines.Job
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.BasicInfoWindow
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList

class MainMapActivity : BaseMapActivity(),
    JMap.OnMapEventListener,
    Marker.OnMarkerClickListener,
    SerialPortManager.OnSerialPortCallback,
    BluetoothInfoCallback {
    private val jobs = mutableMapOf<String, Job>()
    private var devTimer: Timer? = null
    private var isMarkerClick = false
    private var currentDegree = 0f
    private var show3d = true
    private var isRefreshing = true
    private var clickJMarker: JMarker? = null
    private var clickJosmMarker: Marker? = null
    private var showGd = true
    var jMap: JMap? = null
    private var jPolyline: JPolyline? = null
    private var devCount = 0

    internal lateinit var adapterMainMapDeviceList: AdapterMainMapDeviceList
    private var drawSourceDialog: DrawSourcePopuWindow? = null
    internal lateinit var binding: ActivityMainMapBinding
    private var currentImei = 111111111111111
    private lateinit var jMarkers: CopyOnWriteArrayList<JMarker>
    internal lateinit var bigDevices: CopyOnWriteArrayList<BigDevice>

    // Routes each clicked map control to its action.
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.ivBluetooth.id -> {
                gotoBluetooth()
            }
            binding.ivMapFence.id -> {
                if (fenceIsEmpty()) {
                    startActivity(AddFenceActivity::class.java)
                } else {
                    showOrHideFenceOrAddFence(false)
                }
            }
            binding.ivMapShock.id -> {
                // The control stays disabled for 3500 ms so repeated taps cannot queue several
                // shock commands. The ring and LED controls below use the same guard.
                binding.ivMapShock.isEnabled = false
                pet(0, 8)
                binding.ivMapShock.postDelayed({
                    binding.ivMapShock.isEnabled = true
                }, 3500)
            }
            binding.ivMapRing.id -> {
                binding.ivMapRing.isEnabled = false
                pet(1, 1)
                binding.ivMapRing.postDelayed({
                    binding.ivMapRing.isEnabled = true
                }, 3500)
            }
            binding.ivMapTrajectory.id -> {
                // Held false while the trajectory flags below are changed, and set back to true
                // once the loop ends.
                isRefreshing = false
                val visibleAll = Const.bigDevices.filter { it.markerType == 0 && it.isVisibility }
                // i is a position in this filtered list, so notifyItemChanged(i) assumes the
                // adapter shows the visible markerType 0 devices in the same order.
                visibleAll.forEachIndexed { i, it ->
                    if (it.imei == currentImei) {
                        // The time is stamped before put2Box, so the stored record and
                        // addTrajectory get the same start time.
                        it.historyTraTime = System.currentTimeMillis()
                        it.isShowTrajectory = !it.isShowTrajectory
                        it.put2Box()
                        if (it.isShowTrajectory) {
                            addTrajectory(
                                it.imei.toString(), it.historyTraTime, it.fontColor,
                                it.isDeleteTrajectory
                            )
                            setIsShowTrajectoryIcon(true)
                        } else {
                            // The imei's job is cancelled and dropped from jobs before its line is
                            // removed, so no entry is left for a hidden trajectory.
                            jobs[it.imei.toString()]?.cancel()
                            jobs.remove(it.imei.toString())
                            removeTrajectory(it.imei.toString())
                            setIsShowTrajectoryIcon(false)
                        }
                        adapterMainMapDeviceList.notifyItemChanged(i)
                    }
                }
                isRefreshing = true
            }
            binding.ivMapLed.id -> {
                binding.ivMapLed.isEnabled = false
                val first = Const.bigDevices.filter { it.markerType == 0 && it.isVisibility }
                    .singleOrNull { it.imei == currentImei }
                first?.let {
                    if (!it.led) {
                        petExt(4, 1)
                        setIsOpenLedIcon(true)
                    } else {
                        petExt(4, 0)
                        setIsOpenLedIcon(false)
                    }
                    // The flag is flipped only after the command for the old state has been sent.
                    // An off LED sends petExt(4, 1) and becomes on.
                    it.led = !it.led
                }
                binding.ivMapLed.postDelayed({
                    binding.ivMapLed.isEnabled = true
                }, 3500)
            }
            binding.ivMapCompass5.id -> {
                // Exits onClick with no camera move when there is no own position yet.
                val jPosition = JLocationManager.myJPosition ?: return
                jMap?.moveCamera(jPosition, 16f)
            }
            binding.ivMapChange.id -> {
                // The "AMAP" preference stores 1 or 2, and the same number goes to setMapType.
                if (show3d) {
                    putIntToSp("AMAP", 1)
                    jMap?.setMapType(1)
                    binding.ivMapChange.setImageResource(R.drawable.map_2d)
                } else {
                    putIntToSp("AMAP", 2)
                    jMap?.setMapType(2)
                    binding.ivMapChange.setImageResource(R.drawable.map_3d)
                }
                show3d = !show3d
            }
            binding.ivMapSource.id -> {
                if (drawSourceDialog?.isShowing == true) {
                    drawSourceDialog?.dismiss()
                }
                showMapSource()
            }
            binding.ivMapMenu.id -> show2()
            binding.ivMapRotation.id -> {
                val boolean = getBooleanBySp("ISROTATION")
                putBooleanToSp("ISROTATION", !boolean)
                setIsRotation(!boolean)
                // Rotates the location view from -currentDegree back to 0 over 500 ms. fillAfter
                // keeps it at 0 once the animation ends.
                val animation = RotateAnimation(
                    -currentDegree,
                    0f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f
                )
                animation.duration = 500
                animation.fillAfter = true
                currentDegree = 0f
                // Const.bearing is reset along with the view, so readers of it also see north-up.
                Const.bearing = currentDegree
                runOnUiThread {
                    binding.rlMyLocation.startAnimation(animation)
                }
                postEvent(EventIsRotation())
            }
            binding.ivMapType.id -> {
                showGd = !showGd
                if (showGd) {
                    JMapFactory.mapType = JMapFactory.MapType.A_MAP
                    putString2Sp("MAP_TYPE", "AMAP")
                    binding.ivMapSource.visibility = View.VISIBLE
                    binding.ivMapChange.visibility = View.GONE
                    binding.ivMapType.setImageResource(R.drawable.compass_ic_v2_map_gd_selector)
                } else {
                    JMapFactory.mapType = JMapFactory.MapType.OSM_MAP
                    putString2Sp("MAP_TYPE", "OSM")
                    binding.ivMapSource.visibility = View.VISIBLE
                    binding.ivMapChange.visibility = View.GONE
                    binding.ivMapType.setImageResource(R.drawable.compass_ic_v2_map_osm_selector)
                }
                // Both branches show the source control and hide the 2D/3D control before the map
                // is rebuilt for the new provider.
                setJMap()
            }
            binding.ivMapMarker.id -> {
                val isShowMarker = !getBooleanBySp("ISSHOWMARKER")
                setIsShowMarkerIcon(isShowMarker)
                putBooleanToSp("ISSHOWMARKER", isShowMarker)
                if (isShowMarker) {
                    Const.bigDevices.filter { it.markerType == 1 }
                        .forEach {
                            it.isShowMarker = true
                            it.put2Box()
                            val jmark = jMap?.addMarker(
                                JPosition(
                                    it.lastLat,
                                    it.lastLng,
                                    isMars = getIntBySp("OSM") != 3
                                ),
                                it.resMarkerIcon, 0.5F, 0.5F, 98F, Gson().toJson(it),
                                it,
                                true
                            )
                            if (jmark != null) {
                                jMarkers.add(jmark)
                                // Only OSM markers get the layout info window and this activity as
                                // click listener.
                                if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                                    jmark.oMarker
                                        ?.setInfoWindow(
                                            BasicInfoWindow(
                                                R.layout.infowindow,
                                                jmark.oMapView
                                            )
                                        )
                                    jmark.oMarker?.setOnMarkerClickListener(this@MainMapActivity)
                                }
                            }
                        }
                } else {
                    Const.bigDevices.filter { it.markerType == 1 }.forEach {
                        it.isShowMarker = false
                        it.put2Box()
                    }
                    jMarkers.forEach { jmark ->
                        if ((jmark.tag as BigDevice?)?.markerType == 1) {
                            jmark.remove()
                        }
                        jmark.hideInfoWindow()
                        hideOsmInfoWindow()
                    }
                    jPolyline?.remove()
                }
            }
            binding.ivMapCompass.id -> {
                startActivity(CompassActivity::class.java)
            }
            binding.rlMyLocation.id -> {
                val position = JLocationManager.myJPosition ?: return
                jMap?.moveCamera(position, 16f)
                Const.moveCameraImei = Const.imei
                postEvent(EventSetMode())
                jMarkers.find {
                    val bigDevice = (it.tag as BigDevice?) ?: return@find false
                    return@find bigDevice.imei == Const.imei.toLong()
                }?.let {
                    if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                        // With OSM and an "OSM" preference of 2, the own position is rebuilt with
                        // isMars = true. Otherwise it is used as given.
                        if (getIntBySp("OSM") == 2) {
                            it.position = JPosition(position.lat, position.lng, isMars = true)
                        } else {
                            it.position = position
                        }
                    } else {
                        it.position = position
                    }
                    val devTag = (it.tag as BigDevice?)
                    if (devTag?.imei == Const.imei.toLong()) {
                        if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                            hideOsmInfoWindow()
                            val oMapView = it.oMapView
                            if (oMapView != null) {
                                // The previously clicked OSM marker's window is closed before the
                                // new marker is tracked and its window shown.
                                clickJosmMarker?.closeInfoWindow()
                                clickJosmMarker = it.oMarker as Marker?
                                hideOsmInfoWindow()
                                showOsmInfoWindow(it.oMarker as Marker, oMapView)
                                isMarkerClick = true
                            }
                        } else {
                            clickJMarker?.hideInfoWindow()
                            clickJMarker = it
                            it.showInfoWindow()
                            isMarkerClick = true
                        }
                    }
                }
            }
            binding.ivDeviceLocation.id -> {

                if (JLocationManager.myJPosition == null) {
                    showToast(getString(R.string.location_error), Gravity.CENTER)
                    return
                } else {
                    jMap?.moveCamera(JLocationManager.myJPosition!!, 16f)
                }
            }
            binding.ivMapDev.id -> {
                // Counts taps on the hidden dev control. The fifth tap within the timer window
                // opens DevActivity. The timer started on the first tap resets the count, so
                // slower taps never add up.
                devCount++
                if (devCount > 4) {
                    startActivity(DevActivity::class.java)
                    devCount = 0
                    devTimer?.cancel()
                    devTimer = null
                }
                // A new reset timer starts only when none is pending, so later taps do not push
                // the reset back.
                if (devTimer == null) {
                    devTimer = timer(3000) {
                        devCount = 0
                    }
                }
            }
            binding.ivMapBark.id -> {
                // Cleared before playback starts. If nothing sets it within 2000 ms,
                // EventStopPlayRefreshUI(false, true) is posted.
                Const.isBarkListener = false
                // Needs either a Wi-Fi connection or a working ping. Failing both stops here with
                // a toast, before the MQTT check.
                if (!Const.isConnectedWifi(
                        this@MainMapActivity
                    ) && !Const.isNetPingUsable(this@MainMapActivity)
                ) {
                    showToast(getString(R.string.no_int), Gravity.CENTER)
                    return
                }
                if (!Const.isConnectMQTT) {
                    showToast(resources.getString(R.string.net_error), Gravity.CENTER)
                    return
                }
                val first = Const.bigDevices.filter { it.markerType == 0 && it.isVisibility }
                    .find { it.imei == currentImei }
                first?.let {
                    it.isBark = !it.isBark
                    setIsShowBarkIcon(it.isBark)
                    if (it.isBark) {
                        postEvent(EventStartPlayAudio(it.imei.toString()))
                        binding.ivMapBark.postDelayed({
                            if (!Const.isBarkListener) {
                                postEvent(EventStopPlayRefreshUI(false, true))
                            }
                        }, 2000)
                    } else {
                        postEvent(EventStopPlayAudio(it.imei.toString()))
                        // The shared player is released right after the stop event. instance may
                        // be null, and then nothing is released.
                        AmrAudioPlayer.instance?.release()
                    }
                }
            }

            binding.ivMapHide.id -> {
                this.showAlertDialog(
                    getString(R.string.delete_trajectory_dialog),
                    getString(R.string.no),
                    getString(R.string.yes), cancelBlock = {},
                ) {
                    val visibleAllTraj =
                        Const.bigDevices.filter { it.isVisibility && it.isShowTrajectory }
                    visibleAllTraj.forEach {
                        // addTrajs runs once per device, each time after that device's
                        // isDeleteTrajectory is set. Earlier calls therefore see only the devices
                        // flagged so far.
                        it.isDeleteTrajectory = true
                        addTrajs()
                    }
                }
            }
        }
    }

}
