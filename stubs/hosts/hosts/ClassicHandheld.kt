// Stand-in for the handheld over classic Bluetooth (RFCOMM): reads the app's "开始-…-结束" frames from Robolectric's shadow socket, answers CONNECT with its collar list, sends the lines it is given and answers discoveries.
package hosts

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Intent
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Robolectric hands every RFCOMM socket out as one shared socket: [attach] takes it (as the app
 * will) and serves it. Frames both ways are "开始-" + line + "-结束". "CONNECT#…" is answered
 * with "F01#<JSON list of {imei, name, index}>". Lines are fed from one long-lived thread (the
 * socket's pipes fail once the thread that last wrote them has ended).
 */
class ClassicHandheld(val imei: String, val mac: String = "0C:B8:1D:00:00:02", val name: String = "Handheld") : Closeable {

    companion object {
        val SPP: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
        const val START = "开始-"
        const val END = "-结束"
    }

    val collars = CopyOnWriteArrayList<Handheld.Collar>()
    /** Lines the app sent (without the markers). */
    val lines = CopyOnWriteArrayList<String>()
    @Volatile var socket: BluetoothSocket? = null
        private set
    private val feeder = Executors.newSingleThreadExecutor { r -> Thread(r, "classic-handheld-feed").apply { isDaemon = true } }
    @Volatile private var closed = false

    fun attach(): ClassicHandheld {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        shadowOf(device).setName(name)
        val s = device.createRfcommSocketToServiceRecord(SPP)
        socket = s
        val sink = shadowOf(s).outputStreamSink
        Thread({
            val text = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            while (!closed) {
                val available = runCatching { sink.available() }.getOrDefault(0)
                if (available <= 0) { Thread.sleep(20); continue }
                val n = sink.read(buffer, 0, minOf(available, buffer.size))
                if (n <= 0) continue
                text.write(buffer, 0, n)
                var all = text.toString(Charsets.UTF_8.name())
                while (true) {
                    val end = all.indexOf(END)
                    if (end < 0) break
                    val line = all.substring(0, end).substringAfter(START)
                    all = all.substring(end + END.length)
                    handle(line)
                }
                text.reset()
                text.write(all.toByteArray(Charsets.UTF_8))
            }
        }, "classic-handheld-read").apply { isDaemon = true; start() }
        return this
    }

    /** Answers a discovery as Android does (ACTION_FOUND), as a device of [deviceClass]. */
    fun discovered(deviceClass: Int = BluetoothClass.Device.PHONE_SMART) {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        shadowOf(device).setName(name)
        shadowOf(device).setBluetoothClass(BluetoothClass(deviceClass))
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
    }

    /** Sends one line framed as "开始-<line>-结束". */
    fun send(line: String) {
        val s = socket ?: return
        val bytes = (START + line + END).toByteArray()
        feeder.execute {
            shadowOf(s).inputStreamFeeder.apply { write(bytes); flush() }
        }
    }

    /** "F01#[{"imei":…,"name":"…","index":…},…]": the collar list. */
    fun f01Line(): String = "F01#" + Gson().toJson(collars.map { mapOf("imei" to it.imei.toLong(), "name" to it.name, "index" to it.index) })

    fun sendCollars() = send(f01Line())

    /** A collar position as the handheld relays it: "GPS#<hex of the radio frame (and RSSI line)>". */
    fun sendGps(fix: Fix) = send("GPS#" + RadioFrames.toHex(RadioFrames.gps(fix) + RadioFrames.rssiTrailer(fix)))

    fun awaitLine(timeoutMs: Long = 5000, predicate: (String) -> Boolean): String? {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            lines.find(predicate)?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun handle(line: String) {
        if (line.startsWith("CONNECT#")) sendCollars()
        lines.add(line)
    }

    override fun close() {
        closed = true
        feeder.shutdownNow()
    }
}
