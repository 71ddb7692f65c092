/*
 * Sets up app-wide services when the process starts: map privacy consent, Bluetooth helpers, the
 * local database, the map provider, the HTTP client, a daily cleanup job and the in-app update
 * checker. The map provider comes from shared preferences; on first launch it is picked from the
 * device language and saved, so later launches keep the same choice.
 */
package com.brasalor.bigdevice.phone

import android.app.Application
import android.content.Context
import android.os.Environment
import com.amap.api.maps.MapsInitializer
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.bluetooth.BleManager
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.dataBase.ObjectBox
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.utils.ClearFolderUtil
import com.brasalor.bigdevice.phone.utils.XHttpUpdateHttpService
import com.brasalor.common.base.BaseApp
import com.brasalor.common.ktx.getStringBySp
import com.brasalor.common.ktx.putIntToSp
import com.brasalor.common.ktx.putString2Sp
import com.brasalor.common.utils.BluetoothContext
import com.pgyer.pgyersdk.PgyerSDKManager
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.XHttpSDK
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xutil.tip.ToastUtils
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class App : BaseApp() {

    companion object {
        /**
         * Set once in onCreate; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
            private set
        val delay: Long = 0
        /**
         * One thread means cleanup runs never overlap; with scheduleAtFixedRate a run that
         * overruns delays the next rather than running beside it.
         */
        val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
        val period = TimeUnit.DAYS.toMillis(1) // 一天
    }

    override fun onCreate() {
        super.onCreate()
        MapsInitializer.updatePrivacyShow(this, true, true)
        MapsInitializer.updatePrivacyAgree(this, true)
        // Assigned before the Bluetooth and database setup, so code called from those inits can
        // already use App.instance.
        instance = this
        // The safe call skips this Bluetooth setup entirely if the helper's instance is null.
        BluetoothHelper.instance?.initBluetooth(this)
        BleManager.instance.init(this)
        BluetoothContext.set(this)
        ObjectBox.init(this)
        val locale = resources.configuration.locale
        val mapType = getStringBySp("MAP_TYPE")
        // A stored choice wins, "AMAP" or "OSM" as is; any other value, including none, falls to
        // the locale check. E.g. a device in Chinese with nothing stored gets A_MAP and saves
        // "AMAP", so the next start takes this first branch.
        if (mapType == "AMAP") {
            JMapFactory.mapType = JMapFactory.MapType.A_MAP
        } else if (mapType == "OSM") {
            JMapFactory.mapType = JMapFactory.MapType.OSM_MAP
        } else {
            if (locale.language == "zh") {
                //国内，使用高德
                JMapFactory.mapType = JMapFactory.MapType.A_MAP
                putString2Sp("MAP_TYPE", "AMAP")
                // Both per-provider keys get 2 whichever provider is picked.
                putIntToSp("AMAP", 2)
                putIntToSp("OSM", 2)
            } else {
                //海外，国外
                JMapFactory.mapType = JMapFactory.MapType.OSM_MAP
                putString2Sp("MAP_TYPE", "OSM")
                putIntToSp("OSM", 2)
                putIntToSp("AMAP", 2)
            }
        }
        // Runs before initXHttp, so the box store is ready when the first cleanup, starting right
        // after scheduling, calls deleteOldData.
        BoxManager.init(this)
        initXHttp()
        initUpdate()
    }

    private fun initXHttp() {
        XHttpSDK.init(this)
        XHttpSDK.debug("XHttp")
        XHttp.getInstance().timeout = 20000
        // With a delay of 0 the cleanup runs at startup and then every 86,400,000 ms. If a run
        // throws, the error is logged and later runs still happen.
        scheduler.scheduleAtFixedRate({
            try {
                //删除旧数据
                BoxManager.deleteOldData()
                val filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                val file = File(filePath, "BarkRecord")
                // Only an existing BarkRecord folder in Downloads is cleared; a missing one is not
                // created.
                if (file.exists()) {
                    ClearFolderUtil.clearFolder(file.absolutePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, delay, period, TimeUnit.MILLISECONDS)
    }

    fun initUpdate() {
        XUpdate.get()
            .debug(true)
            .isWifiOnly(false)
            .isGet(true)
            .isAutoMode(false)
            .setOnUpdateFailureListener { e -> // 这里可以判断e.getCode()约定的特殊的返回码，来进行例如重新请求接口配置信息等一系列操作
                e.printStackTrace()
                // Failures with code 2004 are only logged; every other code is also shown to the
                // user as a toast.
                if (e.code != 2004) { // 对不同错误进行处理
                    ToastUtils.toast(e.toString())
                }
            }
            .supportSilentInstall(false)
            .setIUpdateHttpService(XHttpUpdateHttpService("https://www.pgyer.com"))
            .init(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    private fun initPagerSdk(application: Application) {
        PgyerSDKManager.Init()
            .setContext(application)
            .start()
    }

}
