package com.brasalor.bigdevice.phone.activity

import android.annotation.SuppressLint
import android.view.View
import android_serialport_api.SerialPortManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterMainMapDeviceList
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityMainMapBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.utils.JMapCoord
import com.brasalor.common.ktx.EventSetMode
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.getStringBySp
import com.brasalor.common.ktx.postEvent
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job
import org.osmdroid.views.overlay.Marker

@SuppressLint("UseCompatLoadingForDrawables")
class MainMapActivity: BaseMapActivity(), JMap.OnMapEventListener, Marker.OnMarkerClickListener,
    SerialPortManager.OnSerialPortCallback, BluetoothInfoCallback {

    /**
     * 数据绑定
     */
    lateinit var binding: ActivityMainMapBinding
    private var clickJMarker: JMarker? = null      //   当前点击的 Marker
    private var clickJosmMarker: Marker? = null      //   当前点击的 Marker
    private var isMarkerClick: Boolean = false      //   标记是否是主动点击 Marker

    /**
     * 当前选中的设备的IMEI
     */
    private var currentImei: Long = 111111111111111L

    /**
     * 我的位置
     */
    var myLocation: JPosition = JPosition(0.0, 0.0)

    /**
     * 循环刷新开关
     */
    private var isRefreshing: Boolean = true

    /**
     * 刷新任务
     */
    private val jobs: MutableMap<String, Job> = mutableMapOf()

    /**
     * marker
     */
    private var jMarkers: CopyOnWriteArrayList<JMarker> = CopyOnWriteArrayList()
    var bigDevices: CopyOnWriteArrayList<BigDevice> = CopyOnWriteArrayList()
    private var selectedPosition = 0
    lateinit var adapterMainMapDeviceList: AdapterMainMapDeviceList
    //***************************************************************************************************************

    /**
     * 初始化设备列表
     */
    @SuppressLint("SetTextI18n")
    private fun initRecyclerView() {
        bigDevices?.clear()
        Const.bigDevices.let {
            if (it.size > 1) {
                // Sorts Const.bigDevices in place by simple_name, or by the IMEI string when the
                // name is null or empty. The string comparison is lexicographic, so IMEI 10 sorts
                // before 9. Every later filter of Const.bigDevices sees this same order.
                it.sortBy { test ->
                    if (test.simple_name.isNullOrEmpty()) {
                        test.imei.toString()
                    } else {
                        test.simple_name
                    }
                }
            }
            bigDevices.addAll(it.filter { device -> device.isVisibility && device.markerType == 0 })
            // Only a single visible device is auto-selected. The size check already implies
            // isNotEmpty.
            if (bigDevices.size == 1 && bigDevices.isNotEmpty()) {
                bigDevices[0].onclick = true
                bigDevices[0].singleSel = true
                currentImei = bigDevices[0].imei
            }
            adapterMainMapDeviceList = AdapterMainMapDeviceList(R.layout.item_main_map_device, bigDevices, false, this)
            binding.rvMainMapDevice.adapter = adapterMainMapDeviceList
            binding.rvMainMapDevice.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        }

        /*
         * 初始化时判断设备是否在选中状态
         * 如果选中获取设备信息,并让 RecyclerView 滑动到 对应的位置
         */
        bigDevices?.withIndex()?.find { device -> device.value.isOnclick }?.let { interested ->
            selectedPosition = interested.index
            interested.value.also { device ->
                binding.rvMainMapDevice.scrollToPosition(selectedPosition)
                currentImei = device.imei
                setIsShowTrajectoryIcon(device.isShowTrajectory)
                setIsOpenLedIcon(device.led)
                // 只有 160 / 176 硬件版本显示吠叫按钮
                if (device.hardware_version != Const.hardware_version_160
                    && device.hardware_version != Const.hardware_version_176
                ) {
                    binding.ivMapBark.visibility = View.GONE
                } else {
                    if (!binding.ivMapBark.isVisible) {
                        binding.ivMapBark.visibility = View.VISIBLE
                    }
                    setIsShowBarkIcon(device.isBark)
                }
            }
        }

        adapterMainMapDeviceList.setOnItemClickListener { _, i, item ->
            //把上一次中选中的 item 设置为 非选中状态
            if (selectedPosition >= 0) {
                // selectedPosition indexes this filtered copy of Const.bigDevices. It matches the
                // adapter rows only because bigDevices was built with the same filter and the same
                // sort. get throws if the index is out of range.
                Const.bigDevices.filter { it.markerType == 0 && it.isVisibility }
                    .get(selectedPosition).also { previous ->
                        previous.also { lastSelectedDevice ->
                            lastSelectedDevice.sel = false
                            lastSelectedDevice.singleSel = false
                            lastSelectedDevice.onclick = false
                        }.put2Box()
                        // 刷新前一个选中的 item
                        runOnUiThread {
                            adapterMainMapDeviceList.notifyItemChanged(selectedPosition)
                        }
                    }
            }
            // Same hardware-version rule as in initialisation. Unlike there, the bark icon state
            // is not refreshed here.
            if (item.hardware_version != Const.hardware_version_160
                && item.hardware_version != Const.hardware_version_176
            ) {
                binding.ivMapBark.visibility = View.GONE
            } else {
                if (!binding.ivMapBark.isVisible) {
                    binding.ivMapBark.visibility = View.VISIBLE
                }
            }
            // The refresh switch stays off while the selection changes and is turned back on at
            // the end of the handler.
            isRefreshing = false
            setIsOpenLedIcon(isLed = item.led)
            setIsShowTrajectoryIcon(item.isShowTrajectory)
            val jPosition = item.jPosition

            // For OSM with setting 2, my location is converted from WGS-84 to GCJ-02 before the
            // bearing is computed. The result is read as [lat, lng], so index 1 is passed as
            // longitude.
            val pitch = if (getStringBySp("MAP_TYPE") == "OSM"
                && getIntBySp("OSM") == 2
            ) {
                val jMapCoord = JMapCoord.wgs2GCJ(myLocation.lat, myLocation.lng)
                gps2d(jMapCoord[1], jMapCoord[0], jPosition.lng, jPosition.lat)
            } else {
                gps2d(myLocation.lng, myLocation.lat, jPosition.lng, jPosition.lat)
            }
            rotaPoit(pitch)
            for (it1 in jMarkers) {
                // Markers with a null tag are skipped.
                val tag = it1.tag as BigDevice?
                if (tag != null && tag.imei == item.imei) {
                    // The open OSM info window is closed before the clicked device's window is
                    // shown, so at most one stays open.
                    if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                        hideOsmInfoWindow()
                        it1?.oMapView?.let { mapView ->
                            clickJosmMarker?.closeInfoWindow()
                            clickJosmMarker = it1.oMarker
                            hideOsmInfoWindow()
                            showOsmInfoWindow(it1.oMarker as Marker, mapView)
                            isMarkerClick = true
                        }
                    } else {
                        // The previous marker's info window is hidden before the new marker is
                        // remembered and shown.
                        clickJMarker?.hideInfoWindow()
                        clickJMarker = it1
                        clickJMarker?.showInfoWindow()
                        isMarkerClick = true
                    }
                }
            }
            // Uses the device's last reported lat/lng. The fourth argument is true only for A_MAP.
            val position = JPosition(item.lastLat, item.lastLng, null, JMapFactory.mapType == JMapFactory.MapType.A_MAP, null, 0L)
            move2DevicesLocationAndShowPolyline(position)
            selectedPosition = i
            // Same filter as above, so index i selects the clicked row's stored device.
            Const.bigDevices.filter { it.markerType == 0 && it.isVisibility }
                .get(selectedPosition).also { selected ->
                    selected.also { it.sel = true; it.singleSel = true; it.onclick = true }.put2Box()
                    runOnUiThread {
                        adapterMainMapDeviceList.notifyItemChanged(selectedPosition)
                    }
                }
            // Refills the adapter list with the same filter and order as the position lookups,
            // keeping indexes aligned.
            bigDevices.clear()
            bigDevices.addAll(Const.bigDevices.filter { device -> device.markerType == 0 && device.isVisibility })
            currentImei = item.imei
            currentImei = item.imei
            Const.moveCameraImei = item.imei.toString()
            postEvent(EventSetMode())
            isRefreshing = true
        }
        /**
         * item长按显示 或是关闭轨迹
         */
        adapterMainMapDeviceList.setOnItemLongClickListener { _, i, item ->
            isRefreshing = false
            item.isShowTrajectory = !item.isShowTrajectory
//            如果点击的是选中的就同步信息
            if (item.isOnclick) {
                setIsShowTrajectoryIcon(item.isShowTrajectory)
            }
            if (item.isShowTrajectory) {
//                如是 true 则说明是显示历史轨迹,记录开始时间
                item.historyTraTime = System.currentTimeMillis()
                // If the IMEI is missing from the visible list, or appears more than once,
                // singleOrNull returns null and the stored record is not updated.
                Const.bigDevices.filter { device -> device.markerType == 0 && device.isVisibility}.singleOrNull { device -> device.imei == item.imei }?.also { bd ->
                    bd.also {
                        it.isShowTrajectory = item.isShowTrajectory
                        it.historyTraTime = System.currentTimeMillis()
                    }.put2Box()
                }
                addTrajectory(item.imei.toString(), item.historyTraTime, item.fontColor, item.isDeleteTrajectory)
            } else {
                // The device's refresh job is cancelled and dropped before its trajectory is
                // removed.
                jobs[item.imei.toString()]?.cancel()
                jobs.remove(item.imei.toString())
                removeTrajectory(item.imei.toString())
            }
            //刷新单个item
            adapterMainMapDeviceList.let { adapter ->
                adapter.notifyItemChanged(i)
            }
            isRefreshing = true
            // Returning true marks the long click as handled.
            true
        }
    }

    /**
     * 初始化地图菜单状态
     */
    private fun initMenuState() {
        setIsShowMarkerIcon(getBooleanBySp("ISSHOWMARKER"))
        setIsRotation(getBooleanBySp("ISROTATION"))
        setIsOpenFenceIcon(getBooleanBySp("ISSHOWFENCE"))
        // Only this flag is read with an explicit default of true.
        setIsShowFenceIcon(getBooleanBySp("ISSHOWFENCEICON", true))
        showOrHideFenceOrAddFence(true)
    }
}
