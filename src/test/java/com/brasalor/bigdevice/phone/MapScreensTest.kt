/*
 * Drives the app's map screens under Robolectric the way a user would, through the ScreenHelp
 * helpers and the MapScreensTest cases. Each test begins with main(), which ends screens and
 * services left by earlier tests, points any unconfigured server at a closed local port, resets
 * process-wide flags in Const and launches the main map. The flow then moves through clicks,
 * dialogs and menu rows; every click runs Launcher.follow() and then returns the topmost screen.
 * Tests seed and check shared state in three places: the entity boxes via BoxManager, shared
 * preferences, and the in-memory Const.bigDevices list. Before each test, wifi() gives the active
 * network Wi-Fi transport with internet capability.
 */
package com.brasalor.bigdevice.phone

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.brasalor.bigdevice.phone.activity.*
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.dataBase.ObjectBox
import com.brasalor.bigdevice.phone.entity.*
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.penwel.CompassActivity
import com.brasalor.bigdevice.phone.penwel.LocationModeSourceActivity
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getStringBySp
import com.brasalor.common.ktx.putString2Sp
import com.brasalor.common.utils.Device
import hosts.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.time.Duration
import kotlin.math.atan2

/** Drives the screens as a person would: taps, dialogs, menus; shared by the screen tests. */
internal object ScreenHelp {
    /**
     * A getter rather than a stored value, so it returns the application of the test that is
     * running now.
     */
    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    /**
     * With the default 0 ms this runs only main-looper tasks that are already due; a positive
     * value also moves the looper clock forward by that much, so delayed posts that fall due in
     * that window run too.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until [done], for at most [ms] of real time. */
    fun until(ms: Long = 20000, done: () -> Boolean): Boolean {
        // The deadline is real wall-clock time, not looper time, because other threads post to the
        // main looper in real time.
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline) {
            // Each pass runs due main-looper work, checks the condition, then sleeps 20 ms so
            // background threads can post more work.
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        // A final check after the deadline, so a condition that becomes true during the last sleep
        // still counts as met.
        return done()
    }

    /**
     * A lazy, depth-first, pre-order walk: the root comes first, then each child's whole subtree
     * in child-index order.
     */
    fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /**
     * Collects text from TextView and its subclasses only, such as buttons and edit fields, in
     * tree order, and turns it into a list so callers can use contains and containsAll.
     */
    fun texts(root: View) = views(root).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /**
     * The last activity that is not finishing counts as the screen in front; last throws
     * NoSuchElementException when every activity is finishing.
     */
    fun top(): Activity = Launcher.activities.last { !it.isFinishing }

    /**
     * The return value of performClick is ignored, so a click with no listener passes silently.
     * Returning top() lets a caller cast the result to the screen the click should have opened.
     */
    fun click(v: View?): Activity {
        v!!.performClick()
        Launcher.follow()
        return top()
    }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Framework and AppCompat AlertDialogs share no type that has getButton, so each is matched on
     * its own; any other dialog fails the test. The positive button is the default.
     */
    fun press(which: Int = DialogInterface.BUTTON_POSITIVE): Activity = click(
        when (val d = dialog()) {
            is android.app.AlertDialog -> d.getButton(which)
            is androidx.appcompat.app.AlertDialog -> d.getButton(which)
            else -> error("not an alert: $d")
        }
    )

    /**
     * Null when no toast has been shown.
     */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Measures at exactly 720 px wide and at most 2400 px tall, then lays the view out at its
     * measured size. A RecyclerView creates no child rows until a layout pass has run.
     */
    fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
    }

    /** The row of [rv] (or of the first list in [root]) that shows [text]. */
    fun row(root: View, text: String, rv: RecyclerView = views(root).filterIsInstance<RecyclerView>().first()): View {
        // Only rows attached after layout are searched, so a row beyond the 2400 px limit cannot
        // be found; first throws if no row contains the text.
        layout(rv)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { text in texts(it) }
    }

    /** Opens the main map's menu sheet (or the compass's) and picks [name]. */
    fun menu(from: Activity, name: Int, button: Int = R.id.iv_map_menu): Activity {
        // The menu entry's label is resolved through the calling screen's resources, then looked
        // up among the rows of the sheet dialog that the button opened.
        click(from.findViewById<View>(button))
        idle()
        return click(row(dialog().window!!.decorView, from.getString(name)))
    }

    /** Starts the program as in a new process: earlier tests' screens and services ended, process-wide flags reset. */
    fun main(): MainMapActivity {
        // Each activity still alive from an earlier test is destroyed; runCatching keeps one
        // failing teardown from stopping the rest.
        Launcher.activities.filter { !it.isDestroyed }.forEach { runCatching { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) } }
        Launcher.services.forEach { runCatching { it.onDestroy() } }
        // Emptying both lists means top() and later lookups see only the screens and services of
        // this run.
        Launcher.activities.clear(); Launcher.services.clear()
        // Servers a test did not point at a stand-in get a closed local port: no run reaches the fixed addresses.
        mapOf("tcp://203.0.113.10:1883" to "tcp://", "203.0.113.20:8006" to "", "http://203.0.113.10:8085" to "http://",
            "http://203.0.113.10:8080" to "http://", "http://203.0.113.10:8080/" to "http://", "http://openapi.tracker.example:80" to "http://",
            "http://mts0.googleapis.com:80" to "http://", "http://mt2.google.cn/vt/" to "http://").forEach { (address, scheme) ->
            if (getStringBySp(address).isNullOrEmpty()) putString2Sp(address, "${scheme}127.0.0.1:9" + if (address.endsWith("/vt/")) "/vt/" else "")
        }
        // Const holds process-wide state that outlives a test inside the same JVM, so the device
        // list and three flags are reset before launching.
        Const.bigDevices.clear()
        Const.VHF = false; Const.isFilterData = false; Const.openBr = false
        // grant = true is passed to Launcher.launch before the result is cast to MainMapActivity,
        // since the main map is the first screen.
        return Launcher.launch(grant = true) as MainMapActivity
    }

    /** A GPS fix of this phone, as the location provider would report it. */
    fun fix(lat: Double, lng: Double, altitude: Double = 120.0, accuracy: Float = 5f) {
        // Both timestamps are taken at call time, from the wall clock and from Robolectric's
        // SystemClock, so the fix has no age on either clock.
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; this.altitude = altitude; this.accuracy = accuracy
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Idles the main looper so that location listeners delivered there run before the caller
        // checks anything.
        idle()
    }

    /** The BLE handheld holding [collars], saved as the phone's handheld, advertising and answering. */
    fun handheld(vararg collars: Handheld.Collar): Handheld {
        // The default adapter is enabled through its shadow before the handheld starts
        // advertising.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Collars are added before advertise() and acceptConnections(), so the data the handheld
        // advertises and answers with already includes them.
        return Handheld("860000000000042").apply {
            this.collars.addAll(collars)
            advertise()
            acceptConnections()
            // Stores a Device record built from the handheld's own name, mac and tag, with the
            // remaining arguments passed as literals, so the app finds this handheld among its
            // stored devices.
            ObjectBox.putEntityDevice(Device::class.java, Device(name, mac, false, "DISCONNECTED", 1, "1", tag))
        }
    }

    /**
     * Writes the dog to the box and to Const.bigDevices at once. main() clears that list, so this
     * must be called after main(), as the compass test does.
     */
    fun dog(imei: Long, name: String, index: Int, lat: Double = 0.0, lng: Double = 0.0) =
        BigDevice(imei, name = name, index = index, lastLat = lat, lastLng = lng).also {
            BoxManager.putEntity(BigDevice::class.java, it)
            Const.bigDevices.add(it)
        }
}

@RunWith(RobolectricTestRunner::class)
class MapScreensTest {
    private val h = ScreenHelp

    @get:Rule
    val dir = TemporaryFolder()

    @Before
    fun wifi() {
        // Runs before each test: the active network's capabilities are replaced with Wi-Fi
        // transport plus internet, so connectivity checks see an online Wi-Fi link.
        val cm = h.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    private fun mapView(a: Activity) = h.views(a.window.decorView).filterIsInstance<MapView>().first()

    /**
     * Sends a synthetic ACTION_UP at map-pixel (x, y) straight to the first MapEventsOverlay's
     * single-tap handler, skipping view touch dispatch, then idles so the handler's posted work
     * runs.
     */
    private fun tap(a: Activity, x: Float, y: Float) {
        val map = mapView(a)
        map.overlays.filterIsInstance<MapEventsOverlay>().first()
            .onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0), map)
        h.idle()
    }

    private fun fences() = BoxManager.getEntity(FenceEntity::class.java)

    /**
     * Stores a fence named Yard as a triangle with corners between 22.0–22.1 latitude and
     * 114.0–114.1 longitude; its isOpenFence flag defaults to false.
     */
    private fun fence(isOpenFence: Boolean = false) = BoxManager.putEntity(FenceEntity::class.java,
        FenceEntity(name = "Yard", isOpenFence = isOpenFence).apply {
            positions.addAll(listOf(Position(22.0, 114.0), Position(22.0, 114.1), Position(22.1, 114.0)))
        })

    /** With no fence the map's fence button opens AddFence; draw, undo, reset, confirm. */
    @Test
    fun fenceIsDrawnUndoneResetAndSavedWithANameAndThreePoints() {
        // With no stored fence, the main map's fence button leads to AddFenceActivity, which the
        // cast checks.
        val add = h.click(h.main().findViewById<View>(R.id.iv_map_fence)) as AddFenceActivity
        h.idle(500)
        tap(add, 100f, 100f); tap(add, 300f, 120f); tap(add, 200f, 400f)
        // Reset after three taps leaves no points, which the disabled undo button confirms.
        h.click(add.findViewById<View>(R.id.iv_refresh))
        assertFalse(add.findViewById<View>(R.id.iv_back)!!.isEnabled)
        tap(add, 100f, 100f); tap(add, 300f, 120f)
        add.findViewById<EditText>(R.id.et_fence_name)!!.setText("Yard")
        // Two points are refused with set_fence_hint, so nothing is saved.
        h.click(add.findViewById<View>(R.id.iv_confirm)); h.idle()
        assertEquals(add.getString(R.string.set_fence_hint), h.toast())
        tap(add, 200f, 400f); tap(add, 50f, 500f)
        // Two more taps give four points; one undo brings them back to three, the count checked at
        // the end.
        h.click(add.findViewById<View>(R.id.iv_back))
        add.findViewById<EditText>(R.id.et_fence_name)!!.setText("")
        // With three points but an empty name, confirm gives enter_fence_name_hint and stores no
        // fence.
        h.click(add.findViewById<View>(R.id.iv_confirm)); h.idle()
        assertEquals(add.getString(R.string.enter_fence_name_hint), h.toast())
        assertTrue(fences().isEmpty())
        add.findViewById<EditText>(R.id.et_fence_name)!!.setText("Yard")
        h.click(add.findViewById<View>(R.id.iv_confirm))
        assertTrue(add.isFinishing)
        assertEquals(listOf("Yard" to 3), fences().map { it.name to it.positions.size })
    }

    /** The list's row dialog: switches stored per fence, edit by UID, delete. */
    @Test
    fun fenceListSwitchesEditAndDelete() {
        val main = h.main()
        fence()
        // Robolectric inflates an AlertDialog's setView(layout) with the application, not the dialog's themed context.
        h.app.setTheme(R.style.AlertDialogCustom)
        val list = h.menu(main, R.string.geo_fence) as FenceListActivity
        // Each call clicks the row's content view again and returns the newest dialog, because the
        // options dialog is rebuilt each time it opens.
        fun options() = h.click(h.row(list.window.decorView, "Yard").findViewById<View>(R.id.content_view)).let { h.dialog() }
        h.click(options().findViewById<SwitchCompat>(R.id.switch_notification)!!)
        h.dialog().dismiss()
        h.click(options().findViewById<SwitchCompat>(R.id.switch_vibration)!!)
        // The notification switch lands in a shared preference whose default is true, while the
        // vibration switch lands on the stored fence, so the two are checked in different places.
        assertFalse(getBooleanBySp("notification", true))
        val stored = fences().single()
        assertFalse(stored.isOpenFence)
        assertTrue(stored.isOpenVibration)
        // Edit opens AddFence filled in from the stored fence; finishing it returns to the list
        // before the delete step.
        val edit = h.click(options().findViewById<View>(R.id.btn_edit)) as AddFenceActivity
        h.idle(500)
        assertEquals("Yard", edit.findViewById<EditText>(R.id.et_fence_name)!!.text.toString())
        edit.finish()
        h.click(options().findViewById<View>(R.id.btn_delete))
        // Delete asks for confirmation first; only the positive button removes the fence from the
        // box and from the list.
        h.press()
        assertTrue(fences().isEmpty())
        assertFalse("Yard" in h.texts(list.window.decorView))
    }

    /** A dog outside a shown fence leaves an alarm row; the alarm screen lists and clears it. */
    @Test
    fun alarmsOfADogOutsideAFenceAreListedAndCleared() {
        val imei = "861234567890123"
        // The handheld is set up before main() so that it is already advertising and stored as the
        // phone's handheld when the app starts.
        val handheld = h.handheld(Handheld.Collar(1, "Rex", imei, 1))
        val main = h.main()
        assertTrue(h.until { Const.bigDevices.any { it.imei.toString() == imei } })
        fence(isOpenFence = true)
        // With a fence now stored, the same button that opened AddFence earlier sets ISSHOWFENCE
        // instead.
        h.click(main.findViewById<View>(R.id.iv_map_fence))
        assertTrue(getBooleanBySp("ISSHOWFENCE"))
        // The fix at 23.0, 115.0 lies outside the Yard triangle, which spans 22.0–22.1 and
        // 114.0–114.1, so one FenceWarming row is expected.
        handheld.sendGps(Fix(imei, 23.0, 115.0))
        assertTrue(h.until { BoxManager.getEntity(FenceWarming::class.java).isNotEmpty() })
        assertEquals(listOf("Rex" to "Yard"), BoxManager.getEntity(FenceWarming::class.java).map { it.name to it.fenceName })
        val list = h.menu(main, R.string.geo_fence)
        val alarms = h.click(list.findViewById<View>(R.id.alarm_information)) as AlarmInformationActivity
        h.row(alarms.window.decorView, "Rex")
        // The clear button asks for confirmation, and the positive answer empties every stored
        // alarm.
        h.click(alarms.findViewById<View>(R.id.iv_right))
        h.press()
        assertTrue(BoxManager.getEntity(FenceWarming::class.java).isEmpty())
    }

    /** Area name and zoom levels, size check, download from the tile host with progress, switch to offline. */
    @Test
    fun offlineAreaIsDownloadedFromTheTileHostAndTheMapSwitchesToIt() {
        // Both server preferences point at the local HttpHosts for the whole test; use closes it
        // at the end.
        HttpHosts().use { tiles ->
            putString2Sp("http://mts0.googleapis.com:80", tiles.baseUrl)
            putString2Sp("http://203.0.113.10:8085", tiles.baseUrl)
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // Registers 1,000,000 total blocks with 900,000 free and available for the downloads
            // folder, so the storage-size check has space to report.
            ShadowStatFs.registerStats(downloads, 1000000, 900000, 900000)
            val offline = h.menu(h.main(), R.string.offline_map) as OfflineMapActivity
            h.idle(500)
            val map = mapView(offline)
            map.controller.setZoom(10.0); map.controller.setCenter(GeoPoint(48.85, 2.35)); h.layout(map)
            h.click(offline.findViewById<View>(R.id.btn_down_load))
            h.dialog().findViewById<EditText>(R.id.et_area_name)!!.setText("Paris")
            // At zoom 10 the visible area is refused with the no_more_than_500m toast; zoom 16
            // over the same centre is then accepted.
            h.press(); h.idle()
            assertEquals(offline.getString(R.string.no_more_than_500m), h.toast())
            map.controller.setZoom(16.0); map.controller.setCenter(GeoPoint(48.85, 2.35)); h.layout(map)
            h.click(offline.findViewById<View>(R.id.btn_down_load))
            val options = h.dialog()
            options.findViewById<EditText>(R.id.et_area_name)!!.setText("Paris")
            val rv = options.findViewById<RecyclerView>(R.id.rv)!!
            // Adapter position zoom - 1 holds level zoom. Each row is scrolled into view and laid
            // out so its view holder exists, then the checkbox of every level from 1 to 20 except
            // 16 is toggled.
            for (zoom in 1..20) if (zoom != 16) {
                rv.scrollToPosition(zoom - 1); h.layout(rv)
                h.click(rv.findViewHolderForAdapterPosition(zoom - 1)!!.itemView.findViewById<View>(R.id.cb_zoom))
            }
            h.press()
            // Confirming the options leads to a second AppCompat alert, which the next press
            // accepts to start the download.
            assertTrue((h.dialog() as androidx.appcompat.app.AlertDialog).isShowing)
            // the network is down at first: a host that drops every connection
            val down = java.net.ServerSocket(0)
            val attempts = java.util.concurrent.atomic.AtomicInteger()
            // The daemon thread accepts and at once closes each connection, counting them, until
            // closing the socket makes accept throw.
            kotlin.concurrent.thread(isDaemon = true) { runCatching { while (true) down.accept().use { attempts.incrementAndGet() } } }
            putString2Sp("http://mts0.googleapis.com:80", "http://127.0.0.1:${down.localPort}")
            h.press() // "N tiles, size": download
            // 800 ms of real time with the tile host failing; fewer than 50 connections in that
            // time is the check that follows.
            Thread.sleep(800)
            putString2Sp("http://mts0.googleapis.com:80", tiles.baseUrl)
            down.close()
            assertTrue("${attempts.get()} attempts", attempts.get() < 50) // a failed tile waits before its retry
            // Waits up to 60 s for the dialog to show down_done_skip, after the tile host has been
            // restored.
            assertTrue(h.until(60000) { h.texts(h.dialog().window!!.decorView).contains(offline.getString(R.string.down_done_skip)) })
            assertTrue(tiles.requests.any { it.contains("x=") && it.contains("z=16") })
            val info = BoxManager.getEntity(OfflineMapInfo::class.java).single()
            // currentCount equal to count means every planned tile was stored, for the one area
            // named Paris.
            assertEquals("Paris" to info.count, info.areaName to info.currentCount)
            (h.dialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            h.idle()
            // Accepting the finished download starts MainMapActivity, finishes the offline screen
            // and switches both the stored map type and JMapFactory's map type.
            assertEquals(MainMapActivity::class.java.name, shadowOf(h.app).nextStartedActivity.component!!.className)
            assertTrue(offline.isFinishing)
            assertEquals("AMAP", getStringBySp("MAP_TYPE"))
            assertEquals(JMapFactory.MapType.A_MAP, JMapFactory.mapType)
        }
    }

    /** The manager lists the stored areas; a long press deletes one with its tiles. */
    @Test
    fun mapManagerListsAndDeletesAnArea() {
        val main = h.main()
        // A stored, fully downloaded area of 4 tiles; it is written after main() and is listed
        // when the manager opens.
        BoxManager.putEntity(OfflineMapInfo::class.java, OfflineMapInfo(areaName = "Paris", lat = 48.9, lng = 2.4, count = 4, currentCount = 4,
            sizeStr = "84KB", tileSize = 256, id = 1L))
        val offline = h.menu(main, R.string.offline_map)
        val manager = h.click(offline.findViewById<View>(R.id.btn_clean_map)) as MapManagerActivity
        assertTrue(main.getString(R.string.offline_map) in h.texts(manager.window.decorView))
        h.row(manager.window.decorView, "Paris").performLongClick()
        h.press()
        // Deletion runs off the click, so the test waits until both the box and the list are
        // empty.
        assertTrue(h.until { BoxManager.getEntity(OfflineMapInfo::class.java).isEmpty() && "Paris" !in h.texts(manager.window.decorView) })
    }

    /** Sky view, SNR bars and constellations from the GNSS status; own fix, accuracy, altitude. */
    @Test
    fun gpsScreenShowsSatellitesAndTheOwnFix() {
        val gps = h.menu(h.main(), R.string.gps) as GpsActivity
        // Arguments after the azimuth are ephemeris, almanac, used-in-fix, carrier-frequency flag
        // and value, baseband flag and value; only the GLONASS satellite is not used in the fix.
        val status = GnssStatus.Builder()
            .addSatellite(GnssStatus.CONSTELLATION_GPS, 3, 35f, 40f, 120f, true, true, true, false, 0f, false, 0f)
            .addSatellite(GnssStatus.CONSTELLATION_GALILEO, 11, 28f, 20f, 250f, true, true, true, false, 0f, false, 0f)
            .addSatellite(GnssStatus.CONSTELLATION_GLONASS, 7, 12f, 10f, 60f, true, true, false, false, 0f, false, 0f)
            .build()
        val lm = h.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).simulateGnssStatus(status)
        // Two SNR bars against three listed satellites; the two matches the count of satellites
        // marked as used in the fix.
        assertTrue(h.until { gps.adapterGpsSnr.itemCount == 2 && gps.adapterSattleliteList.itemCount == 3 })
        h.layout(gps.window.decorView)
        assertTrue(h.texts(gps.window.decorView).containsAll(listOf("G:GPS", "E:GALILEO", "R:GLONASS")))
        // n is 0 on the first pass and on every 50th pass after it, each about 20 ms apart, so a
        // fix is sent roughly once a second.
        var n = 0 // the provider reports about once a second
        assertTrue(h.until(20000) {
            if (n++ % 50 == 0) h.fix(22.543210, 114.057890, altitude = 120.0, accuracy = 5f)
            gps.findViewById<TextView>(R.id.tv_lat)!!.text == "22.543210"
        })
        assertEquals("114.057890", gps.findViewById<TextView>(R.id.tv_lng)!!.text.toString())
        // The accuracy of 5f and the altitude of 120.0 are shown as whole metres, "5m" and "120m".
        assertEquals(gps.getString(R.string.accuracy) + ":5m", gps.findViewById<TextView>(R.id.tv_accuracy)!!.text.toString())
        assertEquals(gps.getString(R.string.altitude) + ":120m", gps.findViewById<TextView>(R.id.tv_altitude)!!.text.toString())
    }

    /** Dial from the orientation sensor (listened to while shown, with no serial data), arrow to the chosen dog, menu. */
    @Test
    fun compassTurnsItsDialAndPointsAtTheChosenDog() {
        val main = h.main()
        h.dog(861234567890123, "Rex", 1, 22.5, 114.1)
        val sm = h.app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The orientation sensor must be registered before the compass opens so the screen can
        // find it.
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION).also { shadowOf(sm).addSensor(it) }
        val compass = h.click(main.findViewById<View>(R.id.iv_map_compass)) as CompassActivity
        assertTrue("Rex" in h.texts(compass.window.decorView))
        // Own position 22.5, 114.0 with the dog at 22.5, 114.1 puts the dog due east, so the
        // pointer should end at 90°, within 1°.
        h.fix(22.5, 114.0)
        assertTrue(h.until { compass.findViewById<View>(R.id.compass_pointer_img)!!.animation != null })
        assertEquals(90.0, endAngle(compass.findViewById<View>(R.id.compass_pointer_img)!!.animation), 1.0)
        // After pause and resume the compass must be listening to the sensor manager again.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(compass); callActivityOnResume(compass) }
        assertTrue(shadowOf(sm).hasListener(compass))
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
            .setValues(floatArrayOf(90f, 0f, 0f)).build())
        assertTrue(compass.findViewById<TextView>(R.id.textView_rote)!!.text.endsWith("90°"))
        // The channel menu item keeps the compass in front and shows a dialog; its positive button
        // opens ChannelActivity.
        assertTrue(h.menu(compass, R.string.channel, R.id.iv_menu) === compass)
        assertTrue(h.press() is ChannelActivity)
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(compass)
        // Destroying the compass stops no service.
        assertEquals(null, shadowOf(h.app).nextStoppedService)
    }

    /**
     * Reads the rotation at which an animation ends.
     */
    private fun endAngle(animation: Animation): Double {
        val t = Transformation()
        animation.initialize(10, 10, 10, 10)
        // The call at time 0 starts the animation and the call at 10,000 ms is taken as its end.
        animation.getTransformation(0, t); animation.getTransformation(10_000, t)
        val m = FloatArray(9).also { t.matrix.getValues(it) }
        // A rotation matrix holds cos θ at index 0 and sin θ at index 3, and pivot translation
        // does not touch those entries; for 90°, atan2(1, 0) gives 90.
        return Math.toDegrees(atan2(m[3].toDouble(), m[0].toDouble()))
    }

    /** LocationModeSourceActivity from its intent: the map with its device rows. */
    @Test
    fun locationModeSourceShowsItsMapAndRows() {
        // Built directly from its default intent rather than through main(), so whatever Const
        // state earlier tests in the same JVM left behind still applies.
        val a = Robolectric.buildActivity(LocationModeSourceActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rv_main_map_device)!!
        assertTrue(rv.adapter!!.itemCount > 0)
        // map1 must be the com.amap.api.maps MapView, not osmdroid's.
        assertTrue(a.findViewById<View>(R.id.map1)!! is com.amap.api.maps.MapView)
    }
}
