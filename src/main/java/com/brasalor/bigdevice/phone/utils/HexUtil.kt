/*
 * Turns a hex string into bytes, each character pair forming one byte high nibble first; an even
 * length is required.
 */
package com.brasalor.bigdevice.phone.utils

object HexUtil {
    fun hexStringToByteArray(hexString: String): ByteArray {
        val len = hexString.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = (Character.digit(hexString[i], 16) shl 4 or (Character.digit(hexString[i + 1], 16) and 0x0F)).toByte()
            i += 2
        }
        return data
    }
}
