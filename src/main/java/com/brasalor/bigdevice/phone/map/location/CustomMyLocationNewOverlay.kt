package com.brasalor.bigdevice.phone.map.location

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent

import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.map.utils.JMapCoord
import com.brasalor.common.ktx.EventBearing
import com.brasalor.common.ktx.EventIsRotation
import com.brasalor.common.ktx.EventOnNewAzimuth
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.registerThisToEventBus

import java.util.LinkedList

import kotlin.math.abs
import kotlin.math.pow

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.osmdroid.api.IMapController
import org.osmdroid.api.IMapView
import org.osmdroid.config.Configuration
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.TileSystem
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.IOverlayMenuProvider
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider
import org.osmdroid.views.overlay.mylocation.IMyLocationConsumer
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider

class CustomMyLocationNewOverlay : Overlay, IMyLocationConsumer, IOverlayMenuProvider,
    Overlay.Snappable {
    /**
     * whether to draw the accuracy circle around the icon (default false)
     */
    var isDrawAccuracyEnabled = false

    /**
     * whether follow-location mode is enabled, default false
     */
    var isFollowLocationEnabled = false
        protected set

    /**
     * Return the current location of the user
     *
     * @return the current GeoPoint coordinates of the user location, or null if
     * currently unknown.
     */
    //返回用户的当前位置
    val myLocation: GeoPoint?
        get() {
            // This returns the raw fix coordinates, not the possibly converted mGeoPoint that is
            // drawn.
            val loc = lastFix ?: return null
            return GeoPoint(loc)
        }
    /**
     * Get the last Location fix known
     *
     * @return last Location fix known, or null if there is no fix yet
     */
    var lastFix: Location? = null
        private set
    /**
     * @return true if enabled
     */
    var isMyLocationEnabled = false
        private set
    private var mCanvas: Canvas? = null
    private var mProjection: Projection? = null
    private var azimuth = 0f//方向角
    private var oldAzimuth = 0f
    private var shouldStopRotation = false
    //TEXTURING
    /**
     * Person icon, shown at current lat/long
     */
    private var mPersonBitmap: Bitmap? = null
    /**
     * Backing field for myLocationProvider
     */
    private var mMyLocationProvider: IMyLocationProvider? = null
    /**
     * Direction arrow, shown when the compass detects the user's orientation
     * has changed and we have a location fix.
     */
    private var mDirectionArrowBitmap: Bitmap? = null
    private var mPaint: Paint? = Paint()
    /**
     * Coordinates the feet of the person are located scaled for display density.
     */
    protected val mPersonHotspot: PointF
    /**
     * In pixels, coordinates of the direction arrow from the center of the
     * person icon registration point
     */
    protected var mDirectionArrowCenterX: Float = 0.toFloat()
    protected var mDirectionArrowCenterY: Float = 0.toFloat()
    //CIRCLE
    /**
     * Overlay "sprite" for drawing a circle
     */
    private var mCirclePaint: Paint? = Paint()
    /**
     * A flag recording the follow-location state of the overlay before [.onPause] was
     * called
     */
    private var wasEnabledOnPause: Boolean = false
    /**
     * A list of runnables to run on the first location fix
     */
    private val mRunOnFirstFix = LinkedList<Runnable>()
    private val mDrawPixel = Point()
    private var mSnapPixel = Point()
    private var mHandlerToken: Any? = Any()

    var enableAutoStop = true
    //DRAW
    private val mGeoPoint = GeoPoint(0, 0)

    private var mOptionsMenuEnabled = true


    private var mHandler: Handler? = null

    // ===========================================================
    // Constructors
    // ===========================================================

    constructor(mapView: MapView) : this(GpsMyLocationProvider(mapView.context), mapView)

    constructor(
        locationProvider: IMyLocationProvider?, mapView: MapView
    ) : super() {
        registerThisToEventBus()
        this.mScale = mapView.context.resources.displayMetrics.density
        this.mMapView = mapView
        this.mMapController = mapView.controller
        // This alpha of 0 is always overwritten in drawMyLocation before any circle is drawn.
        this.mCirclePaint!!.setARGB(0, 100, 100, 255)
        this.mCirclePaint!!.isAntiAlias = true
        this.mPaint!!.isFilterBitmap = true

        this.setDirectionArrow(
            (mapView.context.resources.getDrawable(R.mipmap.my_location) as BitmapDrawable).bitmap,
            (mapView.context.resources.getDrawable(R.mipmap.my_location) as BitmapDrawable).bitmap
        )
        // The default is 25dp, so at density 2 the hotspot is (50, 50) px.
        this.mPersonHotspot = PointF(25f * this.mScale, 25f * this.mScale)
        if (this.mHandler == null) {
            // A handler on the main looper means setLocation and the first-fix queue run on the
            // main thread.
            this.mHandler = Handler(Looper.getMainLooper())
        }

        if (locationProvider != null) {
            this.setMyLocationProvider(locationProvider)
        }
    }

    /**
     * Return the location provider currently in use
     *
     * @return
     */
    val myLocationProvider: IMyLocationProvider?
        get() = mMyLocationProvider

    private fun setDirectionArrow(
        personBitmap: Bitmap?,
        directionArrowBitmap: Bitmap?
    ) {
        this.mPersonBitmap = personBitmap
        this.mDirectionArrowBitmap = directionArrowBitmap
        // This is the pixel center. For example, a width of 48 gives 23.5.
        this.mDirectionArrowCenterX = this.mDirectionArrowBitmap!!.width / 2.0f - 0.5f
        this.mDirectionArrowCenterY = this.mDirectionArrowBitmap!!.height / 2.0f - 0.5f
    }


    // ===========================================================
    // Methods
    // ===========================================================

    override fun onResume() {
        super.onResume()
        // Following is flagged first. It cannot jump to a location yet because my-location is
        // still off; enableMyLocation applies the last known fix next.
        if (wasEnabledOnPause)
            this.enableFollowLocation()
        this.enableMyLocation()
    }

    override fun onPause() {
        // The follow state is recorded before disabling. disableMyLocation leaves
        // isFollowLocationEnabled as it is.
        this.wasEnabledOnPause = this.isFollowLocationEnabled
        this.disableMyLocation()
        super.onPause()
    }

    /**
     * This function **MUST** be called by the caller to release resources
     * when the overlay is destroyed.  Do not call it before ending use the overlay
     */
    override fun onDetach(mapView: MapView) {
        // Location is stopped while mHandler and mHandlerToken still exist, so pending fix posts
        // are removed before those fields are nulled.
        this.disableMyLocation()
        this.mMapView = null
        this.mHandler = null
        this.mCirclePaint = null
        this.mHandlerToken = null
        this.lastFix = null
        this.mMapController = null

        // The provider is destroyed only after it has been stopped.
        if (mMyLocationProvider != null) {
            mMyLocationProvider!!.destroy()
        }
        mMyLocationProvider = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetach(mapView)
    }

    /**
     * The provider is stopped before it is replaced. The new one is not started here;
     * enableMyLocation starts it.
     */
    protected fun setMyLocationProvider(locationProvider: IMyLocationProvider?) {
        if (locationProvider == null) {
            throw RuntimeException("You must pass an IMyLocationProvider to setMyLocationProvider()")
        }

        if (this.isMyLocationEnabled) {
            this.stopLocationProvider()
        }

        this.mMyLocationProvider = locationProvider
    }

    /**
     * Set the bitmap to use to draw the person icon (at current lat/lon) on the
     * map
     *
     * @param icon
     */
    fun setPersonIcon(icon: Bitmap?) {
        this.mPersonBitmap = icon
    }

    /**
     * Set the position of the feet of the person in the bitmap, in pixels.
     * Defaults to 25dp,25dp.
     *
     * @param x
     * @param y
     */
    fun setPersonHotspot(x: Float, y: Float) {
        mPersonHotspot.set(x, y)
    }

    private fun drawMyLocation(canvas: Canvas, pj: Projection, lastFix: Location) {

        pj.toPixels(this.mGeoPoint, mDrawPixel)

        var useNormalLocation = 2
        var wgs: DoubleArray? = null
        if (getIntBySp("OSM", 0) == useNormalLocation) {
            wgs = JMapCoord.wgs2GCJ(lastFix.latitude, lastFix.longitude)
        }

        if (isDrawAccuracyEnabled) {
            // Accuracy in meters divided by meters per pixel gives a radius in pixels. For
            // example, 30 m at 0.6 m/px gives 50 px.
            var radius = lastFix.accuracy / TileSystem.GroundResolution(
                if (wgs != null) wgs[0] else lastFix.latitude,
                pj.zoomLevel
            ).toFloat()

            // The cap is in raw pixels, not dp.
            if (radius > 50f)
                radius = 50f

            // One paint draws both a faint fill and a stronger outline, so alpha and style are set
            // before each circle.
            mCirclePaint!!.alpha = 20
            mCirclePaint!!.style = Paint.Style.FILL

            canvas.drawCircle(
                mDrawPixel.x.toFloat(), mDrawPixel.y.toFloat(), radius,
                this.mCirclePaint!!
            )

            mCirclePaint!!.alpha = 150
            mCirclePaint!!.style = Paint.Style.STROKE

            canvas.drawCircle(
                mDrawPixel.x.toFloat(), mDrawPixel.y.toFloat(), radius,
                this.mCirclePaint!!
            )
        }
        canvas.save()
        // With ISROTATION on, the icon is turned by the negated map orientation. Otherwise it uses
        // the latest azimuth. The pivot is the location pixel, and save/restore keeps the rotation
        // from affecting later drawing.
        canvas.rotate(
            if (getBooleanBySp(
                    "ISROTATION",
                    false
                )
            ) -mMapView!!.mapOrientation else azimuth,
            mDrawPixel.x.toFloat(),
            mDrawPixel.y.toFloat()
        )

        if (mPersonBitmap != null)
            canvas.drawBitmap(
                mPersonBitmap!!,
                mDrawPixel.x - mPersonHotspot.x,
                mDrawPixel.y - mPersonHotspot.y, mPaint
            )


        canvas.restore()
    }

    override fun draw(c: Canvas, pProjection: Projection) {
        mCanvas = c
        mProjection = pProjection
        val lastFix = this.lastFix
        if (lastFix != null && this.isMyLocationEnabled) {
            drawMyLocation(c, pProjection, lastFix)
        }
    }

    override fun onSnapToItem(x: Int, y: Int, snapPoint: Point, mapView: IMapView): Boolean {
        val lastFix = this.lastFix
        if (lastFix != null) {
            mMapView!!.projection.toPixels(this.mGeoPoint, mSnapPixel)
            snapPoint.x = mSnapPixel.x
            snapPoint.y = mSnapPixel.y
            // A squared distance under 64 means within 8 px. For example, dx 5 and dy 6 give 61,
            // which snaps. snapPoint is filled even when false is returned.
            val squaredDistance = (x - this.mSnapPixel.x.toDouble())
                .pow(2.0) + (y - this.mSnapPixel.y.toDouble())
                .pow(2.0)
            if (Configuration.getInstance().isDebugMode)
                Log.d(IMapView.LOGTAG, "snap=" + (squaredDistance < 64.0))
            return squaredDistance < 64.0
        }
        return false
    }

    // ===========================================================
    // Methods from SuperClass/Interfaces
    // ===========================================================

    override fun onTouchEvent(event: MotionEvent, mapView: MapView): Boolean {
        // ACTION_DOWN with enableAutoStop ends following before any move arrives. Single-pointer
        // moves are consumed only while following is still on, which holds only when
        // enableAutoStop is false.
        val isTwoFingersScrollEvent = event.action == MotionEvent.ACTION_MOVE && event.pointerCount == 1
        if (event.action == MotionEvent.ACTION_DOWN && enableAutoStop) {
            disableFollowLocation()
        } else if (isTwoFingersScrollEvent && this.isFollowLocationEnabled) {
            return true
        }
        return super.onTouchEvent(event, mapView)
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    override fun isOptionsMenuEnabled(): Boolean {
        return this.mOptionsMenuEnabled
    }

    override fun setOptionsMenuEnabled(pOptionsMenuEnabled: Boolean) {
        this.mOptionsMenuEnabled = pOptionsMenuEnabled
    }

    override fun onCreateOptionsMenu(pMenu: Menu, pMenuIdOffset: Int, pMapView: MapView): Boolean {
        pMenu.add(
            0, MENU_MY_LOCATION + pMenuIdOffset, Menu.NONE,
            pMapView.context.resources.getString(org.osmdroid.library.R.string.my_location)
        )
            .setIcon(pMapView.context.resources.getDrawable(R.mipmap.my_location))
            .isCheckable = true
        return true
    }

    override fun onPrepareOptionsMenu(pMenu: Menu, pMenuIdOffset: Int, pMapView: MapView): Boolean {
        pMenu.findItem(MENU_MY_LOCATION + pMenuIdOffset).isChecked = this.isMyLocationEnabled
        // Returns false while still updating the check state.
        return false
    }

    override fun onOptionsItemSelected(pItem: MenuItem, pMenuIdOffset: Int, pMapView: MapView): Boolean {
        // A single menu item toggles both my-location and following together.
        if (pItem.itemId - pMenuIdOffset == MENU_MY_LOCATION) {
            if (this.isMyLocationEnabled) {
                this.disableFollowLocation()
                this.disableMyLocation()
            } else {
                this.enableFollowLocation()
                this.enableMyLocation()
            }
            return true
        }
        return false
    }

    private fun enableFollowLocation() {
        this.isFollowLocationEnabled = true
        if (this.isMyLocationEnabled) {
            // The view jumps to the last known location only while the provider is running.
            val loc = this.mMyLocationProvider!!.lastKnownLocation
            if (loc != null)
                this.setLocation(loc)

        }
        if (mMapView != null)
            mMapView!!.postInvalidate()
    }

    fun disableFollowLocation() {
        this.mMapController!!.stopAnimation(false)
        this.isFollowLocationEnabled = false
    }

    override fun onLocationChanged(location: Location, source: IMyLocationProvider) {
        if (this.mHandler != null)
            // Fixes arrive on the provider's thread and are reposted to the main looper. Uptime 0
            // makes the post run as soon as possible, and mHandlerToken lets stopLocationProvider
            // drop fixes that are still pending.
            this.mHandler!!.postAtTime(object : Runnable {
                override fun run() {
                    this@CustomMyLocationNewOverlay.setLocation(location)
                    // Run through the passed in queue of Runnables.
                    val iterator = mRunOnFirstFix.iterator()
                    while (iterator.hasNext()) {
                        // Each queued runnable runs on its own new thread, not the main thread.
                        // The queue is cleared after the first fix, so each runnable runs at most
                        // once.
                        val runnable = Thread(iterator.next())
                        runnable.name = this.javaClass.name + "#onLocationChanged"
                        runnable.start()
                    }
                    mRunOnFirstFix.clear()
                }
            }, this.mHandlerToken, 0)
    }

    protected fun setLocation(location: Location) {
        this.lastFix = location
        // A fix with latitude or longitude exactly 0 still becomes lastFix, but it leaves
        // mGeoPoint at its previous position and posts no redraw.
        if (location.latitude != 0.0 && location.longitude != 0.0) {
            // With the "OSM" preference at 2, mGeoPoint holds the wgs2GCJ-converted coordinates.
            // Drawing and snapping both read mGeoPoint, so they follow this conversion.
            if (getIntBySp("OSM", 0) == 2) {
                val wgs = JMapCoord.wgs2GCJ(location.latitude, location.longitude)
                mGeoPoint.setCoords(wgs[0], wgs[1])
            } else {
                mGeoPoint.setCoords(location.latitude, location.longitude)
            }

            if (this.isFollowLocationEnabled && this.mMapController != null) {
                this.mMapController!!.animateTo(mGeoPoint)
            }
            if (this.mMapView != null) this.mMapView!!.postInvalidate()
        }
    }

    /**
     * Enable receiving location updates from the provided IMyLocationProvider
     * and show your location on the maps. You will likely want to call
     * runOnFirstFix() when enabling the my-location layer.  This will
     * aide in showing your location on the map right away.
     *
     * @param locationProvider you must supply a valid location-source, for example, `GpsMyLocationProvider`
     * @return true if the location provider was started
     */
    @JvmOverloads
    fun enableMyLocation(
        locationProvider: IMyLocationProvider? = myLocationProvider
    ): Boolean {
        var started = false
        if (locationProvider != null) {
            // Passing the current provider stops and restarts it. isMyLocationEnabled reflects
            // whether the start succeeded. With no provider, this returns false but still requests
            // a redraw.
            setMyLocationProvider(locationProvider)
            started = this.mMyLocationProvider!!.startLocationProvider(this)
            this.isMyLocationEnabled = started

            if (started) {
                val loc = this.mMyLocationProvider!!.lastKnownLocation
                if (loc != null)
                    this.setLocation(loc)
            }
        }
        if (this.mMapView != null) this.mMapView!!.postInvalidate()
        return started
    }

    /**
     * Disable location updates
     * Gps consumption will be highly decreased
     */
    fun disableMyLocation() {
        // The flag is cleared first, so draw stops showing the icon even before the provider
        // stops.
        this.isMyLocationEnabled = false
        this.stopLocationProvider()
        if (this.mMapView != null) this.mMapView!!.postInvalidate()
    }

    protected fun stopLocationProvider() {
        if (this.mMyLocationProvider != null)
            this.mMyLocationProvider!!.stopLocationProvider()
        if ((this.mHandler != null) && (mHandlerToken != null))
            this.mHandler!!.removeCallbacksAndMessages(mHandlerToken)
    }

    /**
     * Run the given runnable on a new thread now if a location fix is known,
     * otherwise as soon as the first fix is obtained.
     *
     * @return true if the current location is known, or false if the runnable is queued until
     * first fix.
     */
    fun runOnFirstFix(runnable: Runnable): Boolean {
        // With a fix already known, the runnable starts at once on a new thread. Otherwise it
        // waits for the next onLocationChanged.
        if (mMyLocationProvider != null && lastFix != null) {
            val runnable = Thread(runnable)
            runnable.name = this.javaClass.name + "#runOnFirstFix"
            runnable.start()
            return true
        } else {
            this.mRunOnFirstFix.addLast(runnable)
            return false
        }
    }


    private var mMapView: MapView? = null
    private var mMapController: IMapController? = null
    private var mScale = 1.0f


    @Subscribe
    fun eventOnNewAzimuth(eventOnNewAzimuth: EventOnNewAzimuth) {
        // Azimuth events for any map other than the main one are ignored.
        if (!Const.isMainMap) {
            return
        }

        // The azimuth is stored before the ISROTATION check because the icon uses it when the map
        // does not rotate.
        azimuth = eventOnNewAzimuth.azimuth

        if (!getBooleanBySp(
                "ISROTATION",
                false
            )
        ) return

        val now = System.currentTimeMillis()
        val isMoving = Const.isMoving
        val bearing = Const.bearing
        val lastUpdate = Const.lastLocationUpdateTime
        // A fix older than 5 s is stale. For example, now 12000 with last 6000 gives 6000 > 5000,
        // so the azimuth drives rotation.
        val validTime = now - lastUpdate > 5000
        // While moving with a fresh bearing, rotation follows the bearing instead of the azimuth
        if (isMoving && bearing != 0.0f && !validTime) return

        if (mMapView != null) {
            // The orientation change is posted to the view's thread. mMapView is checked again
            // because onDetach may null it before the post runs.
            mMapView!!.post {
                if (mMapView != null) {
                    if (!shouldStopRotation) {
                        if (mMapView != null) {
                            // A negative azimuth turns the map so the heading points up.
                            mMapView!!.mapOrientation = -azimuth
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun eventIsRotation(eventIsRotation: EventIsRotation?) {
        // shouldStopRotation mirrors ISROTATION being off. Turning rotation off resets both the
        // map orientation and the azimuth to 0.
        shouldStopRotation = !getBooleanBySp(
            "ISROTATION",
            false
        )
        if (shouldStopRotation) {
            if (mMapView != null) {
                mMapView!!.mapOrientation = 0f
            }
            azimuth = 0f
        }
    }

    @Subscribe
    fun eventBearing(eventBearing: EventBearing) {
        if (!Const.isMainMap) {
            return
        }

        if (shouldStopRotation) return

        if (!getBooleanBySp(
                "ISROTATION",
                false
            )
        ) return
        val bearing = eventBearing.bearing
        if (mMapView != null) {
            mMapView!!.post {
                if (mMapView != null) {
                    val needsRotation =
                        abs(mMapView!!.mapOrientation + bearing) > 1.0f
                    if (needsRotation) {
                        var canRotate = !shouldStopRotation
                        if (canRotate) {
                            if (mMapView != null) {
                                mMapView!!.mapOrientation = -bearing
                            }
                            if (mMapView != null) {
                                mMapView!!.invalidate()
                            }
                        }
                    }
                }
            }
        }
    }



    companion object {
        // ===========================================================
        // Constants
        // ===========================================================

        val MENU_MY_LOCATION: Int = Overlay.getSafeMenuId()
    }

}
