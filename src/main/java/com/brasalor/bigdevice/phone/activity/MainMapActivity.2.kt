package com.brasalor.bigdevice.phone.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android_serialport_api.SerialPortManager
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityMainMapBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.JPolyline
import com.brasalor.bigdevice.phone.utils.VibratorPlayer
import com.brasalor.common.utils.LogUtil
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.osmdroid.views.overlay.Marker

/**
 * 主页面
 */
class MainMapActivity : BaseMapActivity(), JMap.OnMapEventListener, Marker.OnMarkerClickListener,
  SerialPortManager.OnSerialPortCallback, BluetoothInfoCallback {
  lateinit var binding: ActivityMainMapBinding

  private lateinit var bigDevices: CopyOnWriteArrayList<BigDevice>
  private val mainViewModel: MainViewModel by service()

  private var clickJMarker: JMarker? = null

  private var clickJosmMarker: Marker? = null

  private var isMarkerClick: Boolean = false

  private var jPolyline: JPolyline? = null
  private lateinit var jPolylines: CopyOnWriteArrayList<JPolyline>

  private var updateDistanceLaunch: Job? = null

  private lateinit var vibratorPlayer: VibratorPlayer

  private var isRefreshing = true

  private val jobs = mutableMapOf<String, Job>()

  override fun onMapClick(jPosition: JPosition) {
    super.onMapClick(jPosition)
    // The panels are left alone when isMarkerClick is set, and the flag is cleared below, so only
    // that one click is skipped.
    if (!isMarkerClick) {
      // 依次切换菜单与设备列表的显示状态
      if (binding.lLMenu.visibility == View.VISIBLE
        && binding.rlMenu.visibility == View.VISIBLE
        && binding.rvMainMapDevice.visibility == View.VISIBLE
      ) {
        // Successive map clicks cycle through three states: all shown, then menus hidden, then
        // list hidden too, then all shown again.
        binding.lLMenu.visibility = View.INVISIBLE
        binding.rlMenu.visibility = View.INVISIBLE
      } else if (binding.lLMenu.visibility != View.VISIBLE
        && binding.rlMenu.visibility != View.VISIBLE
        && binding.rvMainMapDevice.visibility == View.VISIBLE
      ) {
        binding.rvMainMapDevice.visibility = View.INVISIBLE
      } else {
        binding.lLMenu.visibility = View.VISIBLE
        binding.rlMenu.visibility = View.VISIBLE
        binding.rvMainMapDevice.visibility = View.VISIBLE
      }
    }
    // isRefreshing stays false while the info windows and the selected polyline are torn down.
    isRefreshing = false
    isMarkerClick = false
    clickJMarker?.hideInfoWindow()
    clickJosmMarker?.closeInfoWindow()
    hideOsmInfoWindow()
    clickJMarker = null
    clickJosmMarker = null
    jPolyline?.remove()
    isRefreshing = true
  }

  /**
   * 删除指定轨迹
   * @param imei String
   */
  fun removeTrajectory(imei: String) {
    jPolylines.firstOrNull {
      it.tag == imei
    }?.let {
      it.remove()
      jPolylines.remove(it)
    }
  }

  /**
   * 是否开启轨迹
   * @param imei 要操作的设备 imei
   * @param isShowTrajectory 是否开启轨迹
   */
  fun isOpenTrajectory(imei: Long, isShowTrajectory: Boolean) {
    // Only visible devices with markerType 3 or 4 can be toggled here.
    isRefreshing = false
    Const.bigDevices.filter {
      (it.markerType == 3 || it.markerType == 4) && it.isVisibility
    }.firstOrNull { it.imei == imei }?.apply {
      // The trajectory start time is reset to the moment of the toggle and saved with put2Box
      // before any loading.
      historyTraTime = System.currentTimeMillis()
      this.isShowTrajectory = isShowTrajectory
      put2Box(this)
      if (this.isShowTrajectory) {
        addTrajectory(
          this.imei.toString(),
          this.historyTraTime,
          this.fontColor,
          this.isDeleteTrajectory
        )
      } else {
        // The job entry must be dropped, because addTrajectory starts nothing for an imei that
        // still has an entry in jobs.
        jobs[this.imei.toString()]?.cancel()
        jobs.remove(this.imei.toString())
        removeTrajectory(this.imei.toString())
      }
    }
    isRefreshing = true
  }

  /**
   * 加载轨迹
   */
  private fun addTrajs() {
    //隐藏全局提示按钮
    binding.ivMapHide.visibility = View.GONE
    Const.bigDevices.filter {
      it.markerType == 0 || it.markerType == 3 || it.markerType == 4
    }.filter {
      it.isVisibility && it.isShowTrajectory
    }.forEach { big ->
      addTrajectory(
        big.imei.toString(),
        big.historyTraTime,
        big.fontColor,
        big.isDeleteTrajectory
      )
    }
  }

  private fun addTraj(imei: String) {
    //隐藏全局提示按钮
    binding.ivMapHide.visibility = View.GONE
    Const.bigDevices.filter {
      it.markerType == 0 || it.markerType == 3 || it.markerType == 4
    }.filter {
      it.isVisibility && it.isShowTrajectory
    }.forEach { big ->
      if (big.imei.toString() == imei) addTrajectory(
        big.imei.toString(),
        big.historyTraTime,
        big.fontColor,
        big.isDeleteTrajectory
      )
    }
  }

  /**
   * 更新距离和方向
   */
  fun updateDistance() {
    // An exception is logged and ends the loop, so later devices keep their old distance and
    // direction.
    try {
      Const.bigDevices.filter {
        it.markerType == 0
      }.filter { it.isVisibility }.forEach {
        updateDistanceEx(it)
      }
    } catch (e: Exception) {
      LogUtil.d("ExceptionUpdateDistance", "Exception===${e.message}")
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    vibratorPlayer = VibratorPlayer(this)
    LogUtil.e("setBleStatusIcon", "onCreate")
    setBleStatusIcon(false)
    BluetoothHelper.getInstance()?.addBleInfoCallbacks(this)
    BluetoothHelper.getInstance()?.initConnect(getActivity() as Activity)
  }

  @Synchronized
  private fun updateDistanceEx(bigDevice: BigDevice) {
    // Only one distance job is tracked, and each call cancels the one still in flight.
    updateDistanceLaunch?.cancel()
    updateDistanceLaunch = launch(Dispatchers.IO) {
      runWithLog("updateDistanceEx") {
        val ownDeviceImei = getOwnDeviceImei()
        // If the own device is not found or the coordinates are empty, distance stays -1.0 and
        // direction stays "".
        var distance = -1.0
        var direction = ""
        var myPosition: JPosition? = null
        Const.bigDevices.filter {
          it.markerType == 3 || it.markerType == 4
        }.filter { it.isVisibility && it.imei.toString() == ownDeviceImei }.forEach {
          myPosition = JPosition(it.latitude.toDouble(), (it.longitude.toDouble()))
        }
        if (myPosition != null) {
          if (bigDevice.latitude != "" && bigDevice.longitude != "") {
            val from = JPosition(bigDevice.latitude.toDouble(), bigDevice.longitude.toDouble())
            direction = StringUtils.getAzimuthDegText(myPosition!!, from)
            distance = myPosition!!.distance(from)
            // The distance is divided by 1000 and rounded to two places, so 1234.5 becomes 1.23.
            distance = DoubleUtil.round(distance / 1000.0, 2)
          }
        }
        bigDevice.direction = direction
        bigDevice.distance = distance
        LogUtil.e("updateDistanceEx", "${bigDevice.lable}=更新TAG")
      }
    }
  }

  @Synchronized
  private fun addTrajectory(
    imei: String,
    historyTraTime: Long,
    i: Int,
    isDelete: Boolean
  ) {
    // While a job is recorded for this imei, repeated calls do nothing.
    if (jobs[imei] == null) {
      val jobX = launch(Dispatchers.IO) {
        runWithLog("addTrajectoryJob") {
          val jPositions = mainViewModel.getHistoryTrajectory(
            historyTraTime,
            imei,
            this@MainMapActivity
          )
          // The polyline is built and added to the map view on the main thread.
          launch(Dispatchers.Main) {
            jPolyline = JPolyline().apply {
              this.tag = imei
              LogUtil.d("gpsies------", "当前标签：${getTag().toString()}")
              LogUtil.d("gpsies--------", "轨迹点个数*****====${jPositions.size}")
              width = cn.wandersnail.common.ScreenUtils.dp2Px(context, 5f)
              color = Color(i)
              addAll(jPositions)
              addTo(binding.map.jMap)
            }
            // jPolylines keeps at most one entry per tag, but the new polyline is added to the map
            // either way.
            if (jPolylines.none { historyTrajectory -> historyTrajectory.tag == jPolyline?.tag }) {
              LogUtil.d("gpsies=======", "轨迹点个数add$${jPositions.size}")
              jPolylines.add(jPolyline!!)
            }
            LogUtil.d("gpsies", "PolyLineHashcode=${jPolyline?.accid}")
          }
        }
      }

      if (jPolylines.any { it.tag == imei }) {
        jobs[imei] = jobX
      } else {
        jobs[imei]?.cancel()
        jobs.remove(imei)
      }
    }
  }
}
