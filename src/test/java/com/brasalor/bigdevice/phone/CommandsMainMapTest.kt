/*
 * Main-map command tests on top of MainMapRun. A local MQTT broker, with a client subscribed in
 * the collar's place, a BLE handheld and a position server take the place of the program's remote
 * ends. The program is pointed at them through preferences before launch. Each opened host is
 * queued in closing and closed after the test, each close wrapped in runCatching so that one
 * failure does not stop the rest.
 */
package com.brasalor.bigdevice.phone

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Vibrator
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.dataBase.ObjectBox
import com.brasalor.bigdevice.phone.entity.FenceEntity
import com.brasalor.bigdevice.phone.entity.FenceWarming
import com.brasalor.bigdevice.phone.entity.Position
import com.brasalor.common.ktx.putString2Sp
import com.brasalor.common.utils.Device
import hosts.Broker
import hosts.Handheld
import hosts.Launcher
import hosts.PositionServer
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.osmdroid.views.overlay.Polygon
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class CommandsMainMapTest : MainMapRun() {

    /**
     * Everything opened during a test; closeHosts closes these in the order they were added.
     */
    private val closing = mutableListOf<AutoCloseable>()

    @After
    fun closeHosts() = closing.forEach { runCatching { it.close() } }

    /** The broker the program is pointed at, and a client of it in the collars' place; returns the messages it sees. */
    private fun broker(): Pair<MqttClient, MutableList<Pair<String, String>>> {
        val broker = Broker().start().also { closing += it }
        // Points the program at the local broker through preferences, before any launch reads
        // them.
        putString2Sp("tcp://203.0.113.10:1883", broker.url)
        // Copy-on-write, because the MQTT callback thread appends while the test thread reads
        // inside until.
        val seen = CopyOnWriteArrayList<Pair<String, String>>()
        val collar = MqttClient(broker.url, "collar", MemoryPersistence()).apply { connect() }
        closing += AutoCloseable { collar.disconnect() }
        // Every topic under the collar's IMEI is recorded as a pair of topic and text payload.
        collar.subscribe("$DOG/#") { topic, m -> seen += topic to String(m.payload) }
        return collar to seen
    }

    /** Shock, ring and LED go to the selected collar over MQTT (set_param) and to the handheld over BLE. */
    @Test
    fun shockRingAndLed() {
        val (_, seen) = broker()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val handheld = Handheld("860000000000042").apply {
            collars.add(Handheld.Collar(1, "Rex", "$DOG", 1)); advertise(); acceptConnections()
        }
        ObjectBox.putEntityDevice(Device::class.java, Device(handheld.name, handheld.mac, false, "DISCONNECTED", 1, "1", handheld.tag))
        // Queued so that the BLE link is destroyed after the test; until(300) { false } then just
        // idles the looper for 300 ms.
        closing += AutoCloseable { BluetoothHelper.instance?.destroy(); until(300) { false } }
        val main = launch(dog())
        // Waits until the handheld is greeted, Const.bigDeviceImei is set and MQTT is connected,
        // since each command takes both paths.
        assertTrue(until(15000) { handheld.lines.contains("CONNECT#OK") && Const.bigDeviceImei != null && Const.isConnectMQTT })
        // A further 500 ms of looper idling before the first click.
        until(500) { false }

        click(main.binding.ivMapShock)
        // Each button sends one line to the handheld and one set_param message to the collar. The
        // counts of 2 and 3 below show that each click added exactly one message.
        assertTrue(until { handheld.lines.contains("PET#E_SHOCK#$DOG#1") && seen.any { it.first == "$DOG/set_param" } })
        click(main.binding.ivMapRing)
        assertTrue(until { handheld.lines.contains("PET#ZF_SHOCK#$DOG#1") && seen.count { it.first == "$DOG/set_param" } == 2 })
        click(main.binding.ivMapLed)
        assertTrue(until { handheld.lines.contains("PET#LED#$DOG#1") && seen.count { it.first == "$DOG/set_param" } == 3 })
        // The LED command also sets the collar's led flag in Const.
        assertTrue(Const.bigDevices.first { it.imei == DOG }.led)
    }

    /** Bark asks the collar for audio, its AMR chunks are played (and kept), its "audio stop" reply ends it. */
    @Test
    fun bark() {
        val (collar, seen) = broker()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Bark runs with the active network reported as Wi-Fi.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        val main = launch(dog(hardware = "160"))
        assertTrue(until(10000) { Const.isConnectMQTT })
        until(500) { false }

        click(main.binding.ivMapBark)
        // The request is a playaudio/set message whose payload contains "on".
        assertTrue(until { seen.any { it.first == "$DOG/playaudio/set" && "\"on\"" in it.second } })
        // Two 32-byte frames follow the 6-byte AMR header, so 6 + 32 + 32 = 70 bytes, the record
        // file's size checked below.
        val frame = ByteArray(32).also { it[0] = 0x3C }
        collar.publish("$DOG/playaudio/amr", "#!AMR\n".toByteArray() + frame + frame, 1, false)
        val records = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "BarkRecord")
        // A single file in Downloads/BarkRecord holding all 70 bytes shows that the stream was
        // kept as received.
        assertTrue(until { records.listFiles()?.singleOrNull()?.length() == 70L })
        assertTrue(Const.bigDevices.first { it.imei == DOG }.isBark)
        // A set_reply whose message is "audio stop" must clear isBark.
        collar.publish("$DOG/playaudio/set_reply", """{"version":"1.0","message":"audio stop","method":"playaudio/set"}""".toByteArray(), 1, false)
        assertTrue(until { !Const.bigDevices.first { it.imei == DOG }.isBark })
    }

    /** The fence button shows and hides the fences; a collar position outside raises the alert. */
    @Test
    fun fences() {
        val server = PositionServer().also { closing += it }
        // Points the program at the local position server through preferences.
        putString2Sp("203.0.113.20:8006", "127.0.0.1:${server.port}")
        val fence = FenceEntity("Yard", isOpenFence = true, isOpenVibration = true)
        // A square from 48.80 to 48.82 latitude and 2.30 to 2.32 longitude, with the fence and
        // vibration alerts both on.
        fence.positions.addAll(listOf(Position(48.80, 2.30), Position(48.80, 2.32), Position(48.82, 2.32), Position(48.82, 2.30)))
        BoxManager.putEntity(FenceEntity::class.java, fence)
        val main = launch(dog())
        val map = mapView(main)
        click(main.binding.ivMapFence)
        // Checked without waiting: the click adds the fence polygon before it returns.
        assertTrue(map.overlays.any { it is Polygon })

        // The app must be connected to the server before a position is sent.
        assertTrue(until { server.clients.isNotEmpty() })
        // 48.9, 2.4 lies outside both ranges of the square, so Rex is outside the fence.
        server.sendPosition("$DOG", 48.9, 2.4, onlyFollowers = false)
        // The breach is stored as a FenceWarming naming the fence, shown in a dialog, posted as a
        // notification and vibrated as 500 ms on, 500 ms off.
        assertTrue(until { BoxManager.getEntity(FenceWarming::class.java).singleOrNull()?.fenceName == "Yard" })
        assertTrue(until { Launcher.texts(dialog().window!!.decorView).contains("Rex has left the fence") })
        assertTrue(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).allNotifications.isNotEmpty())
        assertArrayEquals(longArrayOf(500, 500), shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).pattern)

        click(main.binding.ivMapFence)
        // The second click removes every polygon again.
        assertTrue(map.overlays.none { it is Polygon })
    }
}
