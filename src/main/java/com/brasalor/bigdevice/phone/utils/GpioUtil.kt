package com.brasalor.bigdevice.phone.utils

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

/**
 * open Or Close GpIo Buzzer
 *
 * @param openOrClose    value written to the buzzer enable file
 *
 */
fun openOrCloseGpIoBuzzer(openOrClose: String) {
    val bw: BufferedWriter
    // Open or close
    val gpioEnable = File("/sys/class/msm_gpios/buzzer_properity/enable")
    // An exception from a missing sysfs file or denied write is not caught here and reaches the
    // caller.
    val osw = OutputStreamWriter(FileOutputStream(gpioEnable))
    bw = BufferedWriter(osw)
    bw.write(openOrClose)
    bw.flush()
    bw.close()

    val isr = InputStreamReader(
        FileInputStream(gpioEnable)
    )
    val brr = BufferedReader(isr)
    brr.close()
}
