/*
 * Robolectric tests of the phone app's settings, version, developer, channel and update-interval
 * screens, run against test peers: a Handheld whose received lines are read, a Radio whose path is
 * saved as the SERIAL_PORT setting, and an HttpHosts server that records requests. Each test
 * reaches one screen from the main screen by menus or taps and acts on it. It then checks what a
 * peer received, what was stored in the shared settings and what the screen shows. Some checks
 * read or set static state directly, such as Const, mcuVer and CommonConst.DEBUG.
 */
package com.brasalor.bigdevice.phone

import android.app.ProgressDialog
import android.content.Context
import android.media.AudioManager
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brasalor.bigdevice.phone.activity.ChannelActivity
import com.brasalor.bigdevice.phone.activity.DevActivity
import com.brasalor.bigdevice.phone.activity.RemoterecordingActivity
import com.brasalor.bigdevice.phone.activity.SettingActivity
import com.brasalor.bigdevice.phone.activity.VersionActivity
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.BigDeviceConfig
import com.brasalor.bigdevice.phone.penwel.UpdateTimeActivity
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.putString2Sp
import com.brasalor.common.utils.CommonConst
import com.google.android.material.tabs.TabLayout
import hosts.Handheld
import hosts.HttpHosts
import hosts.Radio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val h = ScreenHelp

    @get:Rule
    val dir = TemporaryFolder()

    /** The radio stand-in on the serial port setting, before the program starts. */
    private fun radio(): Radio = Radio(dir.newFolder("radio")).start().also { putString2Sp("SERIAL_PORT", it.appPath) }

    /** A row of the popup shown over [a] that holds [text]. */
    private fun popupRow(a: android.app.Activity, text: String): View {
        // The window manager's roots include popups and dialogs over the activity. reversed()
        // searches the newest first, so a just-opened popup wins over older windows showing the
        // same text. firstNotNullOf throws NoSuchElementException when no root has a RecyclerView
        // holding the text.
        val roots = Shadow.extract<ShadowWindowManagerImpl>(a.windowManager).views
        return roots.reversed().firstNotNullOf { root ->
            h.views(root).filterIsInstance<RecyclerView>().firstOrNull { rv -> h.layout(rv); h.texts(rv).contains(text) }
        }.let { h.row(it, text, it) }
    }

    /** Switches saved and applied; stay time sent to the handheld; bark time stored. */
    @Test
    fun settingsAreSavedAppliedAndStayTimeSentToTheHandheld() {
        val handheld = h.handheld(Handheld.Collar(1, "Rex", "861234567890123", 1))
        val main = h.main()
        // Settings are changed only after the handheld's lines hold CONNECT#OK; the STAYTIEM#30
        // check below reads the same list.
        assertTrue(h.until { handheld.lines.contains("CONNECT#OK") })
        val setting = h.menu(main, R.string.setting) as SettingActivity
        // sw_call is checked by the stored ISCALL flag and then by the audio mode, which is
        // awaited with until instead of being read once.
        h.click(setting.findViewById<View>(R.id.sw_call))
        assertTrue(getBooleanBySp("ISCALL"))
        val audio = h.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        assertTrue(h.until { audio.mode == AudioManager.MODE_IN_CALL })
        // sw_filter is checked on the static Const.isFilterData, and sw_text_menu on the main
        // screen's ivMapShock, whose drawable must come from ic_map_shock_selector.
        h.click(setting.findViewById<View>(R.id.sw_filter))
        assertTrue(Const.isFilterData)
        h.click(setting.findViewById<View>(R.id.sw_text_menu))
        assertEquals(R.drawable.ic_map_shock_selector, shadowOf(main.binding.ivMapShock.drawable).createdFromResId)
        // h.idle() runs before popupRow, which sees only the window roots attached at the moment
        // it is called.
        h.click(setting.findViewById<View>(R.id.tv_stay)); h.idle()
        h.click(popupRow(setting, "30s"))
        // The single 30s choice is checked three ways: STAYTIEM#30 reaches the handheld, 30 is
        // stored under STAYTIEM, and the label reads 30s.
        assertTrue(h.until { handheld.lines.contains("STAYTIEM#30") })
        assertEquals(30, getIntBySp("STAYTIEM"))
        assertEquals("30s", setting.findViewById<TextView>(R.id.tv_stay)!!.text.toString())
        // For the bark time only the stored 10 and the label are checked; no handheld line is
        // asserted.
        h.click(setting.findViewById<View>(R.id.tv_bark_time)); h.idle()
        h.click(popupRow(setting, "10s"))
        assertEquals(10, getIntBySp("BARKTIME"))
        assertEquals("10s", setting.findViewById<TextView>(R.id.tv_bark_time)!!.text.toString())
    }

    /** The version shown; the update check asks the update server and shows its answer. */
    @Test
    fun versionIsShownAndTheUpdateCheckShowsTheNewerVersion() {
        HttpHosts(latestVersion = "9.9", latestVersionCode = 99).use { server ->
            // set after App.onCreate: the update check reads the setting when it asks
            putString2Sp("https://www.pgyer.com", server.baseUrl)
            val version = h.menu(h.main(), R.string.version) as VersionActivity
            // The label starts with V1.0_ and the check request carries buildVersion=1.0. So the
            // 9.9 expected in the dialog is the server's latest version, not the app's own.
            assertTrue(version.findViewById<TextView>(R.id.tv_current_version)!!.text.startsWith("V1.0_"))
            h.click(version.findViewById<View>(R.id.ll_and))
            assertTrue(h.until { h.dialog().isShowing && "9.9" in h.texts(h.dialog().window!!.decorView) })
            assertTrue(server.requests.any { it.startsWith("GET /apiv2/app/check") && "buildVersion=1.0" in it })
        }
    }

    /** Versions, channel, power and MCU version; power edited over the radio; debug switches. */
    @Test
    fun devScreenShowsTheRadioAndEditsItsPower() {
        // mcuVer is emptied first so the wait below passes only once a version has been set again
        // during this test.
        com.brasalor.bigdevice.phone.const_.mcuVer = ""
        radio().use { radio ->
            val main = h.main()
            // the module announces its version when the app opens the port
            assertTrue(h.until { com.brasalor.bigdevice.phone.const_.mcuVer.isNotEmpty() })
            repeat(5) { h.click(main.findViewById<View>(R.id.iv_map_dev)) }
            val dev = h.top() as DevActivity
            val shown = h.texts(dev.window.decorView)
            assertTrue(shown.containsAll(listOf(Const.bigDeviceConfig.channelName, "V1.0", "0x9", "1")))
            assertTrue(shown.any { it.startsWith("V1.0_") })
            // The power text is read as hexadecimal: 1F must become 31 (0x1F), both on the radio
            // and under the power setting.
            dev.findViewById<EditText>(R.id.et_power)!!.setText("1F")
            h.click(dev.findViewById<View>(R.id.btn_edit_power))
            assertTrue(h.until { radio.power == 0x1F })
            assertTrue(h.until { h.toast() == dev.getString(R.string.dev_Modified_successfully) })
            assertEquals(0x1F, getIntBySp("power"))
            // DEBUG is read before the tap, so the check holds whatever state it was in.
            val debug = CommonConst.DEBUG
            h.click(dev.findViewById<View>(R.id.sw_open_debug))
            assertEquals(!debug, CommonConst.DEBUG)
        }
    }

    /** From the compass menu; password, channel choice, pushed to the collars, then the phone's channel and power. */
    @Test
    fun channelIsPushedToTheCollarsThenToThePhone() {
        radio().use { radio ->
            radio.addCollar("861234567890123", 1, 162.25)
            val main = h.main()
            h.dog(861234567890123, "Rex", 1)
            // Pin is added to Const.bigDevices beside the dog Rex, yet the status list below must
            // name Rex alone.
            Const.bigDevices.add(BigDevice(1, name = "Pin", markerType = 1))
            Const.VHF = true
            val compass = h.click(main.findViewById<View>(R.id.iv_map_compass))
            h.menu(compass, R.string.channel, R.id.iv_menu)
            val channel = h.press() as ChannelActivity
            val tabs = channel.findViewById<TabLayout>(R.id.tabLayout)!!
            // The screen opens on tab 2; selecting tab 0 brings up a password dialog, which gets
            // yx1234 and is confirmed.
            assertEquals(2, tabs.selectedTabPosition)
            tabs.getTabAt(0)!!.select()
            h.dialog().findViewById<EditText>(R.id.edit_input_password)!!.setText("yx1234")
            h.press()
            h.click(h.row(channel.window.decorView, "151.40 MHz"))
            h.press()
            assertTrue(h.until { radio.collars.single().channel == 151.4 })
            val status = h.dialog().window!!.decorView
            assertTrue(h.until { h.views(status).any { it.id == R.id.iv_change_channel_success && it.visibility == View.VISIBLE } })
            assertEquals(listOf("Rex"), h.views(status).filter { it.id == R.id.tv_device_name }.map { (it as TextView).text.toString() }.toList())
            // Once the status dialog is dismissed, the phone's own radio is expected on 151.4 with
            // power 10, and the stored channel name becomes 151.40 MHz.
            h.press()
            assertTrue(h.until { radio.channel == 151.4 && radio.power == 10 })
            assertEquals("151.40 MHz", Const.bigDeviceConfig.channelName)
            // 155.45 x 100000 lies just below 15545000 in floating point: the collars get 155.45, not 155.44999.
            h.click(h.row(channel.window.decorView, "155.450 MHz"))
            h.press()
            assertTrue(h.until { radio.collars.single().channel == 155.45 })
        }
    }

    /** Channel names: every listed channel resolves to its frequency. */
    @Test
    fun everyChannelNameResolvesToItsFrequency() {
        // A delta of 0.0 demands exact equality: 149.1125 MHz must parse to 149.1125, and a config
        // built with no name gives 162.25.
        assertEquals(149.1125, BigDeviceConfig("149.1125 MHz").getChannel(), 0.0)
        assertEquals(162.25, BigDeviceConfig().getChannel(), 0.0)
    }

    /** The update-interval screen (compass menu) and remote recording (its intent), as their code sets out. */
    @Test
    fun updateIntervalAndRemoteRecordingScreens() {
        val main = h.main()
        h.dog(861234567890123, "Rex", 1)
        val compass = h.click(main.findViewById<View>(R.id.iv_map_compass))
        val update = h.menu(compass, R.string.update_time, R.id.iv_menu) as UpdateTimeActivity
        val list = update.findViewById<ExpandableListView>(R.id.rv_update_time_list)!!
        // Expanding group 0 and laying out the list creates its rows. With the group on top, child
        // view 1 is the first item under its header, clicked at flat position 1.
        list.expandGroup(0); h.layout(list)
        list.performItemClick(list.getChildAt(1), 1, 0)
        h.press()
        // Confirming shows a ProgressDialog, and the cast fails for any other dialog. Its progress
        // must rise above 0 within the 3000 limit given to until.
        val progress = h.dialog() as ProgressDialog
        assertTrue(h.until(3000) { progress.progress > 0 })
        // RemoterecordingActivity is built directly by Robolectric with a default intent, taken
        // through setup, and must show dog1.
        val recording = Robolectric.buildActivity(RemoterecordingActivity::class.java).setup().get()
        assertTrue("dog1" in h.texts(recording.window.decorView))
        h.click(recording.findViewById<View>(R.id.r_settings))
        assertTrue(h.dialog().findViewById<View>(R.id.time10)!! != null)
        h.click(recording.findViewById<View>(R.id.delete_ss))
        assertTrue(recording.isFinishing)
    }
}
