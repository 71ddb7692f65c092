/*
 * Shows a map that tracks one device, chosen by the "imei" extra, against the phone's own
 * location. Once the map is ready, onMapAsync looks the device up in Const.bigDevices, draws a red
 * line from the phone to it, fills the device list and places a marker tagged with the device's
 * imei. After that, two inputs update the screen: phone position changes redraw the line, and
 * EventBus device-location events move the matching marker. Marker clicks keep at most one info
 * window open.
 */
package com.brasalor.bigdevice.phone.activity

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterTrackDeviceList
import com.brasalor.bigdevice.phone.adapter.GadInfoWindow
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityMainMapBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.EventDeviceLocationChange
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.ktx.mOrKm
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.model.JInfoWindow
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.JPolyline
import com.brasalor.common.ktx.registerThisToEventBus
import com.brasalor.common.ktx.showToast
import com.brasalor.common.ktx.unregisterThisToEventBus
import org.greenrobot.eventbus.Subscribe

class TrackActivity : BaseMapActivity(), JMap.OnMapEventListener {
    private lateinit var binding: ActivityMainMapBinding

    private var jMap: JMap? = null
    private var clickJMarker: JMarker? = null
    private var jPolyline: JPolyline? = null
    /**
     * Stays -1 when the intent carries no "imei" extra; single() in onMapAsync then throws unless
     * exactly one device has that imei.
     */
    private var imei: Long = -1L
    /**
     * Markers placed by addMarker, each tagged with its device's imei as a String so refMarker can
     * find it.
     */
    private val jMarkers = ArrayList<JMarker>()

    private lateinit var adapterTrackDeviceList: AdapterTrackDeviceList
    /**
     * Holds only the tracked device, and the adapter shares this list, so notifyDataSetChanged
     * reflects any change to it.
     */
    private val bigDevices = ArrayList<BigDevice>()

    override fun getContentLayout() = R.layout.activity_main_map
    override fun getMapParentView(): ViewGroup {
        // Binding is created here rather than in onCreate, so every later binding access depends
        // on this having run.
        binding = ActivityMainMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return binding.rootView
    }

    override fun onMapAsync(jMap: JMap) {
        jMap.setInfoWindow(JInfoWindow(GadInfoWindow(activity)))
        fillScreen()
        registerThisToEventBus()
        imei = intent.getLongExtra("imei", -1L)
        bigDevices.add(Const.bigDevices.single {
            it.imei == imei
        })
        // Assigned before refPolyline and addMarker, because both reach the map through this
        // nullable field and would draw nothing while it is null.
        this.jMap = jMap
        refPolyline()
        initRecyclerView()
        // Altitude is filled in only when the phone already has a fix.
        JLocationManager.myJPosition?.let {
            binding.tvAltitudePhone.text = it.altitude.mOrKm(0)
        }
        // Attached after initRecyclerView because onPositionChange touches the lateinit adapter.
        jMap.onMapEventListener = this
        addMarker()
    }


    override fun onMarkerClick(jMarker: JMarker) {
        super.onMarkerClick(jMarker)
        // Hiding the previous marker's window first keeps at most one info window open.
        clickJMarker?.hideInfoWindow()
        clickJMarker = jMarker
        jMarker.showInfoWindow()

    }

    override fun onMapClick(jPosition: JPosition) {
        super.onMapClick(jPosition)
        clickJMarker?.hideInfoWindow()

    }

    override fun onPositionChange(jPosition: JPosition) {
        super.onPositionChange(jPosition)
        refPolyline()
        adapterTrackDeviceList.notifyDataSetChanged()
    }

    override fun setListenerScope() {
        addOnClickListener(binding.ivMapMenu, binding.ivMapType, binding.ivMyLocation, binding.ivDeviceLocation)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.ivMapMenu.id -> {
                finish()
            }
            binding.ivMapType.id -> {
                setMapType()
            }
            binding.ivMyLocation.id -> {
                // The condition is true when the position is null or empty, so the camera moves
                // only to a real fix.
                if (JLocationManager.myJPosition?.isEmpty() != false) {
                    showToast(getString(R.string.location_error), Gravity.CENTER)
                } else
                    jMap?.moveCamera(JLocationManager.myJPosition!!, 16f)
            }
            binding.ivDeviceLocation.id -> {
                move2DevicesLocation()
            }
        }
    }

    private fun move2DevicesLocation() {
        // first() is the single tracked device added in onMapAsync.
        jMap?.moveCamera(bigDevices.first().getJPosition(), 16f)
    }

    /**
     * Builds the phone position followed by each device position. With no phone fix the list stays
     * empty and the old line is kept. With a fix and one device the size is 2, so the line is
     * replaced.
     */
    private fun refPolyline() {
        val jPositions = ArrayList<JPosition>()
        JLocationManager.myJPosition?.let {
            jPositions.add(it)
            bigDevices.forEach {
                jPositions.add(it.getJPosition())
            }
        }
        if (jPositions.size >= 2) {
            jPolyline?.remove()
            jPolyline = jMap?.addPolyline(jPositions, true, Color.RED, 7f)
        }
    }

    private fun addMarker() {
        jMarkers.forEach {
            it.remove()
        }
        bigDevices.forEach { device ->
            val view = View.inflate(activity, R.layout.map_marker, null)
            jMap?.let { map ->
                map.addMarker(device.getJPosition(), view, 0.5f, 1.0f)?.let { marker ->
                    marker.setTag(device.imei.toString())
                    jMarkers.add(marker)
                }
            }
        }
    }

    private fun refMarker(event: EventDeviceLocationChange) {
        // singleOrNull yields null on no match or on duplicates, so in those cases nothing moves.
        jMarkers.singleOrNull { marker ->
            marker.getTag<String>() == event.imei
        }?.apply {
            this.setPosition(event.jPosition)
            refPolyline()
        }
    }

    private fun initRecyclerView() {
        adapterTrackDeviceList = AdapterTrackDeviceList(R.layout.item_track_device, bigDevices)
        binding.rvMainMapDevice.adapter = adapterTrackDeviceList

    }

    /**
     * Delivered only between registerThisToEventBus in onMapAsync and the unregister call in
     * onDestroy.
     */
    @Subscribe
    fun eventDeviceLocationChange(deviceLocationChange: EventDeviceLocationChange) {
        adapterTrackDeviceList.notifyDataSetChanged()
        refMarker(deviceLocationChange)

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterThisToEventBus()
    }

    private fun setMapType() {
    }

    override fun isOpenLocationService() = true
    override fun isShowMyLocation() = true

}
