package com.brasalor.bigdevice.phone.const_

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.BigDeviceConfig
import com.brasalor.bigdevice.phone.entity.BigDeviceGroup
import com.brasalor.bigdevice.phone.entity.BigDeviceIndex
import com.brasalor.bigdevice.phone.entity.EventRefreshTrajectory
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.common.Common
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getStringBySp
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.putString2Sp
import com.brasalor.common.utils.Device
import com.brasalor.common.utils.KeyConstant
import kotlin.random.Random

/**
 * Run-time state shared by the screens and CmdService. The lists and the config are read from
 * BoxManager's store on first use (BoxManager.init must have run); the flags live only in memory.
 */
object Const {

    /**
     * This phone's 15-digit number: its IMEI towards the server, MQTT and the radio frames. Made
     * once and kept in the preferences (key "IMEI"), so it stays the same across starts.
     */
    val imei: String by lazy {
        val stored = getStringBySp("IMEI")
        if (!stored.isNullOrEmpty()) {
            stored
        } else {
            (100000000000000L + Random.nextLong(900000000000000L)).toString().also {
                putString2Sp("IMEI", it)
            }
        }
    }

    /**
     * The handheld's IMEI, as its F01 message last reported it; null before any.
     */
    val bigDeviceImei: String?
        get() = getStringBySp(KeyConstant.BIGDEVICEIMEI)?.ifEmpty { null }

    //所有设备（狗、手机、大头针、停留点、本机）
    val bigDevices: MutableList<BigDevice> by lazy {
        ArrayList(BoxManager.getEntity(BigDevice::class.java))
    }

    //频道配置，只有一条（id BigDeviceConfig.ID）
    val bigDeviceConfig: BigDeviceConfig by lazy {
        BoxManager.getBox(BigDeviceConfig::class.java).get(BigDeviceConfig.ID)
            ?: BigDeviceConfig().also { BoxManager.putEntity(BigDeviceConfig::class.java, it) }
    }

    /**
     * The groups; five (0 to 4, colours group_1 to group_5) are made on first use. Devices start
     * in group 0. They are not stored: ObjectBox would give the id 0 a new id.
     */
    val bigDeviceGroups: MutableList<BigDeviceGroup> by lazy {
        val groups = ArrayList(BoxManager.getEntity(BigDeviceGroup::class.java))
        if (groups.isEmpty()) {
            val colors = arrayOf(R.color.group_1, R.color.group_2, R.color.group_3, R.color.group_4, R.color.group_5)
            colors.forEachIndexed { i, color ->
                groups.add(
                    BigDeviceGroup(
                        i.toLong(),
                        Common.context.getString(R.string.group) + (i + 1),
                        Common.context.getColor(color),
                        0,
                        true
                    )
                )
            }
        }
        groups
    }

    /**
     * The 20 index slots of the radio frames (1 to 20), made free on first use.
     */
    val bigDeviceIndexes: MutableList<BigDeviceIndex> by lazy {
        val indexs = ArrayList(BoxManager.getEntity(BigDeviceIndex::class.java))
        if (indexs.isEmpty()) {
            for (i in 1..20) {
                indexs.add(BigDeviceIndex(i.toLong(), 0, false))
            }
            BoxManager.putEntity(BigDeviceIndex::class.java, indexs)
        }
        indexs
    }

    //当前连接的手持机
    var device: Device? = null

    //地图跟随的设备
    var moveCameraImei: String = ""

    const val hardware_version_160 = "160"
    const val hardware_version_176 = "176"

    var VHF = false
    var openBr = false
    var isFilterData = false
    var showRssi = false
    var isExit = false
    var isFirstCompass = true
    var isInChina = false
    var isMainMap = false
    var isMoving = false
    var isBarkListener = false
    var isConnectMQTT = false
    var isSocketConnect = false
    var isNoLocation = false

    var bearing = 0f
    var lastLocationUpdateTime = 0L
    var shareLocationTime = 0L
    var newInfoTime = 0L

    val isProduct: Boolean
        get() = !Common.isAppDebug()

    val isShareLoction: Boolean
        get() = getBooleanBySp(KeyConstant.ISSHARE)

    fun isTextMenu(): Boolean = getBooleanBySp(KeyConstant.ISTEXTMENU)

    /**
     * kb as "512KB", "1.50MB" or "2.00GB".
     */
    fun getSizeStr(kb: Long): String {
        return when {
            kb < 1024 -> "${kb}KB"
            kb < 1024 * 1024 -> String.format("%.2fMB", kb / 1024.0)
            else -> String.format("%.2fGB", kb / 1024.0 / 1024.0)
        }
    }

    fun isConnectedWifi(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    fun isNetPingUsable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * The main map.
     */
    object MAP {
        /**
         * Starts the drawn own trajectory with its first point of the day.
         */
        fun showTrajectoryStart(jPosition: JPosition) {
            postEvent(EventRefreshTrajectory(jPosition))
        }
    }
}
