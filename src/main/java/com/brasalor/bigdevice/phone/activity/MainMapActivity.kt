/*
 * Runs the main map screen. It draws device markers, trajectories, fences and a line from the
 * phone to the selected marker on a JMap backed by either A_MAP or OSM_MAP, and it sends device
 * commands through CmdManager and Bluetooth. Device data is held in Const.bigDevices; bigDevices
 * is the filtered copy of visible markerType 0 entries that backs the side list, and jMarkers,
 * directionMarkers, jPolylines, fenceMarkers and fencePolygons record what is on the map so it can
 * be moved or removed later. EventBus events deliver position, GPS, compass, bark and Bluetooth
 * changes to addMarker, eventRefreshGps and the rotation handlers, but the subscription only
 * starts three seconds after onCreated. A marker click or list row selection stores the marker in
 * clickJMarker or clickJosmMarker; later redraws use that to reopen the info window, and
 * refPolyline uses it as the far end of its line. isRefreshing blocks eventDeviceLocationChange
 * while handlers change markers or trajectories.
 */
package com.brasalor.bigdevice.phone.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Toast
import android_serialport_api.SerialPortManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterMainMapDeviceList
import com.brasalor.bigdevice.phone.adapter.AdapterMainMenu
import com.brasalor.bigdevice.phone.adapter.AdapterMainSource
import com.brasalor.bigdevice.phone.adapter.GadInfoWindow
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.bridge.CmdManager
import com.brasalor.bigdevice.phone.bridge.CmdService
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.dataBase.ObjectBox
import com.brasalor.bigdevice.phone.databinding.ActivityMainMapBinding
import com.brasalor.bigdevice.phone.databinding.DialogDownMapOptionBinding
import com.brasalor.bigdevice.phone.databinding.InfowindowBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.BleStatusEvent
import com.brasalor.bigdevice.phone.entity.EventAddBigDevice
import com.brasalor.bigdevice.phone.entity.EventDeviceLocationChange
import com.brasalor.bigdevice.phone.entity.EventFenceTip
import com.brasalor.bigdevice.phone.entity.EventInitBigDeviceList
import com.brasalor.bigdevice.phone.entity.EventInitGps
import com.brasalor.bigdevice.phone.entity.EventIsTextMenu
import com.brasalor.bigdevice.phone.entity.EventRefreshGps
import com.brasalor.bigdevice.phone.entity.EventRefreshJPosition
import com.brasalor.bigdevice.phone.entity.EventRefreshTrajectory
import com.brasalor.bigdevice.phone.entity.EventRemoveBigDevice
import com.brasalor.bigdevice.phone.entity.EventRemoveMarker
import com.brasalor.bigdevice.phone.entity.EventStartPlayAudio
import com.brasalor.bigdevice.phone.entity.EventStopPlayAudio
import com.brasalor.bigdevice.phone.entity.EventStopPlayRefreshUI
import com.brasalor.bigdevice.phone.entity.EventUpdateBluetoothListStatus
import com.brasalor.bigdevice.phone.entity.FenceEntity
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.entity.MainMenuEntity
import com.brasalor.bigdevice.phone.ktx.mOrKm
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.ktx.removeFromBox
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.model.JInfoWindow
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.JPolygon
import com.brasalor.bigdevice.phone.map.model.JPolyline
import com.brasalor.bigdevice.phone.map.model.OsmMarker
import com.brasalor.bigdevice.phone.map.utils.JMapCoord
import com.brasalor.bigdevice.phone.map.utils.JMapMath
import com.brasalor.bigdevice.phone.penwel.CompassActivity
import com.brasalor.bigdevice.phone.penwel.DrawDialog
import com.brasalor.bigdevice.phone.penwel.DrawSourcePopuWindow
import com.brasalor.bigdevice.phone.utils.AmrAudioPlayer
import com.brasalor.bigdevice.phone.utils.DialogUtils
import com.brasalor.bigdevice.phone.utils.VibratorPlayer
import com.brasalor.bigdevice.phone.utils.formatDuration
import com.brasalor.bigdevice.phone.utils.nauticalMilesToKilometers
import com.brasalor.common.ktx.EventBearing
import com.brasalor.common.ktx.EventIsRotation
import com.brasalor.common.ktx.EventOnNewAzimuth
import com.brasalor.common.ktx.EventSetMode
import com.brasalor.common.ktx.EventStartCompass
import com.brasalor.common.ktx.EventStopCompass
import com.brasalor.common.ktx.buildIntent
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.getStringBySp
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.putBooleanToSp
import com.brasalor.common.ktx.putIntToSp
import com.brasalor.common.ktx.putString2Sp
import com.brasalor.common.ktx.registerThisToEventBus
import com.brasalor.common.ktx.showAlertDialog
import com.brasalor.common.ktx.showToast
import com.brasalor.common.ktx.startActivity
import com.brasalor.common.ktx.timer
import com.brasalor.common.ktx.toDateString
import com.brasalor.common.ktx.unregisterThisToEventBus
import com.brasalor.common.ktx.withInt
import com.brasalor.common.ktx.withSerializable
import com.brasalor.common.utils.Device
import com.brasalor.common.utils.LogUtil
import com.clj.fastble.data.BleDevice
import com.google.android.material.internal.ViewUtils
import com.google.gson.Gson
import java.util.Locale
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.osmdroid.config.Configuration
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.BasicInfoWindow

/**
 * 主页面
 * Map screen that receives map events, marker clicks, serial-port callbacks and Bluetooth info
 * through the interfaces listed here.
 */
@SuppressLint("UseCompatLoadingForDrawables")
class MainMapActivity : BaseMapActivity(), JMap.OnMapEventListener, Marker.OnMarkerClickListener, SerialPortManager.OnSerialPortCallback, BluetoothInfoCallback {
    /**
     * Swaps the Bluetooth toolbar image between the connected and disabled drawables. onMapAsync,
     * onCreate and the BLE callbacks call it directly; bleStatusEvent wraps it in runOnUiThread.
     */
    private fun setBleStatusIcon(isConnected: Boolean) {
        binding.ivBluetooth?.setImageResource(
            if (isConnected) {
                R.drawable.ic_round_bluetooth_connected_24 // 替换为连接成功的图标资源。
            } else {
                R.drawable.ic_round_bluetooth_disabled_24 // 替换为连接失败的图标资源。
            }
        )
    }

    /**
     * Handle of the three-second start timer from onCreated. removeAll cancels it, so the delayed
     * EventBus registration and background loops do not start if the screen closes within those
     * three seconds.
     */
    private var timerDelay: Timer? = null
    /**
     * 数据绑定
     */
    lateinit var binding: ActivityMainMapBinding
    /**
     * Marker whose info window is open on the A_MAP side. addMarker and eventRefreshGps compare a
     * redrawn marker's BigDevice tag imei against this marker's tag to decide whether to reopen
     * the window on the new marker. refPolyline uses its position as the far end of the red line.
     */
    private var clickJMarker: JMarker? = null
    /**
     * OSM counterpart of clickJMarker. It is set by onMarkerClick(Marker, MapView) and
     * showOsmInfoWindow, and it is cast to OsmMarker wherever its BigDevice tag is read, so only
     * OsmMarker instances may be stored here.
     */
    private var clickJosmMarker: Marker? = null
    /**
     * Locale language seen by the last setMapType run. setMapType reapplies the stored map choice
     * only when the current language differs from this value.
     */
    private var lastLanguage: String = ""
    /**
     * Time of the last back press that showed the exit toast. onKeyDown ends the process when the
     * next back press comes within 2000 ms of it.
     */
    private var exitTime: Long = 0
    // 当前操作的大屏Imei
    private var currentImei = 111111111111111
    /**
     * Created anew in every initRecyclerView call. addMarker, the list events and the trajectory
     * button call notify methods on it, so init must have run once before any of them, or the
     * lateinit access throws.
     */
    lateinit var adapterMainMapDeviceList: AdapterMainMapDeviceList
    // 我的坐标
    var myLocation: JPosition = JPosition(0.0, 0.0)
    /**
     * Angle last applied to ivMyLocation by rotaPoit. The next animation starts from this value,
     * and rotaPoit skips a request for the same angle.
     */
    private var currentPoitDegree = 0.0
    /**
     * The OSM info window view that is shown now or was shown last. showOsmInfoWindow inflates a
     * fresh one on each call, and hideOsmInfoWindow detaches it from its parent MapView.
     */
    private var infowindowBinding: InfowindowBinding? = null

    private var compass: Compass? = null
    /**
     * Set when a marker click or row click opens an info window. onMapClick reads it to skip the
     * panel toggle for that click and then clears it, so the next plain map click toggles the
     * panels again.
     */
    private var isMarkerClick = false
    /**
     * Lets stopListening call unregisterReceiver only after startListening registered the
     * receiver. Android throws IllegalArgumentException when a receiver that is not registered is
     * unregistered.
     */
    private var isReceiverRegistered = false
    /**
     * Assigned in onMapAsync. Every map call uses a safe call, so map operations do nothing until
     * the map is ready.
     */
    var jMap: JMap? = null
    /**
     * The single red line drawn by refPolyline between the phone and the selected marker.
     * refPolyline removes the previous line before adding a new one; a map click or clearData
     * removes it.
     */
    private var jPolyline: JPolyline? = null
    /**
     * Set in onMapAsync and again in onResume. onResume re-runs init only once this is true, and
     * init draws markers only when this and SCREEN_ON are both true.
     */
    private var mapLoadOk = false
    /**
     * eventRefreshGps creates a new scope here on each real position change to refresh list rows.
     * removeAll cancels only the scope stored last.
     */
    var refreshCs: CoroutineScope? = null
    private var showLeftIc = false
    private var updateDistanceLaunch: Job? = null
    /**
     * 刷新任务
     */
    private val jobs: MutableMap<String, Job> = LinkedHashMap()
    /**
     * onRequestPermissionsResult matches this code to recognise the answer to the vibration
     * permission request.
     */
    private val VIBRATION_PERMISSION_REQUEST_CODE = 1
    /**
     * Background scope for the device monitor, altitude and distance loops started by the delayed
     * timer, and for the row refresh in eventRefreshJPosition. removeAll cancels it.
     */
    private val ioCs = CoroutineScope(Dispatchers.IO + Job())
    /**
     * Device markers now on the map; each one carries its BigDevice as tag. A CopyOnWriteArrayList
     * lets entries be removed during forEach, which the marker-hide branch of onClick does,
     * because iteration walks a snapshot.
     */
    private var jMarkers = CopyOnWriteArrayList<JMarker>()
    /**
     * A second marker for each device, built in the full rebuild of addMarker from getRotateIcon.
     * Position updates move it to the device's position and turn it to the device's course.
     */
    private var directionMarkers = CopyOnWriteArrayList<JMarker>()
    /**
     * One marker per corner of each stored fence. showFence fills this list, and hideFence empties
     * it together with fencePolygons.
     */
    private var fenceMarkers = CopyOnWriteArrayList<JMarker>()
    // 蓝牙列表
    private var mDevices = CopyOnWriteArrayList<Device>()
    // 所有大屏设备
    var bigDevices = CopyOnWriteArrayList<BigDevice>()
    // 所有轨迹
    var jPolylines = CopyOnWriteArrayList<JPolyline>()
    /**
     * Fence outlines drawn by showFence, one per stored FenceEntity; hideFence removes them.
     */
    private var fencePolygons = CopyOnWriteArrayList<JPolygon>()

    /**
     * Three-second window for the hidden tap counter on ivMapDev. When the timer fires, devCount
     * goes back to 0 and this handle is cleared.
     */
    private var devTimer: Timer? = null
    /**
     * Created in onCreate. repeatTwicePerSecond starts and stops vibration with it, and removeAll
     * stops it.
     */
    private var vibratorPlayer: VibratorPlayer? = null
    /**
     * State of the ivMapChange toggle. While it is true, the next press selects map type 1 and
     * stores AMAP=1; otherwise it selects type 2 and stores AMAP=2.
     */
    private var show3d = true
    /**
     * State of the ivMapType toggle. Each press flips it, then chooses A_MAP when it is true and
     * OSM_MAP when it is false before setJMap rebuilds the map.
     */
    private var showGd = true

    /**
     * 循环刷新开关
     */
    private var isRefreshing = true
    /**
     * Layout resource returned to the base class; getMapParentView inflates the same
     * activity_main_map layout through its generated binding.
     */
    override fun getContentLayout(): Int {
        return R.layout.activity_main_map
    }

    /**
     * A map source picked in showMapSource clears this, so the next init skips setMapType once;
     * init then sets it back to true.
     */
    private var isSetMapType = true

    var isAltitudeFirst = true
    var isDistanceFirst = true
    // 开启地图后是否第一次移动到我的位置
    private var moveToMyLocationOnce = true
    /**
     * Bottom menu built by show2. show2 returns early while this dialog is showing, so a second
     * menu cannot open over it.
     */
    private var drawDialog: DrawDialog? = null
    /**
     * Popup built by showMapSource. The source button dismisses a popup that is still showing
     * before it builds a new one.
     */
    private var drawSourceDialog: DrawSourcePopuWindow? = null
    /**
     * Index of the selected row within the visible markerType 0 filter of Const.bigDevices, or -1
     * when no row is selected. The row click handler uses it to clear the old selection before it
     * marks the new one.
     */
    private var selectedPosition = -1
    /**
     * Taps counted on ivMapDev within the current devTimer window.
     */
    var devCount: Int = 0
    /**
     * Heading last applied to rlMyLocation. Each rotation animation starts from its negative and
     * then stores the new heading, so the view turns on from where it last stopped.
     */
    private var currentDegree: Float = 0f

    /**
     * osmdroid needs its Configuration loaded before a MapView is created, so the configuration is
     * read from the default shared preferences before super.onCreated runs.
     */
    override fun onCreated(savedInstanceState: Bundle?) {
        Configuration.getInstance()
            .load(
                applicationContext,
                PreferenceManager.getDefaultSharedPreferences(applicationContext)
            )
        super.onCreated(savedInstanceState)
        // Starts CmdService and registers for serial port callbacks. onKeyDown stops the service,
        // and removeAll removes the callback.
        startService(Intent(activity, CmdService::class.java))
        SerialPortManager.addOnSerialPortCallback(this)


        // Shows the no-device dialog at start when Const.bigDevices holds no visible markerType 0
        // entry.
        val noneBigDevice = Const.bigDevices.none { it.markerType == 0 && it.isVisibility }
        if (noneBigDevice) {
            noneBigDeviceHint()
        }
        // After 3000 ms the activity subscribes to EventBus and starts the monitor, altitude and
        // distance loops on ioCs. Events posted before then are not delivered to this screen.
        timerDelay = timer(3000L) {
            registerThisToEventBus(this)
            ioCs.launch { monitorDevices() }
            ioCs.launch { startAltitudeUpdates() }
            ioCs.launch { startDistanceUpdates() }
        }
    }

    /**
     * Inflates the view binding, makes it the content view and returns rootView as the container
     * for the map. binding is first assigned here.
     */
    override fun getMapParentView(): ViewGroup {
        binding = ActivityMainMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return binding.rootView
    }

    /**
     * Runs once the map is ready. It registers the screen on/off receiver, installs the
     * GadInfoWindow adapter, marks the map loaded, then builds the menus, the list and the markers
     * through init and initMenuIcon. If BluetoothHelper already holds a device, the Bluetooth icon
     * shows connected without waiting for a callback.
     */
    override fun onMapAsync(jMap: JMap) {
        startListening()
        this.jMap = jMap
        jMap.setInfoWindow(JInfoWindow(GadInfoWindow(this)))
        mapLoadOk = true
        fillScreen()
        init()
        initMenuIcon()
        if (BluetoothHelper.instance?.bluetoothDevice != null) {
            setBleStatusIcon(true)
        }
    }

    /**
     * On press the view scales to 1.2 over 50 ms, and on release it scales back to 1.0. Returning
     * false leaves the touch unconsumed, so the view's click listener still fires.
     */
    fun addScaleTouch(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.animate().scaleX(1.2f).scaleY(1.2f).setDuration(50).start()
                }
                MotionEvent.ACTION_UP -> {
                    v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start()
                }
            }
            false
        }
    }

    /**
     * Setup shared by onMapAsync and every onResume after the map is ready. It restores menu icons
     * and the fence layer, rebuilds the list adapter, shows the phone altitude if a position is
     * known, and attaches this activity as the map event listener.
     */
    private fun init() {
        initMenuState()
        initRecyclerView()
        JLocationManager.myJPosition?.run {
            binding.tvAltitudePhone.text = altitude.mOrKm(0)
        }
        jMap?.onMapEventListener = this
        // onResume calls init before it sets SCREEN_ON back to true, so after a screen-off
        // broadcast this marker and trajectory rebuild is skipped on that resume.
        if (mapLoadOk && SCREEN_ON) {
            addMarker()
            addTrajs()
        }
        // A source picked in showMapSource clears isSetMapType, so this init leaves the map type
        // alone and re-arms the flag for the next call.
        if (isSetMapType) {
            setMapType()
        } else {
            isSetMapType = true
        }
    }

    /**
     * Reapplies the stored map choice when the UI language has changed since the last call. In
     * Chinese the AMAP preference decides, and in other languages the OSM preference does: 3
     * selects OSM with map type 3, 4 selects A_MAP with map type 1, and 2 selects map type 2 on
     * A_MAP in Chinese but on OSM otherwise. When the stored MAP_TYPE string differs from the
     * target, the factory type is switched and setJMap rebuilds the map; otherwise only setMapType
     * is called. Example: a non-Chinese locale with OSM=4 and MAP_TYPE "OSM" stores "AMAP",
     * switches to A_MAP, sets type 1 and rebuilds.
     */
    private fun setMapType() {
        isRefreshing = false
        val language = resources.configuration.locale.language
        if (lastLanguage != language) {
            if (language == "zh") {
                when (getIntBySp("AMAP")) {
                    2 -> {
                        if (getStringBySp("MAP_TYPE") != "AMAP") {
                            putString2Sp("MAP_TYPE", "AMAP")
                            JMapFactory.mapType = JMapFactory.MapType.A_MAP
                            setJMap()
                            jMap?.setMapType(2)
                        } else {
                            jMap?.setMapType(2)
                        }
                    }

                    3 -> {
                        if (getStringBySp("MAP_TYPE") != "OSM") {
                            putString2Sp("MAP_TYPE", "OSM")
                            JMapFactory.mapType = JMapFactory.MapType.OSM_MAP
                            jMap?.setMapType(3)
                            setJMap()
                        } else {
                            jMap?.setMapType(3)
                        }
                    }

                    4 -> {
                        if (getStringBySp("MAP_TYPE") != "AMAP") {
                            putString2Sp("MAP_TYPE", "AMAP")
                            JMapFactory.mapType = JMapFactory.MapType.A_MAP
                            jMap?.setMapType(1)
                            setJMap()
                        } else {
                            jMap?.setMapType(1)
                        }
                    }
                }
            } else {
                // Outside Chinese, value 2 means OSM rather than A_MAP. This matches
                // showMapSource, where the GoogleSat entry stores 2 for the OSM source.
                when (getIntBySp("OSM")) {
                    2 -> {
                        if (getStringBySp("MAP_TYPE") != "OSM") {
                            putString2Sp("MAP_TYPE", "OSM")
                            JMapFactory.mapType = JMapFactory.MapType.OSM_MAP
                            jMap?.setMapType(2)
                            setJMap()
                        } else {
                            jMap?.setMapType(2)
                        }
                    }

                    3 -> {
                        if (getStringBySp("MAP_TYPE") != "OSM") {
                            putString2Sp("MAP_TYPE", "OSM")
                            JMapFactory.mapType = JMapFactory.MapType.OSM_MAP
                            jMap?.setMapType(3)
                            setJMap()
                        } else {
                            jMap?.setMapType(3)
                        }
                    }

                    4 -> {
                        if (getStringBySp("MAP_TYPE") != "AMAP") {
                            putString2Sp("MAP_TYPE", "AMAP")
                            JMapFactory.mapType = JMapFactory.MapType.A_MAP
                            jMap?.setMapType(1)
                            setJMap()
                        } else {
                            jMap?.setMapType(1)
                        }
                    }
                }
            }
        }
        // The language is recorded whether or not anything changed, so the switch runs again only
        // after the next language change.
        lastLanguage = language
        isRefreshing = true
    }

    private var isLocation = false
    private fun showLeftIc() {
        if (showLeftIc) {
            binding.lLMenu.visibility = View.VISIBLE
        } else {
            binding.lLMenu.visibility = View.INVISIBLE
        }
    }

    /**
     * A screen-off broadcast makes this false, and onResume sets it back to true. init draws
     * markers and trajectories only while it is true.
     */
    private var SCREEN_ON = false

    /**
     * Restarts the compass on every resume except the first, re-runs init once the map is loaded,
     * marks the map screen as active in Const and posts EventIsRotation.
     */
    override fun onResume() {
        super.onResume()
        // Const.isFirstCompass suppresses the compass start on the first resume and is cleared
        // here. Later resumes post EventStartCompass to pair with the EventStopCompass posted by
        // onPause.
        if (!Const.isFirstCompass) {
            postEvent(EventStartCompass())
        }
        Const.isFirstCompass = false
        if (mapLoadOk) {
            init()
        }
        Const.isMainMap = true
        postEvent(EventIsRotation())
        mapLoadOk = true
        SCREEN_ON = true
        // When exactly one visible device is listed, it is treated as the clicked one.
        if(bigDevices.isNotEmpty() && bigDevices.size == 1) {
            bigDevices[0].isOnclick = true
        }
    }

    /**
     * Only the screen-off broadcast changes state here: it clears SCREEN_ON. Screen-on is ignored;
     * the flag comes back in onResume.
     */
    private var receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_ON -> {
                }

                Intent.ACTION_SCREEN_OFF -> {
                    SCREEN_ON = false

                }
            }
        }
    }

    /**
     * Handles a click on an A_MAP marker that carries a tag; markers without a tag are ignored.
     * For markerType 0, 3 or 4 the device's imei becomes the camera target and EventSetMode is
     * posted. Then the marker's info window opens and isMarkerClick is set, so onMapClick skips
     * its panel toggle once.
     */
    override fun onMarkerClick(jMarker: JMarker) {
        super.onMarkerClick(jMarker)
        if (jMarker.getTag<Any?>() != null) {
            val tag = jMarker?.getTag<Any?>() as BigDevice?
            LogUtil.d("onMarkerClick","onMarkerClick1==="+Gson().toJson(tag))
            if (tag != null) {
                if (tag.markerType == 0 || tag.markerType == 3 || tag.markerType == 4){
                    Const.moveCameraImei = tag.imei.toString() + ""
                    postEvent(EventSetMode())
                }
            }
            isMarkerClick = true
            clickJMarker = jMarker
            jMarker?.showInfoWindow()
        }
    }


  /**
   * A map click that no marker or row click has claimed cycles three panel states. When the menu,
   * the right menu and the device list are all visible, both menus hide. When only the list is
   * visible, it hides too. Any other state shows all three. Starting from everything visible,
   * three clicks hide the menus, then the list, then show everything again. After that, each click
   * closes any open info window, forgets the selected marker and removes the red line.
   */
  override fun onMapClick(jPosition: JPosition) {
    super.onMapClick(jPosition)
    if (!isMarkerClick) {
      // 依次切换菜单与设备列表的显示状态
      if (binding.lLMenu.visibility == View.VISIBLE
        && binding.rlMenu.visibility == View.VISIBLE
        && binding.rvMainMapDevice.visibility == View.VISIBLE
      ) {
        binding.lLMenu.visibility = View.INVISIBLE
        binding.rlMenu.visibility = View.INVISIBLE
      } else if (binding.lLMenu.visibility != View.VISIBLE
        && binding.rlMenu.visibility != View.VISIBLE
        && binding.rvMainMapDevice.visibility == View.VISIBLE
      ) {
        binding.rvMainMapDevice.visibility = View.INVISIBLE
      } else {
        binding.lLMenu.visibility = View.VISIBLE
        binding.rlMenu.visibility = View.VISIBLE
        binding.rvMainMapDevice.visibility = View.VISIBLE
      }
    }
    isRefreshing = false
    isMarkerClick = false
    clickJMarker?.hideInfoWindow()
    clickJosmMarker?.closeInfoWindow()
    hideOsmInfoWindow()
    clickJMarker = null
    clickJosmMarker = null
    jPolyline?.remove()
    isRefreshing = true
  }

  /**
   * 删除指定轨迹
   * @param imei String
   */
  fun removeTrajectory(imei: String) {
    // Removes the first line tagged with imei from the map and from jPolylines; when no line has
    // that tag, nothing happens.
    jPolylines.firstOrNull {
      it.tag == imei
    }?.let {
      it.remove()
      jPolylines.remove(it)
    }
  }

  /**
   * 是否开启轨迹
   * @param imei 要操作的设备 imei
   * @param isShowTrajectory 是否开启轨迹
   */
  fun isOpenTrajectory(imei: Long, isShowTrajectory: Boolean) {
    // Only visible markerType 3 or 4 entries are affected, which are the types whose OSM info
    // window shows the trajectory button. Turning the trajectory on stamps historyTraTime with the
    // current time and stores the entry before the load starts. Turning it off cancels the load
    // job, removes its entry and removes the line. For other imeis only the isRefreshing flag is
    // toggled.
    isRefreshing = false
    Const.bigDevices.filter {
      (it.markerType == 3 || it.markerType == 4) && it.isVisibility
    }.firstOrNull { it.imei == imei }?.apply {
      historyTraTime = System.currentTimeMillis()
      this.isShowTrajectory = isShowTrajectory
      put2Box()
      if (this.isShowTrajectory) {
        addTrajectory(
          this.imei.toString(),
          this.historyTraTime,
          this.fontColor,
          this.isDeleteTrajectory
        )
      } else {
        jobs[this.imei.toString()]?.cancel()
        jobs.remove(this.imei.toString())
        removeTrajectory(this.imei.toString())
      }
    }
    isRefreshing = true
  }

  /**
   * 加载轨迹
   */
  private fun addTrajs() {
    //隐藏全局提示按钮
    binding.ivMapHide.visibility = View.GONE
    // Starts a trajectory load for each visible markerType 0, 3 or 4 device whose isShowTrajectory
    // is set. addTrajectory skips imeis that already have a job, so repeated calls from init and
    // onMapLoaded do not stack lines unless isDeleteTrajectory forces a reload.
    Const.bigDevices.filter {
      it.markerType == 0 || it.markerType == 3 || it.markerType == 4
    }.filter {
      it.isVisibility && it.isShowTrajectory
    }.forEach { big ->
      addTrajectory(
        big.imei.toString(),
        big.historyTraTime,
        big.fontColor,
        big.isDeleteTrajectory
      )
    }
  }

  /**
   * Uses the same filter as addTrajs but acts on one imei only. Position handlers call it when a
   * device has no line yet, so drawing starts from that device's stored historyTraTime.
   */
  private fun addTraj(imei: String) {
    //隐藏全局提示按钮
    binding.ivMapHide.visibility = View.GONE
    Const.bigDevices.filter {
      it.markerType == 0 || it.markerType == 3 || it.markerType == 4
    }.filter {
      it.isVisibility && it.isShowTrajectory
    }.forEach { big ->
      if (big.imei.toString() == imei) addTrajectory(
        big.imei.toString(),
        big.historyTraTime,
        big.fontColor,
        big.isDeleteTrajectory
      )
    }
  }

  /**
   * 更新距离和方向
   */
  fun updateDistance() {
    // An exception is logged and ends the loop, so later devices keep their old mileage
    // (see UpdateDistance.kt).
    try {
      // Only visible markerType 0 devices are measured, one at a time, through the overload that
      // takes a BigDevice.
      Const.bigDevices.filter {
        it.markerType == 0
      }.filter { it.isVisibility }.forEach {
        updateDistance(it)
      }
    } catch (e: Exception) {
      LogUtil.d("ExceptionUpdateDistance", "Exception===${e.message}")
    }
  }

  /**
   * After the base onCreate, creates the vibrator helper, sets the Bluetooth icon to disconnected,
   * registers this activity for Bluetooth info callbacks and asks BluetoothHelper to start
   * connecting. onMapAsync, onConnectSuccess and the failure and disconnect callbacks change the
   * icon later.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    vibratorPlayer = VibratorPlayer(this)
    LogUtil.e("setBleStatusIcon", "onCreate")
    setBleStatusIcon(false)
    BluetoothHelper.instance?.addBleInfoCallbacks(this)
    BluetoothHelper.instance?.initConnect(activity)
  }

  @Synchronized
  private fun addTrajectory(
    imei: String,
    historyTraTime: Long,
    i: Int,
    isDelete: Boolean
  ) {
    // A deleted trajectory loses its drawn line and its job; the line is loaded again from the
    // device's historyTraTime, which the delete sets to the moment of deletion.
    if (isDelete) {
      jobs.remove(imei)?.cancel()
      removeTrajectory(imei)
    }
    // A job that is still in the map blocks another load. This includes a finished job that drew a
    // line, since the completion handler keeps it. That line then grows through
    // eventDeviceLocationChange instead of being reloaded.
    if (jobs[imei] == null) {
      val jobX = launch(Dispatchers.IO) {
        // Loads the stored positions and draws the polyline on the main thread.
        addTrajectory(historyTraTime, imei, i)
      }

      jobs[imei] = jobX
      // A load that drew no line (fewer than two points) is dropped again, so the next position
      // starts a new one.
      jobX.invokeOnCompletion {
        synchronized(this) { if (jPolylines.none { line -> line.tag == imei }) jobs.remove(imei, jobX) }
      }
    }
  }

    /**
     * Registers the activity as click listener for the map controls; onClick dispatches on the
     * clicked view's id.
     */
    override fun setListenerScope() {
        addOnClickListener(
            binding.rlMyLocation, binding.ivDeviceLocation, binding.ivMapRotate,
            binding.ivMapMenu, binding.ivMapRotation, binding.ivMapType,
            binding.ivMapDev, binding.ivMapCompass, binding.ivMapHide,
            binding.ivMapShock, binding.ivMapCamera, binding.ivMapMarker,
            binding.ivMapCamera, binding.ivMapTrajectory, binding.ivMapLed,
            binding.ivMapRing, binding.ivMapSource, binding.ivMapFence, binding.ivMapBark, binding.ivBluetooth,
            binding.ivMapCompass5, binding.ivMapChange
        )
    }

    /**
     * Sends command petType with the given level to the selected device: through CmdManager when
     * Const.bigDeviceImei is set, and also over Bluetooth as "PET#LED#" with "currentImei#level"
     * when connected. It returns false and shows a toast when currentImei matches no single
     * visible markerType 0 device. Example: petExt(4, 1) with currentImei 5 writes "5#1".
     */
    private fun petExt(petType: Int, level: Int): Boolean {
        var petLeve = level
        val index = ArrayList<Int>()
        val imeis = ArrayList<String>()
        Const.bigDevices
            .filter { it.markerType == 0 && it.isVisibility }
            .singleOrNull { it.imei == currentImei }
            ?.let {
                index.add(it.index)
                imeis.add(it.imei.toString())
            }
            ?: run {
                petLeve = 1
            }

        if (index.isEmpty()) {
            showToast(getString(R.string.pls_sel_at_least_one_device), 17)
            return false
        }
        // A null Const.bigDeviceImei skips the command bridge, but the method still goes on to the
        // Bluetooth check.
        Const.bigDeviceImei?.let {
            CmdManager.pet(it, petType, petLeve, index, imeis)
        }
        //未断开连接时，同时通过蓝牙写入
        if (unConnect()) {
            return true

        }
        BluetoothHelper.instance?.write("PET#LED#", "${currentImei}#${petLeve}")

        return true
    }
    /**
     * Works like petExt, but the level sent is the selected device's shockLeve + 1, so a stored
     * shockLeve of 3 sends 4. petType 0 writes "PET#E_SHOCK#" over Bluetooth and petType 1 writes
     * "PET#ZF_SHOCK#". Other types go only through CmdManager. It returns false with a toast when
     * no single visible markerType 0 device matches currentImei.
     */
    private fun pet(petType: Int, petLevel: Int): Boolean {
        val index = ArrayList<Int>()
        val imeis = ArrayList<String>()

        val petLegacyLeve = Const.bigDevices
            .filter { it.markerType == 0 && it.isVisibility }
            .singleOrNull { it.imei == currentImei }
            ?.let {
                index.add(it.index)
                imeis.add(it.imei.toString())
                it.shockLeve + 1
            }?:1

        if (index.isEmpty()) {
            showToast(getString(R.string.pls_sel_at_least_one_device), 17)
            return false
        }
        Const.bigDeviceImei?.let {
            CmdManager.pet(it, petType, petLegacyLeve, index, imeis)
        }
        //未断开连接时，同时通过蓝牙写入
        if (unConnect()) {
            return true
        }
        when(petType){
            0-> BluetoothHelper.instance?.write("PET#E_SHOCK#", "${currentImei}#${petLegacyLeve}")
            1-> BluetoothHelper.instance?.write("PET#ZF_SHOCK#", "${currentImei}#${petLegacyLeve}")
        }
        return true
    }

    /**
     * True when ObjectBox holds no FenceEntity. onClick then opens AddFenceActivity instead of
     * toggling the fence layer.
     */
    private fun fenceIsEmpty(): Boolean {

        BoxManager.getEntityCount(FenceEntity::class.java).apply {
            if (this == 0L) {
                return true
            }
        }
        return false
    }

    /**
     * With isInit true it reapplies the stored ISSHOWFENCE flag; with false it flips the flag. The
     * resulting flag sets the button background, is saved, and decides whether the fences are
     * drawn or cleared. Example: stored true and isInit false saves false and runs hideFence.
     */
    private fun showOrHideFenceOrAddFence(isInit: Boolean) {
        val isShowMarker = if (isInit) {
            getBooleanBySp("ISSHOWFENCE")
        } else {
            !getBooleanBySp("ISSHOWFENCE")
        }

        setIsOpenFenceIcon(isShowMarker)
        //更新状态
        putBooleanToSp("ISSHOWFENCE", isShowMarker)
        if (isShowMarker) {
            showFence()
        } else {
            hideFence()
        }
    }

    /**
     * Removes every fence marker and outline from the map and empties both lists, so showFence can
     * redraw from scratch.
     */
    private fun hideFence() {
        fenceMarkers.forEach {
            it.remove()
        }
        fencePolygons.forEach {
            it.remove()
        }
        fenceMarkers.clear()
        fencePolygons.clear()
    }

    /**
     * Clears the fence layer first so repeated calls do not stack copies. Then, for each stored
     * fence, it puts a marker on every corner and draws a polygon through them, yellow inside with
     * a colorPrimary border 4 wide. Corners are converted with wgs2GCJ unless the OSM preference
     * is 3, in which case the stored coordinates are used as they are.
     */
    private fun showFence() {
        hideFence()
        BoxManager.getEntity(FenceEntity::class.java).forEach { fenceEntity ->
            val positionsTemp = arrayListOf<JPosition>()
            positionsTemp.clear()
            fenceEntity.positions.forEach {
                val doubles = JMapCoord.wgs2GCJ(it.lat, it.lng)
                // Checked for every point. In showMapSource, OSM value 3 is stored by the
                // OpenTopoMap entry.
                val useConverted = getIntBySp("OSM") != 3
                val p = JPosition(
                    if (useConverted) {
                        doubles[0]
                    } else {
                        it.lat
                    },
                    if (useConverted) {
                        doubles[1]
                    } else {
                        it.lng
                    }
                )
                positionsTemp.add(p)
            }

            jMap?.addMarkers(this, positionsTemp, R.drawable.ic_fence_map)?.let { map ->
                fenceMarkers.addAll(map)
            }

            jMap?.addPolygon(
                positionsTemp,
                ContextCompat.getColor(this, R.color.yellow_Polygon),
                ContextCompat.getColor(this, R.color.colorPrimary),
                4F
            )?.let { polygon ->
                fencePolygons.add(polygon)
            }
        }
    }

    // Routes each clicked map control to its action.
    override fun onClick(v: View?) {
        // Each button changes only the state in its own branch. Branches that need a phone
        // position return early when none is known.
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
                // The button is disabled for 3500 ms after each press, so one tap sends one
                // command. pet takes the level from the selected device.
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
                // Toggles the trajectory of the selected device only. The loop index i is a row
                // position, because bigDevices is built from Const.bigDevices with the same
                // visible markerType 0 filter. Turning it on stamps historyTraTime with the
                // current time and stores the entry before the load; turning it off cancels the
                // job and removes the line.
                isRefreshing = false
                val visibleAll = Const.bigDevices.filter { it.markerType == 0 && it.isVisibility }
                visibleAll.forEachIndexed { i, it ->
                    if (it.imei == currentImei) {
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
            // The LED command is petExt(4, 1) when the device's stored led flag is off and
            // petExt(4, 0) when it is on; the flag is then flipped locally. With no single
            // matching device nothing is sent, but the button is still locked for 3500 ms.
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
                    it.led = !it.led
                }
                binding.ivMapLed.postDelayed({
                    binding.ivMapLed.isEnabled = true
                }, 3500)
            }
            binding.ivMapCompass5.id -> {
                // Centres on the phone at zoom 16; the press does nothing until a phone position
                // is known.
                val jPosition = JLocationManager.myJPosition ?: return
                jMap?.moveCamera(jPosition, 16f)
            }
            // Alternates between map type 1 (stores AMAP=1, shows the 2D image) and map type 2
            // (stores AMAP=2, shows the 3D image). show3d starts true, so the first press selects
            // type 1.
            binding.ivMapChange.id -> {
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
                // A source popup that is still showing is dismissed before showMapSource builds a
                // new one.
                if (drawSourceDialog?.isShowing == true) {
                    drawSourceDialog?.dismiss()
                }
                showMapSource()
            }
            binding.ivMapMenu.id -> show2()
            binding.ivMapRotation.id -> {
                // Flips the follow-rotation preference and animates rlMyLocation from its current
                // heading back to 0 over 500 ms. currentDegree and Const.bearing are reset to 0 so
                // the next rotation starts level, and EventIsRotation is posted afterwards.
                val boolean = getBooleanBySp("ISROTATION")
                putBooleanToSp("ISROTATION", !boolean)
                setIsRotation(!boolean)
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
                Const.bearing = currentDegree
                runOnUiThread {
                    binding.rlMyLocation.startAnimation(animation)
                }
                postEvent(EventIsRotation())
            }
            binding.ivMapType.id -> {
                // Flips between A_MAP and OSM_MAP, stores the MAP_TYPE string and rebuilds the map
                // through setJMap. Both branches show the source button and hide the 2D/3D toggle.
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
                setJMap()
            }
            binding.ivMapMarker.id -> {
                // Toggles the layer of markerType 1 entries and stores the flag under
                // ISSHOWMARKER. Showing stores isShowMarker on each entry and adds its marker,
                // converting coordinates unless OSM is 3; on OSM each marker also gets the info
                // window layout and this click listener. Hiding stores the flag, removes those
                // markers from the map and from jMarkers, closes every info window and removes the
                // red line.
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
                                    isNeedCoord = getIntBySp("OSM") != 3
                                ),
                                it.resMarkerIcon, 0.5F, 0.5F, 98F, Gson().toJson(it),
                                it,
                                true
                            )
                            if (jmark != null) {
                                jMarkers.add(jmark)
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
                    // Removing from jMarkers inside forEach is allowed because
                    // CopyOnWriteArrayList iterates over a snapshot taken at the start.
                    jMarkers.forEach { jmark ->
                        if ((jmark.getTag<Any?>() as BigDevice?)?.markerType == 1) {
                            jmark.remove()
                            jMarkers.remove(jmark)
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
                // Centres on the phone at zoom 16 and makes the phone's imei the camera target. If
                // the phone's own marker is in jMarkers, the marker moves to the position and its
                // info window opens on whichever map is active.
                val position = JLocationManager.myJPosition ?: return
                jMap?.moveCamera(position, 16f)
                Const.moveCameraImei = Const.imei
                postEvent(EventSetMode())
                jMarkers.find {
                    val bigDevice = (it.getTag<Any?>() as BigDevice?) ?: return@find false
                    return@find bigDevice.imei == Const.imei.toLong()
                }?.let {
                    if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                        // With OSM and an "OSM" preference of 2, the own position is rebuilt with
                        // isNeedCoord = true. Otherwise it is used as given.
                        if (getIntBySp("OSM") == 2) {
                            it.setPosition(JPosition(position.lat, position.lng, isNeedCoord = true))
                        } else {
                            it.setPosition(position)
                        }
                    } else {
                        it.setPosition(position)
                    }
                    val devTag = (it.getTag<Any?>() as BigDevice?)
                    if (devTag?.imei == Const.imei.toLong()) {
                        if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                            hideOsmInfoWindow()
                            val oMapView = it.oMapView
                            if (oMapView != null) {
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

                // A null position and an empty position both show location_error: isEmpty() !=
                // false is true for a null result as well as for true.
                if (JLocationManager.myJPosition?.isEmpty() != false) {
                    showToast(getString(R.string.location_error), Gravity.CENTER)
                    return
                } else {
                    jMap?.moveCamera(JLocationManager.myJPosition!!, 16f)
                }
            }
            binding.ivMapDev.id -> {
                // Hidden entry to DevActivity. The first tap opens a three-second window, and the
                // fifth tap inside it opens the screen: taps one to four bring devCount to 4, and
                // the fifth makes it 5, which is greater than 4. When the window expires, the
                // count resets.
                devCount++
                if (devCount > 4) {
                    startActivity(DevActivity::class.java)
                    devCount = 0
                    devTimer?.cancel()
                    devTimer = null
                }
                if (devTimer == null) {
                    devTimer = timer(3000) {
                        devCount = 0
                        devTimer = null
                    }
                }
            }
            binding.ivMapBark.id -> {
                // Bark listening needs Wi-Fi or a working network ping, and an MQTT connection;
                // otherwise a toast explains and nothing changes. Starting posts
                // EventStartPlayAudio. If Const.isBarkListener is still false 2000 ms later, an
                // EventStopPlayRefreshUI is posted. Stopping posts EventStopPlayAudio and releases
                // the shared AMR player.
                Const.isBarkListener = false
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
                        AmrAudioPlayer.getInstance()?.release()
                    }
                }
            }

            binding.ivMapHide.id -> {
                // After the user confirms, each visible trajectory is flagged isDeleteTrajectory
                // with historyTraTime set to the current time, and the trajectories are reloaded.
                // addTrajectory sees the flag, drops the old line and job, and loads again from
                // the new start time.
                this.showAlertDialog(
                    getString(R.string.delete_trajectory_dialog),
                    getString(R.string.no),
                    getString(R.string.yes), onNegativeClick = {},
                ) {
                    val visibleAllTraj =
                        Const.bigDevices.filter { it.isVisibility && it.isShowTrajectory }
                    visibleAllTraj.forEach {
                        it.isDeleteTrajectory = true
                        it.historyTraTime = System.currentTimeMillis()
                        addTrajs()
                    }
                }
            }
        }
    }

    /**
     * Also an EventBus subscriber: EventIsTextMenu re-runs it, and onMapAsync calls it directly
     * with the default null event. Const.isTextMenu chooses between the ic_map_* and
     * compass_ic_v2_* icon sets, and the menu's start margin is shifted to -2 dp or -7 dp to
     * match.
     */
    @Subscribe
    fun initMenuIcon(event: EventIsTextMenu? = null) {
        // 设置是否围栏图标
        setIsOpenFenceIcon(getBooleanBySp("ISSHOWFENCE"))

        // 初始化菜单的位置
        val layoutParams = binding.lLMenu.layoutParams as ViewGroup.MarginLayoutParams

        // 是否是文字图标
        if (Const.isTextMenu()) {
            binding.ivMapShock.setImageResource(R.drawable.ic_map_shock_selector)
            binding.ivMapRing.setImageResource(R.drawable.ic_map_ring_selector)
            binding.ivMapTrajectory.setImageResource(R.drawable.ic_map_tral_selector)
            binding.ivMapLed.setImageResource(R.drawable.ic_map_led_selector)
            binding.ivMapMarker.setImageResource(R.drawable.ic_map_marker_selector)
            binding.ivMapBark.setImageResource(R.drawable.ic_map_bark_selector)
            binding.ivMapMenu.setImageResource(R.drawable.ic_map_vibration_selector)
            layoutParams.marginStart = ViewUtils.dpToPx(this, -2).toInt()
        } else {

            binding.ivMapShock.setImageResource(R.drawable.compass_ic_v2_shock_selector)
            binding.ivMapRing.setImageResource(R.drawable.compass_ic_v2_ring_selector)
            binding.ivMapTrajectory.setImageResource(R.drawable.compass_ic_v2_tral_selector)
            binding.ivMapLed.setImageResource(R.drawable.compass_ic_v2_led_selector)
            binding.ivMapMarker.setImageResource(R.drawable.compass_ic_v2_marker_selector)
            binding.ivMapBark.setImageResource(R.drawable.compass_ic_v2_bark_selector)
            binding.ivMapMenu.setImageResource(R.drawable.compass_ic_v2_menu_selector)
            if (binding.ivMapRotation.visibility != View.VISIBLE) {
                binding.ivMapRotation.visibility = View.VISIBLE
            }


            // 跟随
            binding.ivMapRotation.setImageResource(R.drawable.ic_map_rotation_selector)
            // isPressed mirrors the stored follow flag, so the selector drawable shows the on
            // state.
            binding.ivMapRotation.isPressed = getBooleanBySp("ISROTATION")
            layoutParams.marginStart = ViewUtils.dpToPx(this, -7).toInt()

        }

        // 重新设置
        binding.lLMenu.layoutParams = layoutParams
    }

    /**
     * 轨迹图标
     */
    private fun setIsShowTrajectoryIcon(isShowTrajectory: Boolean) {
        // Picks the pressed (_p) or normal (_n) trajectory image from the set chosen by
        // Const.isTextMenu. The LED, marker and bark setters below follow the same pattern.
        if (isShowTrajectory) {
            if (Const.isTextMenu()) binding.ivMapTrajectory.setImageResource(R.drawable.ic_map_tral_p)
            else binding.ivMapTrajectory.setImageResource(R.drawable.compass_ic_v2_tral_p)

        } else {

            if (Const.isTextMenu()) binding.ivMapTrajectory.setImageResource(R.drawable.ic_map_tral_n)
            else binding.ivMapTrajectory.setImageResource(R.drawable.compass_ic_v2_tral_n)
        }

    }

    /**
     * 信息窗口 轨迹图标
     */
    private fun setIsShowTrajectoryIcon(view: InfowindowBinding, isShowTrajectory: Boolean) {
        // The same toggle for the trajectory button inside an OSM info window, using the mipmap
        // images.
        if (isShowTrajectory) {
            view.ivTrajectoty.setImageResource(R.mipmap.person_trajectory_s)
        } else {

            view.ivTrajectoty.setImageResource(R.mipmap.person_trajectory_n)
        }

    }

    /**
     * 亮灯
     */
    private fun setIsOpenLedIcon(isLed: Boolean) {
        if (isLed) {
            if (Const.isTextMenu()) binding.ivMapLed.setImageResource(R.drawable.ic_map_led_p)
            else binding.ivMapLed.setImageResource(R.drawable.compass_ic_v2_led_p)

        } else {
            if (Const.isTextMenu()) binding.ivMapLed.setImageResource(R.drawable.ic_map_led_n)
            else binding.ivMapLed.setImageResource(R.drawable.compass_ic_v2_led_n)
        }

    }

    /**
     * 设置标记图标
     */
    private fun setIsShowMarkerIcon(isShowMarker: Boolean) {
        if (isShowMarker) {
            if (Const.isTextMenu()) binding.ivMapMarker.setImageResource(R.drawable.ic_map_marker_p)
            else binding.ivMapMarker.setImageResource(R.drawable.compass_ic_v2_marker_p)
        } else {
            if (Const.isTextMenu()) binding.ivMapMarker.setImageResource(R.drawable.ic_map_marker_n)
            else binding.ivMapMarker.setImageResource(R.drawable.compass_ic_v2_marker_n)
        }
    }

    /**
     * 跟随
     */
    private fun setIsRotation(isRotation: Boolean) {
        // Unlike the other setters, this one ignores Const.isTextMenu and uses a single pair of
        // images.
        if (isRotation) {
            binding.ivMapRotation.setImageResource(R.drawable.ic_map_rotation_p)
        } else {
            binding.ivMapRotation.setImageResource(R.drawable.ic_map_rotation_n)
        }
    }

    /**
     * 设置电子围栏图标
     */
    private fun setIsOpenFenceIcon(isShowMarker: Boolean) {
        // Only the background changes: yellow while fences are shown, green while they are hidden.
        if (isShowMarker) {
            binding.ivMapFence.background = getDrawable(R.drawable.shape_yellow_circle)
        } else {
            binding.ivMapFence.background = getDrawable(R.drawable.shape_green_circle)
        }

    }

    /**
     * 设置是否显示 电子围栏图标
     */
    private fun setIsShowFenceIcon(isShowFence: Boolean) {
        // initMenuState reads ISSHOWFENCEICON with a default of true, so the fence button stays
        // visible unless that preference is stored as false.
        if (isShowFence) {
            if (binding.ivMapFence.visibility != View.VISIBLE) binding.ivMapFence.visibility = View.VISIBLE
        } else {
            binding.ivMapFence.visibility = View.GONE

        }
    }

    /**
     * 电子 铃铛
     */
    private fun setIsShowBarkIcon(isBark: Boolean) {
        if (isBark) {
            if (Const.isTextMenu()) binding.ivMapBark.setImageResource(R.drawable.ic_map_bark_p)
            else binding.ivMapBark.setImageResource(R.drawable.compass_ic_v2_bark_p)
        } else {
            if (Const.isTextMenu()) binding.ivMapBark.setImageResource(R.drawable.ic_map_bark_n)
            else binding.ivMapBark.setImageResource(R.drawable.compass_ic_v2_bark_n)
        }

    }

    /**
     * 震动
     */
    private fun setIsBarkVibration(isVibration: Boolean) {
        if (isVibration) {
        if (Const.isTextMenu()) binding.ivMapMenu.setImageResource(R.drawable.ic_map_vibration_p)
            else binding.ivMapMenu.setImageResource(R.drawable.compass_ic_v2_menu_selector)
        } else {
            if (Const.isTextMenu()) binding.ivMapMenu.setImageResource(R.drawable.ic_map_vibration_n)
            else binding.ivMapMenu.setImageResource(R.drawable.compass_ic_v2_menu_selector)
        }

    }

    /**
     * 判断蓝牙 是否链接
     *
     * @return 没连接
     */
    private fun unConnect(): Boolean {
        // Whenever this reports disconnected it also shows a connect toast, so callers do not show
        // their own.
        val isConnected = BluetoothHelper.instance?.isBluetoothConnected()!!
        if (!isConnected) {
            showToast(resources.getString(R.string.connect_Bluetooth), Gravity.CENTER)
            return true
        }
        return false
    }

    private fun show2() {
        // Opening the menu while it is already showing does nothing.
        if (null != drawDialog && drawDialog!!.isShowing) return
        val list: ArrayList<MainMenuEntity>
        // The Russian locale gets the _ru icon set; every other language shows the same eight
        // entries with the default icons.
        list = if ("ru" == Locale.getDefault().language) {
            arrayListOf(
                    MainMenuEntity(getString(R.string.list), R.mipmap.ic_device_list_ru),
                    MainMenuEntity(getString(R.string.trajectory), R.mipmap.ic_trajectory_ru),
                    MainMenuEntity(getString(R.string.gps), R.mipmap.ic_gps_ru),
                    MainMenuEntity(getString(R.string.pet), R.mipmap.ic_pet_ru),
                    MainMenuEntity(getString(R.string.offline_map), R.mipmap.ic_offline_map_ru),
                    MainMenuEntity(getString(R.string.geo_fence), R.mipmap.ic_fence_ru),
                    MainMenuEntity(getString(R.string.version), R.mipmap.ic_version_ru),
                    MainMenuEntity(getString(R.string.setting), R.mipmap.ic_setting_ru)
            )
        } else {
            arrayListOf(
                    MainMenuEntity(getString(R.string.list), R.mipmap.ic_device_list),
                    MainMenuEntity(getString(R.string.trajectory), R.mipmap.ic_trajectory),
                    MainMenuEntity(getString(R.string.gps), R.mipmap.ic_gps),
                    MainMenuEntity(getString(R.string.pet), R.mipmap.ic_pet),
                    MainMenuEntity(getString(R.string.offline_map), R.mipmap.ic_offline_map),
                    MainMenuEntity(getString(R.string.geo_fence), R.mipmap.ic_fence),
                    MainMenuEntity(getString(R.string.version), R.mipmap.ic_version),
                    MainMenuEntity(getString(R.string.setting), R.mipmap.ic_setting)

            )
        }
        val adapterMainMenu = AdapterMainMenu(R.layout.item_main_menu, list)
        drawDialog = DrawDialog(this, R.style.BottomDialog, adapterMainMenu)
        // Items are dispatched by comparing the clicked entry's name with the same string
        // resources used to build the list. The trajectory entry opens TrajectoryActivity with
        // request 11 only when a visible markerType 0 device exists; otherwise it shows the
        // no-device dialog.
        adapterMainMenu.setOnItemClickListener { view, position, item ->
            isRefreshing = false
            drawDialog?.dismiss()
            when (item.menuName) {
                getString(R.string.list) -> {
                    gotoDogList()
                }
                getString(R.string.trajectory) -> {
                    val device = Const.bigDevices.firstOrNull { it.markerType == 0 && it.isVisibility }
                    if (device != null) {
                        startActivity(buildIntent(TrajectoryActivity::class.java).withInt("request", 11))
                        isRefreshing = true
                    } else {
                        noneBigDeviceHint()
                    }

                }
                getString(R.string.group) -> {
                    startActivity(GroupActivity::class.java)
                }
                getString(R.string.pet) -> {
                    startActivity(PetActivity::class.java)
                }
                getString(R.string.gps) -> {
                    startActivity(GpsActivity::class.java)
                }
                getString(R.string.offline_map) -> {
                    startActivity(buildIntent(OfflineMapActivity::class.java))
                }
                getString(R.string.version) -> {
                    startActivity(buildIntent(VersionActivity::class.java))
                }
                getString(R.string.geo_fence) -> {
                    startActivity(buildIntent(FenceListActivity::class.java))
                }
                getString(R.string.setting) -> {
                    startActivity(buildIntent(SettingActivity::class.java))
                }
            }
            isRefreshing = true
        }
        drawDialog?.show()
    }

    /**
     * Lists three map sources whose first entry depends on the UI language: Amap_3D in Chinese and
     * GoogleSat in other languages, followed by OpenTopoMap and OfflineMap. Picking a new source
     * clears markers, lines and trajectory jobs, resets the known phone position to (0, 0), hides
     * the phone indicator, makes the phone the camera target, rebuilds the map with setJMap and
     * posts EventInitGps.
     */
    private fun showMapSource() {
        val locale = resources.configuration.locale
        val sourceList = ArrayList<String>()
        sourceList.clear()
        if (locale.language == "zh") {
            sourceList.addAll(
                arrayListOf(
                    getString(R.string.Amap_3D),
                    getString(R.string.OpenTopoMap),
                    getString(R.string.OfflineMap),
                )
            )
        } else {
            sourceList.addAll(
                arrayListOf(
                    getString(R.string.GoogleSat),
                    getString(R.string.OpenTopoMap),
                    getString(R.string.OfflineMap),
                )
            )
        }

        val source = AdapterMainSource(this, R.layout.item_main_source, sourceList)
        drawSourceDialog = DrawSourcePopuWindow(this, source, binding.ivMapSource)
        drawSourceDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
        source.setOnItemClickListener { _, position, content ->
            if (getIntBySp("AMAP") == (position + 2)) {
                return@setOnItemClickListener
            }
            // Clearing isSetMapType makes the next init leave the map type alone once.
            isSetMapType = false
            drawSourceDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }

            when (content) {
                getString(R.string.Amap_3D) -> {
                    // The full reset runs only when switching from OSM to A_MAP. If A_MAP is
                    // already active, only the preferences and the map type change; this also
                    // covers a move from the offline source, which runs on A_MAP.
                    if (JMapFactory.mapType != JMapFactory.MapType.A_MAP) {
                        putString2Sp("MAP_TYPE", "AMAP")
                        putIntToSp("AMAP", 2)
                        putIntToSp("OSM", 2)
                        JMapFactory.mapType = JMapFactory.MapType.A_MAP
                        clearData()
                        myLocation = JPosition(0.0, 0.0)
                        JLocationManager.myJPosition = JPosition(0.0, 0.0)
                        isLocation = false
                        binding.ivMyLocation.clearAnimation()
                        binding.ivMyLocation.visibility = View.GONE
                        Const.moveCameraImei = Const.imei
                        setJMap()
                        postEvent(EventInitGps())
                        jMap?.setMapType(2)
                    } else {
                        putIntToSp("AMAP", 2)
                        putIntToSp("OSM", 2)
                        jMap?.setMapType(2)
                    }
                }

                getString(R.string.GoogleSat) -> {
                    // Runs only when OSM is not already 2. Unlike the Amap_3D branch, this checks
                    // the stored preference and not the factory type.
                    if (getIntBySp("OSM") != 2) {
                        putString2Sp("MAP_TYPE", "OSM")
                        putIntToSp("OSM", 2)
                        putIntToSp("AMAP", 2)
                        JMapFactory.mapType = JMapFactory.MapType.OSM_MAP
                        clearData()
                        myLocation = JPosition(0.0, 0.0)
                        JLocationManager.myJPosition = JPosition(0.0, 0.0)
                        isLocation = false
                        jMap?.setMapType(2)
                        binding.ivMyLocation.clearAnimation()
                        binding.ivMyLocation.visibility = View.GONE
                        Const.moveCameraImei = Const.imei
                        setJMap()
                        postEvent(EventInitGps())
                    }
                }

                getString(R.string.OpenTopoMap) -> {
                    // Stores 3 in both preferences. showFence, the marker layer and refPolyline
                    // read OSM=3 as the value for which coordinates are not converted.
                    if (getIntBySp("OSM") != 3) {
                        putString2Sp("MAP_TYPE", "OSM")
                        putIntToSp("AMAP", 3)
                        putIntToSp("OSM", 3)
                        JMapFactory.mapType = JMapFactory.MapType.OSM_MAP
                        clearData()
                        myLocation = JPosition(0.0, 0.0)
                        JLocationManager.myJPosition = JPosition(0.0, 0.0)
                        isLocation = false
                        jMap?.setMapType(3)
                        binding.ivMyLocation.clearAnimation()
                        binding.ivMyLocation.visibility = View.GONE
                        Const.moveCameraImei = Const.imei
                        setJMap()
                        postEvent(EventInitGps())
                    }
                }

                getString(R.string.OfflineMap) -> {
                    // The offline source runs on A_MAP with map type 1 and stores 4 in both
                    // preferences.
                    if (JMapFactory.mapType != JMapFactory.MapType.A_MAP) {
                        putString2Sp("MAP_TYPE", "AMAP")
                        putIntToSp("AMAP", 4)
                        putIntToSp("OSM", 4)
                        clearData()
                        myLocation = JPosition(0.0, 0.0)
                        JMapFactory.mapType = JMapFactory.MapType.A_MAP
                        JLocationManager.myJPosition = JPosition(0.0, 0.0)
                        isLocation = false
                        binding.ivMyLocation.clearAnimation()
                        binding.ivMyLocation.visibility = View.GONE
                        Const.moveCameraImei = Const.imei
                        setJMap()
                        postEvent(EventInitGps())
                        jMap?.setMapType(1)
                    } else {
                        putIntToSp("AMAP", 4)
                        putIntToSp("OSM", 4)
                        jMap?.setMapType(1)
                    }
                }
            }
        }
    }

    /**
     * Drops everything tied to the current map before it is rebuilt: info windows, the selection,
     * the red line, every trajectory line and every trajectory load job. The windows are closed
     * inside runOnUiThread.
     */
    private fun clearData() {
        runOnUiThread {
            clickJMarker?.hideInfoWindow()
            clickJosmMarker?.closeInfoWindow()
            hideOsmInfoWindow()
        }
        clickJMarker = null
        clickJosmMarker = null

        jPolyline?.remove()
        jPolylines.forEach {
            it.remove()
        }
        jPolylines.clear()
        jobs.entries.forEach {
            it.value.cancel()
        }
        jobs.clear()
    }

    /**
     * Every rotation of the map rebuilds all markers through addMarker with no imei.
     */
    override fun onMapRotate(angel: Float) {
        super.onMapRotate(angel)
        addMarker()
    }

    private fun gotoDogList() {
        startActivity(
            buildIntent(DeviceListActivity::class.java).withSerializable(
                "goToDeviceListAction", DeviceListActivity.GoToDeviceListAction.NORMAL
            )
        )
    }

    private fun gotoBluetooth() {
        startActivity(buildIntent(NewBluetoothActivity::class.java))
    }

    /**
     * 移动相机到我的设备位置
     */
    private fun move2DevicesLocationAndShowPolyline(jPosition: JPosition) {
        // An empty target takes the phone's position instead.
        if (jPosition.isEmpty()) {
            JLocationManager.myJPosition?.let {
                jPosition.setJPosition(it)
            }
        }

        // A zero latitude or longitude skips the camera move, but the red line is still refreshed.
        if (jPosition.lat != 0.0 && jPosition.lng != 0.0) {
            jMap?.moveCamera(jPosition, 16f)
        }
        refPolyline()
    }

    /**
     * Updates the map markers for the device with [imei]; with a null [imei] all markers are rebuilt.
     */
    internal fun addMarker(
        imei: String? = null,
        jPosition: JPosition? = null,
        isAutoRefresh: Boolean = false,
    ) {
        // Two modes: with an imei it updates that device's markers in place; with null it removes
        // every device marker and direction marker and builds them again from Const.bigDevices.
        LogUtil.d("addMarker", "$imei==imei==null---${imei == null}")
        bigDevices.clear()
        // sortBigDevices is the same list object as Const.bigDevices, so this sorts the shared
        // list by imei in place. initRecyclerView sorts the same list by index2, and whichever
        // sort ran last sets the order that row positions are taken from.
        var sortBigDevices = Const.bigDevices
        if (sortBigDevices.size > 1) {
            sortBigDevices.sortBy { it.imei }
        }
        bigDevices.addAll(
            Const.bigDevices.filter { it.isVisibility && it.markerType == 0 })
        adapterMainMapDeviceList.notifyDataSetChanged()
        LogUtil.d("addMarker", "bigDevices======" + Gson().toJson(bigDevices))
        imei?.let {
            // In follow mode the camera tracks only the device named in Const.moveCameraImei. With
            // the OSM source 2, the incoming position is converted with gcj2Wgs before the camera
            // moves.
            if (getBooleanBySp("ISROTATION", false) &&
                Const.moveCameraImei == it
            ) {
                if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP && getIntBySp(
                        "OSM"
                    )
                    == 2
                ) {
                    jPosition?.let { gpsLocation ->
                        val ds = JMapCoord.gcj2Wgs(gpsLocation.lat, gpsLocation.lng)
                        jMap?.moveCamera(JPosition(ds[0], ds[1]))
                    }

                } else {
                    jMap?.moveCamera(jPosition)

                }
            }
            // A non-automatic update marks the device online and not flickering and refreshes its
            // row; for the selected device the LED icon is synced as well. The index comes from
            // the same filter that fills bigDevices, so it is the adapter position.
            if (!isAutoRefresh) {
                Const.bigDevices.filter {
                    it.markerType == 0 && it.isVisibility
                }.forEachIndexed { index, device ->
                    if (device.imei.toString() == it) {
                        device.isFlicker = false
                        device.isOnlineBl = true
                        if (device.imei == currentImei) {
                            setIsOpenLedIcon(device.led)
                        }
                        LogUtil.d("isAutoRefresh", "isAutoRefresh==" + device.name)
                        adapterMainMapDeviceList.notifyItemChanged(index)
                    }
                }
            }

            // Dog markers
            var dog = Const.bigDevices.filter {
                it.markerType == 2 && it.isVisibility

            }.singleOrNull { device ->
                device.dogImei.toString() == it
            }
            // Dog entries with shockType 0 get no marker here. A new dog marker opens its info
            // window for shockType 4 to 7, centres the camera on the last known position, sets
            // isTips and, for any shockType other than 4, starts repeatTwicePerSecond. Example:
            // shockType 5 opens the window and plays the alarm without vibration; shockType 6
            // vibrates without sound.
            dog?.let {
                if (it.shockType != 0) {
                    var jMarker =
                        jMarkers.firstOrNull { jMarker -> (jMarker.getTag<Any?>()!! as BigDevice).dogImei.toString() == imei }
                    if (jMarker == null) {
                        jMap?.addMarker(
                            it.getJPosition(),
                            it.getMarkerPIcom(),
                            0.5f,
                            0.5f,
                            98f,
                            Gson().toJson(it),
                            it,
                            true
                        )?.let { jMarker ->
                            jMarkers.add(jMarker)
                            if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                                jMarker.oMarker?.infoWindow = BasicInfoWindow(
                                    R.layout.infowindow,
                                    jMarker.oMapView
                                )
                                jMarker.oMarker?.setOnMarkerClickListener(this)
                                jMarker.oMapView?.let { oMv ->
                                    clickJosmMarker?.closeInfoWindow()
                                    clickJosmMarker = jMarker.oMarker
                                    hideOsmInfoWindow()
                                    if (it.shockType in 4..7) {
                                        showOsmInfoWindow(jMarker.oMarker as Marker, oMv)
                                    }
                                }
                            } else {
                                clickJMarker?.hideInfoWindow()
                                clickJMarker = jMarker
                                if (it.shockType in 4..7) {
                                    clickJMarker?.showInfoWindow()
                                }
                            }

                        }
                        // The camera moves to the last known position; isNeedCoord is set only for
                        // A_MAP.
                        move2DevicesLocationAndShowPolyline(
                            JPosition(it.lastLat, it.lastLng, isNeedCoord = JMapFactory.mapType == JMapFactory.MapType.A_MAP)
                        )
                        if (it.shockType in 4..7) {
                            isMarkerClick = true
                        }
                        it.isTips = true
                        if (it.shockType != 4) {
                            repeatTwicePerSecond(it.shockType)
                        }
                    } else {
                        // An existing dog marker is not moved. Its info window and the red line
                        // are refreshed only when it is the selected marker.
                        if(JMapFactory.mapType == JMapFactory.MapType.OSM_MAP){
                            jMarker.oMarker?.infoWindow =
                                BasicInfoWindow(R.layout.infowindow, jMarker.oMapView as MapView)
                            (jMarker.oMarker as Marker).setOnMarkerClickListener(this)
                            clickJosmMarker?.let { osmMarker ->
                                if (imei == ((osmMarker as OsmMarker).tag as BigDevice).dogImei
                                        .toString()
                                ) {

                                    jMarker.oMapView?.let { oMv ->
                                        clickJosmMarker?.closeInfoWindow()
                                        clickJosmMarker = jMarker.oMarker
                                        hideOsmInfoWindow()
                                        showOsmInfoWindow(jMarker.oMarker as Marker, oMv)
                                    }
                                    refPolyline()
                                }
                            }
                        }else{
                            if (clickJMarker != null
                                && imei == (clickJMarker?.getTag<Any?>() as BigDevice?)?.dogImei.toString()
                            ) {
                                jMarker.showInfoWindow()
                                clickJMarker = jMarker
                                refPolyline()
                            }
                        }
                    }
                }

            }

            // Person markers
            val person = Const.bigDevices.filter {
                it.markerType == 3 && it.isVisibility
            }.singleOrNull { device -> device.imei.toString() == it }

            // A person marker is created at the last known position the first time it is seen, and
            // the camera centres on it. Later updates move it to jPosition.
            person?.let {
                val personJmarker =
                    jMarkers.firstOrNull { jMarker -> (jMarker.getTag<Any?>()!! as BigDevice).imei.toString() == it.imei.toString() }
                if (personJmarker == null) {
                    jMap?.addMarker(
                        it.getJPosition(),
                        it.personIcom,
                        0.5f,
                        0.5f,
                        98f,
                        Gson().toJson(it),
                        it,
                        true
                    )?.let { jMarker ->
                        jMarkers.add(jMarker)
                        if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                            jMarker.oMarker?.infoWindow =
                                BasicInfoWindow(R.layout.infowindow, jMarker.oMapView)
                            jMarker.oMarker?.setOnMarkerClickListener(this)
                        } else {
                            clickJMarker = jMarker
                        }
                    }
                    move2DevicesLocationAndShowPolyline(
                        JPosition(
                            it.lastLat,
                            it.lastLng,
                            isNeedCoord = JMapFactory.mapType == JMapFactory.MapType.A_MAP
                        )
                    )
                } else {


                    // A caller that passes an imei for an existing marker must also pass a
                    // position, or the !! throws.
                    personJmarker.setPosition(jPosition!!)
                    if (JMapFactory.mapType == JMapFactory
                            .MapType.OSM_MAP
                    ) {
                        personJmarker.oMarker?.infoWindow =
                            BasicInfoWindow(R.layout.infowindow, personJmarker.oMapView as MapView)
                        (personJmarker.oMarker as Marker).setOnMarkerClickListener(this)
                        clickJosmMarker?.let { osmMarker ->
                            if (imei == ((osmMarker as OsmMarker).tag as BigDevice).imei
                                    .toString()
                            ) {

                                personJmarker.oMapView?.let { oMv ->
                                    clickJosmMarker?.closeInfoWindow()
                                    clickJosmMarker = personJmarker.oMarker
                                    hideOsmInfoWindow()
                                    showOsmInfoWindow(personJmarker.oMarker as Marker, oMv)
                                }
                                refPolyline()
                            }
                        }
                    } else {
                        if (clickJMarker != null
                            && imei == (clickJMarker?.getTag<Any?>() as BigDevice?)?.imei.toString()
                        ) {
                            personJmarker.showInfoWindow()
                            clickJMarker = personJmarker
                            refPolyline()
                        }
                    }

                }
            }
            // Marker of this phone's own location
            var bigDevice = Const.bigDevices.filter {
                it.markerType == 4
            }.singleOrNull { device -> device.imei == Const.imei.toLong() }
            // The phone's own marker, imei equal to Const.imei, is only created here and never
            // moved; eventRefreshGps moves it. On creation its info window reopens if the phone
            // was the selected marker.
            bigDevice?.let {
                var jMarker =
                    jMarkers.firstOrNull { jMarker -> (jMarker.getTag<Any?>() as BigDevice?)?.imei == Const.imei.toLong() }
                if (jMarker == null) {
                    jMap?.addMarker(
                        it.getJPosition(),
                        R.mipmap.my_location_transparent,
                        0.5f,
                        0.5f,
                        98f,
                        Gson().toJson(it),
                        it,
                            true
                    )?.let { jMarker ->
                        jMarkers.add(jMarker)
                        if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                            jMarker.oMarker?.infoWindow =
                                BasicInfoWindow(R.layout.infowindow, jMarker.oMapView as MapView)
                            (jMarker.oMarker as Marker).setOnMarkerClickListener(this)
                            if (clickJosmMarker?.let { osmMarker
                                    -> it.imei == ((osmMarker as OsmMarker).tag as BigDevice).imei
                                } == true
                            ) {
                                jMarker.oMapView?.let { oMv ->
                                    clickJosmMarker?.closeInfoWindow()
                                    clickJosmMarker = jMarker.oMarker
                                    hideOsmInfoWindow()
                                    if (it.markerType == 4) {
                                        showOsmInfoWindow(jMarker.oMarker as Marker, oMv)
                                    }
                                }
                            }
                        } else {
                            if (clickJMarker?.let { clickMarker
                                    -> it.imei == (clickMarker.getTag<Any?>() as BigDevice?)?.imei
                                } == true
                            ) {
                                if (it.markerType == 4) {
                                jMarker.showInfoWindow()
                            }
                                clickJMarker = jMarker
                            }
                        }

                    }
                }
            }

            // Marker of the device with this imei
            val standJmarker =
                jMarkers.firstOrNull { jMarker -> (jMarker.getTag<Any?>() as BigDevice?)?.imei.toString() == it }
            // The marker whose tag imei matches moves to jPosition; markerType 0 markers also get
            // their icon set replaced from resIcons. Its info window and the red line are
            // refreshed when it is the selected marker.
            if (standJmarker != null) {
                standJmarker.setPosition(jPosition!!)
                if ((standJmarker.getTag<Any?>() as BigDevice?)?.markerType == 0) {
                    if ((standJmarker.getTag<Any?>() as BigDevice?)?.resIcons != null) {
                        standJmarker.setIcons(this, (standJmarker.getTag<Any?>() as BigDevice?)?.resIcons!!)
                    }
                }
                if (JMapFactory.mapType == JMapFactory
                        .MapType.OSM_MAP
                ) {
                    standJmarker.oMarker?.infoWindow =
                        BasicInfoWindow(R.layout.infowindow, standJmarker.oMapView as MapView)
                    (standJmarker.oMarker as Marker).setOnMarkerClickListener(this)
                    clickJosmMarker?.let { osmMarker ->
                        if (imei == ((osmMarker as OsmMarker).tag as BigDevice).imei
                                .toString()
                        ) {
                            standJmarker.oMapView?.let { oMv ->
                                clickJosmMarker?.closeInfoWindow()
                                clickJosmMarker = standJmarker.oMarker
                                hideOsmInfoWindow()
                                showOsmInfoWindow(standJmarker.oMarker as Marker, oMv)
                            }
                            refPolyline()
                        }
                    }
                } else {
                    if (clickJMarker != null
                        && imei == (clickJMarker?.getTag<Any?>() as BigDevice?)?.imei.toString()
                    ) {
                        standJmarker.showInfoWindow()
                        clickJMarker = standJmarker
                        refPolyline()
                    }
                }

            }
            // Direction (rotating) marker
            val directionMarker = directionMarkers.firstOrNull { (it.getTag<Any?>()!! as BigDevice).imei.toString() == imei }
            // The direction marker follows the same position and turns to the course stored on its
            // BigDevice tag, taking its icon from getRotateIcon.
            if (directionMarker != null) {
                directionMarker.setPosition(jPosition!!)
                directionMarker.setRotate((directionMarker.getTag<Any?>()!! as BigDevice).course.toFloat())
                if ((directionMarker.getTag<Any?>() as BigDevice?)?.getRotateIcon() != null) {
                    directionMarker.setIcon(this, (directionMarker.getTag<Any?>() as BigDevice?)?.getRotateIcon()!!.toInt())
                }
            }

        } ?: let {
            // Full rebuild: every device and direction marker is removed, then visible markerType
            // 0 and 3 entries and markerType 2 entries with a non-zero shockType are added again.
            // The selected device's info window is reopened and the red line redrawn.
            adapterMainMapDeviceList.notifyDataSetChanged()
            jMarkers.forEach {
                it.remove()
            }
            directionMarkers.forEach {
                it.remove()
            }
            jMarkers.clear()
            directionMarkers.clear()

            // Rebuild all visible stand, dog and person markers
            Const.bigDevices.filter {
                it.isVisibility && (it.markerType == 0 || it.markerType == 2 && it.shockType != 0 ||
                        it.markerType == 3)
            }
                .forEach { device ->
                    if (!device.isOnline) {
                        // Offline devices are given rssi -1000 before their marker is built.
                        device.rssi = -1000
                    }

                    val jPosition: JPosition = device.getJPosition()
                    jMap?.addMarker(
                        jPosition, when (device.markerType) {
                            0 -> device.standIcom
                            2 -> device.getMarkerPIcom()
                            else -> {
                                device.personIcom
                            }
                        }, 0.5f, 0.5f, 99f,
                        Gson().toJson(device),
                        device
                    )?.let { jMarker ->
                        if (device.markerType == 0) {
                            jMarker.setIcons(this, device.resIcons)
                        }
                        jMarkers.add(jMarker)
                        if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                            jMarker.oMarker?.infoWindow =
                                BasicInfoWindow(R.layout.infowindow, jMarker.oMapView as MapView)
                            (jMarker.oMarker as Marker).setOnMarkerClickListener(this)
                            if (clickJosmMarker?.let { osmMarker
                                    -> device.imei == ((osmMarker as OsmMarker).tag as BigDevice).imei
                                } == true
                            ) {
                                jMarker.oMapView?.let { oMv ->
                                    clickJosmMarker?.closeInfoWindow()
                                    clickJosmMarker = jMarker.oMarker
                                    hideOsmInfoWindow()
                                    // markerType 0 and 3 always reopen their window when selected;
                                    // markerType 2 reopens it only for shockType 4 to 7.
                                    if (device.markerType == 0 || device.markerType == 3) {
                                        showOsmInfoWindow(jMarker.oMarker as Marker, oMv)
                                    } else {
                                        if (device.markerType == 2 && device.shockType in 4..7) {
                                            showOsmInfoWindow(jMarker.oMarker as Marker, oMv)
                                        }
                                    }
                                }
                                refPolyline()
                            }
                        } else {
                            if (clickJMarker?.let { clickMarker
                                    -> device.imei == (clickMarker.getTag<Any?>() as BigDevice?)?.imei
                                } == true
                            ) {
                                if (device.markerType == 0 || device.markerType == 3) {
                                    jMarker.showInfoWindow()
                                } else {
                                    if (device.markerType == 2 && device.shockType in 4..7) {
                                        jMarker.showInfoWindow()
                                    }
                                }
                                clickJMarker = jMarker
                                refPolyline()
                            }
                        }
                    }

                    // Every rebuilt device, including dog and person devices, also gets a second
                    // marker in directionMarkers, so rotateIcon must be non-null for each of them or the
                    // !! throws.
                    jMap?.addMarker(
                        jPosition,
                        device.getRotateIcon()!!.toInt(),
                        0.5f,
                        0.5f,
                        98f,
                        Gson().toJson(device),
                        device,
                        true
                    )?.let { jMarker ->
                        directionMarkers.add(jMarker)
                        if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                            jMarker.oMarker?.infoWindow =
                                BasicInfoWindow(R.layout.infowindow, jMarker.oMapView as MapView)
                            (jMarker.oMarker as Marker).setOnMarkerClickListener(this)
                            if (clickJosmMarker?.let { osmMarker
                                    -> device.imei == ((osmMarker as OsmMarker).tag as BigDevice).imei
                                } == true
                            ) {
                                jMarker.oMapView?.let { oMv ->
                                    clickJosmMarker?.closeInfoWindow()
                                    clickJosmMarker = jMarker.oMarker
                                    hideOsmInfoWindow()
                                    showOsmInfoWindow(jMarker.oMarker as Marker, oMv)
                                }

                            }
                        }

                    }

                }
            // When the marker layer is on, markerType 1 entries with isShowMarker are added again,
            // with coordinates converted unless OSM is 3.
            if (getBooleanBySp("ISSHOWMARKER")) {

                setIsShowMarkerIcon(true)
                // Markers of the devices that are shown as plain markers
                val filter = Const.bigDevices.filter { it.isShowMarker && it.markerType == 1 }
                filter.forEach {

                    jMap?.let { mapV ->
                        mapV.addMarker(
                            JPosition(
                                it.lastLat, it.lastLng,
                                isNeedCoord = getIntBySp("OSM") != 3
                            ),
                            it.resMarkerIcon,
                            0.5f,
                            0.5f,
                            99f,
                            Gson().toJson(it),
                            it
                        )?.let { jMarker ->
                            jMarkers.add(jMarker)
                            if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                                jMarker.oMarker?.infoWindow =
                                    BasicInfoWindow(R.layout.infowindow, jMarker.oMapView)
                                jMarker.oMarker?.setOnMarkerClickListener(this)
                                if (clickJosmMarker != null) {
                                    clickJosmMarker?.closeInfoWindow()
                                    if (it.imei == ((clickJosmMarker as OsmMarker).tag as BigDevice).imei) {

                                        jMarker.oMapView?.let { oMv ->
                                            clickJosmMarker?.closeInfoWindow()
                                            clickJosmMarker = jMarker.oMarker
                                            hideOsmInfoWindow()
                                            showOsmInfoWindow(jMarker.oMarker as Marker, oMv)
                                        }
                                        refPolyline()
                                    }
                                }
                            } else {
                                if (clickJMarker != null && it.imei == (clickJMarker?.getTag<Any?>()!! as BigDevice).imei) {
                                    jMarker.showInfoWindow()
                                    clickJMarker = jMarker
                                    refPolyline()
                                }
                            }
                        }
                    }
                }
            }


        }

    }

    // shockType 1, 3, 5 and 7 play the alarm sound; 2, 3, 6 and 7 vibrate.
    private fun repeatTwicePerSecond(shockType: Int) = launch {
        // When the VIBRATE permission is missing, it is requested and this alert returns without
        // sound or vibration; the next alert checks again.
        if (!hasVibrationPermission()) {
            requestVibrationPermission()
            return@launch
        }
        if (shockType == 0) return@launch
        var mediaPlayer: MediaPlayer? = null
        // Vibration is started once, before the loop, for the shockType values listed above.
        val vibration = shockType == 2 || shockType == 3 || shockType == 6 || shockType == 7
        if (vibration) {
            vibratorPlayer?.play(200, 200, true)
        }
        val ringtone = shockType == 1 || shockType == 3 || shockType == 5 || shockType == 7
        // Two cycles of: wait 200 ms, start a looping alarm, wait 200 ms, stop and release it,
        // about 800 ms in all. Each cycle creates its own MediaPlayer, and vibration stops at the
        // end of the second cycle.
        repeat(2) {
            delay(200)
            if (ringtone) {
                mediaPlayer = MediaPlayer.create(this@MainMapActivity, R.raw.alarm).apply {
                    isLooping = true
                    start()
                }
            }
            delay(200)
            if (ringtone) {
                mediaPlayer?.stop()
                mediaPlayer?.release()
            }
            if (it == 1 && vibration) {
                vibratorPlayer?.stop()
            }
        }
    }

    private fun hasVibrationPermission(): Boolean {
        // Checks the VIBRATE permission for this context.
        val checkSelfPermission = ActivityCompat
            .checkSelfPermission(this, Manifest.permission.VIBRATE)
        return checkSelfPermission == PackageManager.PERMISSION_GRANTED
    }

    private fun requestVibrationPermission() {
        ActivityCompat
            .requestPermissions(
                activity,
                arrayOf(Manifest.permission.VIBRATE),
                VIBRATION_PERMISSION_REQUEST_CODE
            )
    }

    /**
     * Only the answer to VIBRATION_PERMISSION_REQUEST_CODE is handled. An empty result counts as
     * denied and shows a toast. A grant does not replay the alert that was skipped.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == VIBRATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "震动权限未被授予", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 初始化设备列表
     */
    @SuppressLint("SetTextI18n")
    private fun initRecyclerView() {
        // Refills bigDevices, builds a new adapter and layout manager, and restores the selected
        // row's buttons. init calls it on every resume after the map is ready, so listeners are
        // attached to a fresh adapter each time.
        bigDevices?.clear()
        Const.bigDevices.let {
            if (it.size > 1) {
                // Sorts Const.bigDevices in place by index2. Every later filter of
                // Const.bigDevices sees this same order.
                it.sortWith(MainMapActivityInitRecyclerViewComparator())
            }
            bigDevices.addAll(it.filter { device -> device.isVisibility && device.markerType == 0 })
            // A lone visible device is selected automatically and becomes currentImei.
            if (bigDevices.size == 1 && bigDevices.isNotEmpty()) {
                bigDevices[0].isOnclick = true
                bigDevices[0].isSingleSel = true
                currentImei = bigDevices[0].imei
            }
            adapterMainMapDeviceList = AdapterMainMapDeviceList(R.layout.item_main_map_device, bigDevices, false, this)
            binding.rvMainMapDevice.adapter = adapterMainMapDeviceList
            binding.rvMainMapDevice.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        }

        /*
         * 初始化时判断设备是否在选中状态
         * 如果选中获取设备信息,并让 RecyclerView 滑动到 对应的位置
         */
        bigDevices?.withIndex()?.find { device -> device.value.isOnclick }?.let { interested ->
            selectedPosition = interested.index
            // The selected row is scrolled into view and its trajectory, LED and bark states are
            // copied onto the menu buttons.
            interested.value.also { device ->
                binding.rvMainMapDevice.scrollToPosition(selectedPosition)
                currentImei = device.imei
                setIsShowTrajectoryIcon(device.isShowTrajectory)
                setIsOpenLedIcon(device.led)
                // 只有 160 / 176 硬件版本显示吠叫按钮
                if (device.Hardware_version != Const.hardware_version_160
                    && device.Hardware_version != Const.hardware_version_176
                ) {
                    binding.ivMapBark.visibility = View.GONE
                } else {
                    if (!binding.ivMapBark.isVisible) {
                        binding.ivMapBark.visibility = View.VISIBLE
                    }
                    setIsShowBarkIcon(device.isBark)
                }
            }
        }

        // Row click: clears and stores the previous selection, syncs the LED, trajectory and bark
        // buttons, turns the phone indicator toward the device, opens the device's info window,
        // centres the camera, then selects and stores the new entry and makes it the follow
        // target. selectedPosition and i index the visible markerType 0 filter of
        // Const.bigDevices, so that list must have kept its order and length since the row was
        // drawn, or get() picks another device or goes out of range.
        adapterMainMapDeviceList.setOnItemClickListener { _, i, item ->
            //把上一次中选中的 item 设置为 非选中状态
            if (selectedPosition >= 0) {
                Const.bigDevices.filter { it.markerType == 0 && it.isVisibility }
                    .get(selectedPosition).also { previous ->
                        previous.also { lastSelectedDevice ->
                            lastSelectedDevice.isSel = false
                            lastSelectedDevice.isSingleSel = false
                            lastSelectedDevice.isOnclick = false
                        }.put2Box()
                        // 刷新前一个选中的 item
                        runOnUiThread {
                            adapterMainMapDeviceList.notifyItemChanged(selectedPosition)
                        }
                    }
            }
            if (item.Hardware_version != Const.hardware_version_160
                && item.Hardware_version != Const.hardware_version_176
            ) {
                binding.ivMapBark.visibility = View.GONE
            } else {
                if (!binding.ivMapBark.isVisible) {
                    binding.ivMapBark.visibility = View.VISIBLE
                }
            }
            isRefreshing = false
            setIsOpenLedIcon(isLed = item.led)
            setIsShowTrajectoryIcon(item.isShowTrajectory)
            val jPosition = item.getJPosition()

            // With MAP_TYPE "OSM" and OSM source 2, the phone position is converted with wgs2GCJ
            // before the bearing is computed; otherwise raw coordinates are used. gps2d takes
            // longitude before latitude.
            val pitch = if (getStringBySp("MAP_TYPE") == "OSM"
                && getIntBySp("OSM") == 2
            ) {
                val jMapCoord = JMapCoord.wgs2GCJ(myLocation.lat, myLocation.lng)
                gps2d(jMapCoord[1], jMapCoord[0], jPosition.lng, jPosition.lat)
            } else {
                gps2d(myLocation.lng, myLocation.lat, jPosition.lng, jPosition.lat)
            }
            rotaPoit(pitch)
            for (it1 in jMarkers) {
                val tag = it1.getTag<Any?>() as BigDevice?
                if (tag != null && tag.imei == item.imei) {
                    if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                        hideOsmInfoWindow()
                        it1?.oMapView?.let { mapView ->
                            clickJosmMarker?.closeInfoWindow()
                            clickJosmMarker = it1.oMarker
                            hideOsmInfoWindow()
                            showOsmInfoWindow(it1.oMarker as Marker, mapView)
                            isMarkerClick = true
                        }
                    } else {
                        clickJMarker?.hideInfoWindow()
                        clickJMarker = it1
                        clickJMarker?.showInfoWindow()
                        isMarkerClick = true
                    }
                }
            }
            val position = JPosition(item.lastLat, item.lastLng, null, JMapFactory.mapType == JMapFactory.MapType.A_MAP, null, 0L)
            move2DevicesLocationAndShowPolyline(position)
            selectedPosition = i
            Const.bigDevices.filter { it.markerType == 0 && it.isVisibility }
                .get(selectedPosition).also { selected ->
                    selected.also { it.isSel = true; it.isSingleSel = true; it.isOnclick = true }.put2Box()
                    runOnUiThread {
                        adapterMainMapDeviceList.notifyItemChanged(selectedPosition)
                    }
                }
            bigDevices.clear()
            bigDevices.addAll(Const.bigDevices.filter { device -> device.markerType == 0 && device.isVisibility })
            currentImei = item.imei
            currentImei = item.imei
            Const.moveCameraImei = item.imei.toString()
            postEvent(EventSetMode())
            isRefreshing = true
        }
        /**
         * item长按显示 或是关闭轨迹
         */
        adapterMainMapDeviceList.setOnItemLongClickListener { _, i, item ->
            isRefreshing = false
            // A long press toggles the pressed row's trajectory without changing the selection;
            // the trajectory button icon follows only when that row is the selected one. Turning
            // it on also stamps historyTraTime on the matching Const.bigDevices entry and stores
            // it. Returning true consumes the long press, so no click follows.
            item.isShowTrajectory = !item.isShowTrajectory
//            如果点击的是选中的就同步信息
            if (item.isOnclick) {
                setIsShowTrajectoryIcon(item.isShowTrajectory)
            }
            if (item.isShowTrajectory) {
//                如是 true 则说明是显示历史轨迹,记录开始时间
                item.historyTraTime = System.currentTimeMillis()
                Const.bigDevices.filter { device -> device.markerType == 0 && device.isVisibility}.singleOrNull { device -> device.imei == item.imei }?.also { bd ->
                    bd.also {
                        it.isShowTrajectory = item.isShowTrajectory
                        it.historyTraTime = System.currentTimeMillis()
                    }.put2Box()
                }
                addTrajectory(item.imei.toString(), item.historyTraTime, item.fontColor, item.isDeleteTrajectory)
            } else {
                jobs[item.imei.toString()]?.cancel()
                jobs.remove(item.imei.toString())
                removeTrajectory(item.imei.toString())
            }
            //刷新单个item
            adapterMainMapDeviceList.let { adapter ->
                adapter.notifyItemChanged(i)
            }
            isRefreshing = true
            true
        }
    }

    /**
     * 初始化地图菜单状态
     */
    private fun initMenuState() {
        // Restores the marker, rotation and fence button states from preferences, then redraws or
        // clears the fence layer from ISSHOWFENCE without flipping it.
        setIsShowMarkerIcon(getBooleanBySp("ISSHOWMARKER"))
        setIsRotation(getBooleanBySp("ISROTATION"))
        setIsOpenFenceIcon(getBooleanBySp("ISSHOWFENCE"))
        setIsShowFenceIcon(getBooleanBySp("ISSHOWFENCEICON", true))
        showOrHideFenceOrAddFence(true)
    }

  /**
   * Draws a red line, 5 wide, from the phone to the selected marker. Each end is added only when
   * its latitude and longitude are non-zero, so with no phone fix or no selection fewer than two
   * points remain and the old line stays. Positions go through gcj2Wgs except where they are used
   * raw: the phone on OSM and the marker when OSM is 3.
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
                                val wgs84 = JMapCoord.gcj2Wgs(latitude, longitude)
                                points.add(JPosition(wgs84[0], wgs84[1]))
                            }
                        }
                    }
                }

            }

        } else {
            clickJMarker?.run {
                val jPosition = clickJMarker?.getPosition()
                jPosition?.run {
                    if (lat != 0.0 && lng != 0.0) {
                        JMapCoord.gcj2Wgs(lat, lng).also {
                            this.lat = it[0]
                            this.lng = it[1]
                        }
                        points.add(this)
                    }
                }
            }

        }
        // With both ends present, the previous line is replaced, so at most one such line is on
        // the map.
        if (points.size >= 2) {
            jPolyline?.remove()
            jPolyline = jMap?.addPolyline(points,false,Color.RED,5f)
        }
    }

    /**
     * With isInit, the local markerType 0 entries are removed from the box, the received list is
     * appended to Const.bigDevices and the whole list is stored. bigDevices is then refilled, the
     * selected device's LED and trajectory icons are synced, and all markers are rebuilt.
     */
    @Subscribe
    fun eventInitBigDeviceList(event: EventInitBigDeviceList) {
        if (event.isInit) {
            val netbigDevices = event.bigDevices
            val localDevices = Const.bigDevices.filter { it.markerType==0 }
            localDevices.forEach {
                it.removeFromBox()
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
                // The marker button follows the selected device's isShowMarker only while the
                // marker layer is on.
                setIsShowMarkerIcon(first.isShowMarker)

        }
        addMarker()
    }



    /**
     * Stores the new device, refills bigDevices from Const.bigDevices and redraws the whole list;
     * markers are not rebuilt here.
     */
    @Subscribe
    fun eventAddBigDevice(event: EventAddBigDevice) {
        event.bigDevice.put2Box()
        bigDevices.clear()
        bigDevices.addAll(Const.bigDevices.filter { it.isVisibility && it.markerType == 0 })

        adapterMainMapDeviceList.notifyDataSetChanged()
    }

    /**
     * Removes the device from the box, refills bigDevices and redraws the list; its map marker is
     * not touched here.
     */
    @Subscribe
    fun eventRemoveBigDevice(event: EventRemoveBigDevice) {
        event.bigDevice.removeFromBox()
        bigDevices.clear()
        bigDevices.addAll(Const.bigDevices.filter { it.isVisibility  && it.markerType == 0 })
        adapterMainMapDeviceList.notifyDataSetChanged()
    }




    /**
     * Ignored while isRefreshing is off. Otherwise the device's markers move first. Then the line
     * tagged with this imei is replaced by a new one with the point appended, using addPositionOsm
     * on OSM, and the old line is removed; a zero coordinate removes the old line from the map
     * without a replacement. When no line has the tag, a trajectory load starts instead.
     */
    @Subscribe
    fun eventDeviceLocationChange(event: EventDeviceLocationChange) {
        if (isRefreshing) {
            addMarker(event.imei, event.jPosition)
            var isAdd = true
            // Adding to and removing from jPolylines inside forEach is allowed because
            // CopyOnWriteArrayList iterates over the snapshot taken when the loop started, so the
            // new line is not visited again.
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
                    it.remove()
                }
            }
            if (isAdd) {
                addTraj(event.imei)
            }
        }

    }

    /**
     * Stops the compass while the screen is in the background; onResume posts EventStartCompass
     * again.
     */
    override fun onPause() {
        super.onPause()
        postEvent(EventStopCompass())
    }

    /**
     * Releases everything through removeAll after the base class's own destroy work.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeAll()
    }

    /**
     * Undoes what the screen started: the EventBus subscription, vibration, the screen receiver,
     * the background scopes, the markers, the trajectory jobs, the delayed start timer, and the
     * serial and Bluetooth callbacks. Cancelling ioCs ends the loops launched by the delayed
     * timer.
     */
    private fun removeAll() {

        unregisterThisToEventBus(this)

        compass?.releaseLock()

        vibratorPlayer?.stop()

        stopListening()

        if (ioCs.isActive) {
            ioCs.cancel()
        }

        updateDistanceLaunch?.cancel()
        refreshCs?.cancel()

        jMarkers.forEach {
            it?.remove()
        }

        jobs.forEach {
            if (it.value.isActive) {
                it.value.cancel()
            }
        }
        jobs.clear()
        directionMarkers.forEach {
            it?.remove()
        }

        jMarkers.clear()
        directionMarkers.clear()
        clickJMarker = null
        clickJosmMarker = null
        timerDelay?.cancel()
        SerialPortManager.removeOnSerialPortCallback(this)
        BluetoothHelper.instance?.removeBleInfoCallback(this)
    }

    /**
     * Any successful connection sets the icon to connected; failure and disconnect reset it only
     * when the MAC matches Const.device.
     */
    override fun onConnectSuccess(bleDevice: BleDevice?) {
        super.onConnectSuccess(bleDevice)
        LogUtil.d("Blutooth_main", "connectSuccess")
        setBleStatusIcon(true)

    }

    override fun onConnectFail(bleDevice: BleDevice?) {
        super.onConnectFail(bleDevice)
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

    /**
     * A back press within 2000 ms of the previous one stops CmdService and ends the process with
     * exitProcess(0). Otherwise it records the time and shows a toast. Example: presses at 10000
     * ms and 11500 ms are 1500 ms apart, so the process exits. Returning true consumes the back
     * key, so the default back handling does not run; other keys return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        LogUtil.d("onKeyDown", "keyCode===$keyCode")
        LogUtil.d("onKeyDown", "event===${Gson().toJson(event)}")
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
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
            return true
        }
        return false
    }


    /**
     * Removes the first marker whose tag dogImei matches the event's device, then takes the red
     * line off the map. Every marker in jMarkers must carry a BigDevice tag, or the cast throws.
     */
    @Subscribe
    fun eventRemoveMarker(event: EventRemoveMarker) {
        val bigDevice =
            event.bigDevice
        val marker = jMarkers.firstOrNull {
            (it.getTag<Any?>() as BigDevice).dogImei.toString() == bigDevice.dogImei.toString()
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
     * Initial great-circle bearing in degrees from point 1 to point 2, normalised to [0, 360);
     * longitude comes before latitude in each pair. Example: from (0°, 0°) to longitude 1°,
     * latitude 0°, y = sin 1° and x = 0, so atan2 gives 90° (east); a raw −90° is returned as
     * 270°.
     */
    fun gps2d(lng1: Double, lat1: Double, lng2: Double, lat2: Double): Double {
        val lat_a = lat1 * Math.PI / 180
        val lat_b = lat2 * Math.PI / 180
        var long_a = lng1 * Math.PI / 180
        val long_b = lng2 * Math.PI / 180

        // long_a now holds the longitude difference between the two points.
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


    /**
     * Turns ivMyLocation from the last angle to value over 150 ms around its centre and keeps the
     * end state. The angle is stored even while the view is hidden, so the next visible animation
     * starts from it.
     */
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
            currentPoitDegree = value
            rotateAnimation.duration = 150
            rotateAnimation.fillAfter = true
            if(binding.ivMyLocation.visibility==View.VISIBLE)
          binding.ivMyLocation.startAnimation(rotateAnimation)
        }
    }



    /**
     * Points the phone indicator at the clicked device, converting the phone position first for
     * the OSM source 2 as the row click does. It then writes the bearing from the phone to every
     * markerType 0 device into that device's rotation string with six decimals and a degree sign,
     * e.g. "90.000000°"; String.format uses the default locale, so the decimal separator follows
     * it.
     */
    fun sysRotation() {
        bigDevices.filter { it.markerType == 0 }.find { it.isOnclick }?.apply {
            val jPosition = this.getJPosition()
            if ("OSM" == getStringBySp("MAP_TYPE") && getIntBySp("OSM") == 2) {
                val ds = JMapCoord.wgs2GCJ(myLocation.lat, myLocation.lng)
                gps2d(
                    ds[1],
                    ds[0],
                    jPosition.lng,
                    jPosition.lat
                )
            } else {
                gps2d(
                    myLocation.lng,
                    myLocation.lat,
                    jPosition.lng,
                    jPosition.lat
                )
            }.apply {
                rotaPoit(this)
            }
        }
        Const.bigDevices.filter { it.markerType == 0 }.forEach {
            val gps2d = gps2d(
                myLocation.lng,
                myLocation.lat,
                it.lastLng,
                it.lastLat
            )
            it.rotation = String.format("%.6f", gps2d) + "°"
        }
    }

    /**
     * OSM counterpart of the JMarker click. markerType 0, 3 and 4 become the camera target, and
     * any open window is replaced by one for this marker. The tag must be a BigDevice, or the cast
     * throws. Returning true tells osmdroid the click is handled, so its own info window toggle
     * does not run.
     */
    override fun onMarkerClick(marker: Marker, mapView: MapView): Boolean {
        val tag = (marker as OsmMarker).tag
        LogUtil.d("onMarkerClick", "onMarkerClick2===" + Gson().toJson(marker.tag))
        (tag as BigDevice).apply {
            if (markerType == 0 || markerType == 3 || markerType == 4) {
                Const.moveCameraImei = imei.toString()
                postEvent(EventSetMode())
            }
        }
        isMarkerClick = true
        clickJosmMarker?.apply {
            closeInfoWindow()
        }
        clickJosmMarker = marker
        hideOsmInfoWindow()
        showOsmInfoWindow(marker, mapView)
        return true
    }

    /**
     * Inflates a new info window view, makes marker the selected OSM marker, detaches any previous
     * window and fills the view through render. The view is added as a child of the MapView,
     * anchored BOTTOM_CENTER at the marker's GeoPoint with a vertical offset of -25, and the red
     * line is redrawn.
     */
    private fun showOsmInfoWindow(marker: Marker, mapView: MapView?) {
        infowindowBinding = InfowindowBinding.inflate(LayoutInflater.from(this@MainMapActivity))
        clickJosmMarker?.apply {
            closeInfoWindow()
        }
        clickJosmMarker = marker
        hideOsmInfoWindow()
        render(marker, infowindowBinding)
        val layoutParams = MapView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            marker.position,
            MapView.LayoutParams.BOTTOM_CENTER,
            0,
            -25
        )
        mapView?.apply {
            infowindowBinding?.apply {
                addView(root, layoutParams)
                updateViewLayout(root, layoutParams)
                refPolyline()
            }
        }
    }

    /**
     * Detaches the current info window view from its parent on the UI thread; a view that is not
     * attached is left alone.
     */
    private fun hideOsmInfoWindow() {
        infowindowBinding?.apply {
            if (root.parent != null) {
                runOnUiThread { (root.parent as ViewGroup).removeView(root) }
            }
        }
    }

    /**
     * Fills the OSM info window from the marker's BigDevice according to markerType. markerType 1
     * and 2 get a delete action, 3 and 4 a trajectory toggle, and other types neither. markerType
     * 4 gets a transparent background and hides every text row.
     */
    private fun render(marker: Marker?, view: InfowindowBinding?) {
        if (marker == null || view == null) return
        val bigDevice = (marker as OsmMarker).tag as BigDevice
        if (bigDevice.markerType == 4) {
            view.lLInfowindow.setBackgroundResource(android.R.color.transparent)
        } else {
            view.lLInfowindow.background = getDrawable(R.drawable.infowindow_bg)
        }
        // In Turkish, a markerType 2 entry shows the stay line, holding the name and a fixed
        // suffix, in place of the name row.
        if ("tr" == Locale.getDefault()
                .language && bigDevice.markerType == 2
        ) {
            if (view.tvStay.visibility != View.VISIBLE) view.tvStay.visibility = View.VISIBLE
            view.tvName.visibility = View.GONE
            view.tvStay.text =
                String.format("%s", bigDevice.name + "/FERMA/DURDU")
        } else {
            view.tvStay.visibility = View.GONE
            if (view.tvName.visibility != View.VISIBLE) view.tvName.visibility = View.VISIBLE
        }

        bigDevice.name?.let {
            view.tvName.text = resources.getString(R.string.name) + ":" + it
        }

        val format = bigDevice.lastLocationTime.toDateString("yyyy-MM-dd HH:mm:ss")

        when {
            // The update row is shown only when the time has at least 13 digits: a current
            // millisecond timestamp has 13, while 0 has one and hides the row. The residence row
            // follows the same rule for markerType 0 and 2.
            bigDevice.lastLocationTime.toString().length >= 13 -> {
                if (view.tvUpdateTime.visibility != View.VISIBLE) view.tvUpdateTime.visibility =
                    View.VISIBLE
            }
            else -> view.tvUpdateTime.visibility = View.GONE
        }

        when {
            (bigDevice.markerType == 0 || bigDevice.markerType == 2)
                    && bigDevice.residenceStartTime.toString().length >= 13 -> {
                if (view.tvResidencetimesTime.visibility != View.VISIBLE) view.tvResidencetimesTime.visibility =
                    View.VISIBLE
            }
            else -> view.tvResidencetimesTime.visibility = View.GONE
        }

        when {
            bigDevice.markerType == 1 || bigDevice.markerType == 2 -> {
                if (view.tvDelete.visibility != View.VISIBLE) view.tvDelete.visibility =
                    View.VISIBLE
                view.ivTrajectoty.visibility = View.GONE
            }
            bigDevice.markerType == 3 || bigDevice.markerType == 4 -> {
                if (view.ivTrajectoty.visibility != View.VISIBLE) view.ivTrajectoty.visibility =
                    View.VISIBLE
                view.tvDelete.visibility = View.GONE
            }
            else -> {
                view.ivTrajectoty.visibility = View.GONE
                view.tvDelete.visibility = View.GONE
            }
        }

        // Delete closes the window, removes the red line and this marker, forgets the selection,
        // deletes the entry from the box, and clears the residence data of the device whose imei
        // equals this entry's dogImei.
        view.tvDelete.setOnClickListener {
            hideOsmInfoWindow()
            removeJPolyline()
            closeClickMarker()
            removeJMarker(bigDevice.imei.toString())
            bigDevice.removeFromBox()
            Const.bigDevices.find { it1 -> it1.imei == bigDevice.dogImei }?.apply {
                residenceStartTime = 0
                residencetimes = 0
                residenceLat = 0.0
                residenceLng = 0.0
            }
        }

        setIsShowTrajectoryIcon(view, bigDevice.isShowTrajectory)
        // The toggle flips the flag and the icon here, then isOpenTrajectory applies the change to
        // the matching visible markerType 3 or 4 entry.
        view.ivTrajectoty.setOnClickListener {
            bigDevice.isShowTrajectory = !bigDevice.isShowTrajectory
            setIsShowTrajectoryIcon(view, bigDevice.isShowTrajectory)
            isOpenTrajectory(bigDevice.imei, bigDevice.isShowTrajectory)
        }
        // Each markerType fills the time, speed or distance and stay rows in its own way; the name
        // and visibility rules above apply to all of them.
        when (bigDevice.markerType) {
            0 -> {
                val nauticalMilesToKilometers: String
                if (!bigDevice.isOnline) {
                    view.tvUpdateTime.text =
                        resources.getString(R.string.offline_time) + format
                    view.tvDistanceSpeed.visibility = View.GONE
                    nauticalMilesToKilometers = "0.0km/h"
                } else {
                    if (view.tvDistanceSpeed.visibility != View.VISIBLE) view.tvDistanceSpeed.visibility =
                        View.VISIBLE
                    view.tvUpdateTime.text =
                        resources.getString(R.string.Times) + format
                    // speed and speedPoint are combined as speed + speedPoint / 10 before
                    // nauticalMilesToKilometers, e.g. speed 12 and speedPoint 5 give 12.5. Commas
                    // from the locale's number format are replaced with dots.
                    nauticalMilesToKilometers =
                        nauticalMilesToKilometers(bigDevice.speed + bigDevice.speedPoint.toDouble() / 10).replace(
                            ",",
                            "."
                        )
                }
                view.tvDistanceSpeed.text =
                    resources.getString(R.string.velocitys) + nauticalMilesToKilometers
                // The stay time is the time elapsed since residenceStartTime, formatted by
                // formatDuration.
                val retentionTimes = System.currentTimeMillis() - bigDevice.residenceStartTime
                val formatDuration = formatDuration(this@MainMapActivity, retentionTimes, true)
                view.tvResidencetimesTime.text =
                    resources.getString(R.string.stay_time) + formatDuration
            }
            1 -> {
                if (view.tvDistanceSpeed.visibility != View.VISIBLE) view.tvDistanceSpeed.visibility =
                    View.VISIBLE
                // For markerType 1 the time row formats the entry's imei value as a date, and the
                // second row shows the distance from the phone.
                view.tvUpdateTime.text =
                    resources.getString(R.string.Times) + bigDevice.imei.toDateString("yyyy-MM-dd HH:mm:ss")
                val distance = getDistance(bigDevice, "")
                view.tvDistanceSpeed.text =
                    resources.getString(R.string.distance) + ":" + distance
            }
            2 -> {
                view.tvDistanceSpeed.visibility = View.GONE
                if ("tr" == Locale.getDefault().language) {
                    view.tvUpdateTime.visibility = View.GONE
                    view.tvResidencetimesTime.visibility = View.GONE
                } else {
                    view.tvUpdateTime.text =
                        resources.getString(R.string.Times) +  bigDevice.imei.toDateString("yyyy-MM-dd HH:mm:ss")
                    view.tvDistanceSpeed.text =
                        resources.getString(R.string.velocitys) +
                                nauticalMilesToKilometers(bigDevice.speed + bigDevice.speedPoint.toDouble() / 10).replace(
                                    ",",
                                    "."
                                )
                    val formatDuration = formatDuration(
                        this@MainMapActivity,
                        System.currentTimeMillis() - bigDevice.residenceStartTime,
                        true
                    )
                    view.tvResidencetimesTime.text =
                        resources.getString(R.string.stay_time) + formatDuration
                }
            }
            3 -> {
                if (view.tvDistanceSpeed.visibility != View.VISIBLE) {
                    view.tvDistanceSpeed.visibility = View.VISIBLE
                }

                when {
                    !bigDevice.isOnline -> {
                        view.tvUpdateTime.text =
                            resources.getString(R.string.offline_time) +  format
                    }
                    else -> {
                        view.tvUpdateTime.text =
                            resources.getString(R.string.Times) +  format
                    }
                }
                view.tvDistanceSpeed.text =
                    resources.getString(R.string.distance) + ":" + getDistance(bigDevice, "")
            }
            4 -> {
                view.tvUpdateTime.visibility = View.GONE
                view.tvDistanceSpeed.visibility = View.GONE
                view.tvResidencetimesTime.visibility = View.GONE
                view.tvName.visibility = View.GONE
                view.tvStay.visibility = View.GONE
            }
        }
    }

    /**
     * A long press offers to add a named point, but only while the marker layer is on.
     */
    override fun onMapLongClick(jPosition: JPosition) {
        super<JMap.OnMapEventListener>.onMapLongClick(jPosition)
        if (getBooleanBySp("ISSHOWMARKER")) {
            showDownMapDialog(jPosition)
        }
    }

    /**
     * Asks for a name. An empty name shows a toast and returns, and the dialog still closes
     * because AlertDialog dismisses on any button. The stored coordinates go through gcj2Wgs
     * unless OSM is 3, while the marker itself is placed at the pressed position. The entry is
     * stored as markerType 1 with isShowTrajectory set, and the marker layer flag is saved as on.
     */
    private fun showDownMapDialog(jPosition: JPosition) {
        val dialogDownMapOptionBinding =
            DialogDownMapOptionBinding.inflate(LayoutInflater.from(this@MainMapActivity))
        dialogDownMapOptionBinding.tvTitle.text = getText(R.string.pls_et_name)
        AlertDialog.Builder(this@MainMapActivity).setView(dialogDownMapOptionBinding.root)
            .setCancelable(false).setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                val markerName = dialogDownMapOptionBinding.etAreaName.text.toString()
                if (markerName.isEmpty()) {
                    showToast(R.string.pls_et_name, Gravity.CENTER)
                    return@setPositiveButton
                }
                val ds = JMapCoord.gcj2Wgs(jPosition.lat, jPosition.lng)
                val lat: Double
                val lng: Double
                when (getIntBySp("OSM")) {
                    3 -> {
                        lat = jPosition.lat
                        lng = jPosition.lng
                    }
                    else -> {
                        lat = ds[0]
                        lng = ds[1]
                    }
                }
                val bigDevice = BigDevice(
                    System.currentTimeMillis(),
                    0.0,
                    0.0,
                    0L,
                    0,
                    markerName,
                    lastLat = lat,
                    lastLng = lng,
                    lastLocationTime = System.currentTimeMillis(),
                    isShowTrajectory = true,
                    markerType = 1
                )
                bigDevice.put2Box()
                jMap?.apply {
                    val jMarker = addMarker(
                        jPosition,
                        bigDevice.resMarkerIcon,
                        0.5f,
                        0.5f,
                        98f,
                        Gson().toJson(bigDevice),
                        bigDevice,
                        true
                    )
                    if (jMarker != null) {
                        jMarker.oMarker?.apply { setInfoWindow(BasicInfoWindow(R.layout.infowindow, jMarker.oMapView)) }
                        jMarker.oMarker?.setOnMarkerClickListener(this@MainMapActivity)
                        jMarkers.add(jMarker)
                        setIsShowMarkerIcon(true)
                        putBooleanToSp("ISSHOWMARKER", true)
                    }
                }
            }.show()
    }

    fun removeJPolyline() {
        jPolyline?.remove()
    }

    /**
     * Removes the first marker whose tag imei string matches. With no match, finData is null and
     * CopyOnWriteArrayList.remove(null) finds nothing, so jMarkers is unchanged.
     */
    fun removeJMarker(imei: String) {
        val finData = jMarkers.firstOrNull { (it.getTag<Any?>() as BigDevice?)?.imei.toString() == imei }

        finData?.remove()
        jMarkers.remove(finData)
    }

    /**
     * When the map reports it has loaded, all markers are rebuilt and trajectories reloaded;
     * addTrajs does not start a second load for imeis that still have a job.
     */
    override fun onMapLoaded() {
        super.onMapLoaded()
        addMarker()
        addTrajs()
    }

    /**
     * Registers the receiver for screen on/off broadcasts.
     */
    fun startListening() {
        // Listens for both screen-off and screen-on broadcasts; the receiver acts only on
        // screen-off.
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        registerReceiver(receiver, filter)
        isReceiverRegistered = true
    }

    /**
     * Unregisters the screen receiver if it is registered.
     */
    fun stopListening() {
        if(isReceiverRegistered){
            unregisterReceiver(receiver)
            isReceiverRegistered = false
        }
    }

    // Distance from my position to the device's last position; falls back to distanceStr when either is unknown.
    private fun getDistance(tag: BigDevice, distanceStr: String): String {
        // Without a phone position, or when either end is empty, distanceStr is returned
        // unchanged; the callers pass an empty string.
        JLocationManager.myJPosition?.let {
            val endJPosition = JPosition(tag.lastLat, tag.lastLng, null, JMapFactory.mapType == JMapFactory.MapType.A_MAP)
            if (!it.isEmpty() && !endJPosition.isEmpty()) {
                // Negative longitudes are shifted into the positive range before measuring
                val slat =
                    endJPosition.lat
                // Longitude -120 becomes 240.
                val slng =
                    if (endJPosition.lng < 0) endJPosition.lng + 360 else endJPosition.lng
                val dlat = it.lat
                val dlng = if (it.lng < 0) it.lng + 360 else it.lng
                // Distances below 1000 are shown as whole metres, e.g. 850.7 becomes "850m". From
                // 1000 up they are shown in km with two decimals, e.g. 1234 becomes "1.23km";
                // String.format uses the default locale for the separator.
                val distance = JMapMath.getDistance(slat, slng, dlat, dlng)
                return if (distance < 1000) "${distance.toInt()}m" else "${String.format("%.2f",distance / 1000f)}km"
            }
        }
        return distanceStr
    }

    /**
     * Handles a new phone position: rotates the location indicator, updates this device's marker
     * and the visible device list, and resets the location display when the position is empty.
     */
    @Subscribe
    fun eventRefreshGps(eventRefreshGps: EventRefreshGps) {
        LogUtil.d("EventRefreshGps", "EventRefreshGps${eventRefreshGps.jPosition}")
        // In follow mode, the first bearing change after the screen opens turns rlMyLocation to
        // −Const.bearing. moveToMyLocationOnce then blocks further turns from here, leaving them
        // to eventBearing.
        if (getBooleanBySp("ISROTATION", false) && Const.bearing != currentDegree && moveToMyLocationOnce) {
            val fromDegrees = -currentDegree
            val toDegrees = -Const.bearing

            // The arguments 1 are Animation.RELATIVE_TO_SELF, so the turn pivots on the centre of
            // the view.
            with(RotateAnimation(fromDegrees, toDegrees, 1, 0.5f, 1, 0.5f)) {
                duration = 500
                fillAfter = true
                currentDegree = Const.bearing
                runOnUiThread { binding.rlMyLocation.startAnimation(this) }
                moveToMyLocationOnce = false
            }
        }
        val jPosition = eventRefreshGps.jPosition
        if (jPosition.lng != 0.0 && jPosition.lat != 0.0) {

            // Only the visible markerType 4 entry whose imei equals Const.imei is handled. Its
            // marker is added on first sight or moved to the entry's stored position, and its info
            // window stays open if it is the selected marker.
            val data = Const.bigDevices.filter { it.markerType==4&&it.isVisibility }.singleOrNull{it.imei == Const.imei.toLong()}
            data?.let {
                // Add the marker if it does not exist yet, otherwise move it
                val existMarker = jMarkers.firstOrNull { it -> (it.getTag<Any?>() as BigDevice?)?.imei == data.imei }
                if(existMarker==null){
                    this.jMap?.addMarker(it.getJPosition(), R.mipmap.my_location_transparent, 0.5f, 0.5f, 98f, Gson().toJson(it),it,true)?.let { jMarker ->
                        jMarkers.add(jMarker)
                        if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                            jMarker.oMarker?.setInfoWindow(BasicInfoWindow(R.layout.infowindow, jMarker.oMapView))
                            jMarker.oMarker?.setOnMarkerClickListener(this)
                        } else {
                            if(clickJMarker!=null){
                                val device = clickJMarker?.getTag<Any?>() as BigDevice?
                                device?.let { bigDevice->
                                    if(it.imei == bigDevice.imei){
                                        jMarker.showInfoWindow()
                                        clickJMarker = jMarker
                                    }
                                }
                            }

                        }
                    }
                }else{
                    existMarker.setPosition(it.getJPosition())
                    if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                        existMarker.oMarker?.setInfoWindow(BasicInfoWindow(R.layout.infowindow, existMarker.oMapView as MapView))
                        (existMarker.oMarker as Marker).setOnMarkerClickListener(this)
                        if(clickJosmMarker!=null){
                            val device = (clickJosmMarker as OsmMarker).tag as BigDevice
                            device?.let { bigDevice->
                                if(it.imei == bigDevice.imei){
                                    existMarker.oMapView?.let {iMapView ->
                                        this.clickJosmMarker?.closeInfoWindow()
                                        this.clickJosmMarker = existMarker.oMarker as Marker?
                                        this.hideOsmInfoWindow()
                                        this.showOsmInfoWindow(existMarker.oMarker as Marker, iMapView)
                                    }
                                }
                            }
                        }

                    } else {
                        if(clickJMarker!=null){
                            val device = clickJMarker?.getTag<Any?>() as BigDevice?
                            device?.let { bigDevice->
                                if(it.imei == bigDevice.imei){
                                    clickJMarker = existMarker
                                    existMarker.showInfoWindow()
                                }
                            }
                        }
                    }
                }
            }
            refPolyline()
            // When the new fix shares neither latitude nor longitude with the previous one, the
            // shared position is replaced by a copy carrying altitude and accuracy, the rows are
            // refreshed in the background and the bearings recomputed. A fix that keeps either
            // coordinate, e.g. a move due north, only updates myLocation.
            if (myLocation.lat==jPosition.lat ||myLocation.lng==jPosition.lng ) {
                myLocation = jPosition
            } else {
                myLocation = jPosition
                JLocationManager.myJPosition =  createJPosition(jPosition.lat,jPosition.lng,jPosition.altitude,jPosition.accuracy,false)
                bigDevices.clear()
                bigDevices.addAll(Const.bigDevices.filter { it.markerType == 0&&it.isVisibility })
                // A new scope is created on each refresh. Only the latest is kept in refreshCs, so
                // removeAll can cancel only that one.
                refreshCs = CoroutineScope(Dispatchers.IO + Job())
                refreshCs?.launch {
                    // Each visible list item is refreshed on the main thread
                    bigDevices.filter { it.markerType == 0&&it.isVisibility }.forEachIndexed { index, _ ->
                        withContext(Dispatchers.Main) {
                            // The index comes from a filter with the same predicate that filled
                            // bigDevices, so it lines up with the adapter rows.
                            notifyGpsItemChanged(index)
                        }
                    }
                }
                sysRotation()
            }


            // Only the "--" placeholder is replaced. Once the altitude is shown, it stays until an
            // empty fix or EventRefreshJPosition resets the text.
            runOnUiThread {
                if (binding.tvAltitudePhone.text == "--" && myLocation.lng != 0.0 && myLocation.lat != 0.0) {
                    if(binding.tvAltitudePhone.text != myLocation.altitude.mOrKm(0)){
                        binding.tvAltitudePhone.text = myLocation.altitude.mOrKm(0)
                    }
                }
                if (binding.ivMyLocation.visibility != View.VISIBLE) {
                    binding.ivMyLocation.visibility = View.VISIBLE
                }


            }
        } else {
            // An empty fix clears the known phone position, the altitude text and the phone
            // indicator.
            myLocation = JPosition(0.0,0.0)
            JLocationManager.myJPosition = JPosition(0.0,0.0)
            runOnUiThread {
                binding.tvAltitudePhone.text = "--"
                binding.ivMyLocation.clearAnimation()
                binding.ivMyLocation.visibility = View.GONE
            }
        }

    }

    /**
     * Does the same append-and-replace as eventDeviceLocationChange, but for the phone's own line,
     * and it runs even while isRefreshing is off. Const.imei.toLong().toString() gives the tag in
     * plain number form; "007", for example, becomes "7".
     */
    @Subscribe
    fun eventRefreshTrajectory(event: EventRefreshTrajectory) {
        val jPosition = event.jPosition

        var needAdd = true
        jPolylines.forEach { polyline ->
            if (polyline.tag == Const.imei.toLong().toString()) {
                // 删除旧Pos
                if (event.jPosition.lat != 0.0 && event.jPosition.lng != 0.0) {
                    jPolylines.remove(polyline)
                    if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                        val osmLine = polyline.addPositionOsm(jPosition)
                        // addPositionOsm and addPosition must return a line here, or the !!
                        // throws.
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
                polyline.remove()
                needAdd = false
            }
        }
        // 如果没有就添加
        if (needAdd) {
            addTraj(Const.imei.toLong().toString())
        }
    }


    /**
     * Builds a JPosition carrying altitude and accuracy and also stores it in
     * JLocationManager.myJPosition, so a call changes the shared phone position as well as
     * returning it.
     */
    fun createJPosition(lat: Double, lng: Double, altitude: Double, accuracy: Float, isNeedCoord: Boolean): JPosition {

        val position = JPosition(lat, lng, isNeedCoord = isNeedCoord)
        position.altitude = altitude
        position.accuracy = accuracy

        JLocationManager.myJPosition = position
        return position
    }

    // 无大屏提示UI
    private fun noneBigDeviceHint() {
        // Choosing yes opens the Bluetooth screen so a device can be added.
        showAlertDialog(
            getString(R.string.no_device),
            getString(R.string.no),
            getString(R.string.yes)
        ) {
            gotoBluetooth()
        }
    }


    /**
     * Copies isPlay onto the current device's bark flag and onto the bark icon; an error also
     * shows the recording hint.
     */
    @Subscribe
    fun eventStopPlayRefreshUI(event: EventStopPlayRefreshUI) {
        if (event.isError) {
            showToast(resources.getString(R.string.recording_hint), Gravity.CENTER)
        }
        Const.bigDevices.find {
            it.imei == currentImei
        }?.let {
            it.isBark = event.isPlay
        }
        runOnUiThread {
            setIsShowBarkIcon(event.isPlay)
        }
        // Stopping clears isBarkListener and releases the shared player.
        if (!event.isPlay) {
            Const.isBarkListener = false
            AmrAudioPlayer.getInstance()?.release()
        }
    }

    // 大屏退出围栏提示
    @Subscribe
    fun eventFenceTip(event: EventFenceTip) {
        // exited_fence_tip is a format string; the device name from the event fills it.
        val tip = getString(R.string.exited_fence_tip)
        // CmdService posts this from its IO scope; the dialog is built on the UI thread.
        runOnUiThread { DialogUtils.showDialog(String.format(tip, event.name), this) }
    }

    /**
     * With follow mode off, each compass azimuth turns rlMyLocation over 500 ms. In follow mode
     * the azimuth is used only when the GPS heading is not usable: not moving, moving with a
     * bearing of 0, or no location update for more than 5000 ms. Example: moving with bearing 45
     * and the last update 2000 ms ago, the azimuth is ignored.
     */
    @Subscribe
    fun eventOnNewAzimuth(event: EventOnNewAzimuth) {
        val azimuth = event.azimuth
        if (!getBooleanBySp("ISROTATION", false)) {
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
        // Unlike an empty fix in eventRefreshGps, this leaves JLocationManager.myJPosition
        // unchanged and resets only myLocation and the indicator.
        myLocation = JPosition(0.0, 0.0)

        LogUtil.d("  binding.ivMyLocation", "View.INVISIBLE")
        runOnUiThread {
            binding.tvAltitudePhone.text = "--"
            binding.ivMyLocation.clearAnimation()
            binding.ivMyLocation.visibility = View.GONE
        }
        // Rows are refreshed one by one on the main thread from ioCs; the indexes are positions in
        // bigDevices.
        ioCs.launch {
            bigDevices.forEachIndexed { index, _ ->
                withContext(Dispatchers.Main) {
                    notifyJPositionItemChanged(index)
                }
            }
        }
    }

    // 蓝牙状态
    @Subscribe
    fun eventUpdateBluetoothListStatus(event: EventUpdateBluetoothListStatus) {
        // Passes the event's fields on to updateBluetoothListStatus.
        LogUtil.d("eventUpdateBluetooth", "eventUpdateBluetoothListStatus" + Gson().toJson(event))
        updateBluetoothListStatus(event.mac, event.status, event.bleStatus, event.isReConnect)
    }

    /**
     * Reloads every stored Device, turns each CONNECT_FAIL status into DISCONNECTED in memory,
     * then sets the status, time and reconnect value on the entry with this MAC and stores that
     * entry. A null mac matches only entries whose mac is null.
     */
    private fun updateBluetoothListStatus(
        mac: String?,
        status: Boolean,
        bleStatus: String,
        isReConnect: String?
    ) {
        ObjectBox.getEntity(Device::class.java) { device ->
            mDevices.clear()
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
                    it.isReConnect = isReConnect
                    ObjectBox.putEntityDevice(Device::class.java, it)
                }
            }
            LogUtil.d("REQUEST_SUCCESS2", "mDevices=====$mDevices")
        }

    }

    /**
     * When the adapter turns off, the icon shows disconnected; when it turns on, BluetoothHelper
     * is asked to connect again.
     */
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
            BluetoothHelper.instance?.initConnect(this)
        }

    }

    /**
     * In follow mode each new GPS bearing turns rlMyLocation to −bearing over 500 ms, and an
     * unchanged bearing is skipped. This also ends the one-time rotation in eventRefreshGps.
     */
    @Subscribe
    fun eventBearing(eventBearing: EventBearing) {
        if (getBooleanBySp("ISROTATION", false)) {
            val bearing = eventBearing.bearing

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

    /**
     * Forgets the selection without closing any window; render's delete action calls it after it
     * has hidden the window.
     */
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
