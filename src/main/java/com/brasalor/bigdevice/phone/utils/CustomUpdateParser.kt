package com.brasalor.bigdevice.phone.utils

import android.content.Context
import com.brasalor.bigdevice.phone.entity.CheckInfoBean
import com.google.gson.Gson
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.IUpdateParser

/**
 * Reads the update-check reply (CheckInfoBean: code, message, data) into an UpdateEntity. A reply
 * without data, or with a code other than 0, means no update.
 */
class CustomUpdateParser(private val context: Context) : IUpdateParser {

    override fun parseJson(json: String): UpdateEntity {
        val checkInfo = Gson().fromJson(json, CheckInfoBean::class.java)
        val data = checkInfo?.data
        if (checkInfo == null || checkInfo.code != 0 || data == null) {
            return UpdateEntity().setHasUpdate(false)
        }
        return UpdateEntity()
            .setHasUpdate(data.isBuildHaveNewVersion)
            .setForce(data.isNeedForceUpdate)
            .setVersionCode(data.buildVersionNo?.toIntOrNull() ?: 0)
            .setVersionName(data.buildVersion)
            .setUpdateContent(data.buildUpdateDescription)
            .setDownloadUrl(data.downloadURL)
            // buildFileSize is in bytes
            .setSize((data.buildFileSize?.toLongOrNull() ?: 0L) / 1024)
    }
}
