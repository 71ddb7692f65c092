/*
 * Robolectric tests that drive the app's Bluetooth paths end to end. A Handheld from hosts
 * advertises and accepts connections, the app connects, and assertions check the collars in
 * Const.bigDevices, the ObjectBox store, preferences and the screens. setUp switches Bluetooth and
 * GPS on, clears the shared Const state and registers the link singletons' receivers again;
 * tearDown destroys the BLE link and unregisters the launched activities from EventBus. Results
 * arrive from other threads, so tests poll with until, which idles the main looper between short
 * sleeps.
 */
package com.brasalor.bigdevice.phone

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brasalor.bigdevice.phone.activity.BluetoothActivity
import com.brasalor.bigdevice.phone.activity.DeviceListActivity
import com.brasalor.bigdevice.phone.activity.MainMapActivity
import com.brasalor.bigdevice.phone.activity.NewBluetoothActivity
import com.brasalor.bigdevice.phone.adapter.ScanAdapter
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.bluetooth.BleManager
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.dataBase.ObjectBox
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.map.model.OsmMarker
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.getStringBySp
import com.brasalor.common.utils.Device
import hosts.ClassicHandheld
import hosts.Fix
import hosts.Handheld
import hosts.Launcher
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** The handheld over BLE (stand-in [Handheld]) and classic Bluetooth ([ClassicHandheld]). */
@RunWith(RobolectricTestRunner::class)
class BluetoothTest {

    /**
     * Every handheld() lists this collar first; collar() and the assertions look it up by this
     * text.
     */
    private val collarImei = "861234567890123"

    /** Bluetooth and location are on. */
    @Before
    fun setUp() {
        // Drops any BLE link that is still open before this test's setup.
        BluetoothHelper.instance?.destroy()
        // The adapter and the GPS provider are both on, so screens that check them do not stop at
        // their enable tips, which the Bluetooth-screen test turns off on purpose.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Const is process-wide. Clearing the collar list and the current device keeps one test's
        // collars out of the next.
        Const.bigDevices.clear()
        Const.device = null
        // Every test has a new Application but the same link singletons: they register their
        // receivers with it, as they do once in a process.
        listOf(BluetoothHelper.instance!!, BleManager.instance).forEach { link ->
            link.javaClass.getDeclaredField("isRegister").apply { isAccessible = true }.setBoolean(link, false)
            // Both members are private, so they are reached through reflection. The flag is
            // cleared before the call so that the registration is not treated as already done.
            link.javaClass.getDeclaredMethod("registerReceiver").apply { isAccessible = true }.invoke(link)
        }
    }

    /** The link and the screens of one test do not reach into the next (the sandbox is shared). */
    @After
    fun tearDown() {
        // Destroying the link and then idling lets its shutdown callbacks run before the next
        // test's setUp.
        BluetoothHelper.instance?.destroy()
        idle()
        // Launcher keeps every activity it started. Any of them still registered with the default
        // EventBus would otherwise receive the next test's events.
        Launcher.activities.forEach { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
    }

    /**
     * Runs the tasks now due on the main looper; posted work does not run until the test idles it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper (other threads post to it) until [done], for at most [ms] of real time. */
    private fun until(ms: Long = 20000, done: () -> Boolean): Boolean {
        // Checks every 20 ms of real sleep and idles before each check, so results posted from
        // socket or broker threads can land. It returns false instead of throwing, so callers can
        // assert either way; the classic test expects false.
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * A handheld with one collar, Rex, on collarImei. It listens for connections but does not
     * advertise yet; callers add collars or advertise as their test needs.
     */
    private fun handheld() = Handheld("860000000000042").apply {
        collars.add(Handheld.Collar(1, "Rex", collarImei, 1))
        acceptConnections()
    }

    /**
     * Null until the app has learned the collar from the handheld. imei is numeric (BigDevice(imei
     * = 111) below), so it is compared as text.
     */
    private fun collar() = Const.bigDevices.firstOrNull { it.imei.toString() == collarImei }

    /** The handheld saved for reconnecting; the main map connects to it (initConnect waits 5 s). */
    private fun connectedFromTheStart(handheld: Handheld = handheld()): MainMapActivity {
        // Advertising before the Device row is saved and the map launched lets initConnect find
        // the handheld once its delay has passed.
        handheld.advertise()
        // The stored Device carries the handheld's mac and the reconnect value "1", which the scan
        // test also reads back as isReConnect, so the map connects without a scan.
        ObjectBox.putEntityDevice(Device::class.java,
            Device(handheld.name, handheld.mac, false, "DISCONNECTED", 1, "1", handheld.tag))
        val main = Launcher.launch(grant = true) as MainMapActivity
        // CONNECT#OK among the handheld's received lines shows that the app greeted it. A non-null
        // collar() shows that the handheld's collar list reached Const.bigDevices. The default 20
        // s covers the 5 s delay.
        assertTrue(until { handheld.lines.contains("CONNECT#OK") && collar() != null })
        return main
    }

    /** The main map, once it listens to events (3 s after its start). */
    private fun mainMap(): Activity = Launcher.launch(grant = true)!!.also { main ->
        assertTrue(until(5000) { EventBus.getDefault().isRegistered(main) })
    }

    /**
     * Depth-first walk of the view tree, root first; used to find the MapView nested inside the
     * map screen.
     */
    private fun views(root: View): Sequence<View> = sequenceOf(root) +
        (if (root is ViewGroup) (0 until root.childCount).asSequence().flatMap { views(root.getChildAt(it)) } else emptySequence())

    /**
     * Lets Launcher follow the start the last click asked for, then returns the newest activity it
     * holds.
     */
    private fun started(): Activity {
        Launcher.follow()
        return Launcher.activities.last()
    }

    /** Lays the screen's list out and taps a row (or the part of it [part] picks). */
    private fun tapRow(activity: Activity, position: Int, part: (View) -> View = { it }) {
        // A RecyclerView has no child rows until it is measured and laid out. At 720 by 1000 px
        // the first rows exist, so getChildAt(position) works only for rows inside that area.
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1000)
        part(list.getChildAt(position)).performClick()
    }

    @Test
    fun savedHandheldConnectsFromTheMapAndF01SwapsTheCollars() {
        // A stale collar stored before connecting. The handheld's F01 list is expected to replace
        // it, in Const and in the box alike, leaving only collarImei.
        BigDevice(imei = 111, name = "Old").put2Box()
        val handheld = handheld()
        connectedFromTheStart(handheld)
        // markerType 0 selects collar entries; other kinds, such as stay markers of type 2, share
        // the same list.
        assertEquals(listOf(collarImei), Const.bigDevices.filter { it.markerType == 0 }.map { it.imei.toString() })
        assertEquals(listOf(collarImei), BoxManager.getEntity(BigDevice::class.java).map { it.imei.toString() })
        // The handheld's own IMEI is kept in preferences under BIGDEVICEIMEI.
        assertEquals(handheld.imei, getStringBySp("BIGDEVICEIMEI"))
    }

    /** F01's collars listed; one hidden as EditDevice stores it, the next GPS line lists the other alone (no RecyclerView crash). */
    @Test
    fun collarsOfF01StayListedAsPositionsArrive() {
        // A second collar, Max, gives F01 two rows to list.
        val handheld = handheld().apply { collars.add(Handheld.Collar(2, "Max", "861234567890124", 2)) }
        val main = connectedFromTheStart(handheld)
        // Polled, because the rows are filled only after the collar list has been parsed.
        assertTrue(until { Launcher.texts(main.binding.rvMainMapDevice).containsAll(listOf("Rex", "Max")) })
        // Only the stored flag changes here. The test expects the list to drop Max once the next
        // GPS line refreshes it.
        Const.bigDevices.first { it.name == "Max" }.apply { isVisibility = false }.put2Box()
        handheld.sendGps(Fix(collarImei, 22.5, 114.0))
        assertTrue(until { "Max" !in Launcher.texts(main.binding.rvMainMapDevice) })
    }

    @Test
    fun gpsLineMovesTheCollarMarker() {
        val handheld = handheld()
        val main = connectedFromTheStart(handheld)
        // battery = 77 travels in the same fix and must end up on the collar entity.
        handheld.sendGps(Fix(collarImei, 22.5, 114.0, battery = 77))
        // lastLat above 22 shows that the fix was parsed before the test looks up the marker.
        assertTrue(until { collar()!!.lastLat > 22 })
        // The marker is picked out of the MapView's overlays by the BigDevice held in its tag.
        val marker = views(main.window.decorView).filterIsInstance<MapView>().first().overlays
            .filterIsInstance<OsmMarker>().first { (it.tag as? BigDevice)?.imei.toString() == collarImei }
        // Polled within 0.01 degree, as the marker may move only on a later looper pass.
        assertTrue(until { Math.abs(marker.position.latitude - 22.5) < 0.01 })
        assertEquals(77, collar()!!.battery)
        // Each fix is also stored as a JPosition row.
        assertTrue(BoxManager.getEntity(JPosition::class.java).any { it.imei.toString() == collarImei })
    }

    @Test
    fun scanAndConnectFromTheBluetoothScreen() {
        val handheld = handheld()
        val main = mainMap()
        // The handheld advertises only after the Bluetooth screen opens, so the row must come from
        // that screen's running search.
        main.findViewById<View>(R.id.iv_bluetooth)!!.performClick()
        val screen = started() as NewBluetoothActivity
        handheld.advertise()
        idle()
        // Row 0 is the only handheld advertising.
        tapRow(screen, 0)
        assertTrue(until { handheld.lines.contains("CONNECT#OK") && collar() != null })
        // Connecting from the scan saves the Device with reconnect "1" and status CONNECTED, and
        // the screen closes itself.
        val saved = ObjectBox.boxStore.boxFor(Device::class.java).all.single { it.mac == handheld.mac }
        assertEquals("1", saved.isReConnect)
        assertEquals("CONNECTED", saved.bluetoothStatus)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun bluetoothScreenAsksForBluetoothThenForLocation() {
        val main = Launcher.launch(grant = true)!!
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // Both are switched off after the launch, so the Bluetooth screen opens showing its
        // adapter tip.
        shadowOf(adapter).setEnabled(false)
        shadowOf(main.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        main.findViewById<View>(R.id.iv_bluetooth)!!.performClick()
        val screen = started()
        val tip = screen.findViewById<View>(R.id.ll_adapter_tip)!!
        assertEquals(View.VISIBLE, tip.visibility)
        screen.findViewById<View>(R.id.tv_adapter_states)!!.performClick()
        // Tapping tv_adapter_states only records an ACTION_REQUEST_ENABLE start. The test then
        // plays the answer by enabling the shadow adapter and broadcasting STATE_ON.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).nextStartedActivityForResult.intent.action)
        // the system's part: Bluetooth is turned on
        shadowOf(adapter).setEnabled(true)
        screen.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        idle()
        // STATE_ON hides the tip. With GPS still off, the screen moves on to a dialog that
        // mentions GPS.
        assertEquals(View.GONE, tip.visibility)
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("GPS"))
    }

    @Test
    fun deviceDialogDisconnectsThenDeletesTheHandheld() {
        val handheld = handheld()
        val main = connectedFromTheStart(handheld)
        main.findViewById<View>(R.id.iv_bluetooth)!!.performClick()
        val screen = started()
        // Opens the row's menu through parameter_bluetooth, taps one dialog option and idles so
        // that its handlers run.
        fun choose(option: Int) {
            tapRow(screen, 0) { it.findViewById<View>(R.id.parameter_bluetooth)!! }
            ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(option)!!.performClick()
            idle()
        }
        choose(R.id.textView_disconnected)
        // Disconnecting closes the link and stores reconnect "0" on the Device.
        assertTrue(until { !handheld.connected })
        assertEquals("0", ObjectBox.boxStore.boxFor(Device::class.java).all.single().isReConnect)
        choose(R.id.textView_delete_bluetooth)
        // Delete removes the Device row.
        assertEquals(0, ObjectBox.boxStore.boxFor(Device::class.java).count())
        // A single CONNECT#OK: after the manual disconnect the app did not connect again.
        assertEquals(1, handheld.lines.count { it == "CONNECT#OK" })
    }

    @Test
    fun handheldLinesUpdateCollarsAndPreferences() {
        val handheld = handheld()
        connectedFromTheStart(handheld)
        // LED, SHOCKTYPE and SHOCKLEVEL name the collar by IMEI and set fields on it. STAYTIEM
        // names no collar and goes to preferences.
        handheld.send("LED#$collarImei#1")
        handheld.send("SHOCKTYPE#$collarImei#2")
        handheld.send("SHOCKLEVEL#$collarImei#3")
        handheld.send("STAYTIEM#30")
        // EDIT carries its collar as comma-separated fields. The wait watches for Max from this
        // last line, then checks the effects of the earlier lines.
        handheld.send("EDIT#2,Max,861234567890999,1,1,2,0,0")
        assertTrue(until { Const.bigDevices.any { it.name == "Max" } })
        assertTrue(collar()!!.led)
        val stored = BoxManager.getEntity(BigDevice::class.java).single { it.imei.toString() == collarImei }
        assertEquals(2, stored.shockType)
        assertEquals(3, stored.shockLeve)
        assertEquals(30, getIntBySp("STAYTIEM"))
        // DELETE removes the collar from Const.bigDevices and from the box.
        handheld.send("DELETE#$collarImei")
        assertTrue(until { collar() == null })
        assertFalse(BoxManager.getEntity(BigDevice::class.java).any { it.imei.toString() == collarImei })
    }

    @Test
    fun stillCollarGetsAStayMarkerUntilItMoves() {
        val handheld = handheld()
        connectedFromTheStart(handheld)
        handheld.send("SHOCKTYPE#$collarImei#2")
        // A stay time of 1, together with the 1100 ms sleep below, places the second still fix
        // past the stay time.
        handheld.send("STAYTIEM#1")
        val still = Fix(collarImei, 22.5, 114.0, moving = false)
        handheld.sendGps(still)
        // The first still fix only records residenceStartTime.
        assertTrue(until { collar()!!.residenceStartTime != 0L })
        Thread.sleep(1100)
        handheld.sendGps(still)
        // The stay marker is a separate entry of markerType 2 whose dogImei points at the collar.
        assertTrue(until { Const.bigDevices.any { it.markerType == 2 && it.dogImei.toString() == collarImei } })
        // A moving fix with speed must clear every stay marker.
        handheld.sendGps(still.copy(moving = true, speed = 3.0))
        assertTrue(until { Const.bigDevices.none { it.markerType == 2 } })
    }

    @Test
    fun heartbeatKeepsTheLinkAndADroppedLinkReconnects() {
        val handheld = handheld()
        connectedFromTheStart(handheld)
        // The app's heartbeat reaches the handheld within 7 s of connecting.
        assertTrue(until(7000) { handheld.lines.contains("HEARTBEAT#PING") })
        // The link is dropped from the handheld's side; the app connecting again shows up as a
        // second CONNECT#OK.
        handheld.disconnect()
        assertTrue(until { handheld.lines.count { it == "CONNECT#OK" } == 2 && handheld.connected })
    }

    @Test
    fun classicHandheldConnectsFromDeviceListAddDevice() {
        // use closes the classic handheld when the block ends, including after a failed assertion.
        ClassicHandheld("860000000000077").use { classic ->
            classic.collars.add(Handheld.Collar(1, "Rex", collarImei, 1))
            classic.attach()
            ObjectBox.putEntityDevice(Device::class.java, Device(classic.name, classic.mac, false, "DISCONNECTED", 1))
            val main = mainMap()
            // DeviceListActivity opened in NORMAL mode; its add button leads to BluetoothActivity.
            main.startActivity(Intent(main, DeviceListActivity::class.java)
                .putExtra("goToDeviceListAction", DeviceListActivity.GoToDeviceListAction.NORMAL))
            started().findViewById<View>(R.id.btn_add_device)!!.performClick()
            val screen = started() as BluetoothActivity
            idle()
            // the search lists the smartphone-class handhelds found that are not saved yet, then stops its spinner
            val found = (3..4).map { ClassicHandheld("86000000000007$it", "0C:B8:1D:00:00:0$it", "Handheld $it") }
            (found + classic).forEach { it.discovered() }
            // A headphone-class device is discovered too, and the list must leave it out.
            ClassicHandheld("860000000000075", "0C:B8:1D:00:00:05", "Headset").discovered(BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES)
            idle()
            val rows = (screen.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as ScanAdapter).data
            // The expected order puts the saved classic handheld first, ahead of the two found
            // ones in discovery order, even though it was discovered last.
            assertEquals(listOf(classic.mac) + found.map { it.mac }, rows.map { it.mac })
            // Advancing the looper clock by 12 s ends the search, after which the floating button
            // shows the Bluetooth icon instead of the spinner.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
            val spinner = screen.findViewById<ImageView>(R.id.floatingButton)!!.drawable
            assertEquals(R.drawable.ic_bluetooth_audio_black_24dp, shadowOf(spinner).createdFromResId)
            // Tapping the row starts bonding; the broadcast below plays the system's bonded
            // answer.
            tapRow(screen, 0)
            // the system's part: the bonding finishes
            val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(classic.mac)
            screen.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
            // Over the classic link the greeting is CONNECT#123 rather than CONNECT#OK.
            assertTrue(until { classic.lines.contains("CONNECT#123") && collar() != null })
            // A line sent over the classic link reaches preferences just as it does over BLE.
            classic.send("STAYTIEM#40")
            assertTrue(until { getIntBySp("STAYTIEM") == 40 })
            assertTrue(ObjectBox.boxStore.boxFor(Device::class.java).all.any { it.mac == classic.mac && it.bluetoothStatus == "CONNECTED" })
            // the row menu's disconnect stops ConnectService, which closes the link
            Launcher.follow()
            tapRow(screen, 0) { it.findViewById<View>(R.id.parameter_bluetooth)!! }
            ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.textView_disconnected)!!.performClick()
            Launcher.follow()
            classic.send("STAYTIEM#50")
            // After the disconnect, the same line must not reach preferences within 2 s, so until
            // returning false is the expected result.
            assertFalse(until(2000) { getIntBySp("STAYTIEM") == 50 })
        }
    }
}
