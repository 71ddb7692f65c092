/*
 * Robolectric tests of app start through Launcher. They check which activities and services a
 * granted or refused start leaves behind. They also check that with GPS off the start still
 * reaches the main map and opens location settings, and that a fix simulated once GPS is back on
 * reaches JLocationManager.myJPosition.
 */
package com.brasalor.bigdevice.phone

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import com.brasalor.bigdevice.phone.activity.MainMapActivity
import com.brasalor.bigdevice.phone.activity.SplashActivity
import com.brasalor.bigdevice.phone.bridge.CmdService
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import hosts.Launcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** Permissions granted → the main map on the OSM map (this locale), with CmdService running. */
    @Test
    fun grantedPermissionsOpenTheMainMapWithCmdService() {
        val activity = Launcher.launch(grant = true)
        assertTrue(activity is MainMapActivity)
        assertEquals(JMapFactory.MapType.OSM_MAP, JMapFactory.mapType)
        // The splash is the first activity started and must already be finishing once the main map
        // is returned.
        assertTrue(Launcher.activities.first() is SplashActivity && Launcher.activities.first().isFinishing)
        assertTrue(Launcher.services.single() is CmdService)
    }

    /** Any refusal closes the app. */
    @Test
    fun aRefusalClosesTheApp() {
        assertNull(Launcher.launch(grant = false))
        assertTrue(Launcher.activities.single().isFinishing)
        assertTrue(Launcher.services.isEmpty())
    }

    /** With location off the start still opens the main map, and the location settings as a new task. */
    @Test
    fun locationOffOpensTheMainMapAndTheLocationSettings() {
        val lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        assertTrue(Launcher.launch(grant = true) is MainMapActivity)
        val settings = Launcher.systemScreens.single { it.action == Settings.ACTION_LOCATION_SOURCE_SETTINGS }
        // Infix and binds tighter than !=, so the NEW_TASK bit is masked out before the
        // comparison.
        assertTrue(settings.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // the person turns GPS on there: its fixes reach the app
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Three seconds are idled after GPS is back on. The simulated fix at 48.8571, 2.3522 is
        // then handled when the main looper is drained, before myJPosition is read.
        Launcher.idle(Duration.ofSeconds(3))
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.8571; longitude = 2.3522 })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(48.8571, JLocationManager.myJPosition!!.lat, 1e-9)
    }
}
