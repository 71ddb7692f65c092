/*
 * Checks CmdService's network, radio and parsing paths against LocalHosts, which provides a
 * position server, an MQTT broker and an HTTP history host, and against a Radio on a pty reached
 * through the SERIAL_PORT setting. Each host test opens LocalHosts in use so that the hosts close
 * at the end. It stores a collar, starts the app through Launcher, and waits by idling the main
 * looper. The radio tests turn Const.VHF on through radio() and off again at their end. The last
 * two tests call CmdManager and DogFilter directly, without starting the app.
 */
package com.brasalor.bigdevice.phone

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android_serialport_api.SerialPortManager
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.bridge.CmdManager
import com.brasalor.bigdevice.phone.bridge.CmdService
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.const_.mcuVer
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.EventStartPlayAudio
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.entity.JPosition_
import com.brasalor.bigdevice.phone.ktx.DogFilter
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.putBooleanToSp
import com.brasalor.common.ktx.putIntToSp
import com.brasalor.common.ktx.putString2Sp
import com.brasalor.common.utils.KeyConstant
import com.google.gson.JsonParser
import hosts.Fix
import hosts.Launcher
import hosts.LocalHosts
import hosts.Radio
import hosts.RadioFrames
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** CmdService's links against the local hosts, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class LinksTest {

    /** Runs the main looper (the links post to it) until [done], for at most [ms] of real time. */
    private fun until(ms: Long = 20000, done: () -> Boolean): Boolean {
        // Each round idles the main looper before reading done, so that posted work runs first. A
        // last check after the deadline catches work that finished during the final sleep.
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * Every collar gets index 3 and the name Dog followed by its IMEI. The hardware version stays
     * null unless one is given.
     */
    private fun collar(imei: Long, hardware: String? = null) =
        BigDevice(imei = imei, name = "Dog$imei", index = 3, Hardware_version = hardware).apply { put2Box() }

    /**
     * first throws NoSuchElementException while the IMEI is not yet in Const.bigDevices.
     */
    private fun device(imei: Long) = Const.bigDevices.first { it.imei == imei }

    /**
     * Returns all stored points of the IMEI; the back-fill test sorts their times itself before
     * comparing.
     */
    private fun track(imei: Long): List<JPosition> =
        BoxManager.getBox(JPosition::class.java).query().equal(JPosition_.imei, imei).build().find()

    /** A radio on a pty, the setting pointing the app at it, VHF on (the setting screens' switch). */
    private fun radio(version: String = "V1.0"): Radio {
        val radio = Radio(File(System.getProperty("java.io.tmpdir"), "links-radio"), version).start()
        // The path is written before launch, so CmdService opens this pty when it starts.
        putString2Sp("SERIAL_PORT", radio.appPath)
        // Services earlier tests left running would read the port too: a started process has none.
        (SerialPortManager::class.java.getDeclaredField("serialPortCallbacks").apply { isAccessible = true }
            .get(null) as MutableList<*>).clear()
        Const.VHF = true
        return radio
    }

    @Test
    fun positionServerGetsTheRegistrationsAndOwnPositionAndItsPositionsMoveDevices() = LocalHosts().use { hosts ->
        collar(861000000000101).apply { shockType = 1; put2Box() }
        // Sharing is turned on so that the own GPS position is sent to the server at the end; it
        // is turned off again after the check.
        putBooleanToSp(KeyConstant.ISSHARE, true)
        Launcher.launch(grant = true)
        assertTrue(until { hosts.server.registrations.any { it.imei == "861000000000101" && it.type == "1" } })

        // A pushed position updates the device's coordinates, altitude and battery, and stores a
        // point whose source is Network.
        hosts.server.sendPosition("861000000000101", 22.5, 114.1, speed = 3.4, altitude = 120, battery = 80)
        assertTrue(until { device(861000000000101).lastLat == 22.5 })
        device(861000000000101).run { assertEquals(114.1, lastLng, 0.0); assertEquals(120.0, altitude, 0.0); assertEquals(80, battery) }
        assertTrue(until { track(861000000000101).any { it.lat == 22.5 && it.sourceType == "Network" } })
        // Still past the stay time (0 s): a stay marker with the collar's course and speed.
        putIntToSp("STAYTIEM", 0)
        device(861000000000101).lastLocationTime = 0 // past the 6 s between a collar's positions
        // Same place with moving set to false, and a stay time of 0. The collar counts as staying,
        // and an entry with markerType 2 and dogImei set appears.
        hosts.server.sendPosition("861000000000101", 22.5, 114.1, speed = 3.5, course = 90, moving = false)
        assertTrue(until { Const.bigDevices.any { it.dogImei == 861000000000101 && it.markerType == 2 } })
        // Speed 3.5 is split into whole part 3 and tenths 5.
        Const.bigDevices.first { it.dogImei == 861000000000101 }.run { assertEquals(listOf(90, 3, 5), listOf(course, speed, speedPoint)) }

        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        // A GPS position is simulated on the shadow LocationManager. The server keeps longitude
        // first, so element 0 is 114.2 and element 1 is 22.6.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 22.6; longitude = 114.2; time = System.currentTimeMillis()
        })
        assertTrue(until { hosts.server.positions[Const.imei].orEmpty().any { it[0] == "114.2" && it[1] == "22.6" } })
        putBooleanToSp(KeyConstant.ISSHARE, false)
    }

    @Test
    fun brokerCarriesThePetCommandTheBarkRequestAndTheAudio() = LocalHosts().use { hosts ->
        val imei = 861000000000202
        collar(imei, Const.hardware_version_160)
        // Both flags are reset because an earlier test may have left them true, and each is later
        // awaited turning true.
        Const.isConnectMQTT = false
        Const.isBarkListener = false
        Launcher.launch(grant = true)
        assertTrue(until { Const.isConnectMQTT })
        val received = LinkedBlockingQueue<Pair<String, String>>()
        val client = MqttClient(hosts.broker.url, "links-test", MemoryPersistence())
        client.connect()
        // Subscribes to every topic under the collar's IMEI. The queue hands messages from the
        // client thread to the test thread.
        client.subscribe("$imei/#") { topic, message -> received.add(topic to String(message.payload)) }

        // Sends a shock at level 5 for index 3 from the handheld IMEI to the collar.
        CmdManager.pet("860000000000042", CmdManager.SHOCK, 5, arrayListOf(3), arrayListOf("$imei"))
        val (topic, json) = received.poll(5, TimeUnit.SECONDS)!!
        assertEquals("$imei/set_param", topic)
        val hex = JsonParser.parseString(json).asJsonObject["train_param"].asString
        // Each pair of hex characters becomes one byte.
        val frame = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        // "AT+DMOMES=", length, then: type 4, checksum, handheld IMEI, group 0, type, level, 10 index bytes; CRLF
        assertEquals("AT+DMOMES=", String(frame, 0, 10))
        // p runs from after the length byte at offset 10 to just before the CRLF, and its size
        // must equal that length byte.
        val p = frame.copyOfRange(11, frame.size - 2)
        assertEquals(p.size, frame[10].toInt())
        assertArrayEquals(RadioFrames.imeiBytes("860000000000042"), p.copyOfRange(2, 10))
        // Within p: type at 0, checksum at 1, IMEI at 2 to 9, group at 10, command at 11, level at
        // 12, and index bytes from 13.
        assertEquals(listOf(4, 0, CmdManager.SHOCK, 5, 0x00, 0x10), listOf(p[0], p[10], p[11], p[12], p[13], p[14]).map { it.toInt() })
        // The checksum at p[1] covers everything after it, from the IMEI to the last index byte.
        assertEquals(RadioFrames.checksum(p.copyOfRange(2, p.size)), p[1])

        // Posting the event makes the service publish the switch-on request on playaudio/set.
        postEvent(EventStartPlayAudio("$imei"))
        val (setTopic, set) = received.poll(5, TimeUnit.SECONDS)!!
        assertEquals("$imei/playaudio/set", setTopic)
        assertEquals("on", JsonParser.parseString(set).asJsonObject["params"].asJsonObject["switch"].asString)
        // The AMR file header followed by 13 zero bytes is published on the amr topic. Receiving
        // it sets the bark-listener flag.
        client.publish("$imei/playaudio/amr", "#!AMR\n".toByteArray() + ByteArray(13), 1, false)
        assertTrue(until { Const.isBarkListener })
        client.disconnect()
        client.close()
    }

    @Test
    fun trackBackFillStoresTheHistoryPointsOfItsBeijingTimeWindow() {
        val zone = TimeZone.getDefault()
        // A zone neither Beijing's nor near midnight, so the window's conversions and day show.
        val offset = (12 - LocalTime.now(ZoneOffset.UTC).hour).let { if (it == 8) 6 else it }
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)))
        try {
            LocalHosts().use { hosts ->
                Launcher.launch(grant = true)
                val service = Launcher.services.single() as CmdService
                // Truncated to whole seconds, so that times sent through the host compare exactly
                // with the stored ones.
                val now = System.currentTimeMillis() / 1000 * 1000
                // The last location is 600 000 ms, 10 minutes, before now, earlier than all three
                // points.
                val dog = collar(861000000000303).apply { lastLocationTime = now - 600_000 }
                // three points a minute apart: each is stored with its own time
                val times = listOf(now - 180_000, now - 120_000, now - 60_000)
                times.forEachIndexed { i, t -> hosts.http.addPoint("861000000000303", t, 22.51 + i / 1000.0, 114.01, 90) }
                // the fix that asks for the back-fill is stored too, newer than the fetched points
                JPosition(22.6, 114.01, "fix", 861000000000303, "VHF", now).put2Box()
                service.replenishDeviceLocation(dog)
                assertTrue(until { track(861000000000303).any { it.lat == 22.51 && it.lng == 114.01 && it.angel == 90f } })
                // The expected list is the three fetched times plus now, in order. A missing or
                // duplicated point breaks the equality.
                assertTrue(until(5000) { track(861000000000303).map { it.updateTime }.sorted() == times + now })
            }
        } finally {
            // Restores the JVM's zone even when an assertion fails, since later tests read it.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun radioGpsFrameMovesADeviceAndOneFailingItsCrcDoesNot() = LocalHosts().use {
        radio().use { radio ->
            collar(861000975318642)
            Launcher.launch(grant = true)
            // DMOCH is among the commands sent to the radio after start, so receiving it shows
            // that the port is read and written.
            assertNotNull(radio.awaitCommand("DMOCH"))
            val corrupted = RadioFrames.gps(Fix("861000975318642", 40.0, 116.0, battery = 77))
            // Bumps one byte after the header so that the frame's CRC no longer matches.
            corrupted[RadioFrames.HEADER.size + 7]++
            radio.write(corrupted)
            // The corrupted frame still updates battery and location time, but lastLat stays at 0.
            assertTrue(until { device(861000975318642).run { battery == 77 && lastLocationTime > 0 } })
            assertEquals(0.0, device(861000975318642).lastLat, 0.0)

            radio.sendPosition(Fix("861000975318642", 22.5, 114.0, altitude = 50))
            assertTrue(until { device(861000975318642).lastLat == 22.5 })
            assertEquals(114.0, device(861000975318642).lastLng, 1e-4)
            assertTrue(until { track(861000975318642).any { it.sourceType == "VHF" } })
            Const.VHF = false
        }
    }

    @Test
    fun radioModuleTakesChannelAndPowerAndItsVersionBecomesTheMcuVersion() = LocalHosts().use {
        radio("V2.7").use { radio ->
            Launcher.launch(grant = true)
            // Power, rate and channel commands are each sent after start. The version reply then
            // becomes mcuVer.
            assertNotNull(radio.awaitCommand("DMOPWR"))
            assertNotNull(radio.awaitCommand("DMORATE"))
            assertNotNull(radio.awaitCommand("DMOCH"))
            radio.sendVersion()
            assertTrue(until { mcuVer == "V2.7" })
            Const.VHF = false
        }
    }

    /** Frames are cut out of the byte stream wherever they start; what follows one is kept with it. */
    @Test
    fun radioFramesAreCutFromTheStreamWithTheirTrailers() {
        val lists = mutableListOf<ArrayList<String>>()
        val listener = object : CmdManager.OnFormatDataListener {
            // Each frame cut from the stream is delivered as a list of string fields.
            override fun onFormatSuccess(datas: ArrayList<String>, byteStr: String) { lists.add(datas) }
        }
        CmdManager.addOnFormatDataListener(listener)
        val fix = Fix("861000000000505", 22.5, 114.0, rssi = -70)
        // pair result: type 3, the collar's 8 IMEI bytes, its index
        val pair = RadioFrames.frame(byteArrayOf(3) + RadioFrames.imeiBytes("861000000000305") + byteArrayOf(7))
        // "é" before the pair frame: two bytes that UTF-8 reads as one character; the frame is still cut at its header.
        CmdManager.formatBytes("+DMOCH:0\r\n".toByteArray() + RadioFrames.gps(fix) + RadioFrames.rssiTrailer(fix) + "é".toByteArray() + pair)
        assertTrue(until(2000) { lists.size == 2 })
        CmdManager.removeOnFormatDataListener(listener)
        // The first 22 fields are the GPS frame's own, and the last field holds the trailer that
        // followed it.
        assertEquals(RadioFrames.gpsFields(RadioFrames.gps(fix)), lists[0].take(22))
        assertTrue(lists[0].last().startsWith("AT+DMORSSI=-70\r\n"))
        // The pair frame gives its type, the IMEI as 16 digits with a leading 0, and the index.
        assertEquals(listOf("3", "0861000000000305", "7"), lists[1])
    }

    /** The track filters (speed < 6 own, < 70 back-fill) compare speeds from the older point to the newer. */
    @Test
    fun trackFilterSpeedRunsFromTheOlderPoint() {
        // 0.01 degree of latitude is about 1.11 km, covered in 3 600 000 ms, one hour. That gives
        // about 1.11 km/h, passed older point first.
        val speed = DogFilter.getSpeed(DogFilter.DogInfo(22.0, 114.0, 0), DogFilter.DogInfo(22.01, 114.0, 3_600_000))
        assertEquals(1.11, speed, 0.02)
    }
}
