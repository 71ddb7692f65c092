/*
 * Adapts an osmdroid MapView to the app's JMap interface by turning its calls into overlays,
 * camera moves and tile-source changes. initMap must run first: it assigns the lateinit mapView
 * that every other method reads, registers with EventBus, picks a tile source from a stored
 * preference and adds the my-location overlay. GPS fixes arrive through eventRefreshGps, which
 * reports each non-zero position to the listener and may move the camera using moveCamera and
 * isLocation. The list and polygon fields keep the latest marker batch and polygon so that clear
 * can remove them later, and onDestroy undoes the EventBus registration.
 */
package com.brasalor.bigdevice.phone.map.maps

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.EventRefreshGps
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.location.CustomMyLocationNewOverlay
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.model.JCircle
import com.brasalor.bigdevice.phone.map.model.JInfoWindow
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.JPolygon
import com.brasalor.bigdevice.phone.map.model.JPolyline
import com.brasalor.bigdevice.phone.map.model.OsmMarker
import com.brasalor.bigdevice.phone.map.utils.JTileSource
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.putIntToSp
import com.brasalor.common.ktx.registerThisToEventBus
import com.brasalor.common.ktx.timer
import com.brasalor.common.ktx.toBitmap
import com.brasalor.common.ktx.unregisterThisToEventBus
import com.brasalor.common.utils.LogUtil

import java.io.File
import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider

/**
 * @Description OSM 通用地图
 */
class JOsmMap(
    activity: AppCompatActivity,
    mapView: View,
    isShowMyLocation: Boolean,
    isShowMyLocationButton: Boolean,
    isOpenLocationService: Boolean,
    onMapReady: (JMap) -> Unit
) : JMap(
    activity,
    mapView,
    isShowMyLocation,
    isShowMyLocationButton,
    isOpenLocationService,
    onMapReady
) {

    /**
     * Holds only the polygon from the most recent addPolygon call, which is the one clear removes.
     */
    var polygon: Polygon? = null
    private lateinit var mapView: MapView
    /**
     * A getter fixed at 16, used as the zoom for location jumps and as the zoom threshold in
     * moveCamera.
     */
    private val defaultZoom get() = 16
    /**
     * Starts at (0.0, 0.0) and is replaced by every non-zero fix in eventRefreshGps, which
     * compares new fixes against it.
     */
    var lastJPosition: JPosition = JPosition(0.0, 0.0)

    override fun initMap(
        mapView: View,
        isShowMyLocation: Boolean,
        isShowMyLocationButton: Boolean,
        isOpenLocationService: Boolean,
        onMapReady: (JMap) -> Unit
    ) {
        LogUtil.d("onMapAsync", "initMap")
        // Paired with the unregister call in onDestroy, so eventRefreshGps receives fixes only
        // between initMap and onDestroy.
        registerThisToEventBus(this)
        this.mapView = mapView as MapView
        val mapEventsOverlay = MapEventsOverlay(object : MapEventsReceiver {
            // Returning false leaves a single tap unconsumed, so overlays below this one can still
            // handle it.
            override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
                onMapEventListener?.onMapClick(JPosition(p.latitude, p.longitude))
                return false
            }

            // Returning true consumes the long press after the listener is told.
            override fun longPressHelper(p: GeoPoint): Boolean {
                onMapEventListener?.onMapLongClick(JPosition(p.latitude, p.longitude))
                return true
            }
        })
        mapView.overlayManager.add(mapEventsOverlay)
        try {
            // A stored value of 0 selects googleHybrid and stores 2. setMapType maps 2 to the same
            // source, so later starts take the else branch with the same result.
            val mapType = getIntBySp("OSM")
            if (mapType == 0) {
                setTileSource(JTileSource.googleHybrid)
                putIntToSp("OSM", 2)
            } else {
                setMapType(mapType)
            }
        } catch (e: IllegalArgumentException) {
            setTileSource(JTileSource.googleHybrid)
        }

        mapView.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        val rotationGestureOverlay = RotationGestureOverlay(mapView)
        rotationGestureOverlay.setEnabled(true)
        mapView.setMultiTouchControls(true)
        mapView.overlays.add(rotationGestureOverlay)
        mapView.setTilesScaledToDpi(true)
        val myJPosition = JLocationManager.myJPosition
        LogUtil.d("myJPosition", "myJPosition${Gson().toJson(myJPosition)}")
        isLocation(myJPosition, isShowMyLocation, defaultZoom)
        // Runs once the tile source, zoom controls and location overlay are set up, so the
        // callback's camera and zoom are not reset by them.
        onMapReady(this)
        // Calls userGoogleTile(true) through the timer helper with a 5000 argument; ref() makes
        // the same call.
        timer(5000) {
            userGoogleTile(true)
        }
    }

    override fun userGoogleTile(userGoogleTile: Boolean) {
        LogUtil.d("getMapTileURL", "josm==================================================userGoogleTile")
        if (userGoogleTile) {
            val downloadDir =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/bigdevice/cache/")
        }
    }

    private var mLocationOverlay: CustomMyLocationNewOverlay? = null

    /**
     * Only 2 and 3 change tiles; any other value leaves the current source and only re-centres on
     * the device position at defaultZoom.
     */
    override fun setMapType(mapType: Int) {
        when (mapType) {
            2 -> setTileSource(JTileSource.googleHybrid)
            3 -> setTileSource(TileSourceFactory.OpenTopo)
        }
        isLocation(JLocationManager.myJPosition, true, defaultZoom)
    }

    /**
     * Inside with(mapView) the nearest implicit receiver is the MapView, so the inner
     * setTileSource call resolves to MapView's own method and does not recurse. The zoom limits
     * come from the source, and zoom is reset to 0 before the switch.
     */
    private fun setTileSource(iTileSource: ITileSource) = with(mapView) {
        maxZoomLevel = iTileSource.maximumZoomLevel.toDouble()
        minZoomLevel = iTileSource.minimumZoomLevel.toDouble()
        controller.setZoom(0)
        setTileSource(iTileSource)
        // A new MapTileProviderBasic replaces the view's provider for each source change.
        val mapProvider = MapTileProviderBasic(activity, iTileSource)
        setTileProvider(mapProvider)
        // The explicit Unit makes the expression body return Unit rather than the last call's
        // result.
        Unit
    }

    override fun removeTile() {
    }

    override fun ref() {
        super.ref()
        userGoogleTile(true)
    }

    /**
     * A zoom of 0 keeps the current zoom level. A null jPosition only adds or removes the overlay
     * and leaves the camera where it is.
     */
    fun isLocation(jPosition: JPosition?, isLocation: Boolean, zoom: Int = 0) {
        // Removing the overlay first means the add below never leaves two copies in the overlay
        // list.
        if (mLocationOverlay != null) {
            mapView.overlays.remove(mLocationOverlay)
        }
        // The overlay is created lazily once and kept, so enableMyLocation runs only on that first
        // creation.
        if (mLocationOverlay == null) {
            val gpsMyLocationProvider = GpsMyLocationProvider(mapView.context)
            mLocationOverlay = CustomMyLocationNewOverlay(gpsMyLocationProvider, mapView)
            mLocationOverlay?.enableMyLocation()
        }
        if (isLocation) {
            mapView.overlays.add(mLocationOverlay)
        } else {
            mapView.overlays.remove(mLocationOverlay)
        }
        if (jPosition != null) {
            if (zoom != 0) {
                mapView.controller.setZoom(zoom) //自动缩放到当前定位点
            }
            mapView.controller.animateTo(jPosition.toGeoPointWgs2GCJ()) //移动视角到当前定位点
        }
    }

    /**
     * Each element resets zoom to defaultZoom and issues animateTo, so the last position in the
     * list is the final camera target.
     */
    fun isLocation(jPositions: ArrayList<JPosition>?, isLocation: Boolean) {
        if (mLocationOverlay != null) {
            mapView.overlays.remove(mLocationOverlay)
        }
        if (mLocationOverlay == null) {
            val gpsMyLocationProvider = GpsMyLocationProvider(mapView.context)
            mLocationOverlay = CustomMyLocationNewOverlay(gpsMyLocationProvider, mapView)
            mLocationOverlay?.enableMyLocation()
        }
        if (isLocation) {
            mapView.overlays.add(mLocationOverlay)
        } else {
            mapView.overlays.remove(mLocationOverlay)
        }
        if (jPositions != null) {
            jPositions.forEach {
                mapView.controller.setZoom(defaultZoom) //自动缩放到当前定位点
                mapView.controller.animateTo(it?.toGeoPointWgs2GCJ())   //移动视角到当前定位点
            }
        }
    }

    /**
     * The argument must be an osmdroid Polyline, or the cast throws ClassCastException.
     */
    override fun addPolyline(any: Any): JPolyline {
        val polyline = any as Polyline
        mapView.overlays.add(any)
        return JPolyline(polyline, mapView)
    }

    override fun addPolyline(jPositions: List<JPosition>, isDottedLine: Boolean, color: Int, width: Float): JPolyline {
        val polyline = Polyline()
        polyline.outlinePaint.color = color
        polyline.outlinePaint.strokeWidth = width
        jPositions.forEach {
            // Polyline points go through toGeoPointWgs2GCJ, while polygons and markers in this
            // class use toGeoPoint or raw GeoPoint.
            polyline.addPoint(it.toGeoPointWgs2GCJ())
        }
        mapView.overlays.add(polyline)
        return JPolyline(polyline, mapView)
    }

    /**
     * first() throws NoSuchElementException on an empty list. The polygon is stored in the polygon
     * field so clear can remove it.
     */
    override fun addPolygon(jPositions: List<JPosition>, fillColor: Int, strokeColor: Int, strokeWidth: Float): JPolygon {
        val polygon = Polygon()
        this.polygon = polygon
        polygon.addPoint(jPositions.first().toGeoPoint())
        jPositions.forEach {
            this.polygon?.addPoint(it.toGeoPoint())
        }
        this.polygon?.fillPaint?.color = fillColor
        this.polygon?.outlinePaint?.color = strokeColor
        this.polygon?.outlinePaint?.strokeWidth = strokeWidth
        mapView.overlays.add(this.polygon)
        return JPolygon(polygon, mapView)
    }

    var list: ArrayList<JMarker>? = null
    override fun addMarkers(
        context: Context,
        positions: List<JPosition>,
        icon: Int,
        anchorX: Float,
        anchorY: Float,
        zIndex: Float,
        title: String?,
        tag: Any?,
        isFlat: Boolean
    ): List<JMarker>? {
        // Replaces the previous batch, so clear removes only markers from the latest addMarkers
        // call.
        list = ArrayList()
        positions.forEach {
            val marker = OsmMarker(mapView)
            marker.setAnchor(anchorX, anchorY)
            marker.icon = activity.getDrawable(icon)
            marker.position = it.toGeoPoint()
            marker.title = title
            marker.tag = tag
            mapView.overlays.add(marker)
            // This listener replaces the marker's default click handling, and returning false
            // leaves the tap unconsumed.
            marker.setOnMarkerClickListener { marker, mapView -> false }
            list?.add(JMarker(marker, mapView))
        }
        return list
    }

    override fun addMarker(
        jPosition: JPosition,
        icon: Int,
        anchorX: Float,
        anchorY: Float,
        zIndex: Float,
        title: String?,
        tag: Any?,
        isFlat: Boolean
    ): JMarker {
        val marker = OsmMarker(mapView)
        marker.setAnchor(anchorX, anchorY)
        marker.icon = activity.getDrawable(icon)
        val lat = jPosition.lat
        val lng = jPosition.lng
        // Unlike the other overloads, this one builds the GeoPoint directly from lat and lng.
        marker.position = GeoPoint(lat, lng)
        marker.title = title
        marker.tag = tag
        mapView.overlays.add(marker)
        return JMarker(marker, mapView)
    }


    override fun addMarker(jPosition: JPosition, view: View, anchorX: Float, anchorY: Float, zIndex: Float, title: String?, tag: Any?, isFlat: Boolean): JMarker {
        val marker = OsmMarker(mapView)
        marker.setAnchor(anchorX, anchorY)
        marker.position = jPosition.toGeoPoint()
        marker.title = title
        marker.tag = tag
        // Renders the given view to a bitmap once. Later changes to the view do not update the
        // icon.
        marker.icon = BitmapDrawable(activity.resources, view.toBitmap())
        marker.isFlat = isFlat
        mapView.overlays.add(marker)
        LogUtil.d("jOsmMapFuck", "marker")
        return JMarker(marker, mapView)
    }

    /**
     * Uses no anchor call, so the marker keeps OsmMarker's default anchor.
     */
    override fun addMarker(jPosition: JPosition, icon: Int, title: String?, tag: Any?, isFlat: Boolean): JMarker {
        val marker = OsmMarker(mapView)
        marker.icon = activity.getDrawable(icon)
        marker.position = jPosition.toGeoPoint()
        marker.title = title
        marker.tag = tag
        mapView.overlays.add(marker)
        return JMarker(marker, mapView)
    }

    override fun addCircle(jPosition: JPosition, radius: Double, fillColor: Int, strokeColor: Int, strokeWidth: Float): JCircle? {
        return null
    }

    override fun removeCircle(jCircle: JCircle) {
    }

    override fun setInfoWindow(jInfoWindow: JInfoWindow) {
    }

    override fun isAutoRotate(rotate: Boolean) {
    }

    override fun getMaxZoom(): Float {
        return mapView.maxZoomLevel.toFloat()
    }

    /**
     * Returns screen pixel coordinates for the given lat and lng under the current projection.
     * toPixels is passed null, so it allocates the Point it returns.
     */
    override fun latLng2Xy(lat: Double, lng: Double): PointF {
        val point = PointF()
        val getProjection: Projection = mapView.projection
        if (getProjection != null) {
            val scrPt = getProjection.toPixels(GeoPoint(lat, lng), null)
            if (scrPt != null) {
                point.x = scrPt.x.toFloat()
                point.y = scrPt.y.toFloat()
            }
        }
        LogUtil.d("getCurrentZoom", "latLnt2Xy====osm===" + Gson().toJson(point))
        return point
    }

    /**
     * Returns latitude in x and longitude in y, narrowed to Float, so precision beyond Float's
     * range is lost.
     */
    override fun xy2LatLng(x: Int, y: Int): PointF {
        val point = Point(x, y)
        val pointF = PointF()
        val getProjection: Projection = mapView.projection
        if (getProjection != null) {
            val scrPt = getProjection.fromPixels(point.x, point.y)
            if (scrPt != null) {
                pointF.x = scrPt.latitude.toFloat()
                pointF.y = scrPt.longitude.toFloat()
            }
        }
        return pointF
    }

    /**
     * Removes only markers from the latest addMarkers batch and the last polygon. Polylines and
     * markers from addMarker stay on the map.
     */
    override fun clear() {
        list?.forEach {
            val marker = it.oMarker
            mapView.overlays.remove(marker)
        }
        mapView.overlays.remove(polygon)
        mapView.invalidate()
    }

    override fun getCurrentZoom(): Int {
        LogUtil.d("getCurrentZoom", "getCurrentZoom====osm===" + mapView.getZoomLevel());
        return mapView.getZoomLevel()
    }

    /**
     * A null jPosition passes the check, because null != 0.0, and reaches isLocation, which then
     * only refreshes the overlay. Below zoom 16 the given zoom is used, truncated by toInt (15.9
     * becomes 15). At 16 or above the current zoom is kept: with zoom 18, a current zoom of 12
     * becomes 18, but 17 stays 17.
     */
    override fun moveCamera(jPosition: JPosition?, zoom: Float) {
        if (jPosition?.lat != 0.00 && jPosition?.lng != 0.00) {
            val currentZoom = mapView.getZoomLevel()
            isLocation(jPosition, true, if (currentZoom < 16) zoom.toInt() else currentZoom)
        }
    }

    override fun moveCamera(jPosition: JPosition?) {
        if (jPosition?.lat != 0.00 && jPosition?.lng != 0.00) {
            isLocation(jPosition, true)
        }
    }

    /**
     * An empty list returns early, so the location overlay is not refreshed.
     */
    override fun moveCamera(jPositions: ArrayList<JPosition>) {
        if (jPositions.isEmpty()) return
        isLocation(jPositions, true)
    }

    /**
     * update and callback are not read. The animated flag alone chooses one zoom step in (true) or
     * out (false).
     */
    override fun changeCamera(update: Any?, callback: Any?, animated: Boolean) {
        if (animated) {
            mapView.controller.zoomIn()
        } else {
            mapView.controller.zoomOut()
        }
    }

    @Subscribe
    fun eventRefreshGps(event: EventRefreshGps) {
        val jPosition = event.jPosition
        if (jPosition.lat != 0.0 && jPosition.lng != 0.0) {
            onMapEventListener?.onPositionChange(jPosition)
            // The first accepted fix while moveToMyLocationOnce is set moves the camera at
            // DEF_ZOOM, clears the flag and records Const.imei in Const.moveCameraImei.
            if (moveToMyLocationOnce) {
                moveCamera(jPosition, DEF_ZOOM)
                moveToMyLocationOnce = false
                Const.moveCameraImei = Const.imei
            } else {
                if (getBooleanBySp("ISROTATION", false)) {
                    if (Const.isMainMap) {
                        if (Const.moveCameraImei == Const.imei) {
                            // Both coordinates must differ from the last fix. With the last fix at
                            // (10.0, 20.0), a new fix at (10.0, 20.5) does not move the camera
                            // because the latitude is unchanged.
                            if (lastJPosition.lat != jPosition.lat && lastJPosition.lng != jPosition.lng) {
                                moveCamera(jPosition)
                            }
                        }
                    }
                }
            }
            lastJPosition = jPosition
        }
    }

    /**
     * Forwards resume to the MapView and calls onMapLoaded again on every resume, not only the
     * first.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
        onMapEventListener?.onMapLoaded()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Unregistering here stops eventRefreshGps from touching the map after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterThisToEventBus(this)
    }
}
