package com.brasalor.bigdevice.phone

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.platform.app.InstrumentationRegistry
import com.brasalor.bigdevice.phone.activity.MainMapActivity
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.map.location.CustomMyLocationNewOverlay
import com.brasalor.bigdevice.phone.map.model.OsmMarker
import com.brasalor.common.ktx.getBooleanBySp
import hosts.Launcher
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The main map from the program's start, and what the person and the phone do to it. */
@RunWith(RobolectricTestRunner::class)
abstract class MainMapRun {
    protected val DOG = 861234567890123L
    protected val app get() = RuntimeEnvironment.getApplication()

    @After
    fun closeAll() {
        val i = InstrumentationRegistry.getInstrumentation()
        Launcher.activities.filter { !it.isDestroyed }.forEach { runCatching { i.callActivityOnPause(it); i.callActivityOnStop(it); i.callActivityOnDestroy(it) } }
        Launcher.services.forEach { runCatching { it.onDestroy() } }
        Launcher.services.clear()
    }

    /** Runs the main looper (other threads post to it) until [done], for at most [ms] of real time. */
    protected fun until(ms: Long = 20000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** A dog collar seen 10 s ago; with [trajectory] its live trajectory is on since an hour ago, with three stored points. */
    protected fun dog(trajectory: Boolean = false, hardware: String? = null) = BigDevice(DOG, name = "Rex", battery = 80, lastLat = 48.86,
        lastLng = 2.36, lastLocationTime = System.currentTimeMillis() - 10000, senor = 1, fontColor = Color.parseColor("#00FF00"),
        isShowTrajectory = trajectory, historyTraTime = System.currentTimeMillis() - 3600000, Hardware_version = hardware).also {
        if (trajectory) for (i in 1..3) BoxManager.putEntity(JPosition::class.java,
            JPosition(48.85 + i / 100.0, 2.35, null, DOG, "GPS", System.currentTimeMillis() - i * 60000))
    }

    /** The program's start with [devices] stored beforehand; returns once the map listens to events. */
    protected fun launch(vararg devices: BigDevice): MainMapActivity {
        Const.bigDevices.clear()
        devices.forEach { it.put2Box() }
        val main = Launcher.launch(grant = true) as MainMapActivity
        assertTrue(until { EventBus.getDefault().isRegistered(main) })
        return main
    }

    protected fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    protected fun mapView(main: Activity): MapView = views(main.window.decorView).filterIsInstance<MapView>().first()

    protected fun marker(map: MapView, name: String) = map.overlays.filterIsInstance<OsmMarker>().firstOrNull { (it.tag as? BigDevice)?.name == name }

    /** The phone's own GPS fix, 3 s after the last (the app asks for one every 3 s). */
    protected fun fix(lat: Double, lng: Double) {
        Launcher.idle(Duration.ofSeconds(3))
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; altitude = 120.0; accuracy = 5f; time = System.currentTimeMillis()
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun click(v: View) {
        assertTrue(v.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    protected fun dialogButton(which: Int) = click(dialog().getButton(which))

    /** A finger on the map at pixel [x], [y]: a tap, or a long press, passed to osmdroid's overlays as the map passes it. */
    protected fun touch(map: MapView, x: Int, y: Int, long: Boolean = false) {
        map.draw(Canvas(Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888)))
        val e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0)
        if (long) map.overlayManager.onLongPress(e, map) else map.overlayManager.onSingleTapConfirmed(e, map)
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun touch(map: MapView, p: GeoPoint) = map.projection.toPixels(p, null).let { touch(map, it.x, it.y) }
}

class MainMapTest : MainMapRun() {

    /** Own position and the dog on the map and in the list; a row selects, centres, opens the info window, draws the red line; long-press toggles the trajectory. */
    @Test
    fun devicesAndOwnPosition() {
        val main = launch(dog(trajectory = true).apply { speed = 10 })
        val map = mapView(main)
        fix(48.85, 2.35)
        assertTrue(until { Launcher.texts(main.binding.rvMainMapDevice).containsAll(listOf("Rex", "80%", "1.33", "km", "18.5km/h")) })
        assertTrue(until { main.binding.tvAltitudePhone.text.toString() == "120m" })
        assertTrue(map.overlays.any { it is CustomMyLocationNewOverlay } && marker(map, "Rex") != null)
        assertTrue(until { main.jPolylines.any { it.tag == "$DOG" } })

        val row = main.binding.rvMainMapDevice.getChildAt(0)
        click(row)
        assertTrue(Const.bigDevices.first { it.imei == DOG }.isSel)
        assertEquals(48.86, map.mapCenter.latitude, 0.0001)
        assertTrue(Launcher.texts(map).contains("Name:Rex"))
        assertTrue(map.overlays.any { it is Polyline && it.outlinePaint.color == Color.RED })

        assertTrue(row.performLongClick())
        assertTrue(main.jPolylines.isEmpty())
        assertFalse(Const.bigDevices.first { it.imei == DOG }.isShowTrajectory)
        assertTrue(row.performLongClick())
        assertTrue(BoxManager.getBox(BigDevice::class.java).get(DOG).isShowTrajectory)
    }

    /** A distance across the equator is the true one. */
    @Test
    fun distanceAcrossTheEquator() {
        val main = launch(dog().apply { lastLat = -0.005; lastLng = 10.0 })
        fix(0.005, 10.0)
        assertTrue(until { Launcher.texts(main.binding.rvMainMapDevice).containsAll(listOf("1.11", "km")) })
    }

    /** Pins on, long-press on the map, a name → a stored type-1 pin; hide and show; delete from its info window. */
    @Test
    fun pins() {
        val main = launch(dog())
        val map = mapView(main)
        click(main.binding.ivMapMarker)
        assertTrue(getBooleanBySp("ISSHOWMARKER"))
        touch(map, map.width / 2, map.height / 2, long = true)
        dialog().findViewById<EditText>(R.id.et_area_name)!!.setText("Camp")
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        val pin = BoxManager.getEntity(BigDevice::class.java).single { it.markerType == 1 }
        assertEquals("Camp", pin.name)
        assertNotNull(marker(map, "Camp"))

        click(main.binding.ivMapMarker)
        assertNull(marker(map, "Camp"))
        click(main.binding.ivMapMarker)
        val shown = marker(map, "Camp")!!

        touch(map, shown.position)
        click(views(map).first { it.id == R.id.tv_delete })
        assertNull(marker(map, "Camp"))
        assertTrue(BoxManager.getEntity(BigDevice::class.java).none { it.markerType == 1 })
    }

    /** The delete-trajectories button asks, then the drawn trajectories go. */
    @Test
    fun deleteTrajectories() {
        val main = launch(dog(trajectory = true))
        assertTrue(until { main.jPolylines.any { it.tag == "$DOG" } })
        click(main.binding.ivMapHide)
        assertTrue(Launcher.texts(dialog().window!!.decorView).contains("Delete all trajectories?"))
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        until(1000) { false }
        assertTrue(main.jPolylines.none { it.tag == "$DOG" })
    }
}
