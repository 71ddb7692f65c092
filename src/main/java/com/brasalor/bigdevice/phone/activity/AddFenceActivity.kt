/*
 * Lets the user build a polygon fence by tapping the map, with undo, reset and a save step, and
 * reopens a stored fence for editing when a uid is passed in. Each tap converts the point with
 * JMapCoord and appends it to fenceEntity.positions; addFence2Map then clears the map and
 * updateMap redraws every vertex and the polygon from that list. When the "OSM" preference is 3,
 * points are stored and shown without conversion. isEditFence runs only from onMapLoaded, so a
 * stored fence is drawn once the map exists. Separately, EventBus GPS events keep
 * JLocationManager.myJPosition current for the locate button, and AMap geofence results travel
 * through handler to drawFence2Map on a worker thread.
 */
package com.brasalor.bigdevice.phone.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.amap.api.fence.GeoFence
import com.amap.api.fence.GeoFenceListener
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolygonOptions
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityAddFenceBinding
import com.brasalor.bigdevice.phone.databinding.DialogDownMapOptionBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.EventRefreshGps
import com.brasalor.bigdevice.phone.entity.FenceEntity
import com.brasalor.bigdevice.phone.entity.FenceEntity_
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.entity.MapZoom
import com.brasalor.bigdevice.phone.entity.Position
import com.brasalor.bigdevice.phone.entity.trajectoryColor
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.utils.JMapCoord
import com.brasalor.common.ktx.EventIsRotation
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.putBooleanToSp
import com.brasalor.common.ktx.registerThisToEventBus
import com.brasalor.common.ktx.showToast
import com.brasalor.common.ktx.unregisterThisToEventBus
import com.brasalor.common.utils.KeyConstant
import com.brasalor.common.utils.LogUtil
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.util.ArrayList
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.Subscribe

/**
 * 描述： 添加围栏
 */
class AddFenceActivity : BaseMapActivity(), JMap.OnMapEventListener, GeoFenceListener {

    /**
     * Created in getMapParentView, which also sets the content view; every member that touches
     * binding relies on that call having run first.
     */
    private lateinit var binding: ActivityAddFenceBinding
    /**
     * Chosen once per screen by stringColor and written into the fence's fontColor on save.
     */
    private var colors: Int = 0
    private var jMap: JMap? = null
    private var mAMap: AMap? = null
    private var markerOption: MarkerOptions? = null
    private var centerLatLng: LatLng? = null
    /**
     * Made lazily by addCenterMarker and removed by removeMarkers, which also nulls it so the next
     * addCenterMarker builds a new one.
     */
    private var centerMarker: Marker? = null
    /**
     * Gathers the center marker each time addCenterMarker runs, so the same marker can appear more
     * than once; removeMarkers removes every entry and empties the list.
     */
    private val markerList = ArrayList<Marker?>()
    private val ICON_YELLOW = BitmapDescriptorFactory.defaultMarker(60f)
    /**
     * Collects every polygon vertex drawn by drawPolygon and is never reset while the screen is
     * open.
     */
    private val boundsBuilder = LatLngBounds.Builder()
    /**
     * Replaced by onGeoFenceCreateFinished on success and read by the drawing thread under lock.
     */
    var fenceList: List<GeoFence> = ArrayList()
    /**
     * Keyed by fenceId and records fences already drawn, so repeated drawFence2Map runs draw each
     * fence once.
     */
    private val fenceMap = HashMap<String, GeoFence>()

    private var jMarkers = ArrayList<JMarker>()
    private var bigDevices = ArrayList<BigDevice>()
    /**
     * Last position seen by eventRefreshGps, where (0, 0) means no valid fix.
     */
    private var myLocation: JPosition = JPosition(0.0, 0.0)
    private var scale = 1

    // 视角范围
    private var endZ = 18
    private var startZ = 1
    /**
     * Filled in onMapAsync with one enabled MapZoom per level from startZ to endZ, giving 18
     * entries for levels 1 to 18.
     */
    private var mapZooms = CopyOnWriteArrayList<MapZoom>()
    /**
     * Stays -1 for a new fence; otherwise it holds the "UID" intent extra that isEditFence loads.
     */
    private var uid = -1L
    /**
     * Starts empty for a new fence and is replaced by the stored record when editing; its
     * positions list is the working vertex list that taps, undo, reset and save all act on.
     */
    private var fenceEntity: FenceEntity? = FenceEntity()

    override fun getContentLayout(): Int {
        return R.layout.activity_add_fence
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // Only visible devices whose markerType is 0 are copied from the shared list.
        bigDevices.addAll(Const.bigDevices.filter { it.isVisibility && it.markerType == 0 })
        val spinnerData = ArrayList<String?>()
        spinnerData.add(resources.getString(R.string.pls_sel))
        // Needed so eventRefreshGps receives GPS events; onDestroy undoes it.
        registerThisToEventBus(this)
        for (item in bigDevices) {
            spinnerData.add(item.name)
        }
        stringColor()

        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = ""
            binding.includedToolbar.tvTitle.text = resources.getString(R.string.add_fence)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // 随机从颜色list获取颜色
    private fun stringColor() {
        // nextInt returns 0 up to size minus 1, and it rejects a bound of zero, so trajectoryColor
        // must not be empty.
        val index = Random().nextInt(trajectoryColor.size)
        colors = trajectoryColor[index]
    }

    override fun getMapParentView(): ViewGroup {
        // Inflating here rather than in onCreated means binding exists before any listener or map
        // callback reads it.
        binding = ActivityAddFenceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return binding.rootView
    }

    override fun onMapAsync(jMap: JMap) {
        this.jMap = jMap
        if (JMapFactory.mapType == JMapFactory.MapType.A_MAP) {
            // A stored value of 2 selects map type 2, and any other value, including an unset
            // preference, falls back to type 1.
            when (getIntBySp("AMAP")) {
                2 -> {
                    jMap.setMapType(2)
                }

                else -> {
                    jMap.setMapType(1)
                }

            }
        }
        // Registering the listener is what routes onMapLoaded, onMapClick and onMapLongClick into
        // this screen.
        jMap.onMapEventListener = this
        for (i in startZ..endZ) {
            mapZooms.add(MapZoom(i, true))
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks that the main map screen is no longer in front before the rotation event is
        // posted.
        Const.isMainMap = false
        postEvent(EventIsRotation())
    }

    override fun setListenerScope() {
        // These four views are routed to onClick below.
        addOnClickListener(
            binding.ivLocation,
            binding.ivBack,
            binding.ivRefresh,
            binding.ivConfirm
        )
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.ivLocation.id -> {
                val myPos = JLocationManager.myJPosition
                // A missing fix or a zero coordinate shows an error toast instead of moving the
                // camera.
                if (myPos == null || myPos.lat == 0.0 || myPos.lng == 0.0) {
                    showToast(getString(R.string.location_error), Gravity.CENTER)
                    return
                }
                // A (0, 0) position set by eventRefreshGps is treated the same as no position.
                jMap?.moveCamera(myPos, 16f)
            }

            binding.ivBack.id -> {
                removeFence2Map()
            }

            binding.ivRefresh.id -> {
                // Reset disables undo and reset, empties the vertex list and removes every
                // overlay, so the fence is rebuilt from nothing.
                binding.ivBack.isEnabled = false
                binding.ivRefresh.isEnabled = false
                fenceEntity?.positions?.clear()
                jMap?.clear()

                // The list was just cleared, so its size is 0 here and both buttons fall back to
                // their plain icons.
                fenceEntity?.positions?.let {
                    if (it.size == 0) {
                        binding.ivBack.setImageResource(R.mipmap.ic_fence_back_n)
                        binding.ivRefresh.setImageResource(R.mipmap.ic_fence_reset_n)
                    }
                }
            }

            binding.ivConfirm.id -> {
                saveFence()
            }
        }
    }

    override fun onMapLongClick(jPosition: JPosition) {
        super<JMap.OnMapEventListener>.onMapLongClick(jPosition)
    }

    @SuppressLint("InflateParams")
    private fun showDownMapDialog(jPosition: JPosition) {
        // Asks for a name; with an empty name only a toast is shown and nothing is stored.
        val dialogBinding = DialogDownMapOptionBinding.inflate(LayoutInflater.from(activity))
        dialogBinding.tvTitle.text = getText(R.string.pls_et_name)
        AlertDialog.Builder(this).apply {
            setView(dialogBinding.root)
            setCancelable(false)
            setNegativeButton(R.string.cancel, null)
            setPositiveButton(R.string.confirm) { _, _ ->
                val boxName = dialogBinding.etAreaName.text.toString()
                if (boxName.isEmpty()) {
                    showToast(R.string.pls_et_name, Gravity.CENTER)
                } else {
                    // For the OSM map the stored device coordinates are converted to GCJ, while
                    // other maps keep the tapped position unchanged; the marker itself is always
                    // placed at the tapped position.
                    val ds = JMapCoord.wgs2GCJ(jPosition.lat, jPosition.lng)
                    BigDevice(
                        System.currentTimeMillis(),
                        0.0,
                        0.0,
                        0L,
                        0,
                        boxName,
                        lastLat = if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) ds[0] else jPosition.lat,
                        lastLng = if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) ds[1] else jPosition.lng,
                        isVisibility = true
                    ).let {
                        // The device is stored before the marker is added, and the marker carries
                        // the device both as JSON and as an object.
                        it.put2Box()
                        val marker = jMap?.addMarker(
                            jPosition,
                            it.resMarkerIcon,
                            0.5f,
                            0.5f,
                            98f,
                            Gson().toJson(it),
                            it,
                            true
                        )
                        marker?.let { m ->
                            jMarkers.add(m)
                            // Set only when the map actually returned a marker.
                            putBooleanToSp("ISSHOWMARKER", true)
                        }
                    }
                }
            }
        }.show()
    }

    /**
     * An errorCode of 0 means success: the fence list is kept and what=0 carries customId. Any
     * other code travels in arg1 with what=1. Sending through handler moves the result onto the
     * looper of the thread that built the activity.
     */
    override fun onGeoFenceCreateFinished(
        geoFenceList: MutableList<GeoFence>?,
        errorCode: Int,
        customId: String?
    ) {
        val msg = Message.obtain()
        if (errorCode == 0) {
            fenceList = geoFenceList!!
            msg.let {
                it.obj = customId
                it.what = 0
            }
        } else {
            msg.let {
                it.arg1 = errorCode
                it.what = 1
            }
        }
        handler.sendMessage(msg)
    }

    // 绘制圆形又围栏
    private fun drawCircle(fence: GeoFence) {
        // Fill and stroke are both white, and the radius and center come straight from the fence.
        val options = CircleOptions()
        options.let {
            it.fillColor(resources.getColor(R.color.white))
            it.strokeColor(resources.getColor(R.color.white))
            it.strokeWidth(4f)
            it.radius(fence.radius.toDouble())
            val center = fence.center
            it.center(LatLng(center.latitude, center.longitude))
        }
        mAMap!!.addCircle(options)
    }

    // 添加中心点
    private fun addCenterMarker(latlng: LatLng?) {
        // Built once and then only moved on later calls.
        if (centerMarker == null) {
            centerMarker = mAMap!!.addMarker(markerOption)
        }
        centerMarker?.position = latlng
        markerList?.add(centerMarker)
    }

    // 清除标记
    private fun removeMarkers() {
        if (centerMarker != null) {
            centerMarker?.remove()
            centerMarker = null
        }
        if (markerList != null && markerList.size > 0) {
            for (marker in markerList) {
                marker?.remove()
            }
            markerList.clear()
        }
    }

    // 处理围栏创建结果
    var handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    val buffer = StringBuffer()
                    buffer.append("添加围栏成功")
                    val customId = msg.obj as String
                    if (!TextUtils.isEmpty(customId)) {
                        buffer.append("customId: ").append(customId)
                    }
                    Toast.makeText(applicationContext, buffer.toString(), Toast.LENGTH_SHORT).show()

                    drawFence2Map()
                }

                1 -> {
                    val errorCode = msg.arg1
                    Toast.makeText(
                        applicationContext,
                        "添加围栏失败 $errorCode",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                2 -> msg.obj as String
            }
        }
    }
    /**
     * Guards the reads of fenceList and the updates to fenceMap made by drawFence2Map threads.
     */
    var lock = Any()

    // 画围栏
    fun drawFence2Map() {
        // Each call starts its own thread. An empty list returns at once, and any Throwable ends
        // the run without a message, leaving later fences undrawn until the next call.
        val taskThread = object : Thread() {
            override fun run() {
                try {
                    synchronized(lock) {
                        if (fenceList.isEmpty()) {
                            return
                        }
                        for (fence in fenceList) {
                            if (fenceMap.containsKey(fence.fenceId)) {
                                continue
                            }
                            drawFence(fence)
                            fenceMap[fence.fenceId] = fence
                        }
                    }
                } catch (e: Throwable) {
                }
            }
        }
        taskThread.start()
    }

    // 根据不同的围栏类型，绘制不同形状的围栏
    private fun drawFence(fence: GeoFence) {
        // Types 0 and 2 are drawn as circles and 1 and 3 as polygons; other types draw nothing,
        // but the markers are cleared in every case.
        val fenceType = fence?.type
        if (fenceType != null && fenceType == 0 || fenceType != null && fenceType == 2) {
            drawCircle(fence)
        } else if (fenceType != null && fenceType == 1 || fenceType != null && fenceType == 3) {
            drawPolygon(fence)
        }
        removeMarkers()
    }

    // 绘制多边形围栏
    private fun drawPolygon(fence: GeoFence?) {
        // Each inner list of pointList becomes its own polygon, with colors from KeyConstant and a
        // stroke width of 5.
        val list = fence?.pointList
        if (list == null || list.isEmpty()) {
            return
        }
        for (i in list.indices) {
            val points = list[i]
            val pointList: MutableList<LatLng?> = ArrayList()
            val options = PolygonOptions()
            for (j in points.indices) {
                pointList.add(LatLng(points[j].latitude, points[j].longitude))
                boundsBuilder.include(LatLng(points[j].latitude, points[j].longitude))
            }
            options.addAll(pointList)
            options.let {
                it.strokeColor(KeyConstant.getSTROKE_COLOR()).fillColor(KeyConstant.getFILL_COLOR()).strokeWidth(5f)
            }
            mAMap!!.addPolygon(options)
        }
    }

    /**
     * 刷新GPS信息 接受到GPS刷新信息
     *
     * @param refreshGps 刷新GPS信息数据
     */
    @Subscribe
    fun eventRefreshGps(refreshGps: EventRefreshGps) {
        val jPosition = refreshGps.jPosition
        // A zero latitude or longitude resets both the local and the shared position to (0, 0),
        // which the locate button then rejects.
        if (jPosition.lat == 0.0 || jPosition.lng == 0.0) {
            myLocation = JPosition(0.0, 0.0)
            JLocationManager.myJPosition = JPosition(0.0, 0.0)
        } else {
            // The global position is refreshed when either latitude or longitude differs. For
            // example, going from (30.1, 120.2) to (30.1, 120.3) updates both myLocation and
            // JLocationManager.myJPosition.
            if (jPosition.lat != myLocation.lat || jPosition.lng != myLocation.lng) {
                myLocation = jPosition
                JLocationManager.myJPosition = createJPosition(
                    jPosition.lat,
                    jPosition.lng,
                    jPosition.altitude,
                    jPosition.accuracy,
                    false
                )
            } else {
                // Same coordinates: only the local copy is replaced, and the shared position is
                // left as it was.
                myLocation = jPosition
            }
        }
    }

    /**
     * Copies altitude and accuracy onto a new position and also stores it as the shared position,
     * so the caller in eventRefreshGps assigns the same object a second time.
     */
    fun createJPosition(
        lat: Double, lng: Double, altitude: Double, accuracy: Float, isNeedCoord: Boolean
    ): JPosition {
        val jPosition = JPosition(lat, lng, isNeedCoord = isNeedCoord)
        jPosition.altitude = altitude
        jPosition.accuracy = accuracy
        JLocationManager.myJPosition = jPosition
        return jPosition
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreated.
        unregisterThisToEventBus(this)
    }

    private fun move2DevicesLocationAndShowPolyline(jPosition: JPosition) {
        // An empty position is filled from the shared fix, and the camera moves to zoom 16 only
        // when both coordinates are nonzero.
        if (jPosition.isEmpty()) {
            JLocationManager.myJPosition?.let { jPosition.setJPosition(it) }
        }
        if (jPosition.lat != 0.0 && jPosition.lng != 0.0) {
            jMap?.moveCamera(jPosition, 16f)
        }
    }

    /**
     * Tells the base map screen to start location updates and to show the user's own location.
     */
    override fun isOpenLocationService(): Boolean = true

    override fun isShowMyLocation(): Boolean = true

    private fun isEditFence() {
        // -1 means a new fence and leaves the empty entity in place. Because of the non-null cast,
        // a uid with no stored record throws here.
        uid = intent.getLongExtra("UID", -1L)
        if (uid != -1L) {
            fenceEntity = BoxManager.getUniqueEntity(
                FenceEntity::class.java,
                FenceEntity_.uid,
                uid
            ) as FenceEntity
            binding.etFenceName.setText(fenceEntity?.name)
            updateMap()
        }
    }

    private fun updateMap() {
        // Adds markers and the polygon without removing old ones, so callers clear the map first.
        // Stored WGS points are converted to GCJ unless "OSM" is 3; for example, a saved (30.0,
        // 120.0) is shifted before drawing.
        val jPositions = ArrayList<JPosition>()
        jPositions.clear()
        LogUtil.d("updateMap", "fenceEntity.positions===${Gson().toJson(fenceEntity?.positions)}")
        fenceEntity?.positions?.forEach { position ->
            val ds = JMapCoord.wgs2GCJ(position.lat, position.lng)
            jPositions.add(
                JPosition(
                    if (getIntBySp("OSM") == 3) position.lat else ds[0],
                    if (getIntBySp("OSM") == 3) position.lng else ds[1]
                )
            )
        }
        // Drawing is posted to the UI thread.
        runOnUiThread {
            jMap?.apply {
                addMarkers(this@AddFenceActivity, jPositions, R.drawable.ic_fence_map)
                addPolygon(
                    jPositions,
                    ContextCompat.getColor(activity, R.color.yellow_Polygon),
                    ContextCompat.getColor(activity, R.color.colorPrimary),
                    strokeWidth = 4f
                )
            }
        }
    }

    private fun saveFence() {
        // The panel is expanded so the name field is visible when a hint is shown.
        binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        val fenceName = binding.etFenceName.text.toString()
        if (fenceName.isEmpty()) {
            showToast(getString(R.string.enter_fence_name_hint), Gravity.CENTER)
            return
        }
        fenceEntity?.positions?.let {
            // A fence needs at least three vertices; with two taps the hint is shown and nothing
            // is saved. A null positions list skips saving with no message.
            if (it.size < 3) {
                showToast(getString(R.string.set_fence_hint), Gravity.CENTER)
                return
            }
            putFence2Box(fenceName)
        }
    }

    private fun putFence2Box(fenceName: String) {
        // The random color is attached at save time, and the screen closes after the single store
        // call.
        fenceEntity?.name = fenceName
        fenceEntity?.fontColor = colors
        fenceEntity?.let { BoxManager.putEntity(FenceEntity::class.java, it) }
        showToast(getString(R.string.done), Gravity.CENTER)

        finish()
    }

    private fun addFence2Map(position: Position) {
        // Each tap appends a vertex and then rebuilds the whole drawing from the list, so the
        // markers and polygon always match positions.
        fenceEntity?.positions?.let {
            it.add(position)
            LogUtil.d("updateMap", "addFence2Map===${Gson().toJson(it)}")
            jMap?.clear()
            binding.ivBack.isEnabled = it.size > 0
            binding.ivRefresh.isEnabled = it.size > 0
            updateMap()
            // Collapses the panel so more of the map is visible while vertices are being placed.
            binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED

            binding.ivBack.setImageResource(R.drawable.ic_fence_back_selector)
            binding.ivRefresh.setImageResource(R.drawable.ic_fence_reset_selector)
        }
    }

    private fun removeFence2Map() {
        // Undo drops only the last vertex; with three points it redraws two, and with one point it
        // leaves an empty map, disabled buttons and plain icons.
        fenceEntity?.positions?.let {
            if (it.size > 0) {
                it.removeAt(it.size - 1)
                jMap?.clear()
                binding.ivBack.isEnabled = it.size > 0
                binding.ivRefresh.isEnabled = it.size > 0
                if (it.size > 0) {
                    updateMap()
                }
                if (it.size == 0) {
                    binding.ivBack.setImageResource(R.mipmap.ic_fence_back_n)
                    binding.ivRefresh.setImageResource(R.mipmap.ic_fence_reset_n)
                }
            }
        }
    }

    override fun onMapLoaded() {
        super<JMap.OnMapEventListener>.onMapLoaded()
        // Loading the stored fence waits for the map so its markers and polygon have somewhere to
        // be drawn.
        isEditFence()
    }

    override fun onMapClick(jPosition: JPosition) {
        super<JMap.OnMapEventListener>.onMapClick(jPosition)
        LogUtil.d("updateMap", "onMapClick===${Gson().toJson(jPosition)}")
        // The tapped GCJ point is converted to WGS for storage unless "OSM" is 3, which is the
        // reverse of updateMap, so a stored vertex is redrawn where it was tapped.
        val ds = JMapCoord.gcj2Wgs(jPosition.lat, jPosition.lng)

        addFence2Map(
            Position(
                if (getIntBySp("OSM") == 3) jPosition.lat else ds[0],
                if (getIntBySp("OSM") == 3) jPosition.lng else ds[1]
            )
        )
    }

}
