package android_serialport_api

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 描述：串口
 * The serial device file opened for reading (fis) and writing (fos). The line settings (baudrate,
 * flags) are not applied here: the device keeps the ones it has (no native code to set them).
 * Throws when the file cannot be opened.
 */
class SerialPort(device: File, baudrate: Int, flags: Int) {

    val fis: FileInputStream = FileInputStream(device)

    val fos: FileOutputStream = FileOutputStream(device)

    fun close() {
        fis.close()
        fos.close()
    }
}
