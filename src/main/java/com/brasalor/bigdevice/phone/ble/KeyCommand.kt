/*
 * Gathers the string keys for device commands and replies, plus two single-digit mode codes.
 */
package com.brasalor.bigdevice.phone.ble

object KeyCommand {
    const val F01 = "F01"
    const val F02 = "F02"
    const val F03 = "F03"
    const val TRAIL = "Trail"
    const val VER = "Ver"
    const val GPS = "Gps"
    /**
     * The CR LF ending is part of the value.
     */
    const val CONNECT = "CONECT:OK\r\n"
    const val PET = "Pet#"

    const val VIBRATION = "1"
    const val E_SHOCK = "0"
}
