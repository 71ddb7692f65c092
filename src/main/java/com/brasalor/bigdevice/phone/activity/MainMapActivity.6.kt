package com.brasalor.bigdevice.phone.activity

import android_serialport_api.SerialPortManager
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterMainMenu
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.MainMenuEntity
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.penwel.DrawDialog
import com.brasalor.common.ktx.buildIntent
import com.brasalor.common.ktx.startActivity
import com.brasalor.common.ktx.withInt
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.osmdroid.views.overlay.Marker

class MainMapActivity : BaseMapActivity(), JMap.OnMapEventListener, Marker.OnMarkerClickListener,
        SerialPortManager.OnSerialPortCallback, BluetoothInfoCallback {

    private var drawDialog: DrawDialog? = null
    private var isRefreshing = true
    var bigDevices: CopyOnWriteArrayList<BigDevice>? = null

    private fun show2() {
        // Returns early so a second menu dialog is never stacked on one already showing; otherwise
        // the dialog is rebuilt on each call.
        if (null != drawDialog && drawDialog!!.isShowing) return
        val list: ArrayList<MainMenuEntity>
        // Russian locales get the _ru icon set. The names and their order match the other list, so
        // the dispatch below works for either.
        list = if ("ru" == Locale.getDefault().language) {
            arrayListOf(
                    MainMenuEntity(getString(R.string.list), R.mipmap.ic_device_list_ru),
                    MainMenuEntity(getString(R.string.trajectory), R.mipmap.ic_trajectory_ru),
                    MainMenuEntity(getString(R.string.gps), R.mipmap.ic_gps_ru),
                    MainMenuEntity(getString(R.string.pet), R.mipmap.ic_pet_ru),
                    MainMenuEntity(getString(R.string.offline_map), R.mipmap.ic_offline_map_ru),
                    MainMenuEntity(getString(R.string.geo_fence), R.mipmap.ic_fence_ru),
                    MainMenuEntity(getString(R.string.version), R.mipmap.ic_version_ru),
                    MainMenuEntity(getString(R.string.setting), R.mipmap.ic_setting_ru)
            )
        } else {
            arrayListOf(
                    MainMenuEntity(getString(R.string.list), R.mipmap.ic_device_list),
                    MainMenuEntity(getString(R.string.trajectory), R.mipmap.ic_trajectory),
                    MainMenuEntity(getString(R.string.gps), R.mipmap.ic_gps),
                    MainMenuEntity(getString(R.string.pet), R.mipmap.ic_pet),
                    MainMenuEntity(getString(R.string.offline_map), R.mipmap.ic_offline_map),
                    MainMenuEntity(getString(R.string.geo_fence), R.mipmap.ic_fence),
                    MainMenuEntity(getString(R.string.version), R.mipmap.ic_version),
                    MainMenuEntity(getString(R.string.setting), R.mipmap.ic_setting)

            )
        }
        val adapterMainMenu = AdapterMainMenu(R.layout.item_main_menu, list)
        drawDialog = DrawDialog(this, R.style.BottomDialog, adapterMainMenu)
        adapterMainMenu.setOnItemClickListener { view, position, item ->
            isRefreshing = false
            drawDialog?.dismiss()
            // Items are matched by their localized display text. This holds because the list was
            // built with the same getString calls, so every menu name must stay distinct.
            when (item.menuName) {
                getString(R.string.list) -> {
                    gotoDogList()
                }
                getString(R.string.trajectory) -> {
                    // The trajectory screen opens only if some entry in Const.bigDevices has
                    // markerType 0 and is visible; otherwise a hint is shown.
                    val device = Const.bigDevices.firstOrNull { it.markerType == 0 && it.isVisibility }
                    if (device != null) {
                        startActivity(buildIntent(TrajectoryActivity::class.java).withInt("request", 11))
                        isRefreshing = true
                    } else {
                        noneBigDeviceHint()
                    }

                }
                getString(R.string.group) -> {
                    startActivity(GroupActivity::class.java)
                }
                getString(R.string.pet) -> {
                    startActivity(PetActivity::class.java)
                }
                getString(R.string.gps) -> {
                    startActivity(GpsActivity::class.java)
                }
                getString(R.string.offline_map) -> {
                    startActivity(buildIntent(OfflineMapActivity::class.java))
                }
                getString(R.string.version) -> {
                    startActivity(buildIntent(VersionActivity::class.java))
                }
                getString(R.string.geo_fence) -> {
                    startActivity(buildIntent(FenceListActivity::class.java))
                }
                getString(R.string.setting) -> {
                    startActivity(buildIntent(SettingActivity::class.java))
                }
            }
            isRefreshing = true
        }
        drawDialog?.show()
    }
}
