package com.brasalor.common.ktx

/**
 * Two upper-case hex digits per byte, no separators: [0x01, 0xAB] gives "01AB".
 */
fun byteArrayToHexString(bytes: ByteArray): String {
    val sb = StringBuilder()
    bytes.forEach {
        sb.append(String.format("%02X", it))
    }
    return sb.toString()
}

@JvmName("toHexString")
fun ByteArray.byteArrayToHexString(): String = byteArrayToHexString(this)

/**
 * Two hex digits make one byte. An odd length gets a leading "0", so a 15-digit IMEI gives 8 bytes.
 */
fun hexString2ByteList(hex: String): ArrayList<Byte> {
    val even = if (hex.length % 2 == 0) hex else "0$hex"
    val list = arrayListOf<Byte>()
    for (i in even.indices step 2) {
        list.add(even.substring(i, i + 2).toInt(16).toByte())
    }
    return list
}

/**
 * Keeps the len bits that start at bit start (inside mask) in place, without shifting them down:
 * 0xFF.getBits(255, 3, 1) gives 8.
 */
fun Int.getBits(mask: Int, start: Int, len: Int): Int {
    return this and mask and (((1 shl len) - 1) shl start)
}
