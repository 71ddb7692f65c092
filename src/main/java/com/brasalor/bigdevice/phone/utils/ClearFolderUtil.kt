package com.brasalor.bigdevice.phone.utils

import java.io.File

object ClearFolderUtil {

    /**
     * Deletes everything inside the folder at path (sub-folders too); the folder itself stays.
     */
    @JvmStatic
    fun clearFolder(path: String) {
        File(path).listFiles()?.forEach {
            it.deleteRecursively()
        }
    }
}
