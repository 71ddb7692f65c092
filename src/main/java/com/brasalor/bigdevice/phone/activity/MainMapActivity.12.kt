package com.brasalor.bigdevice.phone.activity

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android_serialport_api.SerialPortManager
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.DialogDownMapOptionBinding
import com.brasalor.bigdevice.phone.databinding.InfowindowBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.ktx.removeFromBox
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.OsmMarker
import com.brasalor.bigdevice.phone.map.utils.JMapCoord
import com.brasalor.bigdevice.phone.utils.formatDuration
import com.brasalor.bigdevice.phone.utils.nauticalMilesToKilometers
import com.brasalor.common.ktx.EventSetMode
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.getStringBySp
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.putBooleanToSp
import com.brasalor.common.ktx.showToast
import com.brasalor.common.ktx.toDateString
import com.brasalor.common.utils.LogUtil
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.BasicInfoWindow

class MainMapActivity : BaseMapActivity(), JMap.OnMapEventListener, Marker.OnMarkerClickListener,
    SerialPortManager.OnSerialPortCallback, BluetoothInfoCallback {

    private lateinit var jMarkers: CopyOnWriteArrayList<JMarker>
    internal lateinit var bigDevices: CopyOnWriteArrayList<BigDevice>
    internal var jMap: JMap? = null


    private var clickJosmMarker: Marker? = null
    private var infowindowBinding: InfowindowBinding? = null

    internal var myLocation = JPosition(0.0, 0.0)
    private var isMarkerClick = false


    fun sysRotation() {
        // Only the first clicked device of type 0 drives the rotation.
        bigDevices.filter { it.markerType == 0 }.find { it.isOnclick }?.apply {
            val jPosition = this.jPosition
            // When the OSM type setting is 2, only our own position is shifted from WGS to GCJ.
            // The target device position is used as stored.
            if ("OSM" == getStringBySp("MAP_TYPE") && getIntBySp("OSM") == 2) {
                val ds = JMapCoord.wgs2GCJ(myLocation.lat, myLocation.lng)
                // ds holds lat at index 0 and lng at index 1, so the two are swapped to match the
                // lng-first order of gps2d.
                gps2d(
                    ds[1],
                    ds[0],
                    jPosition.lng,
                    jPosition.lat
                )
            } else {
                gps2d(
                    myLocation.lng,
                    myLocation.lat,
                    jPosition.lng,
                    jPosition.lat
                )
            }.apply {
                rotaPoit(this)
            }
        }
        // This always uses the unconverted myLocation. Until a fix arrives that is (0.0, 0.0).
        Const.bigDevices.filter { it.markerType == 0 }.forEach {
            val gps2d = gps2d(
                myLocation.lng,
                myLocation.lat,
                it.lastLng,
                it.lastLat
            )
            // String.format uses the default locale, so 12.5 becomes "12.500000°" or "12,500000°"
            // depending on its decimal separator.
            it.rotation = String.format("%.6f", gps2d) + "°"
        }
    }

    /**
     * Returning true consumes the click, so osmdroid does not open the marker's own info window.
     * The custom view below is shown instead. The cast assumes every clickable marker is an
     * OsmMarker tagged with a BigDevice.
     */
    override fun onMarkerClick(marker: Marker, mapView: MapView): Boolean {
        val tag = (marker as OsmMarker).tag
        LogUtil.d("onMarkerClick", "onMarkerClick2===" + Gson().toJson(marker.tag))
        (tag as BigDevice).apply {
            // Only types 0, 3 and 4 move the camera. Types 1 and 2 just open the window.
            if (markerType == 0 || markerType == 3 || markerType == 4) {
                Const.moveCameraImei = imei.toString()
                postEvent(EventSetMode())
            }
        }
        isMarkerClick = true
        clickJosmMarker?.apply {
            closeInfoWindow()
        }
        clickJosmMarker = marker
        hideOsmInfoWindow()
        showOsmInfoWindow(marker, mapView)
        return true
    }

    private fun showOsmInfoWindow(marker: Marker, mapView: MapView?) {
        // The previous window's view is removed at 103, before this line replaces
        // infowindowBinding. After the replacement the old root can no longer be reached, so the
        // hide at 114 only acts on the new binding.
        infowindowBinding = InfowindowBinding.inflate(LayoutInflater.from(this@MainMapActivity))
        clickJosmMarker?.apply {
            closeInfoWindow()
        }
        clickJosmMarker = marker
        hideOsmInfoWindow()
        render(marker, infowindowBinding)
        // The window is anchored bottom-centre at the marker position and shifted 25 px upward, so
        // it sits above the icon.
        val layoutParams = MapView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            marker.position,
            MapView.LayoutParams.BOTTOM_CENTER,
            0,
            -25
        )
        mapView?.apply {
            infowindowBinding?.apply {
                addView(root, layoutParams)
                updateViewLayout(root, layoutParams)
                refPolyline()
            }
        }
    }

    private fun hideOsmInfoWindow() {
        infowindowBinding?.apply {
            if (root.parent != null) {
                // The removal is posted to the UI thread, so it may run after this method returns.
                // The cast assumes the parent is a ViewGroup.
                runOnUiThread { (root.parent as ViewGroup).removeView(root) }
            }
        }
    }

    private fun render(marker: Marker?, view: InfowindowBinding?) {
        if (marker == null || view == null) return
        val bigDevice = (marker as OsmMarker).tag as BigDevice
        if (bigDevice.markerType == 4) {
            view.lLInfowindow.setBackgroundResource(android.R.color.transparent)
        } else {
            view.lLInfowindow.background = getDrawable(R.drawable.infowindow_bg)
        }
        // For the Turkish locale, type 2 shows tvStay, with the name plus a fixed suffix, in place
        // of tvName.
        if ("tr" == Locale.getDefault()
                .language && bigDevice.markerType == 2
        ) {
            if (view.tvStay.visibility != View.VISIBLE) view.tvStay.visibility = View.VISIBLE
            view.tvName.visibility = View.GONE
            view.tvStay.text =
                String.format("%s", bigDevice.name + "/FERMA/DURDU")
        } else {
            view.tvStay.visibility = View.GONE
            if (view.tvName.visibility != View.VISIBLE) view.tvName.visibility = View.VISIBLE
        }

        bigDevice.name?.let {
            view.tvName.text = resources.getString(R.string.name) + ":" + it
        }

        val format = bigDevice.lastLocationTime.toDateString("yyyy-MM-dd HH:mm:ss")

        when {
            // A millisecond timestamp has 13 digits, for example 1700000000000. A zero (1 digit)
            // or a seconds value (10 digits) hides the row.
            bigDevice.lastLocationTime.toString().length >= 13 -> {
                if (view.tvUpdateTime.visibility != View.VISIBLE) view.tvUpdateTime.visibility =
                    View.VISIBLE
            }
            else -> view.tvUpdateTime.visibility = View.GONE
        }

        when {
            (bigDevice.markerType == 0 || bigDevice.markerType == 2)
                    && bigDevice.residenceStartTime.toString().length >= 13 -> {
                if (view.tvResidencetimesTime.visibility != View.VISIBLE) view.tvResidencetimesTime.visibility =
                    View.VISIBLE
            }
            else -> view.tvResidencetimesTime.visibility = View.GONE
        }

        when {
            // Types 1 and 2 can be deleted. Types 3 and 4 can toggle their trajectory instead.
            bigDevice.markerType == 1 || bigDevice.markerType == 2 -> {
                if (view.tvDelete.visibility != View.VISIBLE) view.tvDelete.visibility =
                    View.VISIBLE
                view.ivTrajectoty.visibility = View.GONE
            }
            bigDevice.markerType == 3 || bigDevice.markerType == 4 -> {
                if (view.ivTrajectoty.visibility != View.VISIBLE) view.ivTrajectoty.visibility =
                    View.VISIBLE
                view.tvDelete.visibility = View.GONE
            }
            else -> {
                view.ivTrajectoty.visibility = View.GONE
                view.tvDelete.visibility = View.GONE
            }
        }

        // The window and polyline are removed before the marker and stored entry. The device whose
        // imei equals this marker's dogImei then has its residence data reset to zero.
        view.tvDelete.setOnClickListener {
            hideOsmInfoWindow()
            removeJPolyline()
            closeClickMarker()
            removeJMarker(bigDevice.imei.toString())
            removeFromBox(bigDevice)
            Const.bigDevices.find { it1 -> it1.imei == bigDevice.dogImei }?.apply {
                residenceStartTime = 0
                residencetimes = 0
                residenceLat = 0.0
                residenceLng = 0.0
            }
        }

        setIsShowTrajectoryIcon(view, bigDevice.isShowTrajectory)
        view.ivTrajectoty.setOnClickListener {
            bigDevice.isShowTrajectory = !bigDevice.isShowTrajectory
            setIsShowTrajectoryIcon(view, bigDevice.isShowTrajectory)
            isOpenTrajectory(bigDevice.imei, bigDevice.isShowTrajectory)
        }
        when (bigDevice.markerType) {
            0 -> {
                val nauticalMilesToKilometers: String
                if (!bigDevice.isOnline) {
                    view.tvUpdateTime.text =
                        resources.getString(R.string.offline_time) + format
                    view.tvDistanceSpeed.visibility = View.GONE
                    nauticalMilesToKilometers = "0.0km/h"
                } else {
                    if (view.tvDistanceSpeed.visibility != View.VISIBLE) view.tvDistanceSpeed.visibility =
                        View.VISIBLE
                    view.tvUpdateTime.text =
                        resources.getString(R.string.Times) + format
                    // Example: speed 12 and speedPoint 5 give 12.5 knots. Commas are turned into
                    // dots so the text reads the same in every locale.
                    nauticalMilesToKilometers =
                        nauticalMilesToKilometers(bigDevice.speed + bigDevice.speedPoint.toDouble() / 10).replace(
                            ",",
                            "."
                        )
                }
                view.tvDistanceSpeed.text =
                    resources.getString(R.string.velocitys) + nauticalMilesToKilometers
                // If residenceStartTime is 0, this is the whole epoch span. The row stays hidden
                // then, because "0" is shorter than 13 characters.
                val retentionTimes = System.currentTimeMillis() - bigDevice.residenceStartTime
                val formatDuration = formatDuration(this@MainMapActivity, retentionTimes, true)
                view.tvResidencetimesTime.text =
                    resources.getString(R.string.stay_time) + formatDuration
            }
            1 -> {
                if (view.tvDistanceSpeed.visibility != View.VISIBLE) view.tvDistanceSpeed.visibility =
                    View.VISIBLE
                // The imei is formatted as a millisecond time here. Markers created in
                // showDownMapDialog get System.currentTimeMillis() as their first constructor
                // argument.
                view.tvUpdateTime.text =
                    resources.getString(R.string.Times) + bigDevice.imei.toDateString("yyyy-MM-dd HH:mm:ss")
                val distance = getDistance(bigDevice, "")
                view.tvDistanceSpeed.text =
                    resources.getString(R.string.distance) + ":" + distance
            }
            2 -> {
                view.tvDistanceSpeed.visibility = View.GONE
                if ("tr" == Locale.getDefault().language) {
                    view.tvUpdateTime.visibility = View.GONE
                    view.tvResidencetimesTime.visibility = View.GONE
                } else {
                    view.tvUpdateTime.text =
                        resources.getString(R.string.Times) +  bigDevice.imei.toDateString("yyyy-MM-dd HH:mm:ss")
                    view.tvDistanceSpeed.text =
                        resources.getString(R.string.velocitys) +
                                nauticalMilesToKilometers(bigDevice.speed + bigDevice.speedPoint.toDouble() / 10).replace(
                                    ",",
                                    "."
                                )
                    val formatDuration = formatDuration(
                        this@MainMapActivity,
                        System.currentTimeMillis() - bigDevice.residenceStartTime,
                        true
                    )
                    view.tvResidencetimesTime.text =
                        resources.getString(R.string.stay_time) + formatDuration
                }
            }
            3 -> {
                if (view.tvDistanceSpeed.visibility != View.VISIBLE) {
                    view.tvDistanceSpeed.visibility = View.VISIBLE
                }

                when {
                    !bigDevice.isOnline -> {
                        view.tvUpdateTime.text =
                            resources.getString(R.string.offline_time) +  format
                    }
                    else -> {
                        view.tvUpdateTime.text =
                            resources.getString(R.string.Times) +  format
                    }
                }
                view.tvDistanceSpeed.text =
                    resources.getString(R.string.distance) + ":" + getDistance(bigDevice, "")
            }
            // Type 4 keeps only the action icons, on the transparent background set at 145.
            4 -> {
                view.tvUpdateTime.visibility = View.GONE
                view.tvDistanceSpeed.visibility = View.GONE
                view.tvResidencetimesTime.visibility = View.GONE
                view.tvName.visibility = View.GONE
                view.tvStay.visibility = View.GONE
            }
        }
    }

    override fun onMapLongClick(jPosition: JPosition) {
        super<JMap.OnMapEventListener>.onMapLongClick(jPosition)
        // The dialog only opens once ISSHOWMARKER is true. It is set to true after a marker is
        // added.
        if (getBooleanBySp("ISSHOWMARKER")) {
            showDownMapDialog(jPosition)
        }
    }

    private fun showDownMapDialog(jPosition: JPosition) {
        val dialogDownMapOptionBinding =
            DialogDownMapOptionBinding.inflate(LayoutInflater.from(this@MainMapActivity))
        dialogDownMapOptionBinding.tvTitle.text = getText(R.string.pls_et_name)
        AlertDialog.Builder(this@MainMapActivity).setView(dialogDownMapOptionBinding.root)
            .setCancelable(false).setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                val markerName = dialogDownMapOptionBinding.etAreaName.text.toString()
                // An empty name only shows a toast. The dialog still closes, and nothing is
                // created.
                if (markerName.isEmpty()) {
                    showToast(R.string.pls_et_name, Gravity.CENTER)
                    return@setPositiveButton
                }
                // The stored position is converted from GCJ to WGS unless the OSM setting is 3.
                // The marker itself is still drawn at the original jPosition.
                val ds = JMapCoord.gcj2Wgs(jPosition.lat, jPosition.lng)
                val lat: Double
                val lng: Double
                when (getIntBySp("OSM")) {
                    3 -> {
                        lat = jPosition.lat
                        lng = jPosition.lng
                    }
                    else -> {
                        lat = ds[0]
                        lng = ds[1]
                    }
                }
                // A map-created point is always type 1 with its trajectory shown. Its location
                // time is the moment of creation.
                val bigDevice = BigDevice(
                    System.currentTimeMillis(),
                    0.0,
                    0.0,
                    0L,
                    0,
                    markerName,
                    lastLat = lat,
                    lastLng = lng,
                    lastLocationTime = System.currentTimeMillis(),
                    isShowTrajectory = true,
                    markerType = 1
                )
                // The entry is saved before the marker is added. If addMarker returns null, it
                // stays stored but is left out of jMarkers.
                put2Box(bigDevice)
                jMap?.apply {
                    val jMarker = addMarker(
                        jPosition,
                        bigDevice.resMarkerIcon,
                        0.5f,
                        0.5f,
                        98f,
                        Gson().toJson(bigDevice),
                        bigDevice,
                        true
                    )
                    if (jMarker != null) {
                        // The BasicInfoWindow is set, but onMarkerClick returns true, so the
                        // custom window is what appears.
                        jMarker.oMarker?.apply { setInfoWindow(BasicInfoWindow(R.layout.infowindow, jMarker.oMapView)) }
                        jMarker.oMarker?.setOnMarkerClickListener(this@MainMapActivity)
                        jMarkers.add(jMarker)
                        setIsShowMarkerIcon(true)
                        putBooleanToSp("ISSHOWMARKER", true)
                    }
                }
            }.show()
    }

}
