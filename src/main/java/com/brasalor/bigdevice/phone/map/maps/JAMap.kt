/*
 * Wraps the AMap SDK's MapView behind the JMap abstraction. initMap takes the view, configures the
 * AMap instance and forwards its clicks, load and camera changes to onMapEventListener. The add
 * and move methods turn JPosition values into AMap options and camera updates. Map calls go
 * through the nullable aMap, so before initMap they do nothing and return empty or default
 * results. The instance is registered on EventBus in initMap and unregistered in onDestroy; in
 * between, GPS, azimuth, bearing and mode events update the my-location style and rotate the
 * camera, sharing myPosition, currentZoom, lastAppliedBearing, lastRotationUpdateTime and
 * shouldStopRotation.
 */
package com.brasalor.bigdevice.phone.map.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.TileOverlay
import com.amap.api.maps.model.TileOverlayOptions
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.EventRefreshGps
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.model.JCircle
import com.brasalor.bigdevice.phone.map.model.JInfoWindow
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.JPolygon
import com.brasalor.bigdevice.phone.map.model.JPolyline
import com.brasalor.common.Common
import com.brasalor.common.ktx.EventBearing
import com.brasalor.common.ktx.EventIsRotation
import com.brasalor.common.ktx.EventOnNewAzimuth
import com.brasalor.common.ktx.EventSetMode
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.registerThisToEventBus
import com.brasalor.common.ktx.timer
import com.brasalor.common.ktx.unregisterThisToEventBus
import com.brasalor.common.utils.LogUtil

import org.greenrobot.eventbus.Subscribe

import kotlin.math.abs

/**
 * JMap implementation backed by AMap; the superclass receives the same constructor arguments,
 * including the onMapReady callback that initMap later calls with this instance.
 */
class JAMap(
    activity: AppCompatActivity,
    mapView: View,
    isShowMyLocation: Boolean,
    isShowMyLocationButton: Boolean,
    isOpenLocationService: Boolean,
    onMapReady: ((map: JMap) -> Unit)
) :
    JMap(
        activity,
        mapView,
        isShowMyLocation,
        isShowMyLocationButton,
        isOpenLocationService,
        onMapReady
    ) {
    /**
     * Assigned in initMap from the passed view; lifecycle methods forward to it and do nothing
     * while it is null.
     */
    private var mapView: MapView? = null
    private var aMap: AMap? = null
    /**
     * One style object is kept and mutated by initMap, eventIsRotation and eventSetMode; each
     * change takes effect only when it is passed again to setMyLocationStyle.
     */
    private var myLocationStyle: MyLocationStyle? = null
    /**
     * Current tile overlay, replaced by userGoogleTile and cleared by removeTile.
     */
    private var tileOverlay: TileOverlay? = null
    var position: Int = 0

    /**
     * Re-adds the tile overlay after the superclass refresh.
     */
    override fun ref() {
        super.ref()
        userGoogleTile(true)
    }

    /**
     * Converts through the current projection; if aMap, its projection or the screen point is
     * missing, the returned PointF stays at (0, 0).
     */
    override fun latLng2Xy(lat: Double, lng: Double): PointF {
        var latlng2Point = PointF()
        aMap?.projection?.let { projection ->
            projection.toScreenLocation(LatLng(lat, lng))?.let { point ->
                latlng2Point.x = point.x.toFloat()
                latlng2Point.y = point.y.toFloat()
            }
        }
        LogUtil.d("getCurrentZoom", "latLnt2Xy====amap===" + Gson().toJson(latlng2Point))
        return latlng2Point
    }

    /**
     * The result packs latitude into x and longitude into y, narrowed to Float, which keeps about
     * seven significant digits, so a longitude above 100 retains only four or five decimals; (0,
     * 0) means no projection was available.
     */
    override fun xy2LatLng(x: Int, y: Int): PointF {
        var point2Latlng = PointF()
        aMap?.projection?.let { proj ->
            proj.fromScreenLocation(Point(x, y))?.let { latlng ->
                point2Latlng.x = latlng.latitude.toFloat()
                point2Latlng.y = latlng.longitude.toFloat()
            }
        }
        LogUtil.d("getCurrentZoom", "xy2LatLng====amap===" + Gson().toJson(point2Latlng))
        return point2Latlng
    }

    /**
     * EventBus registration comes first and aMap is set next; onMapReady runs after the zoom limit
     * and map type are set but before any listener, rotate setting or location style exists.
     */
    override fun initMap(
        mapView: View,
        isShowMyLocation: Boolean,
        isShowMyLocationButton: Boolean,
        isOpenLocationService: Boolean,
        onMapReady: ((map: JMap) -> Unit)
    ) {
        registerThisToEventBus()
        // The cast throws ClassCastException if the view is not an AMap MapView; after it the
        // parameter is smart-cast, so the next line reads its map directly.
        this.mapView = mapView as MapView
        mapView.map.uiSettings.setLogoBottomMargin(-100)
        aMap = this.mapView?.map
        aMap?.maxZoomLevel = 20f
        // The map type comes from the saved "AMAP" preference through getIntBySp.
        aMap?.mapType = getIntBySp("AMAP")
        onMapReady.invoke(this)
        aMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(p0: CameraPosition?) {
            }

            // Only a finished camera change updates mapAngel and currentZoom; the bearing stored
            // here is what eventIsRotation later reapplies while rotation is on.
            override fun onCameraChangeFinish(it: CameraPosition?) {
                it?.let {
                    val bearing = it.bearing
                    mapAngel = bearing
                    currentZoom = it.zoom
                    onMapEventListener?.onMapRotate(bearing)
                }
            }
        })
        aMap?.setOnMapClickListener {
            onMapEventListener?.onMapClick(JPosition(it.latitude, it.longitude))
        }
        aMap?.setOnMapLoadedListener {
            onMapEventListener?.onMapLoaded()
        }
        aMap?.setOnMapLongClickListener {
            onMapEventListener?.onMapLongClick(JPosition(it.latitude, it.longitude))
        }
        // Returning true marks the click as handled, so the SDK's default marker-click handling
        // does not run.
        aMap?.setOnMarkerClickListener {
            onMapEventListener?.onMarkerClick(JMarker(it))
            true
        }
        if (isShowMyLocation) {
            aMap?.isMyLocationEnabled = true
        }
        // Rotate gestures are enabled whatever the constructor flags are.
        isAutoRotate(true)
        if (isShowMyLocationButton) {
            aMap?.uiSettings?.isMyLocationButtonEnabled = true
        }
        aMap?.uiSettings?.isZoomControlsEnabled = false
        // The 3000 value goes to interval(); stroke and radius fill use alpha 0, so both are fully
        // transparent.
        myLocationStyle = MyLocationStyle()
        myLocationStyle?.interval(3000)
        myLocationStyle?.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle?.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle?.myLocationIcon(
            BitmapDescriptorFactory.fromResource(
                R.mipmap.my_location
            )
        )
        // With the ISROTATION preference on, type 2 is used when the camera follows this device's
        // imei and 6 when it follows another; with it off, type 5.
        if (getBooleanBySp("ISROTATION", false)) {
            if (Const.moveCameraImei == Const.imei) {
                myLocationStyle?.myLocationType(2);
            } else {
                myLocationStyle?.myLocationType(6);
            }
        } else {
            myLocationStyle?.myLocationType(5);
        }
        aMap?.setMyLocationStyle(myLocationStyle)
        // The timer helper receives 5000L and a block that calls userGoogleTile(true) again, which
        // removes the current overlay before adding a new one.
        5000L.timer {
            userGoogleTile(true)
        }
    }

    override fun isAutoRotate(rotate: Boolean) {
        aMap?.uiSettings?.isRotateGesturesEnabled = rotate
    }

    override fun getMaxZoom(): Float {
        return aMap?.maxZoomLevel ?: 0f
    }

    /**
     * Removes any existing overlay first, so repeated calls keep at most one overlay in this
     * field; with false the old overlay is removed but the field still references it.
     */
    override fun userGoogleTile(userGoogleTile: Boolean) {
        LogUtil.d(
            "getMapTileURL",
            "jamap==================================================userGoogleTile"
        )
        tileOverlay?.remove()
        if (userGoogleTile) {
            tileOverlay = aMap?.addTileOverlay(tileOverlayOptions)
        }
    }

    override fun setMapType(mapType: Int) {
        aMap?.mapType = mapType
    }

    /**
     * Unlike userGoogleTile(false), this also drops the reference.
     */
    override fun removeTile() {
        LogUtil.d(
            "getMapTileURL",
            "=====================================================removeTile"
        )
        tileOverlay?.remove()
        tileOverlay = null
    }

    /**
     * Built once with a single TileProviderImpl; every overlay added by userGoogleTile reuses
     * these options.
     */
    private var tileOverlayOptions = TileOverlayOptions().tileProvider(TileProviderImpl())

    /**
     * 添加Marker
     * @param jPosition
     * @param icon
     * @param anchorX
     * @param anchorY
     * @param zIndex
     * @param title
     * @param tag
     * @param isFlat
     * @return
     */
    override fun addMarker(
        jPosition: JPosition,
        icon: Int,
        anchorX: Float,
        anchorY: Float,
        zIndex: Float,
        title: String?,
        tag: Any?,
        isFlat: Boolean,
    ): JMarker? {
        // The title argument is set first and then replaced by jPosition.title whenever that is
        // non-null; the info window offset is (0, 40) and dragging is off.
        val options = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(icon))
            .position(jPosition.toALatLng())
            .anchor(anchorX, anchorY)
            .zIndex(zIndex)
            .title(title)
            .setFlat(isFlat)
            .setInfoWindowOffset(0, 40).draggable(false)
        jPosition.title?.let { options.title(it) }
        // Returns null when aMap is not ready or the SDK yields no marker; otherwise the marker is
        // raised with setToTop and the tag is stored in its object field before wrapping.
        val marker = aMap?.addMarker(options)
        marker?.let {
            it.setToTop()
            marker.`object` = tag
            return JMarker(marker)
        }
        return null
    }

    /**
     * 添加Marker
     * @param jPosition
     * @param icon
     * @param title
     * @param tag
     * @param isFlat
     * @return
     */
    override fun addMarker(
        jPosition: JPosition,
        icon: Int,
        title: String?,
        tag: Any?,
        isFlat: Boolean,
    ): JMarker? {
        // Same flow as the anchored variant but without anchor or zIndex, so the SDK defaults
        // apply for both.
        val options = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(icon))
            .position(jPosition.toALatLng())
            .title(title)
            .setFlat(isFlat)
            .setInfoWindowOffset(0, 40)
            .draggable(false)
        jPosition.title?.let { options.title(it) }
        val marker = aMap?.addMarker(options)
        marker?.let {
            it.setToTop()
            marker.`object` = tag
            return JMarker(marker)
        }
        return null
    }

    /**
     * 添加Marker
     * @param jPosition
     * @param view
     * @param anchorX
     * @param anchorY
     * @param zIndex
     * @param title
     * @param tag
     * @param isFlat
     * @return
     */
    override fun addMarker(
        jPosition: JPosition,
        view: View,
        anchorX: Float,
        anchorY: Float,
        zIndex: Float,
        title: String?,
        tag: Any?,
        isFlat: Boolean,
    ): JMarker? {
        // Same flow as the resource variant, with the icon built from the view through fromView.
        val options = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromView(view))
            .position(jPosition.toALatLng())
            .anchor(anchorX, anchorY)
            .zIndex(zIndex)
            .title(title)
            .setFlat(isFlat)
            .setInfoWindowOffset(0, 40).draggable(false)
        jPosition.title?.let { options.title(it) }
        val marker = aMap?.addMarker(options)
        marker?.let {
            it.setToTop()
            marker.`object` = tag
            return JMarker(marker)
        }
        return null
    }

    /**
     * 添加多个Marker
     * @param context
     * @param positions
     * @param icon
     * @param anchorX
     * @param anchorY
     * @param zIndex
     * @param title
     * @param tag
     * @param isFlat
     * @return
     */
    override fun addMarkers(
        context: Context,
        positions: List<JPosition>,
        icon: Int,
        anchorX: Float,
        anchorY: Float,
        zIndex: Float,
        title: String?,
        tag: Any?,
        isFlat: Boolean,
    ): MutableList<JMarker> {
        // Each position re-renders the drawable into a fresh ARGB_8888 bitmap of its intrinsic
        // size; the !! throws if the resource cannot be loaded. Unlike addMarker, jPosition.title
        // is ignored and only the shared title is used.
        val markers = mutableListOf<JMarker>()
        positions.forEach { jPosition ->
            val drawable: Drawable = ContextCompat.getDrawable(context, icon)!!
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            val options = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(jPosition.toALatLng())
                .anchor(anchorX, anchorY)
                .zIndex(zIndex)
                .title(title)
                .setFlat(isFlat)
                .setInfoWindowOffset(0, 40).draggable(false)
            val marker = aMap?.addMarker(options)
            marker?.let {
                it.setToTop()
                marker.`object` = tag
                JMarker(marker)
                markers.add(
                    JMarker(marker)
                )
            }
        }
        // Positions for which aMap yields no marker are skipped, so the list can be shorter than
        // positions; it is empty before initMap.
        return markers
    }

    /**
     * Points pass through toALatLngWgs2GCJ, as in addCircle and the bounds moveCamera, while
     * markers and polygons use toALatLng; zIndex is fixed at 99. A wrapper is returned even when
     * aMap is null.
     */
    override fun addPolyline(
        jPositions: List<JPosition>,
        isDottedLine: Boolean,
        color: Int,
        width: Float
    ): JPolyline? {
        val polylineOptions = PolylineOptions()
        jPositions.forEach {
            polylineOptions.add(it.toALatLngWgs2GCJ())
        }
        polylineOptions.setDottedLine(isDottedLine)
            .color(color)
            .width(width)
            .zIndex(99f)
        return JPolyline(aMap?.addPolyline(polylineOptions))
    }

    /**
     * The argument must be a PolylineOptions or null; any other type throws ClassCastException.
     */
    override fun addPolyline(any: Any): JPolyline {
        return JPolyline(aMap?.addPolyline(any as PolylineOptions?))
    }

    /**
     * Vertices use toALatLng without the Wgs2GCJ step; zIndex is fixed at 99 as for polylines.
     */
    override fun addPolygon(
        jPositions: List<JPosition>,
        fillColor: Int,
        strokeColor: Int,
        strokeWidth: Float
    ): JPolygon? {
        val polygonOptions = PolygonOptions()
        jPositions.forEach {
            polygonOptions.add(it.toALatLng())
        }
        polygonOptions.fillColor(fillColor)
            .strokeWidth(strokeWidth)
            .strokeColor(strokeColor)
            .zIndex(99f)
        return JPolygon(aMap?.addPolygon(polygonOptions))
    }

    /**
     * The center uses toALatLngWgs2GCJ like addPolyline; no zIndex is set, so the SDK default
     * applies.
     */
    override fun addCircle(
        jPosition: JPosition,
        radius: Double,
        fillColor: Int,
        strokeColor: Int,
        strokeWidth: Float
    ): JCircle? {
        val circleOptions = CircleOptions()
        circleOptions.center(jPosition.toALatLngWgs2GCJ())
            .strokeColor(strokeColor)
            .fillColor(fillColor)
            .strokeWidth(strokeWidth)
            .radius(radius)
        return JCircle(aMap?.addCircle(circleOptions))
    }

    override fun removeCircle(jCircle: JCircle) {
        jCircle.remove()
    }


    override fun clear() {
        aMap?.clear(false)
    }

    /**
     * Truncates the camera zoom toward zero, so 15.8 gives 15, and falls back to 1 when aMap or
     * its camera position is missing; the position is read once for the log and again for the
     * result.
     */
    override fun getCurrentZoom(): Int {
        val currentZoom = aMap?.cameraPosition?.zoom?.toInt() ?: 1
        LogUtil.d("getCurrentZoom", "getCurrentZoom====amp===" + currentZoom)
        return aMap?.cameraPosition?.zoom?.toInt() ?: 1
    }

    /**
     * Last zoom recorded by onCameraChangeFinish or moveCamera(jPosition, zoom); updateMapRotation
     * uses it when called with zoom 0.
     */
    private var currentZoom: Float = 0f
    /**
     * Once the map is at zoom 16 or more, the current zoom wins over the requested one: at 17.3
     * with 15 requested the camera animates at 17.3; at 12 with 15 requested it uses 15.
     */
    override fun moveCamera(jPosition: JPosition?, zoom: Float) {
        var z = zoom
        aMap?.cameraPosition?.zoom?.let {
            if (!(it < 16)) {
                z = it
            }
        }
        // Skips the animation when either coordinate is exactly 0.0, but currentZoom is still
        // updated below.
        if (jPosition?.lat != 0.0 && jPosition?.lng != 0.0) {
            aMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    jPosition?.toALatLng(),
                    z
                )
            )
        }
        currentZoom = z
    }

    override fun moveCamera(jPosition: JPosition?) {
        if (jPosition?.lat != 0.0 && jPosition?.lng != 0.0) {
            aMap?.animateCamera(CameraUpdateFactory.newLatLng(jPosition?.toALatLng()))
        }
    }

    /**
     * Fits all points, converted with Wgs2GCJ, into view with 50 pixels of padding and jumps
     * without animation; an empty list returns before the bounds are built.
     */
    override fun moveCamera(jPositions: ArrayList<JPosition>) {
        if (jPositions.isEmpty()) {
            return
        }
        val builder = LatLngBounds.Builder()
        jPositions.forEach {
            builder.include(it.toALatLngWgs2GCJ())
        }
        aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50))
    }

    /**
     * update must be a CameraUpdate and callback an AMap.CancelableCallback, or null; animated
     * moves take 1000 ms, and the callback is used only for them.
     */
    override fun changeCamera(update: Any?, callback: Any?, animated: Boolean) {
        if (animated) {
            aMap?.animateCamera(
                update as CameraUpdate?, 1000, callback as AMap.CancelableCallback?
            )
        } else {
            aMap?.moveCamera(update as CameraUpdate?)
        }
    }

    override fun setInfoWindow(myInfoWindow: JInfoWindow) {
        aMap?.setInfoWindowAdapter(myInfoWindow.aInfoWindow)
    }

    /**
     * Passes no saved state to MapView.onCreate.
     */
    override fun onCreate() {
        super.onCreate()
        this.mapView?.onCreate(null)
    }

    /**
     * Listeners are detached and the overlay removed before MapView.onDestroy; unregistering last
     * stops further events from reaching this map.
     */
    override fun onDestroy() {
        super.onDestroy()
        aMap?.setOnCameraChangeListener(null)
        aMap?.setOnMapClickListener(null)
        aMap?.setOnMapLoadedListener(null)
        aMap?.setOnMapLongClickListener(null)
        aMap?.setOnMarkerClickListener(null)
        tileOverlay?.remove()
        this.mapView?.onDestroy()
        unregisterThisToEventBus()
    }

    override fun onResume() {
        super.onResume()
        this.mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        this.mapView?.onPause()
    }

    /**
     * Last valid GPS fix; (0, 0) means none yet, which blocks the camera moves in eventIsRotation
     * and updateMapRotation.
     */
    private var myPosition: JPosition = JPosition(0.0, 0.0)
    private var lastJPosition: JPosition = JPosition(0.0, 0.0)

    /**
     * Fixes with either coordinate exactly 0.0 are dropped. The first valid fix while
     * moveToMyLocationOnce is set animates to it at DEF_ZOOM and sets Const.moveCameraImei to this
     * device's imei, which the location-type choice compares against.
     */
    @Subscribe
    fun eventRefreshGps(event: EventRefreshGps) {
        val jPosition = event.jPosition
        if (jPosition.lat == 0.0 || jPosition.lng == 0.0) {
            return
        }
        onMapEventListener?.onPositionChange(jPosition)
        myPosition = jPosition
        if (moveToMyLocationOnce) {
            moveCamera(jPosition, DEF_ZOOM)
            Const.moveCameraImei = Const.imei
            moveToMyLocationOnce = false
        }
        lastJPosition = jPosition
    }

    /**
     * Refreshed only in eventIsRotation as the inverse of the ISROTATION preference; until then it
     * is false.
     */
    private var shouldStopRotation = false
    private var lastRotationUpdateTime = 0L
    /**
     * Minimum gap in milliseconds between camera rotations applied by updateMapRotation.
     */
    private val ROTATION_UPDATE_INTERVAL = 100 // 更新间隔100ms
    /**
     * Bearing of the last rotation actually sent to the camera, compared with new bearings for the
     * 1-degree threshold.
     */
    private var lastAppliedBearing = 0f

    /**
     * 设置隐藏图标状态角度
     */
    @Subscribe
    fun eventIsRotation(eventIsRotation: EventIsRotation) {
        // On a preference change, shouldStopRotation becomes the inverse of ISROTATION, the
        // location type is chosen again and reapplied, and the camera is re-centred.
        shouldStopRotation = !getBooleanBySp("ISROTATION", false)

        if (Const.isMainMap && getBooleanBySp("ISROTATION", false)) {
            if (Const.moveCameraImei == Const.imei) {
                myLocationStyle?.myLocationType(2)
            } else {
                myLocationStyle?.myLocationType(6)
            }
        } else {
            // Off the main map or with rotation off, type 5 is used and the location icon angle is
            // reset to 0 on the UI thread.
            myLocationStyle?.myLocationType(5)
            Common.runOnUiThread {
                aMap?.setMyLocationRotateAngle(0f)
            }
        }

        aMap?.setMyLocationStyle(myLocationStyle)

        // 使用所选设备位置或本机位置
        val currentPosition: LatLng? = if (Const.moveCameraImei != Const.imei) {
            // Targets the followed device's last position, converted with Wgs2GCJ, when another
            // imei is selected and found in Const.bigDevices; otherwise, or if it is not found,
            // this device's own position.
            val bigDevice = Const.bigDevices.find { it.imei.toString() == Const.moveCameraImei }
            bigDevice?.let { JPosition(it.lastLat, it.lastLng).toALatLngWgs2GCJ() }
                ?: myPosition.toALatLng()
        } else {
            myPosition.toALatLng()
        }

        // Requires a fix of this device even when following another. The zoom is the truncated
        // current zoom, so at 16.7 the camera settles at 16; the bearing is 0 when rotation is
        // stopped, else the last one from onCameraChangeFinish.
        if (myPosition.lat != 0.0 && myPosition.lng != 0.0 && currentPosition != null) {
            val cameraPosition = CameraPosition.Builder()
                .target(currentPosition)
                .zoom(getCurrentZoom().toFloat())
                .tilt(0f)
                .bearing(if (shouldStopRotation) 0f else mapAngel)
                .build()

            Common.runOnUiThread {
                aMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
        }
    }

    @Subscribe
    fun eventSetMode(eventSetMode: EventSetMode) {
        // Same style choice as eventIsRotation, applied without moving the camera or resetting the
        // icon angle.
        if (Const.isMainMap && getBooleanBySp("ISROTATION", false)) {
            if (Const.moveCameraImei == Const.imei) {
                myLocationStyle?.myLocationType(2)
            } else {
                myLocationStyle?.myLocationType(6)
            }
        } else {
            myLocationStyle?.myLocationType(5)
        }
        aMap?.setMyLocationStyle(myLocationStyle)
    }


    /**
     * 处理传感器方位角更新
     */
    @Subscribe
    fun eventOnNewAzimuth(eventOnNewAzimuth: EventOnNewAzimuth) {
        // Azimuth events are ignored unless Const.isMainMap is set and the ISROTATION preference
        // is on.
        if (!Const.isMainMap) return

        if (getBooleanBySp("ISROTATION", false)) {
            // The icon angle is reset to 0 on the view's message queue on every azimuth event
            // while rotation is on.
            mapView?.post {
                aMap?.setMyLocationRotateAngle(0f)
            }

            // Example: moving with Const.bearing 87 and a location update 2000 ms ago skips the
            // azimuth and leaves eventBearing in charge; if that update were 6000 ms old, the
            // azimuth would be applied.
            val currentTime = System.currentTimeMillis()
            // 传感器数据：如果当前设备没有在运动，则始终更新
            // GPS数据：如果当前设备在运动且有航向数据，则优先使用GPS航向
            // 如果超过5秒没有收到GPS更新，则回退到使用传感器数据
            if (!Const.isMoving ||
                (Const.isMoving && Const.bearing == 0f) ||
                currentTime - Const.lastLocationUpdateTime > 5000
            ) {
                updateMapRotation(eventOnNewAzimuth.azimuth, 0f)
            }
        }
    }

    /**
     * 处理GPS更新的航向角度
     */
    @Subscribe
    fun eventBearing(eventBearing: EventBearing) {
        // Rotates only on the main map, while rotation has not been stopped and ISROTATION is
        // still on; updateMapRotation repeats the first two checks.
        if (!Const.isMainMap || shouldStopRotation) return

        if (getBooleanBySp("ISROTATION", false)) {
            updateMapRotation(eventBearing.bearing, 0f)
        }
    }

    /**
     * Both rotation sources pass zoom 0, which selects the stored currentZoom. The work runs at
     * most once per 100 ms interval.
     */
    private fun updateMapRotation(bearing: Float, zoom: Float) {
        if (!Const.isMainMap || shouldStopRotation) return

        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRotationUpdateTime > ROTATION_UPDATE_INTERVAL) {

            // The target choice matches eventIsRotation, but a zero target returns before the
            // timestamp is taken, so a missing position does not use up the interval.
            val currentPosition: LatLng = if (Const.moveCameraImei != Const.imei) {
                val bigDevice = Const.bigDevices.find { it.imei.toString() == Const.moveCameraImei }
                bigDevice?.let { JPosition(it.lastLat, it.lastLng).toALatLngWgs2GCJ() }
                    ?: myPosition.toALatLng()
            } else {
                myPosition.toALatLng()
            }

            if (currentPosition.latitude == 0.0 || currentPosition.longitude == 0.0) return

            // The interval restarts here even when the bearing change turns out too small to send.
            lastRotationUpdateTime = currentTime
            var currentZoom = zoom

            if (currentZoom == 0f) {
                currentZoom = this.currentZoom
            }

            // 使用角度差阈值判断
            val angleDiff = abs(bearing - lastAppliedBearing)
            // The difference is not wrapped around 360: going from 359 to 1 gives 358, so the
            // camera rotates; 10.0 to 10.6 gives 0.6, and nothing is sent.
            if (angleDiff > 1f) {  // 只有角度变化大于1度才更新
                lastAppliedBearing = bearing

                val cameraPosition = CameraPosition.Builder()
                    .target(currentPosition)
                    .zoom(currentZoom)
                    .tilt(0f)
                    .bearing(bearing)
                    .build()

                // A 100 ms animation, the same length as the throttle interval.
                Common.runOnUiThread {
                    aMap?.animateCamera(
                        CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null
                    )
                }
            }
        }
    }

}
