/*
 * Drives the main map screen through its controls under Robolectric. Each test launches the screen
 * with the base class's launch, mostly with dog(), then clicks or touches its views. It then
 * checks the result in shared preferences, in the map view's tile source, centre and orientation,
 * in the next started activity or in the stopped service. started() pops one entry per call from
 * the application's queue of started activities, so each click that opens a screen is checked
 * before the next click. The back test swaps in a SecurityManager to catch the exit call and
 * restores the old state in finally.
 */
package com.brasalor.bigdevice.phone

import android.content.Context
import android.content.DialogInterface
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brasalor.bigdevice.phone.activity.AddFenceActivity
import com.brasalor.bigdevice.phone.activity.DevActivity
import com.brasalor.bigdevice.phone.activity.DeviceListActivity
import com.brasalor.bigdevice.phone.activity.FenceListActivity
import com.brasalor.bigdevice.phone.activity.GpsActivity
import com.brasalor.bigdevice.phone.activity.NewBluetoothActivity
import com.brasalor.bigdevice.phone.activity.OfflineMapActivity
import com.brasalor.bigdevice.phone.activity.PetActivity
import com.brasalor.bigdevice.phone.activity.SettingActivity
import com.brasalor.bigdevice.phone.activity.TrajectoryActivity
import com.brasalor.bigdevice.phone.activity.VersionActivity
import com.brasalor.bigdevice.phone.bridge.CmdService
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.penwel.CompassActivity
import com.brasalor.bigdevice.phone.penwel.DrawDialog
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import hosts.Launcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.SensorEventBuilder
import java.security.Permission
import kotlin.math.abs

class ControlsMainMapTest : MainMapRun() {

    /**
     * Pops the next entry from the application's started-activity queue, so each call sees a
     * different start. It returns null when nothing was started since the last call, and the
     * Dev-tap checks below rely on that.
     */
    private fun started(): String? = shadowOf(app).nextStartedActivity?.component?.className

    /**
     * Only the RecyclerView's attached children are returned, so an entry outside the laid-out
     * area would be missing from the list.
     */
    private fun rows(rv: RecyclerView): List<View> = (0 until rv.childCount).map { rv.getChildAt(it) }

    /** The source popup (Google satellite, OpenTopo, offline tiles on the AMap stand-in) and the AMap↔OSM button. */
    @Test
    fun mapSources() {
        val main = launch(dog())
        // Each pick opens the popup anew and checks the three labels in order before clicking the
        // row with index row.
        val choose = { row: Int ->
            click(main.binding.ivMapSource)
            val list = views(shadowOf(app).latestPopupWindow.contentView).filterIsInstance<RecyclerView>().first()
            assertEquals(listOf("Google satellite", "OpenTopoMap", "Offline tiles"), Launcher.texts(list))
            click(rows(list)[row])
        }
        choose(1)
        // Row 1 stores the asserted value under the OSM preference, and the tile source name
        // follows the choice. Row 0 then gives the hybrid source.
        assertEquals(3, getIntBySp("OSM"))
        assertEquals("OpenTopoMap", mapView(main).tileProvider.tileSource.name())
        choose(0)
        assertEquals("GoogleHybrid", mapView(main).tileProvider.tileSource.name())
        // Row 2 switches the factory's map type, and a view of that map class joins the window.
        // Each press of the type button then toggles the type, removing or restoring that view.
        choose(2)
        assertEquals(JMapFactory.MapType.A_MAP, JMapFactory.mapType)
        assertTrue(views(main.window.decorView).any { it is com.amap.api.maps.MapView })
        click(main.binding.ivMapType)
        assertEquals(JMapFactory.MapType.OSM_MAP, JMapFactory.mapType)
        assertTrue(views(main.window.decorView).none { it is com.amap.api.maps.MapView })
        click(main.binding.ivMapType)
        assertTrue(views(main.window.decorView).any { it is com.amap.api.maps.MapView })
    }

    /** Rotation follows the compass; my location, the centre buttons; map taps cycle the panels. */
    @Test
    fun rotationLocationAndPanels() {
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The sensor is registered before launch so that the screen can find it when it starts
        // listening.
        val rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR).also { shadowOf(sensors).addSensor(it) }
        val main = launch(dog())
        val map = mapView(main)
        fix(48.85, 2.35)
        // The map recentres on the own position asynchronously, so the check polls with a
        // tolerance of 1e-4 degrees.
        assertTrue(until { abs(map.mapCenter.latitude - 48.85) < 1e-4 })

        click(main.binding.ivMapRotation)
        assertTrue(getBooleanBySp("ISROTATION"))
        // the phone turned to face east: a rotation of -90° about the vertical axis
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
            .setValues(floatArrayOf(0f, 0f, -0.70710677f, 0.70710677f)).build())
        // The orientation updates after the event, so the check polls. A value of mapOrientation +
        // 90 near zero means an orientation within 0.5 of -90.
        assertTrue(until { abs(map.mapOrientation + 90) < 0.5 })

        // Each pass first taps the first device row, which moves the centre to latitude 48.86. It
        // then sends the own position again and checks that the button brings the centre back to
        // 48.85.
        for (button in listOf(main.binding.rlMyLocation, main.binding.ivDeviceLocation, main.binding.ivMapCompass5)) {
            click(main.binding.rvMainMapDevice.getChildAt(0))
            assertEquals(48.86, map.mapCenter.latitude, 1e-4)
            fix(48.85, 2.35)
            click(button)
            assertEquals(48.85, map.mapCenter.latitude, 1e-4)
        }

        val panels = { listOf(main.binding.lLMenu, main.binding.rlMenu, main.binding.rvMainMapDevice).map { it.visibility } }
        // After two taps at the same point, both menus are invisible and the device list still
        // shows. A third tap hides the list too, and a fourth shows all three again.
        touch(map, 40, 300)
        touch(map, 40, 300)
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE), panels())
        touch(map, 40, 300)
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE), panels())
        touch(map, 40, 300)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), panels())
    }

    /** Each entry of the menu sheet opens its screen. */
    @Test
    fun menuSheet() {
        val main = launch(dog())
        val screens = listOf(DeviceListActivity::class, TrajectoryActivity::class, GpsActivity::class, PetActivity::class,
            OfflineMapActivity::class, FenceListActivity::class, VersionActivity::class, SettingActivity::class)
        // The sheet is opened again for each entry. Index i of the eight labels pairs with the
        // i-th class in screens.
        screens.forEachIndexed { i, screen ->
            click(main.binding.ivMapMenu)
            // The sheet is the latest dialog cast to DrawDialog, and its list field is nullable,
            // so !! fails the test if it is absent.
            val list = (ShadowDialog.getLatestDialog() as DrawDialog).rv_main_menu!!
            assertEquals(listOf("List", "Trajectory", "GPS", "Training", "Offline map", "Geo-fence", "Version", "Settings"), Launcher.texts(list))
            click(rows(list)[i])
            assertEquals(screen.java.name, started())
        }
    }

    /** "no device, connect?", the compass, Bluetooth, hidden Dev (5 taps) buttons; the fence button adds one when there is none. */
    @Test
    fun buttonsOpenTheirScreens() {
        // Launched without dog(), the screen shows the connect prompt, and its positive button
        // opens the Bluetooth screen.
        val main = launch()
        assertTrue(Launcher.texts(dialog().window!!.decorView).contains("No device is connected. Connect one now?"))
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(NewBluetoothActivity::class.java.name, started())
        click(main.binding.ivMapCompass)
        assertEquals(CompassActivity::class.java.name, started())
        click(main.binding.ivBluetooth)
        assertEquals(NewBluetoothActivity::class.java.name, started())
        click(main.binding.ivMapFence)
        assertEquals(AddFenceActivity::class.java.name, started())
        // Four taps start nothing, and the fifth opens the Dev screen.
        repeat(4) { click(main.binding.ivMapDev) }
        assertEquals(null, started())
        click(main.binding.ivMapDev)
        assertEquals(DevActivity::class.java.name, started())
        // taps far apart do not add up: each reset window starts anew
        repeat(2) { repeat(4) { click(main.binding.ivMapDev) }; Thread.sleep(3500) }
        click(main.binding.ivMapDev)
        assertEquals(null, started())
    }

    /** Back once warns, back again stops CmdService and ends the process. */
    @Test
    fun backTwiceExits() {
        val main = launch(dog())
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back press is consumed and shows the warning toast instead of leaving.
        assertTrue(main.dispatchKeyEvent(back))
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        // The replacement manager allows every permission check but turns an exit into a
        // SecurityException. The second back press therefore surfaces in assertThrows instead of
        // ending the test JVM.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            assertThrows(SecurityException::class.java) { main.dispatchKeyEvent(back) }
        } finally {
            // This runs in finally, so later tests run without the throwing manager even when the
            // assertion fails.
            System.setSecurityManager(null)
        }
        // The stop of CmdService was recorded before the exit call threw.
        assertEquals(CmdService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }
}
