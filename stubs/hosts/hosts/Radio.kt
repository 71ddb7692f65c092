// Stand-in for the phone's serial VHF radio module and the collars it hears: a socat pseudo-terminal pair; the app opens [Radio.appPath], this end answers its AT commands and sends collar frames.
package hosts

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Needs socat (Debian package socat). Commands from the app: "AT+DMOPWR=" + 1 byte, "AT+DMORATE=" +
 * 3 bytes, "AT+DMOCH=" + 4 bytes (each + CRLF) are applied and answered "+DMOPWR:0\r\n" etc.;
 * "AT+DMOMES=" + length + payload is a frame for the collars: a channel change (0x06) is applied
 * to the collars whose index it names, each answering a channel info frame; a GPS request (0x05)
 * is answered with a GPS frame of each named collar that has a position. Any other line ending in
 * CRLF is a text command; one asking for the version ("VER" in it) is answered
 * "+DMOVersion:<version>\r\n", which the module also sends by itself when the app opens the port.
 */
class Radio(val dir: File, val version: String = "V1.0") : Closeable {

    /** A command the app wrote: its name ("DMOPWR", "DMOMES", …) and the bytes after "=". */
    class Command(val name: String, val data: ByteArray) {
        override fun toString() = "AT+$name=" + RadioFrames.toHex(data)
    }

    class Collar(val imei: String, val index: Int, @Volatile var channel: Double = 0.0) {
        @Volatile var fix: Fix? = null
    }

    val appPath: String get() = File(dir, "radio-app").path
    private val devPath: String get() = File(dir, "radio-dev").path

    val commands = CopyOnWriteArrayList<Command>()
    val collars = CopyOnWriteArrayList<Collar>()

    @Volatile var power: Int? = null
    @Volatile var rate: ByteArray? = null
    /** The channel last set by AT+DMOCH, in MHz (compensation included). */
    @Volatile var channel: Double? = null

    private var socat: Process? = null
    private var input: FileInputStream? = null
    private var output: FileOutputStream? = null
    private var reader: Thread? = null
    @Volatile private var closed = false

    fun start(): Radio {
        dir.mkdirs()
        File(appPath).delete()
        File(devPath).delete()
        socat = ProcessBuilder(
            "socat", "-d", "-d",
            "pty,raw,echo=0,link=$devPath", "pty,raw,echo=0,wait-slave,link=$appPath"
        ).redirectErrorStream(true).redirectOutput(File(dir, "socat.log")).start()
        val deadline = System.currentTimeMillis() + 5000
        while (!(File(appPath).exists() && File(devPath).exists())) {
            check(System.currentTimeMillis() < deadline && socat!!.isAlive) { "socat did not make the ptys (see ${dir}/socat.log)" }
            Thread.sleep(20)
        }
        input = FileInputStream(devPath)
        output = FileOutputStream(devPath)
        reader = Thread({ readLoop() }, "radio-reader").apply { isDaemon = true; start() }
        // socat passes nothing on until the app opens its end (wait-slave): the module's own announcement
        sendVersion()
        return this
    }

    fun addCollar(imei: String, index: Int, channel: Double = 0.0): Collar =
        Collar(imei, index, channel).also { collars.add(it) }

    @Synchronized
    fun write(bytes: ByteArray) {
        output!!.write(bytes)
        output!!.flush()
    }

    /** A collar's position as heard over the air: its GPS frame (and RSSI line). */
    fun sendPosition(fix: Fix) {
        collars.find { it.imei == fix.imei }?.fix = fix
        write(RadioFrames.gps(fix) + RadioFrames.rssiTrailer(fix))
    }

    fun sendVersion() = write("+DMOVersion:$version\r\n".toByteArray())

    fun awaitCommand(name: String, timeoutMs: Long = 5000, after: Int = 0): Command? {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            commands.drop(after).find { it.name == name }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun readLoop() {
        val buffer = ByteArrayOutputStream()
        val chunk = ByteArray(1024)
        try {
            while (!closed) {
                val n = input!!.read(chunk)
                if (n < 0) break
                buffer.write(chunk, 0, n)
                val rest = parse(buffer.toByteArray())
                buffer.reset()
                buffer.write(rest)
            }
        } catch (e: Exception) {
            if (!closed) e.printStackTrace()
        }
    }

    /** Takes every whole command from [bytes]; returns what is left for later. */
    private fun parse(bytes: ByteArray): ByteArray {
        var pos = 0
        while (true) {
            val start = indexOf(bytes, "AT+".toByteArray(), pos)
            // keep a tail that may be the start of "AT+"
            if (start < 0) return bytes.copyOfRange(maxOf(pos, bytes.size - 2), bytes.size)
            val eq = bytes.indexOfFirst(start + 3) { it == '='.code.toByte() || it == '\r'.code.toByte() }
            if (eq < 0) return bytes.copyOfRange(start, bytes.size)
            val name = String(bytes, start + 3, eq - start - 3)
            val dataFrom = eq + 1
            val end: Int = when (name) {
                "DMOPWR" -> dataFrom + 1 + 2
                "DMORATE" -> dataFrom + 3 + 2
                "DMOCH" -> dataFrom + 4 + 2
                "DMOMES" -> if (bytes.size > dataFrom) dataFrom + 1 + (bytes[dataFrom].toInt() and 0xFF) else Int.MAX_VALUE
                else -> indexOf(bytes, "\r\n".toByteArray(), start).let { if (it < 0) Int.MAX_VALUE else it + 2 }
            }
            if (end > bytes.size) return bytes.copyOfRange(start, bytes.size)
            val data = when (name) {
                "DMOPWR", "DMORATE", "DMOCH" -> bytes.copyOfRange(dataFrom, end - 2)
                "DMOMES" -> bytes.copyOfRange(dataFrom, end)
                else -> bytes.copyOfRange(minOf(dataFrom, end - 2), end - 2)
            }
            handle(Command(name, data))
            pos = end
        }
    }

    private fun handle(command: Command) {
        commands.add(command)
        val d = command.data
        when (command.name) {
            "DMOPWR" -> { power = d[0].toInt() and 0xFF; write("+DMOPWR:0\r\n".toByteArray()) }
            "DMORATE" -> { rate = d; write("+DMORATE:0\r\n".toByteArray()) }
            "DMOCH" -> {
                channel = d.fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) } / 100000.0
                write("+DMOCH:0\r\n".toByteArray())
            }
            "DMOMES" -> toCollars(d.copyOfRange(1, d.size))
            else -> if (command.name.contains("VER", ignoreCase = true)) sendVersion()
        }
    }

    /** A frame for the collars: payload[0] type, payload[1] checksum of the bytes after it. */
    private fun toCollars(p: ByteArray) {
        when (p[0].toInt()) {
            0x06 -> {
                // type, checksum, imei 8, F0, current 4, new 4, index bits 1-8, 9-16, 17-20
                if (p.size < 22 || RadioFrames.checksum(p.copyOfRange(2, p.size)) != p[1]) return
                val next = p.copyOfRange(15, 19).fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) } / 100000.0
                for (collar in collars) {
                    val i = collar.index
                    val byte = when (i) { in 1..8 -> p[19]; in 9..16 -> p[20]; in 17..20 -> p[21]; else -> continue }
                    if ((byte.toInt() shr ((8 - i % 8) % 8)) and 1 == 0) continue
                    val current = collar.channel
                    collar.channel = next
                    Thread.sleep(50)
                    write(RadioFrames.channelInfo(collar.imei, current, next))
                }
            }
            0x05 -> {
                // type, checksum, imei 8, group, count, 10 index bytes (odd index 0x10, even 0x01)
                if (p.size < 22 || RadioFrames.checksum(p.copyOfRange(2, p.size)) != p[1]) return
                for (collar in collars) {
                    val i = collar.index
                    if (i !in 1..20) continue
                    val byte = p[12 + (i - 1) / 2].toInt()
                    if (byte and (if (i % 2 == 1) 0x10 else 0x01) == 0) continue
                    val fix = collar.fix ?: continue
                    Thread.sleep(50)
                    write(RadioFrames.gps(fix) + RadioFrames.rssiTrailer(fix))
                }
            }
        }
    }

    private fun indexOf(bytes: ByteArray, what: ByteArray, from: Int): Int {
        for (i in from..bytes.size - what.size) {
            if ((what.indices).all { bytes[i + it] == what[it] }) return i
        }
        return -1
    }

    private inline fun ByteArray.indexOfFirst(from: Int, predicate: (Byte) -> Boolean): Int {
        for (i in from until size) if (predicate(this[i])) return i
        return -1
    }

    override fun close() {
        closed = true
        socat?.destroy()
        socat?.waitFor(2, TimeUnit.SECONDS)
        runCatching { input?.close() }
        runCatching { output?.close() }
        File(appPath).delete()
        File(devPath).delete()
    }
}
