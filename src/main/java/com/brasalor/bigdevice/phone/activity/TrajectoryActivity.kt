/*
 * Replays one tracking device's stored positions for a single day on a map, with stepping, seeking
 * and timed playback. Once the map is ready, initDevice picks a device from the filtered device
 * list. addTrajectory then loads that day's points off the main thread, draws the line and places
 * the device marker at the first point. refJMarkerPosition moves that marker to whatever index the
 * position field holds. Play starts two coroutines that each advance one point per second: play
 * moves the marker and seek bar, while landmark drops a red marker at each reached point and
 * accumulates distance, speed and stop time through convert. Every reload resets the shared point
 * list, marker list and counters, and pause cancels both playback jobs before any device, date or
 * seek change.
 */
package com.brasalor.bigdevice.phone.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.amap.api.maps.AMap
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.GadInfoWindowTrajectory
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityActivityTrajectoryBinding
import com.brasalor.bigdevice.phone.databinding.InfowindowTrajectoryBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.entity.JPosition_
import com.brasalor.bigdevice.phone.entity.getHistoryResIcons
import com.brasalor.bigdevice.phone.entity.getStandIcom
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.model.JInfoWindow
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.JPolyline
import com.brasalor.bigdevice.phone.map.model.OsmMarker
import com.brasalor.bigdevice.phone.map.utils.JMapCoord
import com.brasalor.bigdevice.phone.map.utils.JMapMath
import com.brasalor.bigdevice.phone.utils.saveFileToExternalStorage
import com.brasalor.common.ktx.EventIsRotation
import com.brasalor.common.ktx.buildIntent
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.getStringBySp
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.showDatePickerView
import com.brasalor.common.ktx.toDateString
import com.brasalor.common.ktx.toTimeMillis
import com.brasalor.common.ktx.withSerializable
import com.brasalor.common.utils.LogUtil
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.BasicInfoWindow

/**
 * Acts as listener both for the wrapped map's events and for osmdroid marker clicks, so taps on
 * markers of either map kind come back to this activity.
 */
class TrajectoryActivity : BaseMapActivity(), JMap.OnMapEventListener, Marker.OnMarkerClickListener {
    private lateinit var binding: ActivityActivityTrajectoryBinding
    /**
     * Index of the current device in Const.bigDevices filtered to markerType 0, 3 or 4. readIndex,
     * preDevice, nextDevice and initDevice all apply that same filter, so the number refers to the
     * same list everywhere.
     */
    private var index = 0
    private var request = 0
    var jMap: JMap? = null

    lateinit var bigDevice: BigDevice
    /**
     * Line through all loaded points. It is drawn only when at least two points were found, and it
     * is removed at the start of each reload.
     */
    var jPolyline: JPolyline? = null

    //设备实时点位
    var jMarker: JMarker? = null

    //设备实时点位集合
    val jMarkers = ArrayList<JMarker>()

    /**
     * Points of the loaded day, in the order the query returned them. The position field, the seek
     * bar and both playback loops all index into this list.
     */
    val jPositions = ArrayList<JPosition>()
    /**
     * Last marker whose info window the user opened, with one field for osmdroid markers and one
     * for wrapped markers. While either is set, a newly placed device or landmark marker takes
     * over the open window.
     */
    var clickJosmMarker: Marker? = null
    var clickJMarker: JMarker? = null

    /**
     * Timed loop started by play. playJobs holds the loop started by landmark, and pause cancels
     * both.
     */
    private var playJob: Job? = null
    private var playJobs: Job? = null

    //动画ICON
    private val icons = ArrayList<ArrayList<Int>>()
    /**
     * Index of the point currently shown. pre, next and play can push it out of range, and
     * refJMarkerPosition pulls it back to 0.
     */
    private var position = 0
    /**
     * Meters of the last segment measured by convert. Below 0.9 the marker text shows stop time
     * instead of speed.
     */
    private var distance = 0.0
    private var curDistance = 0
    private var curDistanceTotal = 0.0
    /**
     * Seconds between the two points of the last measured segment.
     */
    private var diff = 0
    private var velocity = "--"
    private var distanceUnit = ""
    private var historyDistance = "--"
    /**
     * Seconds summed over measured segments. refJMarkerPosition resets it to 0 each time a moving
     * segment shows speed.
     */
    private var residencetimes = 0
    /**
     * Both fields start at midnight of today. A date picked in the title replaces them, and
     * addTrajectory loads points whose updateTime lies in the day that starts at dateTime.
     */
    private var dateStr = toDateString(System.currentTimeMillis(), "yyyy-MM-dd")
    private var dateTime = toTimeMillis(
        toDateString(System.currentTimeMillis(), "yyyy-MM-dd"),
        "yyyy-MM-dd"
    )
    /**
     * The running load. Each new load and onDestroy cancel it first, and the cancellation surfaces
     * in addTrajectory's catch block before any later main-thread step runs.
     */
    private var addTrajectoryJobs: Job? = null
    /**
     * Custom info window view for osmdroid markers. Each showOsmInfoWindow call replaces it, so
     * hideOsmInfoWindow can only remove the latest one.
     */
    private lateinit var infowindowTrajectoryBinding: InfowindowTrajectoryBinding
    /**
     * Icon list passed to setIcons for every landmark marker that landmark places.
     */
    var location = arrayListOf(R.mipmap.location_red2)
    override fun getContentLayout(): Int {
        return R.layout.activity_activity_trajectory
    }

    /**
     * binding is first assigned here. Every later use of binding in this class depends on this
     * having run. The title shows today's date.
     */
    override fun getMapParentView(): ViewGroup {
        binding = ActivityActivityTrajectoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = ""
            binding.includedToolbar.tvTitle.text =
                "${
                    toDateString(System.currentTimeMillis(), "yyyy-MM-dd")
                }(${getString(R.string.sel)})"
        }
        return binding.rootView
    }

    /**
     * Runs once the map is ready, and only then is a device loaded, because addTrajectory draws
     * onto jMap. With the AMap engine, the saved "AMAP" setting chooses the tiles: 2 gives
     * satellite, any other value gives normal.
     */
    override fun onMapAsync(jMap: JMap) {
        index = readIndex(intent)
        request = intent.getIntExtra("request", 0)
        this.jMap = jMap
        // Wrapped markers get the trajectory info window adapter, which is used when onMarkerClick
        // calls showInfoWindow.
        jMap.setInfoWindow(JInfoWindow(GadInfoWindowTrajectory(activity)))
        this.jMap?.onMapEventListener = this

        if (JMapFactory.mapType == JMapFactory.MapType.A_MAP) {
            if (getIntBySp("AMAP") == 2) {
                jMap.setMapType(AMap.MAP_TYPE_SATELLITE)
            } else {
                jMap.setMapType(AMap.MAP_TYPE_NORMAL)
            }
        }

        initDevice(index)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Cancels playback before leaving.
                pause()
                finish()
                true
            }

            // The right-hand toolbar item is consumed and does nothing.
            R.id.iv_right -> {
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Const.isMainMap = false
        postEvent(EventIsRotation())
    }

    /**
     * Reached when a new device choice arrives for this running instance. The selected date is
     * kept, and only the device changes.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        index = readIndex(intent)
        initDevice(index)
    }

    /**
     * DeviceListActivity and DeviceDetailFragment name the device by "imei"; other callers pass
     * "index".
     */
    private fun readIndex(intent: Intent): Int {
        // An imei of 0 means no imei was sent, so the plain "index" extra is used, which defaults
        // to 0. Otherwise the imei is looked up in the same filtered list that initDevice indexes.
        val imei = intent.getLongExtra("imei", 0)
        if (imei == 0L) return intent.getIntExtra("index", 0)
        return Const.bigDevices.filter {
            it.markerType == 0 || it.markerType == 3 || it.markerType == 4
        }.indexOfFirst { it.imei == imei }
    }


    /**
     * 刷新头部设备信息
     *
     */
    private fun refDeviceHead() {
        binding.tvDeviceName.setTextColor(bigDevice.fontColor)
        binding.tvDeviceName.text = bigDevice.name
    }

    /**
     * Adds one segment, from the second point to the first, to the running totals. Nothing is
     * counted unless both the phone's own location and the device's position are known and
     * non-empty. Even then, historyDistance is always rebuilt from curDistance. Both times are
     * parsed with the pattern below, which is why landmark passes each point's title.
     */
    private fun convert(
        lats: Double,
        lngs: Double,
        lats2: Double,
        lngs2: Double,
        times: String? = null,
        times2: String? = null
    ) {
        val currJPosition = JLocationManager.myJPosition //当前定位点位
        if (currJPosition == null) return
        if (!currJPosition.isEmpty() && !bigDevice.getJPosition().isEmpty()) {
            //如果当前点位不是空
            distance = JMapMath.getDistance(
                lats, lngs, lats2, lngs2
            ) //经纬度计算距离
            // The exact total is kept, and curDistance holds its whole meters.
            curDistanceTotal += distance
            curDistance = curDistanceTotal.toInt()
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date1: Date = format.parse(times)
            val date2: Date = format.parse(times2)
            // First time minus second time, in whole seconds. For example, 10:00:30 and 10:00:00
            // give 30, and every such value is added to residencetimes.
            diff = ((date1.time - date2.time) / 1000).toInt()
            residencetimes += diff
            // Meters over seconds, times 3.6, in km/h. 120 m in 60 s gives "7.20".
            velocity = if (diff > 0) String.format("%.2f", distance / diff * 3.6) else "--"
            distanceUnit = "km/h"
        }
        // Below 1000 m the text shows whole meters, so 850 gives "850m". From 1000 m on it shows
        // kilometers with one decimal, so 1530 gives "1.5km".
        historyDistance = if (curDistance < 1000) {
            curDistance.toString() + "m"
        } else {
            String.format("%.1f", curDistance / 1000.0) + "km"
        }
    }


    /**
     * Every previous line, marker, point and counter is cleared on the calling thread before the
     * query starts. Old markers therefore vanish at once, and a load that is still running is
     * cancelled rather than merged with the new one.
     */
    private fun addTrajectory(dateTime: Long, dateStr: String) {
        jPolyline?.remove()
        jMarkers.forEach { it.remove() }
        jMarkers.clear()
        jPositions.clear()
        icons.clear()
        jMarker = null
        distance = 0.0
        curDistance = 0
        curDistanceTotal = 0.0
        diff = 0
        velocity = "--"
        distanceUnit = ""
        historyDistance = "--"
        residencetimes = 0
        addTrajectoryJobs?.cancel()
        addTrajectoryJobs = launch(Dispatchers.IO) {
            try {
                // Selects this device's points whose updateTime lies strictly between dateTime and
                // dateTime + 86,400,000 ms, which is the day starting at dateTime. A point stamped
                // exactly at that midnight is excluded.
                val trajectoryJPositions = BoxManager.getBox(JPosition::class.java)
                    .query()
                    .equal(JPosition_.imei, bigDevice.imei)
                    .greater(JPosition_.updateTime, dateTime)
                    .less(JPosition_.updateTime, dateTime + 24 * 60 * 60 * 1000L)
                    .build().find()
                if (trajectoryJPositions.isNotEmpty()) {
                    // Views and map objects are changed only on the main thread.
                    withContext(Dispatchers.Main) {
                        binding.lLHint.visibility = View.GONE
                        binding.lLPlay.visibility = View.VISIBLE
                        jPositions.addAll(trajectoryJPositions)
                        // Only the first point gets the device marker. If its latitude or
                        // longitude is 0.0, no marker is placed and nothing is written to the
                        // file.
                        jPositions[0].let {
                            if (it.lat != 0.0 && it.lng != 0.0) {
                                // The marker gets a copy of the stored point. The copy's fourth
                                // argument is true unless the "OSM" setting is 3.
                                val position = JPosition(
                                    it.lat,
                                    it.lng,
                                    it.title,
                                    getIntBySp("OSM") != 3,
                                    it.sourceType,
                                    it.updateTime
                                )
                                position.angel = it.angel //图标偏移角度
                                position.fontColor = it.fontColor
                                // jMarker was nulled at the start of this load, so a fresh device
                                // marker is created here.
                                if (jMarker == null) {
                                    // The icon depends on markerType: 3 uses the person drawable,
                                    // 4 uses the red location icon, and any other value uses the
                                    // standard icon for the device's color. The icon is anchored
                                    // at its center, and its tag is the point copy.
                                    jMarker = jMap?.addMarker(
                                        position,
                                        when {
                                            bigDevice.markerType == 3 -> {
                                                org.osmdroid.library.R.drawable.person
                                            }

                                            bigDevice.markerType == 4 -> {
                                                R.mipmap.location_red4
                                            }

                                            else -> {
                                                bigDevice.fontColor.getStandIcom()
                                            }
                                        },
                                        0.5f,
                                        0.5f,
                                        99f,
                                        position.title,
                                        position
                                    )?.apply {
                                        // The new marker joins jMarkers, so the next reload
                                        // removes it. For markerType 0, the icon set matching the
                                        // first point's angle replaces the standard icon whenever
                                        // such a set exists.
                                        jMarker = this
                                        jMarkers.add(this)
                                        if (bigDevice.markerType == 0) {
                                            //更新客户自定图标
                                            it.angel.getHistoryResIcons(bigDevice.fontColor)?.let { historyResIcons ->
                                                this.setIcons(this@TrajectoryActivity, historyResIcons)
                                            }
                                        }

                                        // On osmdroid, the marker gets a basic info window and
                                        // sends clicks to onMarkerClick(Marker, MapView). If an
                                        // osmdroid window was open, the custom window moves onto
                                        // this marker. On other maps, an open tagged window is
                                        // shown again on the new marker.
                                        if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                                            this.oMarker?.setInfoWindow(
                                                BasicInfoWindow(
                                                    R.layout.infowindow_trajectory,
                                                    this.oMapView as MapView
                                                )
                                            )
                                            (this.oMarker as Marker).setOnMarkerClickListener(this@TrajectoryActivity)

                                            if (clickJosmMarker != null) {
                                                oMapView?.apply {
                                                    clickJosmMarker?.closeInfoWindow()
                                                    // hideOsmInfoWindow has to run before
                                                    // showOsmInfoWindow. Showing replaces
                                                    // infowindowTrajectoryBinding, and after that the
                                                    // old view could no longer be removed.
                                                    clickJosmMarker = jMarker!!.oMarker as Marker
                                                    //关闭已点击信息框
                                                    hideOsmInfoWindow()
                                                    //点击信息框
                                                    showOsmInfoWindow(jMarker!!.oMarker as Marker, this)
                                                }
                                            }
                                        } else {
                                            if (clickJMarker != null && clickJMarker!!.getTag<JPosition?>() != null) {
                                                this.showInfoWindow()
                                                clickJMarker = this
                                            }
                                        }

                                    }
                                    binding.tvTime.text = position.title
                                }
                                // The first point is appended to trajectory.txt as imei, time
                                // title and the converted coordinates, written in the order c[1],
                                // then c[0].
                                val c = JMapCoord.wgs2GCJ(it.lat, it.lng)
                                saveFileToExternalStorage(
                                    "trajectory.txt",
                                    "${bigDevice.imei},${it.title},${c[1]},${c[0]}\n"
                                )
                            }
                        }

                        // With two or more points, the seek bar spans indices 0 to size-1 and the
                        // line is drawn. With a single point, no line is drawn.
                        if (jPositions.size >= 2) {//设置起始
                            binding.sb.max = (jPositions.size - 1)
                            jPolyline = jMap?.addPolyline(jPositions, false, bigDevice.fontColor, 7f)
                        }
                        // The camera frames all points. Then the marker is placed at the current
                        // position, clamped to the new list.
                        jMap?.moveCamera(jPositions)

                        refJMarkerPosition()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        binding.lLHint.visibility = View.VISIBLE
                        // INVISIBLE hides the play bar but keeps its space. When the phone's own
                        // location is known and non-empty, the camera moves there at zoom 16.
                        binding.lLPlay.visibility = View.INVISIBLE
                        binding.tvHint.text = "${bigDevice.name}\u2014$dateStr\u2014${
                            getString(
                                R.string.no_historical_data_was_found
                            )
                        }"
                        if (JLocationManager.myJPosition?.isEmpty() == false) {
                            jMap?.moveCamera(JLocationManager.myJPosition, 16f)
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures are only printed. Cancelling this job also ends up here, because
                // CancellationException is an Exception.
                e.printStackTrace()
            }
        }
    }


    /**
     * Handles clicks on wrapped-map markers. Only tagged markers open a window and are remembered
     * in clickJMarker, which lets the next device or landmark marker reopen it.
     */
    override fun onMarkerClick(jMarker: JMarker) {
        super.onMarkerClick(jMarker)
        //多图标
        if (jMarker.getTag<Any?>() != null) {
            val jPosition = jMarker.getTag<JPosition>()
            LogUtil.d("onMarkerClick", "onMarkerClick1===${Gson().toJson(jPosition)}")
            clickJMarker = jMarker
            jMarker.showInfoWindow()
        }
        LogUtil.d("onMarkerClick", "onMarkerClick==jMarker==${Gson().toJson(jMarker.getTag<Any?>())}")
    }

    /**
     * Handles osmdroid clicks. The custom window replaces any earlier one, and returning true
     * tells osmdroid the click has been handled.
     */
    override fun onMarkerClick(marker: Marker, mapView: MapView):Boolean {
        val jPosition = (marker as OsmMarker).tag as JPosition?
        LogUtil.d("onMarkerClick", "onMarkerClick==OsmMarker==${Gson().toJson(jPosition)}")
        //进行单点图标
        clickJosmMarker?.closeInfoWindow()
        clickJosmMarker = marker
        //关闭已点击信息框
        hideOsmInfoWindow()
        //点击信息框
        showOsmInfoWindow(marker, mapView)
        return true
    }

    /**
     * A tap on empty map closes both kinds of windows and forgets the clicked markers, so later
     * markers stop reopening them.
     */
    override fun onMapClick(jPosition: JPosition) {
        super.onMapClick(jPosition)
        clickJMarker?.hideInfoWindow()
        clickJosmMarker?.closeInfoWindow()
        hideOsmInfoWindow()
        clickJMarker = null
        clickJosmMarker = null
    }

    /**
     * Removes the custom window from its parent on the UI thread. If the view has no parent, there
     * is nothing to remove.
     */
    fun hideOsmInfoWindow() {
        // 信息框尚未创建时无需移除
        if (!::infowindowTrajectoryBinding.isInitialized) return
        if (infowindowTrajectoryBinding.root != null && infowindowTrajectoryBinding.root.parent != null) {
            runOnUiThread {
                (infowindowTrajectoryBinding.root.parent as ViewGroup).removeView(infowindowTrajectoryBinding.root)
            }
        }
    }

    /**
     * show dialog popup marker
     *
     * @param marker
     */
    fun showOsmInfoWindow(marker: Marker, mapView: MapView) {
        // A fresh view is inflated on each call and pinned to the marker's geographic position,
        // bottom-centered, with offset (0, -25). Callers hide the previous view first, because
        // this call overwrites the only reference to it.
        infowindowTrajectoryBinding = InfowindowTrajectoryBinding.inflate(LayoutInflater.from(this))
        render(marker, infowindowTrajectoryBinding)
        val params = MapView.LayoutParams(
            MapView.LayoutParams.WRAP_CONTENT,
            MapView.LayoutParams.WRAP_CONTENT,
            marker.position, MapView.LayoutParams.BOTTOM_CENTER,
            0, -25
        )
        mapView.addView(infowindowTrajectoryBinding.root, params)
        mapView.updateViewLayout(infowindowTrajectoryBinding.root, params);
    }


    /**
     * Fills the window only when the osmdroid marker carries a JPosition tag. The source row is
     * hidden when sourceType is null or empty.
     */
    fun render(marker: Marker?, view: InfowindowTrajectoryBinding) {
        if (marker != null) {
            val jPosition = (marker as OsmMarker).tag as JPosition?
            if (jPosition != null) {
                val lLInfowindow = view.lLInfowindow
                lLInfowindow.background = getDrawable(R.drawable.infowindow_bg)
                view.tvLat.text = resources.getString(R.string.lat) + ":" + jPosition.lat
                view.tvLng.text = resources.getString(R.string.lng) + ":" + jPosition.lng
                view.tvTime.text = resources.getString(R.string.Times) + jPosition.title
                val sourceType = jPosition.sourceType
                if (sourceType.isNullOrEmpty()) {
                    view.tvSourceType.visibility = View.GONE
                } else {
                    if (view.tvSourceType.visibility != View.VISIBLE) {
                        view.tvSourceType.visibility = View.VISIBLE
                    }
                    view.tvSourceType.text =
                        (resources.getString(R.string.source_type) + ":" + jPosition.sourceType)
                }
            }
        }
    }

    fun removeJPolyline() {
        jPolyline?.remove()
    }

    /**
     * Forgets both clicked markers and closes the osmdroid marker's own window, so later loads and
     * landmarks no longer reopen a window.
     */
    fun closeClickMarker() {
        clickJosmMarker?.closeInfoWindow()
        clickJosmMarker = null
        clickJMarker = null
    }

    override fun isOpenLocationService(): Boolean {
        return false
    }

    override fun isShowMyLocation(): Boolean {
        return true
    }


    /**
     * Clicks on the listed views go to onClick. Touching the seek bar pauses playback, and
     * releasing it jumps to the chosen index. onProgressChanged does nothing, so progress set by
     * play does not trigger anything.
     */
    override fun setListenerScope() {
        addOnClickListener(
            binding.ivPre,
            binding.ivPlayOrPause,
            binding.ivNext,
            binding.ivMapType,
            binding.ivPreDog,
            binding.ivNextDog,
            binding.ivDeviceHead,
            binding.includedToolbar.tvTitle
        )
        binding.sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                binding.ivPlayOrPause.isSelected = false
                pause()
            }

            override fun onStopTrackingTouch(v: SeekBar?) {
                if (v != null) {
                    position = v.progress
                }
                refJMarkerPosition()
            }
        })
    }

    /**
     * position is reset to 0 and playback stops before the device changes, so the new load starts
     * at its first point. The dates in dateTime and dateStr are kept.
     */
    private fun initDevice(index: Int) {
        position = 0 //手动设置position为0,因为initDevice做更换设备时,会执行addTrajectory函数
        binding.sb.progress = position
        pause()
        bigDevice = Const.bigDevices.filter {
            it.markerType == 0 || it.markerType == 3 || it.markerType == 4
        }[index]
        LogUtil.d("initDevice", "initDevice==$index==${Gson().toJson(bigDevice)}")

        addTrajectory(dateTime, dateStr)
        refDeviceHead()
    }

    /**
     * Steps back through the filtered list and wraps around. For example, with 3 devices, index 0
     * becomes -1 and then 2.
     */
    private fun preDevice() {
        binding.ivPlayOrPause.isSelected = false
        index--
        LogUtil.d("initDevice", "preDevice==$index")
        if (index < 0) {
            index = Const.bigDevices.filter {
                it.markerType == 0 || it.markerType == 3 || it.markerType == 4
            }.size - 1
        }
        initDevice(index)
    }

    /**
     * Steps forward and wraps around. For example, with 3 devices, index 2 becomes 3 and then 0.
     */
    private fun nextDevice() {
        binding.ivPlayOrPause.isSelected = false
        index++
        LogUtil.d("initDevice", "nextDevice==$index")
        if (index > (Const.bigDevices.filter {
                it.markerType == 0 || it.markerType == 3 || it.markerType == 4
            }.size - 1)) {
            index = 0
        }
        initDevice(index)
    }

    /**
     * 按钮点击事件
     *
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            //地图类型
            binding.ivMapType.id -> {
                setMapType()
            }

            binding.ivPreDog.id -> {//上一只狗
                preDevice()
            }

            binding.ivNextDog.id -> {//下一只狗
                nextDevice()
            }

            // Opens the device list marked for the trajectory page. A device chosen there arrives
            // through onNewIntent.
            binding.ivDeviceHead.id -> {
                startActivity(
                    buildIntent(DeviceListActivity::class.java)
                        .withSerializable(
                            "goToDeviceListAction",
                            DeviceListActivity.GoToDeviceListAction.TRAJECTORY
                        )
                        .withSerializable(
                            "goToDeviceListPage",
                            DeviceListActivity.GoToDeviceListPage.TRAJECTORY
                        )
                )
            }

            binding.ivPre.id -> {//上一步
                pre()
            }

            binding.includedToolbar.tvTitle.id -> {//日期选择
                // The picked day replaces the saved date, so later device switches load that same
                // day. position is not reset; refJMarkerPosition clamps it to the new list.
                showDatePickerView { milliseconds, date ->
                    binding.ivPlayOrPause.isSelected = false
                    pause()
                    dateTime = milliseconds
                    dateStr = date
                    binding.includedToolbar.tvTitle.text =
                        "$date(${getString(R.string.sel)})"
                    addTrajectory(milliseconds, date)
                }

            }

            binding.ivPlayOrPause.id -> {
                // Selecting starts both loops from the current position. Deselecting stops them
                // and calls removeMessage on the device marker.
                binding.ivPlayOrPause.isSelected = !binding.ivPlayOrPause.isSelected
                if (binding.ivPlayOrPause.isSelected) {
                    play()
                    landmark()
                } else {
                    pause()
                    jMarker?.removeMessage()
                }
            }

            binding.ivNext.id -> {//下一步
                next()
            }
        }
    }

    /**
     * Steps back one point. At index 0 it becomes -1, which refJMarkerPosition turns into 0. The
     * seek bar is not moved here.
     */
    private fun pre() {
        binding.ivPlayOrPause.isSelected = false
        pause()
        position--
        refJMarkerPosition()
    }

    /**
     * Steps forward one point. Past the last point, refJMarkerPosition wraps to 0; with 10 points,
     * 9 becomes 10 and then 0.
     */
    private fun next() {
        binding.ivPlayOrPause.isSelected = false
        pause()
        position++
        refJMarkerPosition()
    }


    /**
     * Cancels both loops first, then runs from position to the last point, one point per second,
     * updating the seek bar and the marker. It stops at the end without looping.
     */
    private fun play() {
        pause()
        playJob = launch() {
            LogUtil.d("playJob", "playJob====${Thread.currentThread().name}")
            for (i in position until jPositions.size) {
                position = i
                binding.sb.progress = position
                refJMarkerPosition()
                delay(1000)
            }
        }
    }

    private fun pause() {
        playJob?.cancel()
        // Also stops the landmark job. A running load is left to finish.
        playJobs?.cancel()
    }

    /**
     * Does nothing when no points are loaded. An index out of range in either direction falls back
     * to 0: -1 becomes 0, and with 10 points, 10 becomes 0.
     */
    fun refJMarkerPosition() {
        if (jPositions.isEmpty()) return
        position = when {
            position < 0 -> {
                0
            }

            position > jPositions.size - 1 -> {
                0
            }

            else -> {
                position
            }
        }
        val jPosition = jPositions[position]
        // For markerType 0, the icon set for the point's angle is applied only when such a set
        // exists and the angle is nonzero.
        if (bigDevice.markerType == 0) {//更新客户自定图标
            if (jPosition.angel.getHistoryResIcons(bigDevice.fontColor) != null && jPosition.angel != 0f) {
                //更新客户自定图标
                jPosition.angel.getHistoryResIcons(bigDevice.fontColor)?.let {
                    jMarker?.setIcons(this, it)
                }
            }
        }
        val newJPosition = JPosition(
            jPosition.lat,
            jPosition.lng,
            jPosition.title,
            getIntBySp("OSM") != 3,
            jPosition.sourceType,
            jPosition.updateTime
        )
        jMarker?.setPosition(newJPosition)
        // 距离小于0.9视为停留
        val info: String = if (distance < 0.9) {
            (getString(R.string.residencetime)
                    + residencetimes)
        } else {
            (getString(R.string.velocitys) + velocity
                    + distanceUnit).also { residencetimes = 0 }
        }
        // The marker title has three lines: time, then either stop time or speed with its unit,
        // then mileage. Showing speed clears residencetimes, so stop time starts again after each
        // moving segment.
        var infoStr = getString(R.string.Times) + jPositions[position].title
        val distance = getString(R.string.mileages) + historyDistance
        infoStr += "\n" + info + "\n" + distance
        jMarker?.setTitle(infoStr)
        jMarker?.setTag(newJPosition)
        // With the "MAP_TYPE" setting equal to "OSM", the camera follows the stored point.
        // Otherwise it follows the copy built above.
        if (getStringBySp("MAP_TYPE") == "OSM") {
            jMap?.moveCamera(jPosition)
        } else {
            jMap?.moveCamera(newJPosition)
        }
        binding.tvTime.text = jPositions[position].title
    }


    /**
     * Runs alongside play at the same one-second pace. Each step reads the point at the shared
     * position field and adds a landmark only while position equals the loop index i2. If play has
     * already moved on at that step, no landmark is added.
     */
    private fun landmark() {
        playJobs?.cancel()
        playJobs = launch() {
            for (i2 in position until jPositions.size) {
                val jPosition = jPositions[position]
                val newJPosition = JPosition(
                    jPosition.lat,
                    jPosition.lng,
                    jPosition.title,
                    getIntBySp("OSM") != 3,
                    jPosition.sourceType,
                    jPosition.updateTime
                )
                if (position == i2) {
                    withContext(Dispatchers.Main) {
                        jMap?.addMarker(
                            newJPosition,
                            R.mipmap.location_red2,
                            0.5f,
                            0.5f,
                            99f,
                            newJPosition.title,
                            newJPosition
                        )?.apply {
                            this.setIcons(this@TrajectoryActivity, location)
                            // Added to jMarkers so that the next reload removes the landmark.
                            jMarkers.add(this)
                            if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                                this.oMarker?.setInfoWindow(
                                    BasicInfoWindow(
                                        R.layout.infowindow_trajectory,
                                        this.oMapView as MapView
                                    )
                                )
                                (this.oMarker as Marker).setOnMarkerClickListener(this@TrajectoryActivity)

                                // If an osmdroid window is open, it moves onto this new landmark.
                                // As elsewhere, the old view is hidden before the new one is
                                // shown.
                                clickJosmMarker?.apply {
                                    val tag = (clickJosmMarker as OsmMarker).tag
                                    if (tag != null) {
                                        val clickJPosition = tag as JPosition
                                    }
                                    oMapView?.apply {
                                        clickJosmMarker?.closeInfoWindow()
                                        clickJosmMarker = oMarker as Marker
                                        //关闭已点击信息框
                                        hideOsmInfoWindow()
                                        //点击信息框
                                        showOsmInfoWindow(oMarker as Marker, this)
                                    }
                                }
                            } else {
                                if (clickJMarker != null && clickJMarker!!.getTag<JPosition?>() != null) {
                                    this.showInfoWindow()
                                    clickJMarker = this
                                }
                            }
                        }
                    }
                    binding.tvTime.text = newJPosition.title
                }
                //坐标系,计算距离
                if (jPositions.size > 0 && i2 > 0) {
                    // From the second step on, convert measures the segment from point i2-1 to
                    // point i2, using their titles as the times.
                    convert(
                        jPositions[i2].lat,
                        jPositions[i2].lng,
                        jPositions[i2 - 1].lat,
                        jPositions[i2 - 1].lng,
                        jPositions[i2].title,
                        jPositions[i2 - 1].title
                    )
                }
                delay(1000)
                // After the one-second wait, the marker text is rebuilt with the updated totals.
                refJMarkerPosition()
            }
        }
    }

    /**
     * Stops both playback loops and any running load, and calls removeMessage on the device
     * marker.
     */
    override fun onDestroy() {
        super.onDestroy()
        pause()
        addTrajectoryJobs?.cancel()
        jMarker?.removeMessage()
    }


    private fun setMapType() {


    }
}
