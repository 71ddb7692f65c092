/*
 * Exercises the device screens end to end under Robolectric. Devices are stored through put2Box,
 * and the app is started through Launcher, or single activities are built with open(). The tests
 * click through menus, lists and dialogs, then check stored entities, started intents, and what
 * reached the BLE handheld, the MQTT broker or the position server. The broker and the server are
 * started once per JVM in the companion. Before each test, the shared preferences are pointed at
 * them, the index slots are freed and the box is cleared. Services, activities and bus
 * registrations from earlier tests share one sandbox, so stop() runs both before and after each
 * test, and most waits poll with until, which idles the main looper between checks.
 */
package com.brasalor.bigdevice.phone

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brasalor.bigdevice.phone.activity.*
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.bridge.CmdService
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.dataBase.ObjectBox
import com.brasalor.bigdevice.phone.entity.*
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.common.ktx.putString2Sp
import com.brasalor.common.ktx.toDateString
import com.brasalor.common.utils.Device
import hosts.*
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.Serializable
import java.time.Duration.ZERO
import java.time.Duration.ofSeconds

/** The device screens, opened where the app opens them, on devices stored with put2Box. */
@RunWith(RobolectricTestRunner::class)
class DeviceScreensTest {
    companion object {
        /**
         * Lazy, so the broker starts on first use and is then kept for every test in the JVM.
         */
        val broker by lazy { Broker().start() }
        val server by lazy { PositionServer() }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Test IMEIs for two collars and a phone device. As Long values they are also the keys that
     * stored() passes to the box's get.
     */
    private val rex = 861000000000001L
    private val max = 861000000000002L
    private val phone = 869000000000003L

    @Before
    fun points() {
        // Cleans up first, because a test that ran earlier in the same sandbox may have left
        // services or activities behind.
        stop()
        // The first two preferences are keyed by the app's configured endpoint strings and hold
        // the local broker and server instead. BIGDEVICEIMEI matches the IMEI that handheld()
        // advertises.
        putString2Sp("tcp://203.0.113.10:1883", broker.url)
        putString2Sp("203.0.113.20:8006", "127.0.0.1:${server.port}")
        putString2Sp("BIGDEVICEIMEI", "860000000000042")
        // Frees every index slot, so that slot assignments made during a test start from an empty
        // table.
        Const.bigDeviceIndexes.forEach { it.isExis = false; it.imei = 0 }
        BoxManager.clearBox()
    }

    /** Ends what a test (this one or an earlier one in the JVM) left running: one sandbox holds them all. */
    @After
    fun stop() {
        Const.device = null
        // Destroys the Bluetooth helper if one exists, then every service Launcher holds.
        // runCatching keeps one failing onDestroy from stopping the rest.
        BluetoothHelper.instance?.destroy()
        Launcher.services.forEach { runCatching { it.onDestroy() } }
        val bus = EventBus.getDefault()
        // a map subscribes 3 s after it starts (on a timer thread): let it, so that it can be taken off
        val deadline = System.currentTimeMillis() + 4000
        // Waits up to 4 s for each main map to register on the bus. If it were unregistered
        // earlier, its late registration would leave a finished activity receiving events in the
        // next test.
        while (Launcher.activities.any { it is MainMapActivity && !bus.isRegistered(it) } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        Launcher.activities.forEach { if (bus.isRegistered(it)) bus.unregister(it) }
        // Clearing the Launcher lists and the shared Const state makes top(),
        // Launcher.activities[1] and the service lookup in fix() see only the next test's objects.
        Launcher.services.clear(); Launcher.activities.clear()
        Const.bigDevices.clear(); Const.isConnectMQTT = false
        JLocationManager.myJPosition = null
    }

    /**
     * Checks done before the deadline, so a condition that is already true returns at once without
     * idling. Otherwise it idles the main looper every 20 ms and returns false once ms of real
     * time have passed.
     */
    private fun until(ms: Long = 20000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + ms
        while (!done()) {
            if (System.currentTimeMillis() > deadline) return false
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return true
    }

    /**
     * lastLng is derived as lat / 20, so 48.85 gives 2.4425. With the default lat of 0, the device
     * sits at 0, 0.
     */
    private fun device(imei: Long, name: String, index: Int, groupId: Long = 0, markerType: Int = 0, lat: Double = 0.0) =
        BigDevice(imei = imei, name = name, index = index, groupId = groupId, markerType = markerType, lastLat = lat, lastLng = lat / 20).also { it.put2Box() }

    /**
     * Point i is stored (size - i) minutes before now, so three latitudes get times of now minus
     * 3, 2 and 1 minutes, oldest first.
     */
    private fun track(imei: Long, vararg lats: Double) = lats.forEachIndexed { i, lat ->
        val time = System.currentTimeMillis() - (lats.size - i) * 60_000L
        JPosition(lat, 2.35, toDateString(time, "yyyy-MM-dd HH:mm:ss"), imei, "GPS", time).put2Box()
    }

    /** The own fix, from the location service to CmdService and the map (or as kept when no app runs). */
    private fun fix(lat: Double) {
        val service = Launcher.services.filterIsInstance<CmdService>().lastOrNull()
            ?: return run { JLocationManager.myJPosition = JPosition(lat, 2.35) }
        // the map subscribes to events 3 s after it starts
        assertTrue(until { EventBus.getDefault().isRegistered(Launcher.activities[1]) })
        // The position goes through the service's location callback. The wait ends once it reaches
        // JLocationManager, not when the map has moved.
        service.onLocationChange(JPosition(lat, 2.35, "GPS"))
        assertTrue(until { JLocationManager.myJPosition?.lat == lat })
    }

    /** The saved BLE handheld, which the app connects to when it starts. */
    private fun handheld(vararg collars: Handheld.Collar) = Handheld("860000000000042").apply {
        // Bluetooth is enabled on the shadow adapter before the handheld advertises, so the app
        // can find and connect to it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        this.collars.addAll(collars); advertise(); acceptConnections()
        ObjectBox.putEntityDevice(Device::class.java, Device(name, mac, false, "DISCONNECTED", 1, "1", tag))
    }

    /**
     * True once any line received by the handheld matches, within until's default of 20 s.
     */
    private fun Handheld.heard(line: (String) -> Boolean) = until { lines.any(line) }
    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!
    /**
     * Each pair is put as an extra on an explicit intent, and the activity is driven through
     * setup(), which runs create, start and resume.
     */
    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, Serializable>): T =
        Robolectric.buildActivity(type, Intent(app, type).apply { extras.forEach { (k, v) -> putExtra(k, v) } }).setup().get()
    private fun started() = shadowOf(app).nextStartedActivity
    private fun top() = Launcher.activities.last()
    /**
     * Returns the decor view of the newest dialog that is still showing, and throws when no dialog
     * is open.
     */
    private fun dialog() = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView

    /** Opens the menu sheet with [button], taps the entry [name] and returns the screen it starts. */
    private fun menu(activity: Activity, button: Int, name: Int): Activity {
        // The entry is found by its label text, so renaming the string resource changes which row
        // is tapped. top() is read after Launcher.follow() as the screen just started.
        click(activity, button)
        tap(dialog().v(R.id.rv_main_menu), app.getString(name))
        Launcher.follow()
        return top()
    }

    /**
     * Collects the text of every TextView under v, depth first, so tap can match a row by any
     * label inside it.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Idles the looper first so that pending adapter changes are laid out before the attached
     * children are read.
     */
    private fun rows(rv: RecyclerView) = Launcher.idle(ZERO).let { (0 until rv.childCount).map { rv.getChildAt(it) } }
    private fun tap(rv: RecyclerView, text: String) = rows(rv).first { text in texts(it) }.performClick().also { Launcher.idle(ZERO) }
    private fun click(activity: Activity, id: Int) = activity.v<View>(id).performClick().also { Launcher.idle(ZERO) }
    /**
     * The latest dialog must be an AppCompat AlertDialog, or the cast throws.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick().also { Launcher.idle(ZERO) }
    private fun text(activity: Activity, id: Int) = activity.v<TextView>(id).text.toString()
    private fun names(rv: RecyclerView) = rows(rv).map { it.v<TextView>(R.id.tv_device_name).text.toString() }
    private fun stored(imei: Long) = BoxManager.getBox(BigDevice::class.java).get(imei)

    @Test
    fun deviceListFromTheMenuListsDogsAndPhonesAndOpensTheirScreens() {
        // The first two are collars with index 1 and 2. markerType 3 makes the third a phone, and
        // the markerType 1 device is expected in neither list.
        device(rex, "Rex", 1); device(max, "Max", 2); device(phone, "Anna", 0, markerType = 3); device(5, "Pin", 0, markerType = 1)
        val list = menu(Launcher.launch(grant = true)!!, R.id.iv_map_menu, R.string.list)
        val dogs = list.v<RecyclerView>(R.id.rv_device_list)
        val phones = list.v<RecyclerView>(R.id.rv_phone_list)
        assertEquals(listOf(listOf("Rex", "Max"), listOf("Anna")), listOf(names(dogs), names(phones)))
        tap(dogs, "Max")
        assertEquals(max, (started().getSerializableExtra("device") as BigDevice).imei)
        tap(phones, "Anna")
        // The list is built in click order, so each started() pops the start caused by the click
        // just before it: the phone row, then add-device, then add-phone.
        val opened = listOf(started(), click(list, R.id.btn_add_device).let { started() }, click(list, R.id.btn_add_phone).let { started() })
        assertEquals(listOf("EditPhoneActivity", "BluetoothActivity", "EditPhoneActivity"), opened.map { it.component!!.className.substringAfterLast('.') })
    }

    @Test
    fun selectModeShowsCheckboxesAndReturnsTheTickedDogs() {
        device(rex, "Rex", 1); device(max, "Max", 2)
        // In SELECT mode a row tap ticks its checkbox and the activity stays open, as the next
        // lines assert.
        val list = open(DeviceListActivity::class.java, "goToDeviceListAction" to DeviceListActivity.GoToDeviceListAction.SELECT)
        val dogs = list.v<RecyclerView>(R.id.rv_device_list)
        tap(dogs, "Max")
        val box = rows(dogs)[1].v<CheckBox>(R.id.cb_is_sel_device)
        assertTrue(box.isShown && box.isChecked && !list.isFinishing)
        // Home finishes with RESULT_OK and returns only the ticked devices in the devices extra.
        list.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        assertEquals(listOf(max), (shadowOf(list).resultIntent.getSerializableExtra("devices") as List<*>).map { (it as BigDevice).imei })
    }

    @Test
    fun groupFromTheCompassMenuListsOnlyThatGroupsDevices() {
        device(rex, "Rex", 1, groupId = 0); device(max, "Max", 2, groupId = 2)
        click(Launcher.launch(grant = true)!!, R.id.iv_map_compass); Launcher.follow()
        // The group list is reached from the compass screen's own menu. Picking the group at index
        // 2 leaves only the device whose groupId is 2.
        tap(menu(top(), R.id.iv_menu, R.string.group).v(R.id.rv_device_group), Const.bigDeviceGroups[2].groupName); Launcher.follow()
        assertEquals(listOf("Max"), names(top().v(R.id.rv_device_list)))
    }

    @Test
    fun editDeviceSavesAndDeletesWithItsBleLines() {
        val handheld = handheld(Handheld.Collar(1, "Rex", "$rex", 1))
        val main = Launcher.launch(grant = true)!!
        // Waits for the collar announced by the handheld to reach Const.bigDevices, then gives it
        // slot 0, so that delete can later be shown to free that slot.
        assertTrue(until { Const.bigDevices.any { it.imei == rex } })
        Const.bigDeviceIndexes[0].apply { imei = rex; isExis = true }
        tap(menu(main, R.id.iv_map_menu, R.string.list).v(R.id.rv_device_list), "Rex"); Launcher.follow()
        val edit = top()
        // the group picker first: its answer refills the fields from the device
        click(edit, R.id.ll_which_group)
        // The request is kept, and the group screen's result is handed back to edit with
        // receiveResult, because Robolectric does not deliver results between activities on its
        // own.
        val pick = shadowOf(edit).nextStartedActivityForResult.also { Launcher.follow() }
        val groups = top()
        tap(groups.v(R.id.rv_device_group), Const.bigDeviceGroups[2].groupName)
        shadowOf(edit).receiveResult(pick.intent, shadowOf(groups).resultCode, shadowOf(groups).resultIntent)
        edit.v<EditText>(R.id.et_name).setText("Rexy")
        // The switch turns visibility off. The colour dialog's third row gives the fontColor
        // asserted below.
        click(edit, R.id.sw_is_hide)
        click(edit, R.id.btn_device_color)
        rows(dialog().v(R.id.rv_main_menu))[2].performClick()
        click(edit, R.id.btn_save)
        val saved = stored(rex)
        // The expected values are the new name, groupId 2 from the picked group, visibility off
        // after the switch, and the colour of row index 2.
        assertEquals(listOf("Rexy", 2L, false, 0xFFFFFF00.toInt()), listOf(saved.name, saved.groupId, saved.isVisibility, saved.fontColor))
        // Only the start of the EDIT line is checked: imei, name, group, then the device's index.
        assertTrue(handheld.heard { it.startsWith("EDIT#$rex,Rexy,2,1,") })
        tap(menu(main, R.id.iv_map_menu, R.string.list).v(R.id.rv_device_list), "Rexy"); Launcher.follow()
        // Delete needs the confirmation. Afterwards the box, the in-memory list and slot 0 are all
        // cleared, and a DELETE line reaches the handheld.
        click(top(), R.id.btn_delete); confirm()
        assertNull(stored(rex))
        assertFalse(Const.bigDevices.any { it.imei == rex } || Const.bigDeviceIndexes[0].isExis)
        assertTrue(handheld.heard { it == "DELETE#$rex" })
    }

    @Test
    fun editPhoneAddsAndDeletesAPhoneOverBleAndTheServer() {
        val handheld = handheld()
        val main = Launcher.launch(grant = true)!!
        // Waits for the handheld's CONNECT#OK and for a server client, so that saving has both
        // links to send on.
        assertTrue(until { handheld.lines.contains("CONNECT#OK") && server.clients.isNotEmpty() })
        click(menu(main, R.id.iv_map_menu, R.string.list), R.id.btn_add_phone); Launcher.follow()
        val add = top()
        // Delete is hidden for a new phone; the same screen opened on a stored phone shows it.
        assertEquals(View.GONE, add.v<View>(R.id.btn_delete).visibility)
        add.v<EditText>(R.id.et_name).setText("Anna")
        add.v<EditText>(R.id.et_imei).setText("$phone")
        click(add, R.id.btn_save)
        assertEquals(3, stored(phone).markerType)
        // Saving registers the phone under the app's IMEI with flag 1, and delete later sends flag
        // 0 for the same pair.
        assertTrue(until { PositionServer.Registration(Const.imei, "$phone", "1") in server.registrations })
        assertTrue(handheld.heard { it.startsWith("EDIT#$phone,Anna,") })
        tap(menu(main, R.id.iv_map_menu, R.string.list).v(R.id.rv_phone_list), "Anna"); Launcher.follow()
        assertEquals(View.VISIBLE, top().v<View>(R.id.btn_delete).visibility)
        click(top(), R.id.btn_delete); confirm()
        assertNull(stored(phone))
        assertTrue(until { PositionServer.Registration(Const.imei, "$phone", "0") in server.registrations })
        assertTrue(handheld.heard { it == "DELETE#$phone" })
    }

    @Test
    fun petSendsTheFourCommandsAtTheChosenLevelOverMqtt() {
        device(rex, "Rex", 1); device(max, "Max", 2)
        val heard = java.util.concurrent.CopyOnWriteArrayList<Pair<String, String>>()
        // The wildcard subscribes to every device's set_param topic before launch. Callbacks
        // arrive on the client thread, hence the copy-on-write list.
        val subscriber = MqttClient(broker.url, "pet-test", MemoryPersistence()).apply {
            connect(); subscribe("+/set_param") { topic, m -> heard += topic to String(m.payload) }
        }
        val main = Launcher.launch(grant = true)!!
        assertTrue(until { Const.isConnectMQTT })
        val pet = menu(main, R.id.iv_map_menu, R.string.pet)
        // With no device ticked, the command is refused and a toast asks for a selection.
        click(pet, R.id.iv_shock)
        assertEquals(app.getString(R.string.pls_sel_at_least_one_device), ShadowToast.getTextOfLatestToast())
        tap(pet.v(R.id.rv_device_list), "Max")
        // Level 40 appears as the byte 0x28 in each frame's tail.
        pet.v<SeekBar>(R.id.sb_level).progress = 40
        listOf(R.id.iv_shock, R.id.iv_e_shock, R.id.iv_zf_shock, R.id.iv_f_shock).forEach { click(pet, it) }
        assertTrue(until { heard.size >= 4 })
        subscriber.disconnect()
        assertEquals(setOf("$max/set_param"), heard.map { it.first }.toSet())
        // the hex frame ends <type><level><10 index bytes>0D0A
        val tail = heard.map { Regex("\"train_param\":\"(\\w+)\"").find(it.second)!!.groupValues[1].uppercase().dropLast(24).takeLast(4) }
        assertEquals(listOf("0828", "0028", "0128", "0928"), tail)
    }

    @Test
    fun trajectoryReplaysTheDayStepSeekAndPlay() {
        device(rex, "Rex", 1, lat = 48.85)
        // Three points 0.001 degree of latitude apart and one minute apart. Their total length
        // gives the mileage checked at the end.
        track(rex, 48.85, 48.851, 48.852)
        val main = Launcher.launch(grant = true)!!
        val trajectory = menu(main, R.id.iv_map_menu, R.string.trajectory) as TrajectoryActivity
        assertTrue(until { trajectory.jPositions.size == 3 })
        val titles = trajectory.jPositions.map { it.title!! }
        val sb = trajectory.v<SeekBar>(R.id.sb)
        // The time label starts at the first point, and the seek bar's max is the point count
        // minus one, here 2.
        assertEquals(listOf(titles[0], 2), listOf(text(trajectory, R.id.tv_time), sb.max))
        click(trajectory, R.id.iv_next)
        assertEquals(titles[1], text(trajectory, R.id.tv_time))
        // The jump is driven by calling the stop-tracking callback directly, as a finished drag
        // would.
        sb.progress = 2; shadowOf(sb).onSeekBarChangeListener.onStopTrackingTouch(sb)
        assertEquals(titles[2], text(trajectory, R.id.tv_time))
        click(trajectory, R.id.iv_pre); click(trajectory, R.id.iv_pre)
        assertEquals(titles[0], text(trajectory, R.id.tv_time))
        fix(48.85)
        click(trajectory, R.id.iv_play_or_pause)
        // Four seconds of looper time take the replay from the first point to the last.
        Launcher.idle(ofSeconds(4))
        assertEquals(titles[2], text(trajectory, R.id.tv_time))
        val info = trajectory.jMarker!!.oMarker!!.title
        // The first and last points are 0.002 degree of latitude apart, about 111 km per degree
        // times 0.002, which is 222 m.
        assertTrue(info, info.contains(app.getString(R.string.mileages) + "222m"))
    }

    @Test
    fun trajectoryHeadListOpensThePhoneTappedAndOtherDaysShowTheHint() {
        device(rex, "Rex", 1); device(phone, "Anna", 0, markerType = 3)
        track(phone, 48.85, 48.86)
        val trajectory = menu(Launcher.launch(grant = true)!!, R.id.iv_map_menu, R.string.trajectory)
        // The screen opens on a device with no points today, so the hint shows before the phone is
        // picked.
        assertTrue(until { trajectory.v<View>(R.id.lL_hint).isShown })
        click(trajectory, R.id.iv_device_head); Launcher.follow()
        tap(top().v(R.id.rv_phone_list), "Anna"); Launcher.follow()
        val shown = top() as TrajectoryActivity
        assertTrue(until { shown.jPositions.size == 2 })
        assertEquals("Anna", text(shown, R.id.tv_device_name))
        click(shown, R.id.tv_title)
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, which together give
        // yesterday's date for the picker.
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, -1) }
        dialog().v<DatePicker>(com.brasalor.common.R.id.date_picker).updateDate(day.get(1), day.get(2), day.get(5))
        confirm()
        // Anna's points are today's, not the picked day's
        assertTrue(until { text(shown, R.id.tv_hint).contains("Anna") && text(shown, R.id.tv_hint).contains(app.getString(R.string.no_historical_data_was_found)) })
        assertTrue(text(shown, R.id.tv_title).startsWith(toDateString(day.timeInMillis, "yyyy-MM-dd")))
        // Next-dog moves from the phone device to the collar.
        click(shown, R.id.iv_next_dog)
        assertEquals("Rex", text(shown, R.id.tv_device_name))
    }

    /**
     * Collects every EventTrainPet posted while the object is registered, in delivery order.
     */
    class Trains { val events = java.util.concurrent.CopyOnWriteArrayList<EventTrainPet>(); @Subscribe fun on(e: EventTrainPet) { events += e } }

    @Test
    fun deviceDetailPagesShockAndOpenTheTrajectory() {
        device(rex, "Rex", 1); device(max, "Max", 2).apply { battery = 80; put2Box() }
        val trains = Trains().also { EventBus.getDefault().register(it) }
        val detail = open(DeviceDetailActivity::class.java, "imei" to max)
        Launcher.idle(ZERO)
        // The pager opens on page 1, which is the requested device's page, since fragments[1]
        // shows its name and battery.
        assertEquals(1, detail.binding.viewPager.currentItem)
        val page = detail.fragments[1].requireView()
        assertEquals(listOf("Max", "80%"), listOf(R.id.tv_device_name, R.id.tv_battery).map { page.v<TextView>(it).text.toString() })
        page.v<SeekBar>(R.id.sb_level).progress = 60
        page.v<View>(R.id.iv_shock).performClick()
        page.v<View>(R.id.iv_e_shock).performClick()
        EventBus.getDefault().unregister(trains)
        assertEquals(listOf(listOf("$max")), trains.events.map { it.deviceImei }.distinct())
        // content is a list of byte values. Dropping the last 12 (10 index bytes and CRLF) leaves
        // type and level as the final two: type 8, then type 0, both at level 60, in click order.
        assertEquals(listOf(listOf(8, 60), listOf(0, 60)), trains.events.map { e -> e.content.dropLast(12).takeLast(2).map { it.toInt() } })
        page.v<View>(R.id.tv_trajectory).performClick()
        // The trajectory screen is built from the intent that the detail page started, so it gets
        // the same extras.
        val trajectory = Robolectric.buildActivity(TrajectoryActivity::class.java, started()).setup().get()
        assertTrue(until { text(trajectory, R.id.tv_device_name) == "Max" })
    }

    @Test
    fun trackDrawsTheLineFromMeToTheDeviceAtOnce() {
        device(max, "Max", 2, lat = 48.86)
        // No CmdService runs at this point, so fix() only sets JLocationManager's position, which
        // the track screen reads when it is built.
        fix(48.85)
        val track = open(TrackActivity::class.java, "imei" to max)
        Launcher.idle(ZERO)
        // Walks the view tree level by level until a level has no children, and uses the first
        // MapView found.
        val map = generateSequence(listOf<View>(track.window.decorView)) { l ->
            l.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<MapView>().first()
        val line = map.overlays.filterIsInstance<Polyline>().single().actualPoints
        // The points are rounded to two decimals: the line runs from the own position, 48.85, to
        // the device, 48.86.
        assertEquals(listOf(48.85, 48.86), line.map { Math.round(it.latitude * 100) / 100.0 })
        // the marker shows its view (48 dp), not osmdroid's default icon
        assertEquals((48 * track.resources.displayMetrics.density).toInt(), map.overlays.filterIsInstance<Marker>().single().icon.intrinsicWidth)
        assertEquals(listOf("Max"), names(track.v(R.id.rv_main_map_device)))
    }

    @Test
    fun pairShowsTheCollarsImeiAnswersItAndTakesAnIndexSlot() {
        // A radio on a file in the temp directory. It is closed in finally, together with turning
        // VHF off, so that later tests do not see it.
        val radio = Radio(File(System.getProperty("java.io.tmpdir"), "pair-radio")).start()
        try {
            putString2Sp("SERIAL_PORT", radio.appPath)
            Const.VHF = true
            Launcher.launch(grant = true)
            val pair = open(PairActivity::class.java)
            click(pair, R.id.btn_Confirm) // no collar yet: the empty IMEI saves nothing
            val collar = "861000000000009"
            // A frame with the collar's IMEI bytes and the channel bytes for 150.0. The screen
            // shows the IMEI and answers with a DMOMES command that contains the same bytes.
            radio.write(RadioFrames.frame(byteArrayOf(1, 0) + RadioFrames.imeiBytes(collar) + RadioFrames.channelBytes(150.0)))
            assertTrue(until { text(pair, R.id.tv_imei) == collar })
            val answer = radio.awaitCommand("DMOMES")!!
            assertTrue(RadioFrames.toHex(answer.data).contains(RadioFrames.toHex(RadioFrames.imeiBytes(collar))))
            click(pair, R.id.btn_Confirm)
            // Confirm stores the collar at index 1 and takes exactly one slot, the only one set
            // after the table was cleared.
            assertEquals(1, stored(collar.toLong()).index)
            assertEquals(collar.toLong(), Const.bigDeviceIndexes.single { it.isExis }.imei)
        } finally {
            Const.VHF = false
            radio.close()
        }
    }
}
