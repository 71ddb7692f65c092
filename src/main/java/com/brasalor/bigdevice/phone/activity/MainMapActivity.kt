package com.brasalor.bigdevice.phone.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android_serialport_api.SerialPortManager
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterMainMapDeviceList
import com.brasalor.bigdevice.phone.adapter.GadInfoWindow
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.bridge.CmdService
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityMainMapBinding
import com.brasalor.bigdevice.phone.databinding.InfowindowBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.ktx.mOrKm
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.model.JInfoWindow
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.JPolygon
import com.brasalor.bigdevice.phone.map.model.JPolyline
import com.brasalor.bigdevice.phone.penwel.DrawDialog
import com.brasalor.bigdevice.phone.penwel.DrawSourcePopuWindow
import com.brasalor.bigdevice.phone.utils.VibratorPlayer
import com.brasalor.common.ktx.EventIsRotation
import com.brasalor.common.ktx.EventStartCompass
import com.brasalor.common.ktx.EventSetMode
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.getStringBySp
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.putString2Sp
import com.brasalor.common.ktx.registerThisToEventBus
import com.brasalor.common.ktx.timer
import com.brasalor.common.utils.Device
import com.brasalor.common.utils.LogUtil
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.osmdroid.config.Configuration
import org.osmdroid.views.overlay.Marker

class MainMapActivity : BaseMapActivity(), JMap.OnMapEventListener, Marker.OnMarkerClickListener, SerialPortManager.OnSerialPortCallback, BluetoothInfoCallback {
    private fun setBleStatusIcon(isConnected: Boolean) {
        binding.ivBluetooth?.setImageResource(
            if (isConnected) {
                R.drawable.ic_round_bluetooth_connected_24 // 替换为连接成功的图标资源。
            } else {
                R.drawable.ic_round_bluetooth_disabled_24 // 替换为连接失败的图标资源。
            }
        )
    }

    private var timerDelay: Timer? = null
    lateinit var binding: ActivityMainMapBinding
    private var clickJMarker: JMarker? = null
    private var clickJosmMarker: Marker? = null
    private var lastLanguage: String = ""
    private var exitTime: Long = 0
    private var currentImei = 111111111111111
    var adapterMainMapDeviceList: AdapterMainMapDeviceList? = null
    var myLocation: JPosition = JPosition(0.0, 0.0)
    private var currentPoitDegree = 0.0
    private var infowindowBinding: InfowindowBinding? = null

    private var compass: Compass? = null
    private var isMarkerClick = false
    private var isReceiverRegistered = false
    var jMap: JMap? = null
    private var jPolyline: JPolyline? = null
    private var mapLoadOk = false
    var refreshCs: CoroutineScope? = null
    private var showLeftIc = false
    private var updateDistanceLaunch: Job? = null
    private val jobs: MutableMap<String, Job> = LinkedHashMap()
    private val VIBRATION_PERMISSION_REQUEST_CODE = 1
    private val ioCs = CoroutineScope(Dispatchers.IO + Job())
    /**
     * Copy-on-write lists because IO coroutines and the main thread share them; iteration works on
     * a snapshot.
     */
    private var jMarkers = CopyOnWriteArrayList<JMarker>()
    private var jMarkers2 = CopyOnWriteArrayList<JMarker>()
    private var fenceMarkers = CopyOnWriteArrayList<JMarker>()
    private var mDevices = CopyOnWriteArrayList<Device>()
    var bigDevices = CopyOnWriteArrayList<BigDevice>()
    var jPolylines = CopyOnWriteArrayList<JPolyline>()
    private var fencePolygons = CopyOnWriteArrayList<JPolygon>()

    private var devTimer: Timer? = null
    private var vibratorPlayer: VibratorPlayer? = null
    private var show3d = true
    private var showGd = true

    private var isRefreshing = true
    override fun getContentLayout(): Int {
        return R.layout.activity_main_map
    }

    private var isSetMapType = true

    var isAltitudeFirst = true
    var isDistanceFirst = true
    private var moveToMyLocationOnce = true
    private var drawDialog: DrawDialog? = null
    private var drawSourceDialog: DrawSourcePopuWindow? = null
    private var selectedPosition = -1
    var devCount: Int = 0
    private var currentDegree: Float = 0f

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // osmdroid reads its settings from the default shared preferences; this has to happen
        // before any OSM map is created.
        Configuration.getInstance()
            .load(
                applicationContext,
                PreferenceManager.getDefaultSharedPreferences(applicationContext)
            )
        startService(Intent(activity, CmdService::class.java))
        SerialPortManager.addOnSerialPortCallback(this)


        // An empty list also counts as none, so a fresh install with no devices shows the hint.
        val noneBigDevice = Const.bigDevices.none { it.markerType == 0 && it.isVisibility }
        if (noneBigDevice) {
            noneBigDeviceHint()
        }
        // Event-bus registration and the three startup tasks run from this timer, not directly, so
        // events posted before it fires never reach this activity.
        timerDelay = 3000L.timer {
            registerThisToEventBus(this)
            // These tasks run on the IO dispatcher, so any view work inside them has to be posted
            // back to the main thread.
            ioCs.launch { onCreatedTask1(this@MainMapActivity) }
            ioCs.launch { onCreatedTask2(this@MainMapActivity) }
            ioCs.launch { onCreatedTask3(this@MainMapActivity) }
        }
    }

    override fun getMapParentView(): ViewGroup {
        // binding is lateinit, so it must not be read before this inflation runs.
        binding = ActivityMainMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return binding.rootView
    }

    override fun onMapAsync(jMap: JMap) {
        startListening()
        this.jMap = jMap
        jMap.setInfoWindow(JInfoWindow(GadInfoWindow(this)))
        // Set before init so its marker and trajectory drawing is not skipped.
        mapLoadOk = true
        fillScreen()
        init()
        initMenuIcon()
        // Only the connected icon is set here; a missing device leaves the current icon as it is.
        if (BluetoothHelper.getInstance()?.bluetoothDevice != null) {
            setBleStatusIcon(true)
        }
    }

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
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs after the scale animation.
            false
        }
    }

    private fun init() {
        initMenuState()
        initRecyclerView()
        JLocationManager.myJPosition?.run {
            binding.tvAltitudePhone.text = altitude.mOrKm(0)
        }
        jMap?.setOnMapEventListener(this)
        // Markers and trajectories are drawn only once the map is loaded and the screen is on.
        if (mapLoadOk && SCREEN_ON) {
            addMarker()
            addTrajs()
        }
        // A false isSetMapType skips the map-type check for one call and then resets itself.
        if (isSetMapType) {
            setMapType()
        } else {
            isSetMapType = true
        }
    }

    private fun setMapType() {
        // Cleared while the provider or layer may be switching and set again at the end.
        isRefreshing = false
        val language = resources.configuration.locale.language
        // Only re-evaluated when the locale language changes; lastLanguage starts empty, so the
        // first call always picks a provider.
        if (lastLanguage != language) {
            // Chinese locales read the "AMAP" setting and all others the "OSM" setting; values
            // other than 2, 3 and 4 change nothing.
            if (language == "zh") {
                when (getIntBySp("AMAP")) {
                    2 -> {
                        // The stored MAP_TYPE string lets setJMap rebuild the map only when the
                        // provider changes; otherwise only the layer type is set.
                        if (getStringBySp("MAP_TYPE") != "AMAP") {
                            putString2Sp("MAP_TYPE", "AMAP")
                            JMapFactory.setMapType(JMapFactory.MapType.A_MAP)
                            setJMap()
                            jMap?.setMapType(2)
                        } else {
                            jMap?.setMapType(2)
                        }
                    }

                    3 -> {
                        if (getStringBySp("MAP_TYPE") != "OSM") {
                            putString2Sp("MAP_TYPE", "OSM")
                            JMapFactory.setMapType(JMapFactory.MapType.OSM_MAP)
                            jMap?.setMapType(3)
                            setJMap()
                        } else {
                            jMap?.setMapType(3)
                        }
                    }

                    4 -> {
                        if (getStringBySp("MAP_TYPE") != "AMAP") {
                            putString2Sp("MAP_TYPE", "AMAP")
                            JMapFactory.setMapType(JMapFactory.MapType.A_MAP)
                            // Setting 4 selects the A_MAP provider with layer type 1, not 4.
                            jMap?.setMapType(1)
                            setJMap()
                        } else {
                            jMap?.setMapType(1)
                        }
                    }
                }
            } else {
                when (getIntBySp("OSM")) {
                    2 -> {
                        if (getStringBySp("MAP_TYPE") != "OSM") {
                            putString2Sp("MAP_TYPE", "OSM")
                            JMapFactory.setMapType(JMapFactory.MapType.OSM_MAP)
                            jMap?.setMapType(2)
                            setJMap()
                        } else {
                            jMap?.setMapType(2)
                        }
                    }

                    3 -> {
                        if (getStringBySp("MAP_TYPE") != "OSM") {
                            putString2Sp("MAP_TYPE", "OSM")
                            JMapFactory.setMapType(JMapFactory.MapType.OSM_MAP)
                            jMap?.setMapType(3)
                            setJMap()
                        } else {
                            jMap?.setMapType(3)
                        }
                    }

                    4 -> {
                        if (getStringBySp("MAP_TYPE") != "AMAP") {
                            putString2Sp("MAP_TYPE", "AMAP")
                            JMapFactory.setMapType(JMapFactory.MapType.A_MAP)
                            jMap?.setMapType(1)
                            setJMap()
                        } else {
                            jMap?.setMapType(1)
                        }
                    }
                }
            }
        }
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

    private var SCREEN_ON = false

    override fun onResume() {
        super.onResume()
        // The compass event is skipped on the first resume and posted on every later one.
        if (!Const.isFirstCompass) {
            postEvent(EventStartCompass())
        }
        Const.isFirstCompass = false
        // init runs before SCREEN_ON is set below, so here it sees the value left by the last
        // resume or screen-off broadcast.
        if (mapLoadOk) {
            init()
        }
        Const.isMainMap = true
        postEvent(EventIsRotation())
        mapLoadOk = true
        SCREEN_ON = true
        // With exactly one device, it is marked as selected.
        if(bigDevices.isNotEmpty() && bigDevices.size == 1) {
            bigDevices[0].onclick = true
        }
    }

    private var receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_ON -> {
                }

                // Clearing SCREEN_ON stops init from redrawing markers; ACTION_SCREEN_ON leaves it
                // alone, and only onResume sets it again.
                Intent.ACTION_SCREEN_OFF -> {
                    SCREEN_ON = false

                }
            }
        }
    }

    override fun onMarkerClick(jMarker: JMarker) {
        super.onMarkerClick(jMarker)
        if (jMarker.tag != null) {
            // A non-null tag is cast to BigDevice, so markers given any other tag type throw here.
            val tag = jMarker?.tag as BigDevice?
            LogUtil.d("onMarkerClick","onMarkerClick1==="+Gson().toJson(tag))
            if (tag != null) {
                // Only marker types 0, 3 and 4 set the camera-target IMEI and switch the mode.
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


}
