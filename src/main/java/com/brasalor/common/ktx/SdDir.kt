package com.brasalor.common.ktx

import android.content.Context
import com.brasalor.common.Common
import java.io.File

/**
 * The directory named this on the app's external storage, created if missing.
 */
fun String.openSdDir(context: Context): File {
    val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, this)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return dir
}

@JvmName("openSdDirByName")
fun openSdDir(name: String): File = name.openSdDir(Common.context)
