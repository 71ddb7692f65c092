/*
 * Binds each BigDevice to a row of the main-map device list. It works out the distance from the
 * phone's known position (JLocationManager.myJPosition) to the device's last latitude and
 * longitude, formats that together with the value in valueBackup1, and fills in the name,
 * altitude, battery, speed, RSSI and status icons. Online rows use the device's own colours and
 * icons, and offline rows are greyed out. The row flickers when the last fix is 30 to 60 seconds
 * old, and the location icon flickers when locationZero is 0 on an online device. In German
 * locales, tapping the valueBackup1 text opens a confirmation and then a short loading dialog,
 * which zero the value and rebind the list. Focus and key events go to optional callbacks along
 * with the row's current position.
 */
package com.brasalor.bigdevice.phone.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.ktx.mOrKm
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.utils.JMapMath
import com.brasalor.bigdevice.phone.utils.nauticalMilesToKilometers
import com.brasalor.common.base.BaseRvAdapter
import com.brasalor.common.ktx.append
import com.brasalor.common.ktx.showAlertDialog
import com.brasalor.common.ktx.showToast
import com.brasalor.common.utils.LogUtil
import com.cylezo.uikit.UIBattery
import java.util.Locale

/**
 * isCompass is public and mutable: when it is true, the trajectory icon is hidden on every bind
 * whatever item.isShowTrajectory says. activity supplies the strings and the window for the
 * confirmation and loading dialogs.
 */
class AdapterMainMapDeviceList(
    layoutId: Int,
    items: List<BigDevice>,
    var isCompass: Boolean = false,
    private val activity: Activity
) :
    BaseRvAdapter<BigDevice>(layoutId, items) {
    /**
     * A recycled row keeps whatever the previous item left behind, so every view touched here must
     * be set on each path. Later steps overwrite earlier ones (trajectory visibility, sound icon,
     * distance text), so the order of the blocks matters.
     */
    override fun convert(holder: VH, item: BigDevice) {

        LogUtil.d("BigDeviceItem", "item====" + Gson().toJson(item))
        var distanceUnit: String
        var distance: String
        LogUtil.d("convertconvert", "JLocationManager.myJPosition====" + JLocationManager.myJPosition);
        // If there is no known phone position, or if either position reports isEmpty, the distance
        // shows "--" with an empty unit.
        JLocationManager.myJPosition?.let { myJPosition ->
            val jPosition = JPosition(
                item.lastLat,
                item.lastLng,
                isNeedCoord = JMapFactory.mapType == JMapFactory.MapType.A_MAP
            )
            // jPosition is built with isNeedCoord only when the map type is A_MAP, and the
            // distance call uses jPosition's lat/lng rather than item.lastLat/lastLng directly.
            if (!myJPosition.isEmpty() && !jPosition.isEmpty()) {
                // Negative longitudes are shifted before the call: lng -70 is passed as 290.
                var distances = JMapMath.getDistance(
                    jPosition.lat,
                    if (jPosition.lng < 0) jPosition.lng + 360 else jPosition.lng,
                    myJPosition.lat,
                    if (myJPosition.lng < 0) myJPosition.lng + 360 else myJPosition.lng
                )
                LogUtil.d(
                    "myJPosition123",
                    item.name + "===jPosition===" + Gson().toJson(
                        JPosition(
                            myJPosition.lat,
                            myJPosition.lng
                        )
                    ) + "myJPosition===" + Gson().toJson(jPosition) + "===distance===" + distances
                )

                // Below 1000 the value is truncated to whole metres (850.7 gives "850" m).
                // Otherwise it is divided by 1000 and shown with two decimals (1234 gives "1.23"
                // km).
                if (distances < 1000) {
                    distance = "" + distances.toInt()
                    distanceUnit = "m"
                } else {
                    distances /= 1000
                    distance = String.format("%.2f", distances)
                    distanceUnit = "km"
                }
            } else {
                distance = "--"
                distanceUnit = ""
            }
        } ?: run {
            distance = "--"
            distanceUnit = ""
        }
        var distance1: String
        // Below 1000, valueBackup1 is printed as is with "m" (640 gives "640m"). Otherwise it is
        // shown in km with one decimal (1500 gives "1.5km").
        if (item.valueBackup1 < 1000) {
            distance1 = item.valueBackup1.toString() + "m"
        } else {
            val distances = (item.valueBackup1 / 1000.0)
            distance1 = String.format("%.1f", distances) + "km"
        }
        item.isOnline


        // String.format follows the default locale, so a decimal comma could appear; each
        // formatted number has its commas turned into dots before display. For speed, speed 12
        // with speedPoint 5 passes 12.5 to nauticalMilesToKilometers.
        holder.setText(R.id.tv_device_name, item.name)
            .setText(R.id.tv_distance_unit_tra, distance1.replace(",", "."))
            .setText(R.id.tv_altitude, item.altitude.mOrKm(2).replace(",", "."))
            .setText(R.id.tv_battery, item.battery.append("%"))
            .setText(R.id.tv_distance, distance.replace(",", "."))
            .setVisible(R.id.iv_trajectory, if (isCompass) false else item.isShowTrajectory)
            .setText(R.id.tv_distance_unit, distanceUnit)
            .setBackground(R.id.ll_device, item.getBackgroundDrawable(item, true))
            .setBackground(R.id.iv_device_head, item.getHeadBackgroundDrawable(true))
            .setBackground(R.id.iv_line, item.getBackgroundColor(true))
            .setText(R.id.tv_rssi, item.rssi.toString())
            .setText(
                R.id.tv_device_speed,
                nauticalMilesToKilometers(item.speed + item.speedPoint.div(10.0)).replace(",", ".")
            )
            .setVisible(R.id.tv_rssi, Const.showRssi)
        if (item.isOnline) {
            val trajectoryIcom = item.trajectoryIcom
            (holder.getView(R.id.iv_trajectory) as ImageView).setImageResource(trajectoryIcom)
        } else {
            (holder.getView(R.id.iv_trajectory) as ImageView).setImageResource(R.drawable.ic_trajectory_grey)
        }
        (holder.getView(R.id.battery) as UIBattery).setPower(item.battery)
        // The battery fill uses the device's font colour when online and fixed grey when offline,
        // matching the text colouring below.
        if (item.isOnline) {
            (holder.getView(R.id.battery) as UIBattery).fillColor = item.fontColor
        } else {
            (holder.getView(R.id.battery) as UIBattery).fillColor = Color.parseColor("#808080")
        }
        //声音
        if (item.sound in 5..5) {
            (holder.getView(R.id.iv_sound) as ImageView).setImageResource(R.drawable.compass_ic_v2_sd2)
        } else if (item.sound in 6..7) {
            (holder.getView(R.id.iv_sound) as ImageView).setImageResource(R.drawable.compass_ic_v2_sd3)
        } else {
            (holder.getView(R.id.iv_sound) as ImageView).setImageResource(R.drawable.compass_ic_v2_sd0)

        }
        //手电
        if (item.led && item.isOnline) {
            (holder.getView(R.id.iv_led) as ImageView).setImageResource(R.drawable.compass_ic_v2_led)
        } else {
            (holder.getView(R.id.iv_led) as ImageView).setImageResource(R.drawable.compass_ic_v2_led_grey)
        }
        if (!item.isShowTrajectory) {
            (holder.getView(R.id.iv_trajectory) as ImageView).visibility = View.VISIBLE
        } else {
            (holder.getView(R.id.iv_trajectory) as ImageView).visibility = View.VISIBLE
        }
        // Rows are recycled, so any flicker left from a previous item is removed here before the
        // checks below may start it again. Without this, a reused row would keep blinking.
        holder.itemView.clearAnimation()
        // The two branches differ only in the signal icon: network-located devices always show the
        // fixed s_4 icon when online, and the others show a level from getS(rssi).
        if (item.isNetLocation) {
            if (item.isOnline) {
                (holder.getView(R.id.iv_s) as ImageView).setImageResource(R.mipmap.s_4)
                // When senor is 0, the sit icon is chosen whatever the speed is.
                if (item.senor == 0)
                    (holder.getView(R.id.iv_run) as ImageView).setImageResource(
                        item.sitIcom
                    )
                else if (item.speed + item.speedPoint / 10 in 0..1) {
                    (holder.getView(R.id.iv_run) as ImageView).setImageResource(
                        item.standIcom
                    )
                } else if (item.speed + item.speedPoint / 10 > 1) {
                    (holder.getView(R.id.iv_run) as ImageView).setImageResource(
                        item.runIcom
                    )
                }
                holder.setTextColor(R.id.tv_device_name, item.fontColor)
                holder.setTextColor(
                    R.id.tv_distance,
                    Color.parseColor("red")
                )
                holder.setTextColor(
                    R.id.tv_distance_unit,
                    Color.parseColor("red")
                )
                holder.setTextColor(
                    R.id.tv_device_speed,
                    Color.parseColor("red")
                )
                (holder.getView(R.id.iv_trajectory) as ImageView).visibility = View.VISIBLE
                //闪烁的时候
                if (System.currentTimeMillis() - item.lastLocationTime > 30000 && System.currentTimeMillis() - item.lastLocationTime < 60000) {
                    // The row flickers only when the last fix is more than 30 s and less than 60 s
                    // old. For example, 45000 ms since lastLocationTime flickers, while 70000,
                    // exactly 30000 and exactly 60000 do not.
                    setFlickerAnimation(holder.itemView)
                }
            } else {
                (holder.getView(R.id.iv_s) as ImageView).setImageResource(R.mipmap.s_0)
                (holder.getView(R.id.iv_run) as ImageView).setImageResource(R.drawable.compass_ic_v2_offline)
                // Offline rows are greyed out, and the sound and trajectory icons set earlier in
                // this bind are overwritten with their grey variants.
                holder.setTextColor(R.id.tv_device_name, Color.parseColor("#808080"))
                holder.setTextColor(
                    R.id.tv_distance,
                    Color.parseColor("#808080")
                )
                holder.setTextColor(
                    R.id.tv_distance_unit,
                    Color.parseColor("#808080")
                )
                holder.setTextColor(
                    R.id.tv_device_speed,
                    Color.parseColor("#808080")
                )
                (holder.getView(R.id.iv_sound) as ImageView).setImageResource(R.drawable.compass_ic_v2_sd0)
                (holder.getView(R.id.iv_trajectory) as ImageView).setImageResource(R.drawable.ic_trajectory_grey)
                (holder.getView(R.id.iv_trajectory) as ImageView).visibility = View.VISIBLE
            }
        } else {
            // Non-network devices show a signal level taken from rssi via getS; everything else
            // matches the branch above.
            if (item.isOnline) {
                (holder.getView(R.id.iv_s) as ImageView).setImageResource(getS(item.rssi))
                if (item.senor == 0)
                    (holder.getView(R.id.iv_run) as ImageView).setImageResource(
                        item.sitIcom
                    )
                else if (item.speed + item.speedPoint / 10 in 0..1) {

                    (holder.getView(R.id.iv_run) as ImageView).setImageResource(
                        item.standIcom
                    )
                } else if (item.speed + item.speedPoint / 10 > 1) {
                    (holder.getView(R.id.iv_run) as ImageView).setImageResource(
                        item.runIcom
                    )
                }
                holder.setTextColor(R.id.tv_device_name, item.fontColor)
                holder.setTextColor(
                    R.id.tv_distance,
                    Color.parseColor("red")
                )
                holder.setTextColor(
                    R.id.tv_distance_unit,
                    Color.parseColor("red")
                )
                holder.setTextColor(
                    R.id.tv_device_speed,
                    Color.parseColor("red")
                )
                (holder.getView(R.id.iv_trajectory) as ImageView).visibility = View.VISIBLE
                //闪烁的时候
                if (System.currentTimeMillis() - item.lastLocationTime > 30000 && System.currentTimeMillis() - item.lastLocationTime < 60000) {
                    setFlickerAnimation(holder.itemView)
                }
            } else {
                (holder.getView(R.id.iv_s) as ImageView).setImageResource(R.mipmap.s_0)
                (holder.getView(R.id.iv_run) as ImageView).setImageResource(R.drawable.compass_ic_v2_offline)
                // This is the same offline treatment as in the network-location branch.
                holder.setTextColor(R.id.tv_device_name, Color.parseColor("#808080"))
                holder.setTextColor(
                    R.id.tv_distance,
                    Color.parseColor("#808080")
                )
                holder.setTextColor(
                    R.id.tv_distance_unit,
                    Color.parseColor("#808080")
                )
                holder.setTextColor(
                    R.id.tv_device_speed,
                    Color.parseColor("#808080")
                )
                (holder.getView(R.id.iv_sound) as ImageView).setImageResource(R.drawable.compass_ic_v2_sd0)
                (holder.getView(R.id.iv_trajectory) as ImageView).setImageResource(R.drawable.ic_trajectory_grey)
                (holder.getView(R.id.iv_trajectory) as ImageView).visibility = View.VISIBLE

            }
        }
        // This runs after both branches have made the trajectory icon visible, so in compass mode
        // it always ends hidden.
        if (isCompass) holder.setVisible(R.id.iv_trajectory, false)
        var ivAltitudeImg = (holder.getView(R.id.tv_altitude_img) as ImageView)
        // The icon's animation is cleared on each bind for the same recycling reason as the row
        // animation.
        ivAltitudeImg.clearAnimation()
        // When locationZero is 0 on an online device, the location icon flickers and the distance
        // set earlier is overwritten with "--" and an empty unit. Offline devices get static icons
        // instead.
        if (item.locationZero == 0 && item.isOnline) {
            (ivAltitudeImg).setImageResource(R.drawable.ic_location_online_zero)
            //闪烁的时候
            setFlickerAnimation(ivAltitudeImg)
            (holder.getView(R.id.tv_distance) as TextView).setText("--")
            (holder.getView(R.id.tv_distance_unit) as TextView).setText("")
        } else if (item.locationZero != 0 && item.isOnline) {
            (ivAltitudeImg).setImageResource(R.drawable.ic_altitude)
        } else if (item.locationZero == 0 && !item.isOnline) {
            (ivAltitudeImg).setImageResource(R.drawable.ic_location_offline_zero)

        } else {
            (ivAltitudeImg).setImageResource(R.drawable.ic_altitude_gray)

        }
        var distanceUnit_tra = (holder.getView(R.id.tv_distance_unit_tra) as TextView)
        // Only when the default language is German does tapping this text ask, with the
        // clear_distance string, before resetting the value.
        if (Locale.getDefault().language == "de") {
            distanceUnit_tra.setOnClickListener {
                activity.showAlertDialog(
                    activity.getString(R.string.clear_distance)
                ) {
                    // Runs only after the user confirms in the dialog.
                    deleteLoading(distanceUnit_tra, item)
                }
            }
        }

        // Focus and key events report holder.getLayoutPosition() at the time of the event, not a
        // position captured at bind time, so they stay correct after items move.
        holder.itemView.isFocusable = true
        holder.itemView.setOnFocusChangeListener { view, b ->
            mOnItemSelectLister?.invoke(
                view,
                holder.getLayoutPosition(),
                b
            )
            LogUtil.d("setOnItemSelectListener", "layoutPosition" + holder.getLayoutPosition())
        }
        // Returns false when no key listener is set, which leaves the key event unconsumed.
        holder.itemView.setOnKeyListener { view, i, keyEvent ->
            mOnKeyListener?.invoke(view, i, keyEvent, holder.getLayoutPosition(), item) ?: false
        }
    }

    /**
     * Alpha goes from fully opaque to 0.4 over 500 ms and back, looping until clearAnimation is
     * called on the view, as convert does at the start of each bind.
     */
    private fun setFlickerAnimation(view: View) {
        var animation: Animation = AlphaAnimation(1.0f, 0.4f)
        animation.duration = 500          //闪烁时间间隔

        animation.interpolator = LinearInterpolator()
        animation.repeatCount = Animation.INFINITE  //闪烁次数无限循环
        animation.repeatMode = Animation.REVERSE    //渐隐与渐现

        view.animation = animation
    }

    /**
     * Maps rssi to a signal icon by band: 0 to -75 gives s_44, -76 to -88 gives s_33, -89 to -101
     * gives s_22, and -102 to -127 gives s_11. Anything outside these bands, such as 5 or -130,
     * also gives s_44; for example, -90 returns s_22.
     */
    private fun getS(s: Int): Int {
        if (s <= 0 && s >= -75)
            return R.mipmap.s_44
        else if (s <= -76 && s >= -88)
            return R.mipmap.s_33
        else if (s <= -89 && s >= -101)
            return R.mipmap.s_22
        else if (s <= -102 && s >= -127)
            return R.mipmap.s_11
        else return R.mipmap.s_44
    }

    /**
     * Kept as a field so that the posted block in deleteLoading can dismiss the dialog it created.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Shows a loading dialog that cannot be cancelled and has a transparent window.
     */
    private fun deleteLoading(distanceUnit_tra: TextView, item: BigDevice) {
        alertDialog = AlertDialog.Builder(activity)
            .setView(View.inflate(activity, R.layout.dialog_loading, null))
            .setCancelable(false).create()
        alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog?.show()
        // On a later turn of the UI message loop, this dismisses the dialog, sets valueBackup1 to
        // 0, rebinds every row and shows a centred done toast; after the rebind the text reads
        // "0m".
        distanceUnit_tra.post {

            alertDialog?.dismiss()
            item.valueBackup1 = 0
            notifyDataSetChanged()
            showToast(activity.getString(R.string.done), Gravity.CENTER)
        }

    }

    /**
     * Called with the row's view, its layout position and its focus state; while it is null, no
     * callback is made on focus changes.
     */
    private var mOnItemSelectLister: ((View, Int, Boolean) -> Unit)? = null

    /**
     * Receives the key code and event plus the row position and bound item, and its return value
     * decides whether the key event is consumed.
     */
    private var mOnKeyListener: ((paramView: View, paramInt: Int, paramKeyEvent: KeyEvent, position: Int, item: BigDevice) -> Boolean)? =
        null

}
