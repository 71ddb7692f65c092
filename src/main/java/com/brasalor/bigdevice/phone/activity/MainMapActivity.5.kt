package com.brasalor.bigdevice.phone.activity

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android_serialport_api.SerialPortManager
import com.google.android.material.internal.ViewUtils
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityMainMapBinding
import com.brasalor.bigdevice.phone.databinding.InfowindowBinding
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.showToast
import org.osmdroid.views.overlay.Marker

/**
 * Map screen that receives map events, marker clicks, serial-port callbacks and Bluetooth info
 * through the interfaces listed here.
 */
class MainMapActivity : BaseMapActivity(), JMap.OnMapEventListener, Marker.OnMarkerClickListener,
    SerialPortManager.OnSerialPortCallback, BluetoothInfoCallback {

    lateinit var binding: ActivityMainMapBinding

    /**
     * Sets every menu icon to the text or compass style chosen by Const.isTextMenu(), then
     * restores the fence and rotation states saved in shared preferences.
     */
    fun initMenuIcon() {
        // 设置是否围栏图标
        setIsOpenFenceIcon(getBooleanBySp("ISSHOWFENCE"))

        // 初始化菜单的位置
        val layoutParams = binding.lLMenu.layoutParams as ViewGroup.MarginLayoutParams

        // 是否是文字图标
        if (Const.isTextMenu()) {
            binding.ivMapShock.setImageResource(R.drawable.ic_map_shock_selector)
            binding.ivMapRing.setImageResource(R.drawable.ic_map_ring_selector)
            binding.ivMapTrajectory.setImageResource(R.drawable.ic_map_tral_selector)
            binding.ivMapLed.setImageResource(R.drawable.ic_map_led_selector)
            binding.ivMapMarker.setImageResource(R.drawable.ic_map_marker_selector)
            binding.ivMapBark.setImageResource(R.drawable.ic_map_bark_selector)
            binding.ivMapMenu.setImageResource(R.drawable.ic_map_vibration_selector)
            // A negative start margin pulls the menu column past its container's start edge. It is
            // -2dp for text icons and -7dp for compass icons, so at density 2 that is -4px or
            // -14px. It only applies once the params are assigned back below.
            layoutParams.marginStart = ViewUtils.dpToPx(this, -2).toInt()
        } else {

            binding.ivMapShock.setImageResource(R.drawable.compass_ic_v2_shock_selector)
            binding.ivMapRing.setImageResource(R.drawable.compass_ic_v2_ring_selector)
            binding.ivMapTrajectory.setImageResource(R.drawable.compass_ic_v2_tral_selector)
            binding.ivMapLed.setImageResource(R.drawable.compass_ic_v2_led_selector)
            binding.ivMapMarker.setImageResource(R.drawable.compass_ic_v2_marker_selector)
            binding.ivMapBark.setImageResource(R.drawable.compass_ic_v2_bark_selector)
            binding.ivMapMenu.setImageResource(R.drawable.compass_ic_v2_menu_selector)
            // The rotation button is only shown in compass mode. This method never hides it again.
            if (binding.ivMapRotation.visibility != View.VISIBLE) {
                binding.ivMapRotation.visibility = View.VISIBLE
            }


            // 跟随
            binding.ivMapRotation.setImageResource(R.drawable.ic_map_rotation_selector)
            // Setting isPressed from the saved ISROTATION flag makes the selector draw the saved
            // follow state.
            binding.ivMapRotation.isPressed = getBooleanBySp("ISROTATION")
            layoutParams.marginStart = ViewUtils.dpToPx(this, -7).toInt()

        }

        // 重新设置
        binding.lLMenu.layoutParams = layoutParams
    }

    /**
     * 轨迹图标
     */
    private fun setIsShowTrajectoryIcon(isShowTrajectory: Boolean) {
        // Replaces the selector set in initMenuIcon with a fixed _p or _n drawable. The drawable
        // set must match the current Const.isTextMenu() style.
        if (isShowTrajectory) {
            if (Const.isTextMenu()) binding.ivMapTrajectory.setImageResource(R.drawable.ic_map_tral_p)
            else binding.ivMapTrajectory.setImageResource(R.drawable.compass_ic_v2_tral_p)

        } else {

            if (Const.isTextMenu()) binding.ivMapTrajectory.setImageResource(R.drawable.ic_map_tral_n)
            else binding.ivMapTrajectory.setImageResource(R.drawable.compass_ic_v2_tral_n)
        }

    }

    /**
     * 信息窗口 轨迹图标
     */
    private fun setIsShowTrajectoryIcon(view: InfowindowBinding, isShowTrajectory: Boolean) {
        // Info-window icons come from mipmap and do not depend on the menu style.
        if (isShowTrajectory) {
            view.ivTrajectoty.setImageResource(R.mipmap.person_trajectory_s)
        } else {

            view.ivTrajectoty.setImageResource(R.mipmap.person_trajectory_n)
        }

    }

    /**
     * 亮灯
     */
    private fun setIsOpenLedIcon(isLed: Boolean) {
        if (isLed) {
            if (Const.isTextMenu()) binding.ivMapLed.setImageResource(R.drawable.ic_map_led_p)
            else binding.ivMapLed.setImageResource(R.drawable.compass_ic_v2_led_p)

        } else {
            if (Const.isTextMenu()) binding.ivMapLed.setImageResource(R.drawable.ic_map_led_n)
            else binding.ivMapLed.setImageResource(R.drawable.compass_ic_v2_led_n)
        }

    }

    /**
     * 设置标记图标
     */
    private fun setIsShowMarkerIcon(isShowMarker: Boolean) {
        if (isShowMarker) {
            if (Const.isTextMenu()) binding.ivMapMarker.setImageResource(R.drawable.ic_map_marker_p)
            else binding.ivMapMarker.setImageResource(R.drawable.compass_ic_v2_marker_p)
        } else {
            if (Const.isTextMenu()) binding.ivMapMarker.setImageResource(R.drawable.ic_map_marker_n)
            else binding.ivMapMarker.setImageResource(R.drawable.compass_ic_v2_marker_n)
        }
    }

    /**
     * 跟随
     */
    private fun setIsRotation(isRotation: Boolean) {
        // Rotation has only one icon set, because the button exists only in compass mode.
        if (isRotation) {
            binding.ivMapRotation.setImageResource(R.drawable.ic_map_rotation_p)
        } else {
            binding.ivMapRotation.setImageResource(R.drawable.ic_map_rotation_n)
        }
    }

    /**
     * 设置电子围栏图标
     */
    private fun setIsOpenFenceIcon(isShowMarker: Boolean) {
        // Changes the background rather than the image: yellow while the fence is on, green while
        // it is off.
        if (isShowMarker) {
            binding.ivMapFence.background = getDrawable(R.drawable.shape_yellow_circle)
        } else {
            binding.ivMapFence.background = getDrawable(R.drawable.shape_green_circle)
        }

    }

    /**
     * 设置是否显示 电子围栏图标
     */
    private fun setIsShowFenceIcon(isShowFence: Boolean) {
        if (isShowFence) {
            if (binding.ivMapFence.visibility != View.VISIBLE) binding.ivMapFence.visibility = View.VISIBLE
        } else {
            // GONE also removes the button from layout, so neighbouring views shift into its
            // space.
            binding.ivMapFence.visibility = View.GONE

        }
    }

    /**
     * 电子 铃铛
     */
    private fun setIsShowBarkIcon(isBark: Boolean) {
        if (isBark) {
            if (Const.isTextMenu()) binding.ivMapBark.setImageResource(R.drawable.ic_map_bark_p)
            else binding.ivMapBark.setImageResource(R.drawable.compass_ic_v2_bark_p)
        } else {
            if (Const.isTextMenu()) binding.ivMapBark.setImageResource(R.drawable.ic_map_bark_n)
            else binding.ivMapBark.setImageResource(R.drawable.compass_ic_v2_bark_n)
        }

    }

    /**
     * 震动
     */
    private fun setIsBarkVibration(isVibration: Boolean) {
        if (isVibration) {
        if (Const.isTextMenu()) binding.ivMapMenu.setImageResource(R.drawable.ic_map_vibration_p)
            else binding.ivMapMenu.setImageResource(R.drawable.compass_ic_v2_menu_selector)
        } else {
            if (Const.isTextMenu()) binding.ivMapMenu.setImageResource(R.drawable.ic_map_vibration_n)
            else binding.ivMapMenu.setImageResource(R.drawable.compass_ic_v2_menu_selector)
        }

    }

    /**
     * 判断蓝牙 是否链接
     *
     * @return 没连接
     */
    private fun unConnect(): Boolean {
        // A true result means no Bluetooth link; a centred toast is shown before returning it.
        val checkNotNull = BluetoothHelper.getInstance()?.isBluetoothConnected!!
        if (!checkNotNull) {
            showToast(resources.getString(R.string.connect_Bluetooth), Gravity.CENTER)
            return true
        }
        return false
    }

}
