/*
 * Fills one shared info-window view for a tapped map marker whose tag is a BigDevice, choosing the
 * background, rows and buttons by the device's markerType and the default locale's language.
 * getInfoContents is the entry point and, on each call, resets every row's visibility and text for
 * the current device because the same inflated view serves all markers. The delete and trajectory
 * click listeners are attached again on each call, so they act on the device and marker that were
 * shown last. Those listeners call back into the context when it is a MainMapActivity. getDistance
 * measures from JLocationManager.myJPosition to the device, and setIsShowTrajectoryIcon keeps the
 * trajectory icon matched to the device's flag.
 */
package com.brasalor.bigdevice.phone.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.activity.MainMapActivity
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.InfowindowBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.ktx.removeFromBox
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.utils.JMapMath
import com.brasalor.bigdevice.phone.utils.formatDuration
import com.brasalor.bigdevice.phone.utils.nauticalMilesToKilometers
import com.brasalor.common.ktx.toDateString
import com.brasalor.common.utils.LogUtil
import java.util.Locale

class GadInfoWindow(private var context: Context) : AMap.InfoWindowAdapter {
    /**
     * Inflated once per adapter and returned from every getInfoContents call, so any view left
     * visible or filled in for one marker stays that way for the next unless it is set again.
     */
    private val infowindowBinding: InfowindowBinding =
        InfowindowBinding.inflate(LayoutInflater.from(context))

    /**
     * Returning null makes AMap use its default window frame and ask getInfoContents for the inner
     * view.
     */
    override fun getInfoWindow(marker: Marker?): View? {
        return null
    }

    override fun getInfoContents(marker: Marker?): View {
        if (marker != null) {
            val tag = marker.getObject()
            if (tag != null) {
                // The cast throws ClassCastException if a marker carries a tag of another type;
                // markers with no tag get the view unchanged from the previous call.
                val device : BigDevice = tag as BigDevice
                LogUtil.d("getInfoContents","getInfoContents"+ Gson().toJson(device))
                if (device.markerType!=4){
                    infowindowBinding.lLInfowindow.setBackgroundResource(R.drawable.infowindow_bg)
                }else{
                    infowindowBinding.lLInfowindow.setBackgroundResource(android.R.color.transparent)
                }
                // Only under a Turkish default locale with markerType 2 is the name row swapped
                // for tvStay, which holds the name plus a fixed suffix; every other case hides
                // tvStay and shows the name row again.
                if (Locale.getDefault().language == "tr" && device.markerType == 2) {
                    if (infowindowBinding.tvStay.visibility != View.VISIBLE) {
                        infowindowBinding.tvStay.visibility = View.VISIBLE
                    }
                    infowindowBinding.tvName.visibility = View.GONE
                    infowindowBinding.tvStay.text =
                        String.format("%s", device.name + "/FERMA/DURDU")
                } else {
                    infowindowBinding.tvStay.visibility = View.GONE
                    if (infowindowBinding.tvName.visibility != View.VISIBLE) {
                        infowindowBinding.tvName.visibility = View.VISIBLE
                    }
                }
                // With a null name the name row keeps whatever text the previous marker left in
                // it.
                val name = device.name
                if (name != null) {
                    infowindowBinding.tvName.text =
                        context.resources.getString(R.string.name) + ":" + name
                }
                val time = toDateString(
                    device.lastLocationTime,
                    "yyyy-MM-dd HH:mm:ss"
                )
                // The update-time row needs lastLocationTime to print as at least 13 characters,
                // such as a millisecond timestamp; a value of 0 prints as "0", length 1, and the
                // row is hidden. markerType 4 always hides it.
                if (device.lastLocationTime.toString().length >= 13&&device.markerType != 4) {
                    if (infowindowBinding.tvUpdateTime.visibility != View.VISIBLE) {
                        infowindowBinding.tvUpdateTime.visibility = View.VISIBLE
                    }
                } else {
                    infowindowBinding.tvUpdateTime.visibility = View.GONE
                }
                // The residence row is shown only for markerType 0 or 2 with a residenceStartTime
                // of at least 13 characters; the type 2 branch below may hide it again.
                if ((device.markerType == 0 || device.markerType == 2) && device.residenceStartTime.toString().length >= 13) {
                    if (infowindowBinding.tvResidencetimesTime.visibility != View.VISIBLE) {
                        infowindowBinding.tvResidencetimesTime.visibility = View.VISIBLE
                    }
                } else {
                    infowindowBinding.tvResidencetimesTime.visibility = View.GONE
                }
                // The delete button is offered only for markerType 1 and 2 and the trajectory icon
                // only for 3 and 4, so no type shows both; any other type shows neither.
                if (device.markerType == 1 || device.markerType == 2) {
                    if (infowindowBinding.tvDelete.visibility != View.VISIBLE) {
                        infowindowBinding.tvDelete.visibility = View.VISIBLE
                    }
                    infowindowBinding.ivTrajectoty.visibility = View.GONE
                } else if (device.markerType == 3 || device.markerType == 4) {
                    if (infowindowBinding.ivTrajectoty.visibility != View.VISIBLE) {
                        infowindowBinding.ivTrajectoty.visibility = View.VISIBLE
                    }
                    infowindowBinding.tvDelete.visibility = View.GONE
                } else {
                    infowindowBinding.ivTrajectoty.visibility = View.GONE
                    infowindowBinding.tvDelete.visibility = View.GONE
                }
                // Closes the window first, then, if the context is MainMapActivity, removes the
                // polyline, the clicked-marker state and the marker keyed by the device's imei.
                // After that the device goes through removeFromBox, and the entry in
                // Const.bigDevices whose imei equals this device's dogImei has its residence time,
                // count and coordinates set back to zero.
                infowindowBinding.tvDelete.setOnClickListener {
                    marker.hideInfoWindow()
                    if (context is MainMapActivity) {
                        val mainMapActivity = context as MainMapActivity
                        mainMapActivity.removeJPolyline()
                        mainMapActivity.closeClickMarker()
                        mainMapActivity.removeJMarker(device.imei.toString())
                    }
                    device.removeFromBox()
                    val dog = Const.bigDevices.firstOrNull { it.imei == device.dogImei }
                    if (dog != null) {
                        dog.residenceStartTime=0
                        dog.residencetimes=0
                        dog.residenceLat =0.0
                        dog.residenceLng =0.0
                    }

                }
                // Draws the icon for the device's stored flag before any click, so a reused view
                // never shows the previous device's state.
                setIsShowTrajectoryIcon(device.isShowTrajectory)
                // Each click flips isShowTrajectory on the device, redraws the icon and passes the
                // new value with the imei to the activity; outside MainMapActivity the click does
                // nothing.
                infowindowBinding.ivTrajectoty.setOnClickListener {
                    if (context is MainMapActivity) {
                        val mainMapActivity = context as MainMapActivity
                        device.isShowTrajectory = !device.isShowTrajectory
                        setIsShowTrajectoryIcon(device.isShowTrajectory)
                        mainMapActivity.isOpenTrajectory(
                            device.imei,
                            device.isShowTrajectory
                        )
                    }
                }
                // Fills in the rows shown above; markerTypes outside 0 to 4 keep only the
                // visibility, name and button settings made earlier.
                when (device.markerType) {
                    0 -> {
                        val s: String
                        // Offline devices show the offline label with the last location time and
                        // no speed row; s is still filled with a fixed zero speed for the hidden
                        // row.
                        if (!device.isOnline) {
                            infowindowBinding.tvDistanceSpeed.visibility = View.GONE
                            infowindowBinding.tvUpdateTime.text =
                                context.resources.getString(R.string.offline_time) + time
                            s = "0.0km/h"
                        } else {
                            if (infowindowBinding.tvDistanceSpeed.visibility != View.VISIBLE) {
                                infowindowBinding.tvDistanceSpeed.visibility =
                                    View.VISIBLE
                            }
                            infowindowBinding.tvUpdateTime.text =
                                context.resources.getString(R.string.Times) + time
                            // Joins the whole and tenth parts of the speed, so speed 12 with
                            // speedPoint 5 gives 12.5 before conversion; commas in the converted
                            // text become dots so a locale with decimal commas still shows a dot.
                            val speed = device.speed.toDouble() + device.speedPoint
                                .toDouble() / 10
                            s = nauticalMilesToKilometers(speed).replace(",", ".")
                        }
                        infowindowBinding.tvDistanceSpeed.text =
                            context.resources.getString(R.string.velocitys) + s
                        // The stay time is the milliseconds elapsed from residenceStartTime to
                        // now, formatted by formatDuration.
                        val resultTime: String = formatDuration(
                            context,
                             System.currentTimeMillis()-device.residenceStartTime,true
                        )
                        infowindowBinding.tvResidencetimesTime.text =
                            context.resources.getString(R.string.stay_time) + resultTime
                    }

                    2 -> {
                        infowindowBinding.tvDistanceSpeed.visibility = View.GONE
                        // Under a Turkish locale this type shows only the tvStay text set earlier,
                        // so both time rows are hidden here even if they were made visible above.
                        if (Locale.getDefault()
                                .language == "tr"
                        ) {
                            infowindowBinding.tvUpdateTime.visibility = View.GONE
                            infowindowBinding.tvResidencetimesTime.visibility = View.GONE
                        } else {
                            infowindowBinding.tvUpdateTime.text =
                                (context.resources.getString(R.string.Times)
                                        + toDateString(device.imei, "yyyy-MM-dd HH:mm:ss"))
                            val speed = nauticalMilesToKilometers(
                                device.speed + device.speedPoint
                                    .toDouble() / 10
                            )
                            infowindowBinding.tvDistanceSpeed.text =
                                context.resources.getString(R.string.velocitys) + speed.replace(
                                    ",",
                                    "."
                                )
                            val resultTime: String = formatDuration(
                                context,
                                System.currentTimeMillis()-device.residenceStartTime,true
                            )
                            infowindowBinding.tvResidencetimesTime.text =
                                context.resources.getString(R.string.stay_time) + resultTime
                        }
                    }

                    1 -> {
                        if (infowindowBinding.tvDistanceSpeed.visibility != View.VISIBLE) {
                            infowindowBinding.tvDistanceSpeed.visibility = View.VISIBLE
                        }
                        infowindowBinding.tvUpdateTime.text = (context.resources
                            .getString(R.string.Times)
                                + toDateString(device.imei, "yyyy-MM-dd HH:mm:ss"))
                        // Passes an empty default, so the distance text after the colon stays
                        // blank when either position is missing or empty.
                        val distance = getDistance(device, "")
                        infowindowBinding.tvDistanceSpeed.text =
                            context.resources.getString(R.string.distance) + ":" + distance
                    }
                    3 -> {
                        if (infowindowBinding.tvDistanceSpeed.visibility != View.VISIBLE) {
                            infowindowBinding.tvDistanceSpeed.visibility = View.VISIBLE
                        }
                        if (!device.isOnline) {
                            infowindowBinding.tvUpdateTime.text =
                                context.resources.getString(R.string.offline_time) + time
                        } else {
                            infowindowBinding.tvUpdateTime.text =
                                context.resources.getString(R.string.Times) + time
                        }
                        val distance = getDistance(device, "")
                        infowindowBinding.tvDistanceSpeed.text =
                            context.resources.getString(R.string.distance) + ":" + distance
                    }

                    4 -> {
                        // Type 4 keeps only the trajectory icon over a transparent background,
                        // hiding all text rows including the name.
                        infowindowBinding.tvUpdateTime.visibility = View.GONE
                        infowindowBinding.tvDistanceSpeed.visibility = View.GONE
                        infowindowBinding.tvResidencetimesTime.visibility = View.GONE
                        infowindowBinding.tvName.visibility = View.GONE
                        infowindowBinding.tvStay.visibility = View.GONE
                    }
                }
            }
        }
        return infowindowBinding.root
    }

    /**
     * Returns distanceStr unchanged unless both the user's position and the device's position are
     * present and non-empty.
     */
    private fun getDistance(tag: BigDevice, distanceStr: String): String {
        var distanceStr = distanceStr
        val myJPosition = JLocationManager.myJPosition
        val distance: Double
        if (myJPosition != null) {
            if (!myJPosition.isEmpty()) {
                if (!tag.getJPosition().isEmpty()) {
                    // Negative longitudes are moved into 0 to 360 for both points, so -10 becomes
                    // 350; since both points are shifted the same way, the separation is measured
                    // consistently across the antimeridian.
                    distance = JMapMath.getDistance(
                        tag.getJPosition().lat,
                        if (tag.getJPosition().lng < 0) tag.getJPosition().lng + 360 else tag.getJPosition().lng,
                        myJPosition.lat,
                        if (myJPosition.lng < 0) myJPosition.lng + 360 else myJPosition.lng
                    )
                    // Below 1000 m the value is truncated to whole metres, so 850.7 gives "850m";
                    // from 1000 it is shown in km with two decimals, so 1534.2 gives "1.53km",
                    // using the default locale's decimal separator.
                    if (distance < 1000) {
                        distanceStr = distance.toInt().toString() + "m"
                    } else {
                        distanceStr = String.format("%.2f", distance / 1000) + "km"
                    }
                }
            }
        }
        return distanceStr
    }


    /**
     * 是否显示轨迹图标
     */
    private fun setIsShowTrajectoryIcon(is_show_trajectory: Boolean) {
        // Picks the selected or unselected trajectory image for the ivTrajectoty view.
        if (is_show_trajectory) {
            infowindowBinding.ivTrajectoty.setImageResource(R.mipmap.person_trajectory_s)
        } else {
            infowindowBinding.ivTrajectoty.setImageResource(R.mipmap.person_trajectory_n)
        }
    }
}
