// Stand-in for the app's HTTP hosts: the track history service (POST /Historical), the map tile hosts and their proxy (GET /DownTileMap.php?Durl=), and the update check (GET /apiv2/app/check) with its download.
package hosts

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Track history: [historyFile] is a CSV of "tsn,uptime,la,lo,direction" lines (uptime in Beijing
 * time "yyyy-MM-dd HH:mm:ss", '#' starts a comment); POST /Historical with the form fields Tsn,
 * TimeBegin, TimeEnd answers {"items":[{"la":..,"lo":..,"direction":..,"uptime":".."}]} with the
 * points of that Tsn inside the window (both ends included), oldest first.
 * Tiles: any GET naming x=, y=, z= (in the query or the path, as the Google forms do) or ending in
 * /z/x/y.png answers a 256×256 PNG drawn for that tile; /DownTileMap.php?Durl=<tile url> answers
 * the tile that url names.
 * Update check: GET /apiv2/app/check?...&buildVersion=<v> answers {"code":0,"message":"","data":{..}}
 * with buildHaveNewVersion = [latestVersion] is newer than v, and a downloadURL served here.
 */
class HttpHosts(
    historyFile: File? = null,
    @Volatile var latestVersion: String = "1.0",
    @Volatile var latestVersionCode: Int = 1,
    port: Int = 0,
) : Closeable {

    data class Point(val tsn: String, val uptime: String, val la: Double, val lo: Double, val direction: Int)

    private val beijing = ZoneId.of("Asia/Shanghai")
    private val timeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    val points = CopyOnWriteArrayList<Point>()
    /** "METHOD uri" of every request, in order. */
    val requests = CopyOnWriteArrayList<String>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    init {
        historyFile?.readLines()?.forEach { line ->
            val f = line.substringBefore('#').split(",").map { it.trim() }
            if (f.size >= 5) points.add(Point(f[0], f[1], f[2].toDouble(), f[3].toDouble(), f[4].toInt()))
        }
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "http-hosts").apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                e.printStackTrace()
                reply(exchange, 500, "text/plain", e.toString().toByteArray())
            }
        }
        server.start()
    }

    /** A point at [timeMs] (kept as Beijing time, as the service stores it). */
    fun addPoint(tsn: String, timeMs: Long, la: Double, lo: Double, direction: Int = 0): Point =
        Point(tsn, timeFormat.format(Instant.ofEpochMilli(timeMs).atZone(beijing)), la, lo, direction).also { points.add(it) }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI.toString()
        requests.add("${exchange.requestMethod} $uri")
        val path = exchange.requestURI.path
        when {
            path.endsWith("/Historical") -> {
                val form = decodeForm(String(exchange.requestBody.readBytes()))
                reply(exchange, 200, "application/json", historical(form["Tsn"], form["TimeBegin"], form["TimeEnd"]).toByteArray())
            }
            path.endsWith("/apiv2/app/check") -> {
                val query = decodeForm(exchange.requestURI.rawQuery ?: "")
                reply(exchange, 200, "application/json", updateCheck(query["buildVersion"] ?: "").toByteArray())
            }
            path.startsWith("/apk/") -> reply(exchange, 200, "application/vnd.android.package-archive", apk())
            path.endsWith("/DownTileMap.php") -> {
                val durl = decodeForm(exchange.requestURI.rawQuery ?: "")["Durl"]
                    ?: if (exchange.requestMethod == "POST") decodeForm(String(exchange.requestBody.readBytes()))["Durl"] else null
                val xyz = durl?.let { tileOf(it) }
                if (xyz == null) reply(exchange, 404, "text/plain", "no tile in Durl".toByteArray())
                else reply(exchange, 200, "image/png", tile(xyz[0], xyz[1], xyz[2]))
            }
            else -> {
                val xyz = tileOf(uri)
                if (xyz == null) reply(exchange, 404, "text/plain", "not found".toByteArray())
                else reply(exchange, 200, "image/png", tile(xyz[0], xyz[1], xyz[2]))
            }
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun decodeForm(text: String): Map<String, String> = text.split("&").filter { it.contains("=") }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    fun historical(tsn: String?, begin: String?, end: String?): String {
        val from = begin?.let { LocalDateTime.parse(it, timeFormat) }
        val to = end?.let { LocalDateTime.parse(it, timeFormat) }
        val items = points.filter { it.tsn == tsn }
            .map { it to LocalDateTime.parse(it.uptime, timeFormat) }
            .filter { (_, t) -> (from == null || !t.isBefore(from)) && (to == null || !t.isAfter(to)) }
            .sortedBy { it.second }
            .map { (p, _) -> mapOf("la" to p.la, "lo" to p.lo, "direction" to p.direction, "uptime" to p.uptime) }
        return Gson().toJson(mapOf("items" to items))
    }

    fun updateCheck(buildVersion: String): String {
        val newer = compareVersions(latestVersion, buildVersion) > 0
        val data = mapOf(
            "buildHaveNewVersion" to newer,
            "needForceUpdate" to false,
            "buildVersion" to latestVersion,
            "buildVersionNo" to latestVersionCode.toString(),
            "buildUpdateDescription" to if (newer) "Version $latestVersion (you have $buildVersion)" else "",
            "downloadURL" to "$baseUrl/apk/app-$latestVersion.apk",
            "buildFileSize" to apk().size.toString(),
        )
        return Gson().toJson(mapOf("code" to 0, "message" to "", "data" to data))
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split(".").map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        val y = b.split(".").map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    /** The downloadable package: a zip holding the version it stands for. */
    fun apk(): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("version.txt"))
            zip.write("$latestVersion ($latestVersionCode)\n".toByteArray())
            zip.closeEntry()
        }
    }.toByteArray()

    /** x, y, z of a tile url: "x=..&y=..&z=.." anywhere in it, or ".../z/x/y.png". */
    fun tileOf(url: String): IntArray? {
        fun param(name: String) = Regex("(?:^|[?&/])$name=(\\d+)").find(url)?.groupValues?.get(1)?.toInt()
        val x = param("x"); val y = param("y"); val z = param("z")
        if (x != null && y != null && z != null) return intArrayOf(x, y, z)
        return Regex("/(\\d+)/(\\d+)/(\\d+)\\.png").find(url)?.groupValues?.let {
            intArrayOf(it[2].toInt(), it[3].toInt(), it[1].toInt())
        }
    }

    /** A 256×256 PNG for tile x, y, z: 16-pixel cells whose shades follow the tile and cell. */
    fun tile(x: Int, y: Int, z: Int): ByteArray {
        val size = 256
        val raw = ByteArrayOutputStream()
        for (py in 0 until size) {
            raw.write(0) // filter: none
            for (px in 0 until size) {
                val cx = x * 16 + px / 16
                val cy = y * 16 + py / 16
                val h = (cx * 73856093) xor (cy * 19349663) xor (z * 83492791)
                val border = px % 16 == 0 || py % 16 == 0
                val g = if (border) 120 else 170 + (h and 0x3F)
                raw.write(if (border) 90 else 150 + (h shr 6 and 0x3F))
                raw.write(g)
                raw.write(if (border) 80 else 110 + (h shr 12 and 0x3F))
            }
        }
        val idat = ByteArrayOutputStream().also { out ->
            DeflaterOutputStream(out, Deflater(Deflater.BEST_COMPRESSION)).use { it.write(raw.toByteArray()) }
        }.toByteArray()
        val png = ByteArrayOutputStream()
        val data = DataOutputStream(png)
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            data.writeInt(body.size)
            val t = type.toByteArray()
            data.write(t)
            data.write(body)
            data.writeInt(CRC32().apply { update(t); update(body) }.value.toInt())
        }
        chunk("IHDR", ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) } }.toByteArray())
        chunk("IDAT", idat)
        chunk("IEND", ByteArray(0))
        return png.toByteArray()
    }

    override fun close() {
        server.stop(0)
        (server.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }
}
