package com.brasalor.bigdevice.phone.activity

import android.view.View
import android_serialport_api.SerialPortManager
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterMainSource
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityMainMapBinding
import com.brasalor.bigdevice.phone.entity.EventInitGps
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.JPolyline
import com.brasalor.bigdevice.phone.penwel.DrawSourcePopuWindow
import com.brasalor.common.ktx.buildIntent
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.putIntToSp
import com.brasalor.common.ktx.putString2Sp
import com.brasalor.common.ktx.withSerializable
import kotlinx.coroutines.Job
import org.osmdroid.views.overlay.Marker
import java.util.concurrent.CopyOnWriteArrayList

class MainMapActivity : BaseMapActivity(), JMap.OnMapEventListener, Marker.OnMarkerClickListener,
    SerialPortManager.OnSerialPortCallback, BluetoothInfoCallback {

    private var isLocation = false
    var jMap: JMap? = null

    val jPolylines: CopyOnWriteArrayList<JPolyline> = CopyOnWriteArrayList()

    private lateinit var binding: ActivityMainMapBinding

    /**
     * 0,0 means no fix yet, and every provider switch resets it to that value.
     */
    var myLocation = JPosition(0.0, 0.0)

    
    private var isSetMapType = true

    private fun showMapSource() {
        val locale = resources.configuration.locale
        val sourceList = ArrayList<String>()
        sourceList.clear()
        // Only the first entry differs by locale, so row positions and the indexes stored for them
        // are the same in both lists.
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
            isSetMapType = false
            drawSourceDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }

            // This matches on display text, so these getString calls must resolve the same
            // resources used to build the list.
            when (content) {
                getString(R.string.Amap_3D) -> {
                    // If the provider is already A_MAP, only the stored indexes and the layer
                    // change. Otherwise the old map state is cleared and a new map is built.
                    if (JMapFactory.getMapType() != JMapFactory.MapType.A_MAP) {
                        putString2Sp("MAP_TYPE", "AMAP")
                        putIntToSp("AMAP", 2)
                        putIntToSp("OSM", 2)
                        JMapFactory.setMapType(JMapFactory.MapType.A_MAP)
                        // clearData drops the old map's overlays and jobs before setJMap replaces
                        // it. Positions are reset to 0,0 so the previous fix is not reused on the
                        // new map.
                        clearData()
                        myLocation = JPosition(0.0, 0.0)
                        JLocationManager.myJPosition = JPosition(0.0, 0.0)
                        isLocation = false
                        binding.ivMyLocation.clearAnimation()
                        binding.ivMyLocation.visibility = View.GONE
                        Const.moveCameraImei = Const.imei
                        setJMap()
                        postEvent(EventInitGps())
                        // This runs after setJMap, so the layer is applied to the newly built map.
                        jMap?.setMapType(2)
                    } else {
                        putIntToSp("AMAP", 2)
                        putIntToSp("OSM", 2)
                        jMap?.setMapType(2)
                    }
                }

                getString(R.string.GoogleSat) -> {
                    if (getIntBySp("OSM") != 2) {
                        putString2Sp("MAP_TYPE", "OSM")
                        putIntToSp("OSM", 2)
                        putIntToSp("AMAP", 2)
                        JMapFactory.setMapType(JMapFactory.MapType.OSM_MAP)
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
                    if (getIntBySp("OSM") != 3) {
                        putString2Sp("MAP_TYPE", "OSM")
                        putIntToSp("AMAP", 3)
                        putIntToSp("OSM", 3)
                        JMapFactory.setMapType(JMapFactory.MapType.OSM_MAP)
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

                // Offline tiles go through the A_MAP provider with layer 1, stored as index 4.
                getString(R.string.OfflineMap) -> {
                    if (JMapFactory.getMapType() != JMapFactory.MapType.A_MAP) {
                        putString2Sp("MAP_TYPE", "AMAP")
                        putIntToSp("AMAP", 4)
                        putIntToSp("OSM", 4)
                        clearData()
                        myLocation = JPosition(0.0, 0.0)
                        JMapFactory.setMapType(JMapFactory.MapType.A_MAP)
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

    private var drawSourceDialog: DrawSourcePopuWindow? = null

    private val jobs: MutableMap<String, Job> = mutableMapOf()

    private var clickJMarker: JMarker? = null
    private var clickJosmMarker: org.osmdroid.views.overlay.Marker? = null
    private fun clearData() {
        // When called from the item click listener this block runs at once on the UI thread, so
        // the windows close before the references below are nulled.
        runOnUiThread {
            clickJMarker?.hideInfoWindow()
            clickJosmMarker?.closeInfoWindow()
            hideOsmInfoWindow()
        }
        clickJMarker = null
        clickJosmMarker = null

        jPolyline?.remove()
        // forEach on a CopyOnWriteArrayList walks a snapshot, so additions from other threads
        // during the loop do not throw.
        jPolylines.forEach {
            it.remove()
        }
        jPolylines.clear()
        // Every keyed job is cancelled so none outlives the map reset.
        jobs.entries.forEach {
            it.value.cancel()
        }
        jobs.clear()
    }

    /**
     * Markers are added again after each rotation.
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

    private var jPolyline: JPolyline? = null

    /**
     * 移动相机到我的设备位置
     */
    private fun move2DevicesLocationAndShowPolyline(jPosition: JPosition) {
        // An empty position is filled in place from the own device fix, which also changes the
        // caller's object.
        if (jPosition.isEmpty()) {
            JLocationManager.myJPosition?.let {
                jPosition.setJPosition(it)
            }
        }

        // A zero in either coordinate counts as unset, including the 0,0 reset value. In that case
        // the camera stays put, but the polyline is still refreshed. The zoom level is 16.
        if (jPosition.lat != 0.0 && jPosition.lng != 0.0) {
            jMap?.moveCamera(jPosition, 16f)
        }
        refPolyline()
    }

}
