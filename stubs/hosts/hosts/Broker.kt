// Stand-in for the MQTT broker: starts Debian's mosquitto on 127.0.0.1 (anonymous clients allowed) and stops it.
package hosts

import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.TimeUnit

/** [port] 0 takes a free port. The config and log go to [dir]. */
class Broker(port: Int = 0, val dir: File = File(System.getProperty("java.io.tmpdir"), "broker")) : Closeable {

    val port: Int = if (port != 0) port else ServerSocket(0).use { it.localPort }
    val url: String get() = "tcp://127.0.0.1:$port"

    private var process: Process? = null

    fun start(): Broker {
        dir.mkdirs()
        val config = File(dir, "mosquitto-$port.conf")
        config.writeText("listener $port 127.0.0.1\nallow_anonymous true\npersistence false\n")
        process = ProcessBuilder("/usr/sbin/mosquitto", "-c", config.path)
            .redirectErrorStream(true).redirectOutput(File(dir, "mosquitto-$port.log")).start()
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            val up = runCatching { Socket().use { it.connect(InetSocketAddress("127.0.0.1", this.port), 200) } }.isSuccess
            if (up) return this
            check(System.currentTimeMillis() < deadline && process!!.isAlive) { "mosquitto did not start (see ${dir}/mosquitto-$port.log)" }
            Thread.sleep(50)
        }
    }

    fun stop() {
        process?.destroy()
        process?.waitFor(5, TimeUnit.SECONDS)
        process = null
    }

    override fun close() = stop()
}
