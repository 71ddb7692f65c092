package com.brasalor.bigdevice.phone.activity

import android_serialport_api.SerialPortManager
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterMainMapDeviceList
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.OsmMarker
import com.brasalor.bigdevice.phone.map.utils.JMapCoord
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.utils.LogUtil
import java.util.concurrent.CopyOnWriteArrayList
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.BasicInfoWindow

class MainMapActivity : BaseMapActivity(), JMap.OnMapEventListener,
    Marker.OnMarkerClickListener,
    SerialPortManager.OnSerialPortCallback, BluetoothInfoCallback {

    var jMap: JMap? = null
    var bigDevices = CopyOnWriteArrayList<BigDevice>()
    internal lateinit var adapterMainMapDeviceList: AdapterMainMapDeviceList
    private var jMarkers = CopyOnWriteArrayList<JMarker>()
    private var jMarkers2 = CopyOnWriteArrayList<JMarker>()
    /**
     * clickJMarker holds the selected marker on non-OSM maps and clickJosmMarker on OSM; each new
     * selection closes the previous window first.
     */
    private var clickJMarker: JMarker? = null
    private var clickJosmMarker: Marker? = null
    private var isMarkerClick = false
    private var currentImei = 111111111111111L

    /**
     * Updates the map markers for the device with [imei]; with a null [imei] all markers are rebuilt.
     */
    internal fun addMarker(
        imei: String?,
        jPosition: JPosition?,
        isAutoRefresh: Boolean,
    ) {
        LogUtil.d("addMarker", "$imei==imei==null---${imei == null}")
        bigDevices.clear()
        var sortBigDevices = Const.bigDevices
        if (sortBigDevices.size > 1) {
            // sortBy reorders Const.bigDevices itself, because sortBigDevices is the same list and
            // not a copy, so the filtered lists below come out in imei order.
            sortBigDevices.sortBy { it.imei }
        }
        bigDevices.addAll(
            Const.bigDevices.filter { it.isVisibility && it.markerType == 0 })
        LogUtil.d("addMarker", "bigDevices======" + Gson().toJson(bigDevices))
        imei?.let {
            // The camera follows a device only with rotation enabled and only for the device named
            // by Const.moveCameraImei.
            if (getBooleanBySp("ISROTATION", false) &&
                Const.moveCameraImei == it
            ) {
                // With the OSM map and OSM setting 2, the position goes from GCJ-02 to WGS-84
                // before the move; gcj2Wgs returns latitude at index 0 and longitude at index 1.
                if (JMapFactory.getMapType() == JMapFactory.MapType.OSM_MAP && getIntBySp(
                        "OSM"
                    )
                    == 2
                ) {
                    jPosition?.let { gpsLocation ->
                        val ds = JMapCoord.gcj2Wgs(gpsLocation.lat, gpsLocation.lng)
                        jMap?.moveCamera(JPosition(ds[0], ds[1]))
                    }

                } else {
                    jMap?.moveCamera(jPosition)

                }
            }
            // A refresh that is not automatic marks the matching stand device online and stops its
            // flicker.
            if (!isAutoRefresh) {
                // The index counts within the same visible markerType 0 filter and order that
                // filled bigDevices, so it is that device's position in bigDevices.
                Const.bigDevices.filter {
                    it.markerType == 0 && it.isVisibility
                }.forEachIndexed { index, device ->
                    if (device.imei.toString() == it) {
                        device.flicker = false
                        device.onlineBl = true
                        // The LED icon follows only the device whose imei equals currentImei.
                        if (device.imei == currentImei) {
                            setIsOpenLedIcon(device.led)
                        }
                        LogUtil.d("isAutoRefresh", "isAutoRefresh==" + device.name)
                        adapterMainMapDeviceList.notifyItemChanged(index)
                    }
                }
            }

            // Dog markers
            var dog = Const.bigDevices.filter {
                it.markerType == 2 && it.isVisibility

            }.singleOrNull { device ->
                device.dogImei.toString() == it
            }
            // singleOrNull gives null when no visible dog device has this dogImei or when more
            // than one does, so a duplicate dogImei skips the dog update entirely.
            dog?.let {
                if (it.shockType != 0) {
                    var jMarker =
                        jMarkers.firstOrNull { jMarker -> (jMarker.tag!! as BigDevice).dogImei.toString() == imei }
                    if (jMarker == null) {
                        jMap?.addMarker(
                            it.jPosition,
                            it.markerPIcom,
                            0.5f,
                            0.5f,
                            98f,
                            Gson().toJson(it),
                            it,
                            true
                        )?.let { jMarker ->
                            jMarkers.add(jMarker)
                            if (JMapFactory.getMapType() == JMapFactory.MapType.OSM_MAP) {
                                jMarker.oMarker?.infoWindow = BasicInfoWindow(
                                    R.layout.infowindow,
                                    jMarker.oMapView
                                )
                                jMarker.oMarker?.setOnMarkerClickListener(this)
                                // The previously clicked info window is closed and the new dog
                                // marker becomes the clicked one, whether or not its own window is
                                // then shown.
                                jMarker.oMapView?.let { oMv ->
                                    clickJosmMarker?.closeInfoWindow()
                                    clickJosmMarker = jMarker.oMarker
                                    hideOsmInfoWindow()
                                    if (it.shockType in 4..7) {
                                        showOsmInfoWindow(jMarker.oMarker as Marker, oMv)
                                    }
                                }
                            } else {
                                clickJMarker?.hideInfoWindow()
                                clickJMarker = jMarker
                                if (it.shockType in 4..7) {
                                    clickJMarker?.showInfoWindow()
                                }
                            }

                        }
                        // The camera moves to the last known position; isUrlEncode is set only for
                        // A_MAP.
                        move2DevicesLocationAndShowPolyline(
                            JPosition(it.lastLat, it.lastLng, isUrlEncode = JMapFactory.getMapType() == JMapFactory.MapType.A_MAP)
                        )
                        if (it.shockType in 4..7) {
                            isMarkerClick = true
                        }
                        it.tips = true
                        // This runs for every nonzero shockType except 4, while the info window
                        // and isMarkerClick cover only 4 to 7.
                        if (it.shockType != 4) {
                            repeatTwicePerSecond(it.shockType)
                        }
                    } else {
                        if(JMapFactory.getMapType() == JMapFactory.MapType.OSM_MAP){
                            jMarker.oMarker?.infoWindow =
                                BasicInfoWindow(R.layout.infowindow, jMarker.oMapView as MapView)
                            (jMarker.oMarker as Marker).setOnMarkerClickListener(this)
                            // An existing dog marker reopens its info window and redraws the
                            // polyline only when the clicked marker belongs to this same dog.
                            clickJosmMarker?.let { osmMarker ->
                                if (imei == ((osmMarker as OsmMarker).tag as BigDevice).dogImei
                                        .toString()
                                ) {

                                    jMarker.oMapView?.let { oMv ->
                                        clickJosmMarker?.closeInfoWindow()
                                        clickJosmMarker = jMarker.oMarker
                                        hideOsmInfoWindow()
                                        showOsmInfoWindow(jMarker.oMarker as Marker, oMv)
                                    }
                                    refPolyline()
                                }
                            }
                        }else{
                            if (clickJMarker != null
                                && imei == (clickJMarker?.tag as BigDevice?)?.dogImei.toString()
                            ) {
                                jMarker.showInfoWindow()
                                clickJMarker = jMarker
                                refPolyline()
                            }
                        }
                    }
                }

            }

            // Person markers
            val person = Const.bigDevices.filter {
                it.markerType == 3 && it.isVisibility
            }.singleOrNull { device -> device.imei.toString() == it }

            person?.let {
                val personJmarker =
                    jMarkers.firstOrNull { jMarker -> (jMarker.tag!! as BigDevice).imei.toString() == it.imei.toString() }
                if (personJmarker == null) {
                    jMap?.addMarker(
                        it.jPosition,
                        it.personIcom,
                        0.5f,
                        0.5f,
                        98f,
                        Gson().toJson(it),
                        it,
                        true
                    )?.let { jMarker ->
                        jMarkers.add(jMarker)
                        if (JMapFactory.getMapType() == JMapFactory.MapType.OSM_MAP) {
                            jMarker.oMarker?.infoWindow =
                                BasicInfoWindow(R.layout.infowindow, jMarker.oMapView)
                            jMarker.oMarker?.setOnMarkerClickListener(this)
                        } else {
                            clickJMarker = jMarker
                        }
                    }
                    move2DevicesLocationAndShowPolyline(
                        JPosition(
                            it.lastLat,
                            it.lastLng,
                            isUrlEncode = JMapFactory.getMapType() == JMapFactory.MapType.A_MAP
                        )
                    )
                } else {


                    // jPosition must be non-null whenever a person marker for this imei already
                    // exists, or the !! throws.
                    personJmarker.setPosition(jPosition!!)
                    if (JMapFactory.getMapType() == JMapFactory
                            .MapType.OSM_MAP
                    ) {
                        personJmarker.oMarker?.infoWindow =
                            BasicInfoWindow(R.layout.infowindow, personJmarker.oMapView as MapView)
                        (personJmarker.oMarker as Marker).setOnMarkerClickListener(this)
                        clickJosmMarker?.let { osmMarker ->
                            if (imei == ((osmMarker as OsmMarker).tag as BigDevice).imei
                                    .toString()
                            ) {

                                personJmarker.oMapView?.let { oMv ->
                                    clickJosmMarker?.closeInfoWindow()
                                    clickJosmMarker = personJmarker.oMarker
                                    hideOsmInfoWindow()
                                    showOsmInfoWindow(personJmarker.oMarker as Marker, oMv)
                                }
                                refPolyline()
                            }
                        }
                    } else {
                        if (clickJMarker != null
                            && imei == (clickJMarker?.tag as BigDevice?)?.imei.toString()
                        ) {
                            personJmarker.showInfoWindow()
                            clickJMarker = personJmarker
                            refPolyline()
                        }
                    }

                }
            }
            // Marker of this phone's own location
            var bigDevice = Const.bigDevices.filter {
                it.markerType == 4
            }.singleOrNull { device -> device.imei == Const.imei.toLong() }
            // An existing own-location marker is left where it is; this path only creates it when
            // jMarkers has none with Const.imei.
            bigDevice?.let {
                var jMarker =
                    jMarkers.firstOrNull { jMarker -> (jMarker.tag as BigDevice?)?.imei == Const.imei.toLong() }
                if (jMarker == null) {
                    jMap?.addMarker(
                        it.jPosition,
                        R.mipmap.my_location_transparent,
                        0.5f,
                        0.5f,
                        98f,
                        Gson().toJson(it),
                        it,
                            true
                    )?.let { jMarker ->
                        jMarkers.add(jMarker)
                        if (JMapFactory.getMapType() == JMapFactory.MapType.OSM_MAP) {
                            jMarker.oMarker?.infoWindow =
                                BasicInfoWindow(R.layout.infowindow, jMarker.oMapView as MapView)
                            (jMarker.oMarker as Marker).setOnMarkerClickListener(this)
                            if (clickJosmMarker?.let { osmMarker
                                    -> it.imei == ((osmMarker as OsmMarker).tag as BigDevice).imei
                                } == true
                            ) {
                                jMarker.oMapView?.let { oMv ->
                                    clickJosmMarker?.closeInfoWindow()
                                    clickJosmMarker = jMarker.oMarker
                                    hideOsmInfoWindow()
                                    if (it.markerType == 4) {
                                        showOsmInfoWindow(jMarker.oMarker as Marker, oMv)
                                    }
                                }
                            }
                        } else {
                            if (clickJMarker?.let { clickMarker
                                    -> it.imei == (clickMarker.tag as BigDevice?)?.imei
                                } == true
                            ) {
                                if (it.markerType == 4) {
                                jMarker.showInfoWindow()
                            }
                                clickJMarker = jMarker
                            }
                        }

                    }
                }
            }

            // Marker of the device with this imei
            val standJmarker =
                jMarkers.firstOrNull { jMarker -> (jMarker.tag as BigDevice?)?.imei.toString() == it }
            // The lookup takes the first marker in jMarkers with this imei, whatever its
            // markerType, so a person or own-location marker with this imei also matches; icons
            // are swapped only for markerType 0.
            if (standJmarker != null) {
                // A null jPosition throws here whenever any marker in jMarkers carries this imei.
                standJmarker.setPosition(jPosition!!)
                if ((standJmarker.tag as BigDevice?)?.markerType == 0) {
                    if ((standJmarker.tag as BigDevice?)?.resIcons != null) {
                        standJmarker.setIcons(this, (standJmarker.tag as BigDevice?)?.resIcons!!)
                    }
                }
                if (JMapFactory.getMapType() == JMapFactory
                        .MapType.OSM_MAP
                ) {
                    standJmarker.oMarker?.infoWindow =
                        BasicInfoWindow(R.layout.infowindow, standJmarker.oMapView as MapView)
                    (standJmarker.oMarker as Marker).setOnMarkerClickListener(this)
                    clickJosmMarker?.let { osmMarker ->
                        if (imei == ((osmMarker as OsmMarker).tag as BigDevice).imei
                                .toString()
                        ) {
                            standJmarker.oMapView?.let { oMv ->
                                clickJosmMarker?.closeInfoWindow()
                                clickJosmMarker = standJmarker.oMarker
                                hideOsmInfoWindow()
                                showOsmInfoWindow(standJmarker.oMarker as Marker, oMv)
                            }
                            refPolyline()
                        }
                    }
                } else {
                    if (clickJMarker != null
                        && imei == (clickJMarker?.tag as BigDevice?)?.imei.toString()
                    ) {
                        standJmarker.showInfoWindow()
                        clickJMarker = standJmarker
                        refPolyline()
                    }
                }

            }
            // Direction (rotating) marker
            val jMarker2 = jMarkers2.firstOrNull { (it.tag!! as BigDevice).imei.toString() == imei }
            if (jMarker2 != null) {
                // jPosition must also be non-null when a direction marker exists, which after a
                // rebuild is the case for every rebuilt device.
                jMarker2.setPosition(jPosition!!)
                // The direction marker turns to the device course on every position update.
                jMarker2.setRotate((jMarker2.tag!! as BigDevice).course)
                if ((jMarker2.tag as BigDevice?)?.rotateIcon != null) {
                    jMarker2.setIcon(this, (jMarker2.tag as BigDevice?)?.rotateIcon!!.toInt())
                }
            }

        } ?: let {
            adapterMainMapDeviceList.notifyDataSetChanged()
            // Markers come off the map before the lists are cleared; clearing first would lose the
            // references and leave them drawn.
            jMarkers.forEach {
                it.remove()
            }
            jMarkers2.forEach {
                it.remove()
            }
            jMarkers.clear()
            jMarkers2.clear()

            // Rebuild all visible stand, dog and person markers
            Const.bigDevices.filter {
                // && binds tighter than ||, so this keeps visible devices of markerType 0,
                // markerType 2 with a nonzero shockType, or markerType 3.
                it.isVisibility && (it.markerType == 0 || it.markerType == 2 && it.shockType != 0 ||
                        it.markerType == 3)
            }
                .forEach { device ->
                    if (!device.isOnline) {
                        // This writes to the shared device object held in Const.bigDevices, since
                        // filter copies no elements.
                        device.rssi = -1000
                    }

                    val jPosition: JPosition = device.jPosition
                    jMap?.addMarker(
                        jPosition, when (device.markerType) {
                            0 -> device.standIcom
                            2 -> device.markerPIcom
                            else -> {
                                device.personIcom
                            }
                        }, 0.5f, 0.5f, 99f,
                        Gson().toJson(device),
                        device
                    )?.let { jMarker ->
                        if (device.markerType == 0) {
                            // Stand markers take their icon set from resIcons right after
                            // creation.
                            jMarker.setIcons(this, device.resIcons)
                        }
                        jMarkers.add(jMarker)
                        if (JMapFactory.getMapType() == JMapFactory.MapType.OSM_MAP) {
                            jMarker.oMarker?.infoWindow =
                                BasicInfoWindow(R.layout.infowindow, jMarker.oMapView as MapView)
                            (jMarker.oMarker as Marker).setOnMarkerClickListener(this)
                            // The clicked marker is re-pointed to the rebuilt marker of the same
                            // device, so its open info window and polyline carry over the rebuild.
                            if (clickJosmMarker?.let { osmMarker
                                    -> device.imei == ((osmMarker as OsmMarker).tag as BigDevice).imei
                                } == true
                            ) {
                                jMarker.oMapView?.let { oMv ->
                                    clickJosmMarker?.closeInfoWindow()
                                    clickJosmMarker = jMarker.oMarker
                                    hideOsmInfoWindow()
                                    // Stand and person markers always reopen their window; dog
                                    // markers reopen it only with shockType 4 to 7.
                                    if (device.markerType == 0 || device.markerType == 3) {
                                        showOsmInfoWindow(jMarker.oMarker as Marker, oMv)
                                    } else {
                                        if (device.markerType == 2 && device.shockType in 4..7) {
                                            showOsmInfoWindow(jMarker.oMarker as Marker, oMv)
                                        }
                                    }
                                }
                                refPolyline()
                            }
                        } else {
                            if (clickJMarker?.let { clickMarker
                                    -> device.imei == (clickMarker.tag as BigDevice?)?.imei
                                } == true
                            ) {
                                if (device.markerType == 0 || device.markerType == 3) {
                                    jMarker.showInfoWindow()
                                } else {
                                    if (device.markerType == 2 && device.shockType in 4..7) {
                                        jMarker.showInfoWindow()
                                    }
                                }
                                clickJMarker = jMarker
                                refPolyline()
                            }
                        }
                    }

                    // Every rebuilt device, including dog and person devices, also gets a second
                    // marker in jMarkers2, so rotateIcon must be non-null for each of them or the
                    // !! throws.
                    jMap?.addMarker(
                        jPosition,
                        device.rotateIcon!!.toInt(),
                        0.5f,
                        0.5f,
                        98f,
                        Gson().toJson(device),
                        device,
                        true
                    )?.let { jMarker ->
                        jMarkers2.add(jMarker)
                        if (JMapFactory.getMapType() == JMapFactory.MapType.OSM_MAP) {
                            jMarker.oMarker?.infoWindow =
                                BasicInfoWindow(R.layout.infowindow, jMarker.oMapView as MapView)
                            (jMarker.oMarker as Marker).setOnMarkerClickListener(this)
                            if (clickJosmMarker?.let { osmMarker
                                    -> device.imei == ((osmMarker as OsmMarker).tag as BigDevice).imei
                                } == true
                            ) {
                                jMarker.oMapView?.let { oMv ->
                                    clickJosmMarker?.closeInfoWindow()
                                    clickJosmMarker = jMarker.oMarker
                                    hideOsmInfoWindow()
                                    showOsmInfoWindow(jMarker.oMarker as Marker, oMv)
                                }

                            }
                        }

                    }

                }
            if (getBooleanBySp("ISSHOWMARKER")) {

                setIsShowMarkerIcon(true)
                // Markers of the devices that are shown as plain markers
                val filter = Const.bigDevices.filter { it.isShowMarker && it.markerType == 1 }
                filter.forEach {

                    jMap?.let { mapV ->
                        mapV.addMarker(
                            JPosition(
                                it.lastLat, it.lastLng,
                                isUrlEncode = getIntBySp("OSM") != 3
                            ),
                            it.resMarkerIcon,
                            0.5f,
                            0.5f,
                            99f,
                            Gson().toJson(it),
                            it
                        )?.let { jMarker ->
                            jMarkers.add(jMarker)
                            if (JMapFactory.getMapType() == JMapFactory.MapType.OSM_MAP) {
                                jMarker.oMarker?.infoWindow =
                                    BasicInfoWindow(R.layout.infowindow, jMarker.oMapView)
                                jMarker.oMarker?.setOnMarkerClickListener(this)
                                if (clickJosmMarker != null) {
                                    // Any open OSM info window closes for each plain marker added,
                                    // before checking whether that marker is the clicked device.
                                    clickJosmMarker?.closeInfoWindow()
                                    if (it.imei == ((clickJosmMarker as OsmMarker).tag as BigDevice).imei) {

                                        jMarker.oMapView?.let { oMv ->
                                            clickJosmMarker?.closeInfoWindow()
                                            clickJosmMarker = jMarker.oMarker
                                            hideOsmInfoWindow()
                                            showOsmInfoWindow(jMarker.oMarker as Marker, oMv)
                                        }
                                        refPolyline()
                                    }
                                }
                            } else {
                                // clickJMarker must carry a BigDevice tag here or the !! throws.
                                if (clickJMarker != null && it.imei == (clickJMarker?.tag!! as BigDevice).imei) {
                                    jMarker.showInfoWindow()
                                    clickJMarker = jMarker
                                    refPolyline()
                                }
                            }
                        }
                    }
                }
            }


        }

    }


}
