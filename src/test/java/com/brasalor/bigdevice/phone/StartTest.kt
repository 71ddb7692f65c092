package com.brasalor.bigdevice.phone

import com.brasalor.bigdevice.phone.activity.MainMapActivity
import com.brasalor.bigdevice.phone.activity.SplashActivity
import com.brasalor.bigdevice.phone.bridge.CmdService
import com.brasalor.bigdevice.phone.map.JMapFactory
import hosts.Launcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** Job 1: permissions granted → the main map on the OSM map (this locale), with CmdService running. */
    @Test
    fun grantedPermissionsOpenTheMainMapWithCmdService() {
        val activity = Launcher.launch(grant = true)
        assertTrue(activity is MainMapActivity)
        assertEquals(JMapFactory.MapType.OSM_MAP, JMapFactory.mapType)
        assertTrue(Launcher.activities.first() is SplashActivity && Launcher.activities.first().isFinishing)
        assertTrue(Launcher.services.single() is CmdService)
    }

    /** Job 1: any refusal closes the app. */
    @Test
    fun aRefusalClosesTheApp() {
        assertNull(Launcher.launch(grant = false))
        assertTrue(Launcher.activities.single().isFinishing)
        assertTrue(Launcher.services.isEmpty())
    }
}
