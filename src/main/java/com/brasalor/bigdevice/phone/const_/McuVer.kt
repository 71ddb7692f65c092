package com.brasalor.bigdevice.phone.const_

/**
 * Takes the radio module's version from its "DMOVersion" reply into mcuVer: the text after
 * "DMOVersion" and its ':' or '=', up to the line end.
 */
fun String.setMcuVer() {
    mcuVer = substringAfter("DMOVersion").trimStart(':', '=', ' ').substringBefore("\r").substringBefore("\n").trim()
}
