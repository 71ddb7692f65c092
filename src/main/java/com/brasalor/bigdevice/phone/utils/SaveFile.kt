/*
 * Creates Downloads if needed, then appends text as UTF-8, creating the file if it is absent;
 * failures are printed, not thrown.
 */
package com.brasalor.bigdevice.phone.utils

import android.os.Environment
import java.io.File

/**
 * Appends text to fileName in the Downloads folder.
 */
fun saveFileToExternalStorage(fileName: String, text: String) {
    try {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        dir.mkdirs()
        File(dir, fileName).appendText(text)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
