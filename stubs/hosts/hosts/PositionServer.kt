// Stand-in for the TCP position server (EasySocket's peer): keeps who follows which IMEI (F07) and relays every F24 position of an IMEI to its followers.
package hosts

import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Lines from a client (CRLF-ended): "YX<own imei>|V1.0|1|{F07#<imei>,1}" follows <imei> ("0"
 * stops following it); "YX<own imei>|V1.1|4|{F24#lng,lat,ms,speed,alt,angle,battery,acc,senor,sat}"
 * is the client's own position. Each position of an IMEI goes to the clients following it as
 * "<imei>|V1.1|4|{F24#<the same fields>}\r\n".
 */
class PositionServer(port: Int = 0) : Closeable {

    inner class Client(val socket: Socket) {
        @Volatile var imei: String? = null
        val following: MutableSet<String> = ConcurrentHashMap.newKeySet()

        @Synchronized
        fun send(line: String) {
            socket.getOutputStream().apply { write(line.toByteArray()); flush() }
        }
    }

    /** One F07 a client sent: who, about which IMEI, and "1" (follow) or "0". */
    data class Registration(val from: String, val imei: String, val type: String)

    private val server = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
    val port: Int get() = server.localPort

    val clients = CopyOnWriteArrayList<Client>()
    /** Every line received, as sent (without CRLF). */
    val received = CopyOnWriteArrayList<String>()
    val registrations = CopyOnWriteArrayList<Registration>()
    /** F24 fields received from each client IMEI, in order. */
    val positions = ConcurrentHashMap<String, CopyOnWriteArrayList<List<String>>>()

    @Volatile private var closed = false

    init {
        Thread({
            while (!closed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                val client = Client(socket)
                clients.add(client)
                Thread({ read(client) }, "position-client").apply { isDaemon = true; start() }
            }
        }, "position-server").apply { isDaemon = true; start() }
    }

    private fun read(client: Client) {
        try {
            client.socket.getInputStream().bufferedReader().forEachLine { raw ->
                val line = raw.trim()
                if (line.isNotEmpty()) handle(client, line)
            }
        } catch (e: Exception) {
            // connection reset by the app: the client is gone
        } finally {
            clients.remove(client)
        }
    }

    private fun handle(client: Client, line: String) {
        received.add(line)
        if (!line.startsWith("YX")) return
        val parts = line.split("|")
        if (parts.size < 4) return
        val from = parts[0].removePrefix("YX")
        client.imei = from
        val body = parts[3].removePrefix("{").removeSuffix("}")
        val command = body.substringBefore("#")
        val fields = body.substringAfter("#").split(",")
        when (command) {
            "F07" -> if (fields.size >= 2) {
                registrations.add(Registration(from, fields[0], fields[1]))
                if (fields[1] == "1") client.following.add(fields[0]) else client.following.remove(fields[0])
            }
            "F24" -> {
                positions.getOrPut(from) { CopyOnWriteArrayList() }.add(fields)
                relay(from, fields, onlyFollowers = true)
            }
        }
    }

    /** Sends a position of [imei] to its followers (or to every client); returns how many got it. */
    private fun relay(imei: String, fields: List<String>, onlyFollowers: Boolean): Int {
        val line = "$imei|V1.1|4|{F24#${fields.joinToString(",")}}\r\n"
        var sent = 0
        for (client in clients) {
            if (onlyFollowers && imei !in client.following) continue
            runCatching { client.send(line) }.onSuccess { sent++ }
        }
        return sent
    }

    /**
     * A position of [imei] as the server reports it: "lng,lat,ms,speed,alt,course,battery,acc,senor,sat".
     * With [onlyFollowers] false it goes to every connected client (as a server does for an IMEI
     * a client shares with others it does not know of). Returns the number of clients reached.
     */
    fun sendPosition(
        imei: String, lat: Double, lng: Double, speed: Double = 0.0, altitude: Int = 0, course: Int = 0,
        battery: Int = 100, accuracy: Float = 5f, moving: Boolean = true, satellites: Int = 8,
        timeMs: Long = System.currentTimeMillis(), onlyFollowers: Boolean = true,
    ): Int = relay(
        imei,
        listOf("$lng", "$lat", "$timeMs", "$speed", "$altitude", "$course", "$battery", "$accuracy",
            if (moving) "1" else "0", "$satellites"),
        onlyFollowers
    )

    /** IMEIs the clients follow now. */
    fun followed(): Set<String> = clients.flatMap { it.following }.toSet()

    fun await(timeoutMs: Long = 5000, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) return false
            Thread.sleep(20)
        }
        return true
    }

    override fun close() {
        closed = true
        runCatching { server.close() }
        clients.forEach { runCatching { it.socket.close() } }
    }
}
