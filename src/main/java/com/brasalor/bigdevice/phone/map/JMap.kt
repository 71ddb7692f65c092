/*
 * Defines what a concrete map implementation must provide and ties its life to an activity. The
 * constructor calls the abstract initMap first, and only then registers the instance as a
 * lifecycle observer, after which activity lifecycle events are routed to the overridable hooks.
 * Subclasses implement the camera, marker, circle, polyline, polygon and tile operations, which
 * hand back J-prefixed wrapper objects, and they report user actions through the optional
 * onMapEventListener.
 */
package com.brasalor.bigdevice.phone.map

import android.content.Context
import android.graphics.PointF
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.amap.api.maps.model.Marker
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.map.model.JCircle
import com.brasalor.bigdevice.phone.map.model.JInfoWindow
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.JPolygon
import com.brasalor.bigdevice.phone.map.model.JPolyline
import com.brasalor.common.Common
import com.brasalor.common.ktx.openSdDir
import java.io.File

abstract class JMap(
    activity: AppCompatActivity,
    mapView: View,
    isShowMyLocation: Boolean,
    isShowMyLocationButton: Boolean,
    isOpenLocationService:Boolean,
    onMapReady: (JMap) -> Unit
) : LifecycleEventObserver {
    companion object {
        /**
         * Created when the companion is first initialized, so Common.context must already be set
         * by then.
         */
        val mapCache: File = "mapcache".openSdDir(Common.context)
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_SATELLITE = 2
        const val MAP_TYPE_NIGHT = 3
    }

    /**
     * Ten seconds expressed in milliseconds.
     */
    protected val LOCATION_GAP = 10 * 1000L

    protected val DEF_ZOOM = 16f
    abstract fun getMaxZoom(): Float

    protected var activity: AppCompatActivity = activity

    protected var moveToMyLocationOnce: Boolean = true

    protected var isInitMapRotation: Boolean = true


    var mapAngel = 0f

    /**
     * initMap runs from the base constructor, before any subclass property initializers, so
     * implementations must not rely on the subclass's own fields being set yet.
     */
    init {
        initMap(
            mapView,
            isShowMyLocation,
            isShowMyLocationButton,
            isOpenLocationService,
            onMapReady
        )

        // Because registration happens after initMap, androidx replays the events the activity has
        // already passed, such as ON_CREATE and ON_START, into onStateChanged straight away.
        addLifeObserver()
    }

    private fun addLifeObserver() {
        activity.lifecycle.addObserver(this)
    }

    private fun removeLifeObserver() {
        activity.lifecycle.removeObserver(this)
    }


    /**
     * Every callback has an empty default body, so a listener overrides only the events it needs;
     * marker long clicks pass the SDK Marker rather than a JMarker.
     */
    interface OnMapEventListener {


        fun onMapLoaded() {

        }

        /**
         * 位置转变回调
         */
        fun onPositionChange(jPosition: JPosition) {

        }

        fun onMarkerClick(jMarker: JMarker) {

        }

        fun onMarkerLongClick(jMarker: Marker) {

        }


        fun onMapClick(jPosition: JPosition) {

        }

        fun onMapLongClick(jPosition: JPosition) {

        }

        fun onMapRotate(angel: Float) {

        }
    }

    var onMapEventListener: OnMapEventListener? = null


    /**
     * ON_ANY and any other event are ignored, and ON_DESTROY detaches the observer so the activity
     * stops holding this map.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
                removeLifeObserver()
            }
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            else -> {
            }
        }
    }

    open fun onCreate() {

    }

    open fun onStart() {

    }

    open fun ref() {

    }

    open fun onResume() {

    }

    open fun onPause() {

    }

    open fun onStop() {

    }

    /**
     * Removing the observer here lets a direct call detach the map before the activity is
     * destroyed; an override keeps that only if it calls super.
     */
    open fun onDestroy() {
        removeLifeObserver()
    }

    abstract fun initMap(
        mapView: View,
        isShowMyLocation: Boolean,
        isShowMyLocationButton: Boolean,
        isOpenLocationService: Boolean,
        onMapReady: (JMap) -> Unit
    )

    abstract fun userGoogleTile(mapType: Boolean)

    abstract fun latLng2Xy(lat: Double, lng: Double): PointF

    abstract fun xy2LatLng(x: Int, y: Int): PointF

    abstract fun moveCamera(jPosition: JPosition?)

    abstract fun moveCamera(jPositions: ArrayList<JPosition>)

    abstract fun moveCamera(jPosition: JPosition?, zoom: Float)

    /**
     * Overrides cannot redeclare default arguments, so these defaults (0.5 anchors, zIndex 1, no
     * title or tag, not flat) apply to every implementation.
     */
    abstract fun addMarker(
        jPosition: JPosition,
        icon: Int,
        anchorX: Float = 0.5f,
        anchorY: Float = 0.5f,
        zIndex: Float = 1f,
        title: String? = null,
        tag: Any? = null,
        isFlat: Boolean = false
    ): JMarker?

    abstract fun addMarker(
        jPosition: JPosition,
        icon: Int, title: String? = null,
        tag: Any? = null,
        isFlat: Boolean = false
    ): JMarker?


    abstract fun addMarker(
        jPosition: JPosition,
        view: View,
        anchorX: Float = 0.5f,
        anchorY: Float = 0.5f,
        zIndex: Float = 1f,
        title: String? = null,
        tag: Any? = null,
        isFlat: Boolean = false
    ): JMarker?

    abstract fun addMarkers(
        context: Context,
        positions: List<JPosition>,
        icon: Int,
        anchorX: Float = 0.5f,
        anchorY: Float = 0.5f,
        zIndex: Float = 1f,
        title: String? = null,
        tag: Any? = null,
        isFlat: Boolean = false
    ): List<JMarker>?


    abstract fun addCircle(
        jPosition: JPosition,
        radius: Double,
        fillColor: Int,
        strokeColor: Int,
        strokeWidth: Float

    ): JCircle?

    abstract fun removeCircle(jCircle: JCircle)

    abstract fun addPolyline(
        jPositions: List<JPosition>,
        isDottedLine: Boolean,
        color: Int,
        width: Float
    ): JPolyline?

    abstract fun addPolyline(any: Any): JPolyline

    abstract fun addPolygon(
        jPositions: List<JPosition>,
        fillColor: Int,
        strokeColor: Int,
        strokeWidth: Float
    ): JPolygon?

    abstract fun setInfoWindow(jInfoWindow: JInfoWindow)

    abstract fun clear()

    /**
     * Both arguments are untyped, which leaves each implementation to decide which objects it
     * accepts.
     */
    abstract fun changeCamera(update: Any?, callback: Any?, animated: Boolean)

    abstract fun getCurrentZoom(): Int

    abstract fun setMapType(mapType: Int)

    abstract fun isAutoRotate(rotate: Boolean)

    abstract fun removeTile()
}
