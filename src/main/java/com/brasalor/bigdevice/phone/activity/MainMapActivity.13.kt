package com.brasalor.bigdevice.phone.activity

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.animation.RotateAnimation
import android_serialport_api.SerialPortManager
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityMainMapBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.EventRefreshGps
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.ktx.mOrKm
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.JPolyline
import com.brasalor.bigdevice.phone.map.model.OsmMarker
import com.brasalor.bigdevice.phone.map.utils.JMapMath
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.utils.LogUtil
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.BasicInfoWindow

class MainMapActivity : BaseMapActivity(), JMap.OnMapEventListener,
    Marker.OnMarkerClickListener , SerialPortManager.OnSerialPortCallback , BluetoothInfoCallback  {

    lateinit var binding: ActivityMainMapBinding
    var jMap: JMap? = null
    private var moveToMyLocationOnce = true
    private lateinit var receiver: BroadcastReceiver
    private var isReceiverRegistered = false
    lateinit var bigDevices: CopyOnWriteArrayList<BigDevice>
    var refreshCs: CoroutineScope? = null
    private lateinit var jMarkers: CopyOnWriteArrayList<JMarker>
    private var clickJMarker: JMarker? = null
    private var clickJosmMarker:Marker? = null
    var myLocation = JPosition(0.0,0.0)
    private var jPolyline: JPolyline? = null
    private var currentDegree = 0f


    fun removeJPolyline() {
        jPolyline?.remove()
    }

    fun removeJMarker(imei: String) {
        // imei is compared as text, so a tag without a BigDevice never matches.
        val finData = jMarkers.firstOrNull { (it.tag as BigDevice?)?.imei.toString() == imei }

        finData?.remove()
        // If no marker matched, finData is null and removing it changes nothing.
        jMarkers.remove(finData)
    }

    override fun onMapLoaded() {
        super.onMapLoaded()
        addMarker()
        addTrajs()
    }

    /**
     * Registers the receiver for screen on/off broadcasts.
     */
    fun startListening() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        registerReceiver(receiver, filter)
        // The flag lets stopListening run safely without a prior registration.
        isReceiverRegistered = true
    }

    /**
     * Unregisters the screen receiver if it is registered.
     */
    fun stopListening() {
        if(isReceiverRegistered){
            unregisterReceiver(receiver)
            isReceiverRegistered = false
        }
    }

    // Distance from my position to the device's last position; falls back to distanceStr when either is unknown.
    private fun getDistance(tag: BigDevice, distanceStr: String): String {
        JLocationManager.myJPosition?.let {
            // The last flag is true only for the A_MAP map type.
            val endJPosition = JPosition(tag.lastLat, tag.lastLng, null, JMapFactory.mapType == JMapFactory.MapType.A_MAP)
            if (!it.isEmpty() && !endJPosition.isEmpty()) {
                // Negative coordinates are shifted into the positive range before measuring
                val slat =
                    if (endJPosition.lat < 0) endJPosition.lat + 180 else endJPosition.lat
                // Longitude -120 becomes 240, and latitude -30 becomes 150.
                val slng =
                    if (endJPosition.lng < 0) endJPosition.lng + 360 else endJPosition.lng
                val dlat = if (it.lat < 0) it.lat + 180 else it.lat
                val dlng = if (it.lng < 0) it.lng + 360 else it.lng
                val distance = JMapMath.getDistance(slat, slng, dlat, dlng)
                // For example, 999.7 gives "999m" and 1534 gives "1.53km". The decimal mark
                // follows the default locale.
                return if (distance < 1000) "${distance.toInt()}m" else "${String.format("%.2f",distance / 1000f)}km"
            }
        }
        return distanceStr
    }

    /**
     * Handles a new phone position: rotates the location indicator, updates this device's marker
     * and the visible device list, and resets the location display when the position is empty.
     */
    @Subscribe
    fun eventRefreshGps(eventRefreshGps: EventRefreshGps) {
        LogUtil.d("EventRefreshGps", "EventRefreshGps${eventRefreshGps.jPosition}")
        // moveToMyLocationOnce is never set back to true here, so this rotation runs at most once
        // per activity.
        if (getBooleanBySp("ISROTATION", false) && Const.bearing != currentDegree && moveToMyLocationOnce) {
            val toDegrees = -currentDegree
            val toDegrees2 = -Const.bearing

            // Pivot type 1 with 0.5f rotates around the view's centre. The negated angles turn the
            // view against the bearing, and fillAfter keeps the final angle.
            with(RotateAnimation(toDegrees, toDegrees2, 1, 0.5f, 1, 0.5f)) {
                duration = 500
                fillAfter = true
                currentDegree = Const.bearing
                runOnUiThread { binding.rlMyLocation.startAnimation(this) }
                moveToMyLocationOnce = false
            }
        }
        val jPosition = eventRefreshGps.jPosition
        // A zero on either axis counts as no fix and takes the reset branch below.
        if (jPosition.lng != 0.0 && jPosition.lat != 0.0) {

            // singleOrNull yields null when several visible entries share this imei, and then no
            // marker is touched. toLong throws if Const.imei is not numeric.
            val data = Const.bigDevices.filter { it.markerType==4&&it.isVisibility }.singleOrNull{it.imei == Const.imei.toLong()}
            data?.let {
                // Add the marker if it does not exist yet, otherwise move it
                val existMarker = jMarkers.firstOrNull { it -> (it.tag as BigDevice?)?.imei == data.imei }
                if(existMarker==null){
                    this.jMap?.addMarker(it.jPosition, R.mipmap.my_location_transparent, 0.5f, 0.5f, 98f, Gson().toJson(it),it,true)?.let { jMarker ->
                        jMarkers.add(jMarker)
                        if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                            jMarker.oMarker?.setInfoWindow(BasicInfoWindow(R.layout.infowindow, jMarker.oMapView))
                            jMarker.oMarker?.setOnMarkerClickListener(this)
                        } else {
                            // If the clicked marker belonged to this device, its info window moves
                            // to the new marker so the selection survives.
                            if(clickJMarker!=null){
                                val device = clickJMarker?.tag as BigDevice?
                                device?.let { bigDevice->
                                    if(it.imei == bigDevice.imei){
                                        jMarker.showInfoWindow()
                                        clickJMarker = jMarker
                                    }
                                }
                            }

                        }
                    }
                }else{
                    existMarker.setPosition(it.jPosition)
                    if (JMapFactory.mapType == JMapFactory.MapType.OSM_MAP) {
                        existMarker.oMarker?.setInfoWindow(BasicInfoWindow(R.layout.infowindow, existMarker.oMapView as MapView))
                        (existMarker.oMarker as Marker).setOnMarkerClickListener(this)
                        if(clickJosmMarker!=null){
                            val device = (clickJosmMarker as OsmMarker).tag as BigDevice
                            device?.let { bigDevice->
                                if(it.imei == bigDevice.imei){
                                    existMarker.oMapView?.let {iMapView ->
                                        this.clickJosmMarker?.closeInfoWindow()
                                        this.clickJosmMarker = existMarker.oMarker as Marker?
                                        this.hideOsmInfoWindow()
                                        this.showOsmInfoWindow(existMarker.oMarker as Marker, iMapView)
                                    }
                                }
                            }
                        }

                    } else {
                        if(clickJMarker!=null){
                            val device = clickJMarker?.tag as BigDevice?
                            device?.let { bigDevice->
                                if(it.imei == bigDevice.imei){
                                    clickJMarker = existMarker
                                    existMarker.showInfoWindow()
                                }
                            }
                        }
                    }
                }
            }
            refPolyline()
            // A position sharing either latitude or longitude with the previous one only replaces
            // myLocation. The shared position, the device list refresh and the rotation sync run
            // only when both coordinates change, so movement along a single axis does not refresh
            // the list.
            if (myLocation.lat==jPosition.lat ||myLocation.lng==jPosition.lng ) {
                myLocation = jPosition
            } else {
                myLocation = jPosition
                JLocationManager.myJPosition =  createJPosition(jPosition.lat,jPosition.lng,jPosition.altitude,jPosition.accuracy,false)
                bigDevices.clear()
                // Only visible devices with markerType 0 are listed.
                bigDevices.addAll(Const.bigDevices.filter { it.markerType == 0&&it.isVisibility })
                refreshCs = CoroutineScope(Dispatchers.IO + Job())
                refreshCs?.launch {
                    // Each visible list item is refreshed on the main thread
                    bigDevices.filter { it.markerType == 0&&it.isVisibility }.forEachIndexed { index, _ ->
                        withContext(Dispatchers.Main) {
                            // The index comes from a filter with the same predicate that filled
                            // bigDevices, so it lines up with bigDevices. getOrNull skips the item
                            // if the list shrank before the hop to the main thread.
                            bigDevices.getOrNull(index)?.let {
                                // Only devices more than 50_000 from my location get a new
                                // bearing, distance and icon. Nearer items keep their previous
                                // values.
                                if (JMapMath.getDistance(
                                        it.lastLat,
                                        it.lastLng,
                                        myLocation.lat,
                                        myLocation.lng
                                    ) > 50_000
                                ) {
                                    val addJPosition = JPosition(it.lastLat, it.lastLng)
                                    // Bearing from me to the device, offset by my own azimuth.
                                    val angle = JMapMath.getAngle(myLocation,addJPosition) + myLocation.azimuth
                                    // The angle is rounded once here and parsed back for the
                                    // drawable lookup. For example, 123.6 becomes "124" and then
                                    // 124.
                                    val bearing = java.lang.String.valueOf(Math.round(angle))
                                    val distance = java.lang.String.valueOf(JMapMath.getDistance(myLocation,addJPosition).roundToInt())+"m"
                                    bearing2DrawableId(bearing.toDouble().roundToInt(),it.picResId)?.let { id ->
                                        val bluetoothBrocast = Const.bluetoothBrocasts?.find { bt -> bt.mac == it.mac}
                                        // While the device's broadcast reports an alarm, recording
                                        // starts once: recordButton goes to 1 and endTIme holds
                                        // the start time.
                                        if(it.markerType == 0 && bluetoothBrocast?.isAlarm == 1 && it.markerType!=3){
                                            if(it.recordButton == 0){
                                                it.recordButton = 1
                                                it.endTIme = System.currentTimeMillis()
                                            }
                                        }else{
                                            // When the alarm ends, one broadcast reports the
                                            // elapsed seconds. A start 10,000 ms earlier gives
                                            // recordTime 10.
                                            if(it.endTIme != 0L && it.markerType == 0){
                                                with(Intent(Const.ACTION_ALARM_CLOCK_ST)){
                                                    this.putExtra("recordTime",(System.currentTimeMillis()-it.endTIme)/1000)
                                                    this.putExtra("dragLength",it.dragLength)
                                                    // Clearing endTIme means the next update sends no
                                                    // second broadcast for the same alarm.
                                                    it.endTIme = 0L
                                                    // This still carries the recording flag (1) because
                                                    // it is reset only after the broadcast.
                                                    this.putExtra("recored",it.recordButton)
                                                    sendBroadcast(this)
                                                }

                                            }

                                            if(it.recordButton == 1){
                                                it.recordButton = 0
                                            }

                                        }

                                        updateBigDeviceItem(index,bearingOrNormal = angle,distanceOrNormal = distance, recordState = it.recordButton, playState = it.playState, destroyState = it.destroy, picResId = id,cars = it.cars)
                                    }
                                }
                            }
                        }
                    }
                }
                sysRotation()
            }


            runOnUiThread {
                // Altitude is filled only while the placeholder shows. Later fixes leave it
                // unchanged until the reset below restores "--".
                if (binding.tvAltitudePhone.text == "--" && myLocation.lng != 0.0 && myLocation.lat != 0.0) {
                    if(binding.tvAltitudePhone.text != myLocation.altitude.mOrKm(0)){
                        binding.tvAltitudePhone.text = myLocation.altitude.mOrKm(0)
                    }
                }
                if (binding.ivMyLocation.visibility != View.VISIBLE) {
                    binding.ivMyLocation.visibility = View.VISIBLE
                }


            }
        } else {
            // Clearing the shared position makes getDistance fall back to its given string.
            myLocation = JPosition(0.0,0.0)
            JLocationManager.myJPosition = JPosition(0.0,0.0)
            runOnUiThread {
                binding.tvAltitudePhone.text = "--"
                binding.ivMyLocation.clearAnimation()
                binding.ivMyLocation.visibility = View.GONE
            }
        }

    }


}
