// Stand-in for the collars' radio frames: builds the "AT+DMOMES=" frames a collar sends (GPS 0x16, channel info 0x06) and the CSV list a handheld makes of a GPS frame.
package hosts

/**
 * One collar position, in the units the GPS frame carries: speed in km/h (whole part 0..63 and
 * one tenth digit), course 0..1023, altitude 0..16383 m, accuracy, satellites and the two-bit
 * states 0..15 / 0..3. rssi, when set, follows the frame as "AT+DMORSSI=<rssi>\r\n".
 */
data class Fix(
    val imei: String,
    val lat: Double,
    val lng: Double,
    val altitude: Int = 0,
    val speed: Double = 0.0,
    val course: Int = 0,
    val battery: Int = 100,
    val accuracy: Int = 5,
    val satellites: Int = 8,
    val moving: Boolean = true,
    val gpsStatus: Int = 1,
    val led: Int = 0,
    val sound: Int = 0,
    val power: Int = 0,
    val rssi: Int? = null,
)

object RadioFrames {
    val HEADER = "AT+DMOMES=".toByteArray()
    const val TYPE_CHANNEL = 0x06
    const val TYPE_GPS = 0x16

    /** CRC-16/X-25: poly 0x1021 reflected (0x8408), init 0xFFFF, xorout 0xFFFF. */
    fun crc16x25(bytes: ByteArray, from: Int = 0, to: Int = bytes.size): Int {
        var crc = 0xFFFF
        for (i in from until to) {
            crc = crc xor (bytes[i].toInt() and 0xFF)
            repeat(8) { crc = if (crc and 1 != 0) (crc ushr 1) xor 0x8408 else crc ushr 1 }
        }
        return crc xor 0xFFFF
    }

    /** The 4-byte id a GPS frame carries: the IMEI's last nine digits (fits 32 bits). */
    fun shortId(imei: String): Long = imei.takeLast(9).toLong()

    /** "0" + 15 digits read as hex: the 8 IMEI bytes of the app's frames. */
    fun imeiBytes(imei: String): ByteArray = imei.padStart(16, '0').chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    fun channelBytes(channel: Double): ByteArray = int32(Math.round(channel * 100000))

    private fun int32(v: Long) = byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())
    private fun int24(v: Long) = byteArrayOf((v shr 16).toByte(), (v shr 8).toByte(), v.toByte())
    private fun int16(v: Int) = byteArrayOf((v shr 8).toByte(), v.toByte())

    /** Header + length byte + payload (payload[0] is the type). */
    fun frame(payload: ByteArray): ByteArray = HEADER + byteArrayOf(payload.size.toByte()) + payload

    /**
     * GPS frame. Counted from the length byte (p): p[1] 0x16; p[2..5] short id; p[6..8] |lat|×180000;
     * p[9..11] |lng|×90000; p[12..13] bit15 north, bit14 east, bits 0..13 altitude; p[14..15] CRC
     * of p[2..13]; p[16] battery; p[17] moving<<7 | gpsStatus<<5 | led<<3 | sound; p[18..19]
     * course<<6 | whole speed; p[20] power; p[21] tenth digit<<4 | accuracy; p[22] satellites<<4;
     * p[23] low byte of the CRC of p[16..22].
     */
    fun gps(fix: Fix): ByteArray {
        val p = ByteArray(24)
        p[0] = 23
        p[1] = TYPE_GPS.toByte()
        int32(shortId(fix.imei)).copyInto(p, 2)
        int24(Math.round(Math.abs(fix.lat) * 180000)).copyInto(p, 6)
        int24(Math.round(Math.abs(fix.lng) * 90000)).copyInto(p, 9)
        val flags = (if (fix.lat >= 0) 0x8000 else 0) or (if (fix.lng >= 0) 0x4000 else 0) or (fix.altitude and 0x3FFF)
        int16(flags).copyInto(p, 12)
        int16(crc16x25(p, 2, 14)).copyInto(p, 14)
        p[16] = fix.battery.toByte()
        p[17] = (((if (fix.moving) 1 else 0) shl 7) or ((fix.gpsStatus and 3) shl 5) or ((fix.led and 3) shl 3) or (fix.sound and 7)).toByte()
        val whole = fix.speed.toInt()
        val tenth = Math.round((fix.speed - whole) * 10).toInt().coerceIn(0, 9)
        int16(((fix.course and 0x3FF) shl 6) or (whole and 0x3F)).copyInto(p, 18)
        p[20] = fix.power.toByte()
        p[21] = ((tenth shl 4) or (fix.accuracy and 0xF)).toByte()
        p[22] = ((fix.satellites and 0xF) shl 4).toByte()
        p[23] = (crc16x25(p, 16, 23) and 0xFF).toByte()
        return HEADER + p
    }

    /** The RSSI line a module appends after a received frame, or nothing. */
    fun rssiTrailer(fix: Fix): ByteArray = fix.rssi?.let { "AT+DMORSSI=$it\r\n".toByteArray() } ?: ByteArray(0)

    /**
     * Channel info frame a collar answers a channel change with: 0x06, checksum, its 8 IMEI bytes,
     * 0xF0, current channel, new channel (4 bytes each, MHz × 100000).
     */
    fun channelInfo(imei: String, current: Double, next: Double): ByteArray {
        val body = imeiBytes(imei) + byteArrayOf(0xF0.toByte()) + channelBytes(current) + channelBytes(next)
        return frame(byteArrayOf(TYPE_CHANNEL.toByte(), checksum(body)) + body)
    }

    /** Sum of the bytes (signed), low byte: the checksum the app's frames carry after the type. */
    fun checksum(bytes: ByteArray): Byte = (bytes.sumOf { it.toInt() } and 0xFF).toByte()

    private fun hex(bytes: ByteArray, from: Int, to: Int): Long =
        bytes.copyOfRange(from, to).fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }

    private fun bits(b: Byte, offset: Int, length: Int): Int =
        ((b.toInt() and 0xFF) shr (8 - offset - length)) and ((1 shl length) - 1)

    /**
     * What a handheld relays as "GPS#<fields>": the fields of a GPS frame (as built by [gps]) in
     * the order the app reads them: type, id, lat, lng, N, E, altitude, sent GPS CRC, battery,
     * sound, led, gpsStatus, moving, course, speed, power, tenth digit, accuracy, satellites, sent
     * status CRC, computed GPS CRC, computed status CRC.
     */
    fun gpsFields(frame: ByteArray): List<String> {
        val p = frame.copyOfRange(HEADER.size, frame.size)
        val flags = hex(p, 12, 14).toInt()
        val courseSpeed = hex(p, 18, 20).toInt()
        return listOf(
            (p[1].toInt() and 0xFF).toString(),
            hex(p, 2, 6).toString(),
            (hex(p, 6, 9).toInt().toFloat() / 30000 / 6).toString(),
            (hex(p, 9, 12).toInt().toFloat() / 90000).toString(),
            (flags shr 15 and 1).toString(),
            (flags shr 14 and 1).toString(),
            (flags and 0x3FFF).toString(),
            hex(p, 14, 16).toString(),
            (p[16].toInt() and 0xFF).toString(),
            bits(p[17], 5, 3).toString(),
            bits(p[17], 3, 2).toString(),
            bits(p[17], 1, 2).toString(),
            bits(p[17], 0, 1).toString(),
            (courseSpeed shr 6 and 0x3FF).toString(),
            (courseSpeed and 0x3F).toString(),
            (p[20].toInt() and 0xFF).toString(),
            bits(p[21], 0, 4).toString(),
            bits(p[21], 4, 4).toString(),
            bits(p[22], 0, 4).toString(),
            (p[23].toInt() and 0xFF).toString(),
            crc16x25(p, 2, 14).toString(),
            (crc16x25(p, 16, 23) and 0xFF).toString(),
        )
    }

    /** The handheld's GPS line for a fix: "GPS#" + [gpsFields] (+ ",AT+DMORSSI=n"). */
    fun gpsLine(fix: Fix): String =
        "GPS#" + (gpsFields(gps(fix)) + listOfNotNull(fix.rssi?.let { "AT+DMORSSI=$it" })).joinToString(",")

    fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it.toInt() and 0xFF) }
}
