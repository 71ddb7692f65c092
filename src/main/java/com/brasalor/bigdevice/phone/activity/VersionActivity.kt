/*
 * Shows the installed version name with a Release or Debug suffix, taken from Const.isProduct,
 * under a toolbar whose up arrow closes the screen. Tapping the llAnd row starts an XUpdate check,
 * and CustomUpdateParser interprets the server reply. writeLog saves a string to a text file on
 * external storage.
 */
package com.brasalor.bigdevice.phone.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityVersionBinding
import com.brasalor.bigdevice.phone.utils.CustomUpdateParser
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.utils.DateFormatUtil
import com.brasalor.common.utils.LogUtil
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.utils.UpdateUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

class VersionActivity : BaseActivity() {

    lateinit var binding: ActivityVersionBinding
    override fun getContentLayout(): Int {
        return R.layout.activity_version
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityVersionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        // For example, versionName "1.2.0" with isProduct true gives "V1.2.0_Release".
        binding.tvCurrentVersion.text =
            "V" + packageInfo.versionName + "_" + if (Const.isProduct) "Release" else "Debug"
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The action bar title is blanked so only the toolbar's own tvTitle text shows.
            title = ""
            binding.includedToolbar.tvTitle.text = resources.getString(R.string.version)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // android.R.id.home is the up arrow enabled by setDisplayHomeAsUpEnabled.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setListenerScope() {
        binding.llAnd.setOnClickListener {
            // The request carries the current version name. Background download is allowed, and
            // the prompt takes 80% of the screen width.
            XUpdate.newBuild(activity)
                .updateUrl("/apiv2/app/check?&_api_key=YOUR_API_KEY&appKey=YOUR_APP_KEY&buildVersion=" + UpdateUtils.getVersionName(
                    this
                ))
                .updateParser(CustomUpdateParser(this))
                .supportBackgroundUpdate(true)
                .promptWidthRatio(0.8f)
                .update()
        }
    }

    var count = 0

    /**
     * FileOutputStream without append replaces the file's contents on every call. An IOException
     * is logged and not rethrown.
     */
    fun writeLog(inf: String) {
        val file = File("/mnt/sdcard/", "log_config.txt")
        try {
            DateFormatUtil.format(
                System.currentTimeMillis(),
                DateFormatUtil.DateFormatEnum.ymdhms
            )
            val outputStream = FileOutputStream(file)
            val outputStreamWrite = OutputStreamWriter(outputStream)
            // Closing the writer also closes the underlying stream.
            outputStreamWrite.write(inf)
            outputStreamWrite.close()
        } catch (e: IOException) {
            LogUtil.d("logwriter", Log.getStackTraceString(e))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

}
