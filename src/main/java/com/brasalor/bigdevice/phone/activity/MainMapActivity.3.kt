package com.brasalor.bigdevice.phone.activity

import androidx.core.content.ContextCompat
import android_serialport_api.SerialPortManager
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.bridge.CmdManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityMainMapBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.FenceEntity
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.model.JMarker
import com.brasalor.bigdevice.phone.map.model.JPolygon
import com.brasalor.bigdevice.phone.map.utils.JMapCoord
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.putBooleanToSp
import com.brasalor.common.ktx.showToast
import java.util.concurrent.CopyOnWriteArrayList
import org.osmdroid.views.overlay.Marker

class MainMapActivity : BaseMapActivity(), JMap.OnMapEventListener, Marker.OnMarkerClickListener,
    SerialPortManager.OnSerialPortCallback, BluetoothInfoCallback {
    lateinit var binding: ActivityMainMapBinding
    var jMap: JMap? = null
    private var currentImei = 111111111111111L
    private lateinit var fenceMarkers: CopyOnWriteArrayList<JMarker>
    lateinit var bigDevices: CopyOnWriteArrayList<BigDevice>
    private lateinit var fencePolygons: CopyOnWriteArrayList<JPolygon>
    override fun setListenerScope() {
        addOnClickListener(
            binding.rlMyLocation, binding.ivDeviceLocation, binding.ivMapRotate,
            binding.ivMapMenu, binding.ivMapRotation, binding.ivMapType,
            binding.ivMapDev, binding.ivMapCompass, binding.ivMapHide,
            binding.ivMapShock, binding.ivMapCamera, binding.ivMapMarker,
            binding.ivMapCamera, binding.ivMapTrajectory, binding.ivMapLed,
            binding.ivMapRing, binding.ivMapSource, binding.ivMapFence, binding.ivMapBark, binding.ivBluetooth
        )
    }

    private fun petExt(petType: Int, level: Int): Boolean {
        var petLeve = level
        val index = ArrayList<Int>()
        val imeis = ArrayList<String>()
        Const.bigDevices
            .filter { it.markerType == 0 && it.isVisibility }
            .singleOrNull { it.imei == currentImei }
            ?.let {
                index.add(it.index)
                imeis.add(it.imei.toString())
            }
            ?: run {
                // This fallback level is never sent, because index is then empty and the method
                // returns early.
                petLeve = 1
            }

        if (index.isEmpty()) {
            showToast(getString(R.string.pls_sel_at_least_one_device), 17)
            return false
        }
        Const.bigDeviceImei?.let {
            CmdManager.pet(it, petType, petLeve, index, imeis)
        }
        //未断开连接时，同时通过蓝牙写入
        if (unConnect()) {
            return true

        }
        BluetoothHelper.getInstance()?.write("PET#LED#", "${currentImei}#${petLeve}")

        return true
    }
    private fun pet(petType: Int, petLevel: Int): Boolean {
        val index = ArrayList<Int>()
        val imeis = ArrayList<String>()

        // singleOrNull yields null when no visible markerType 0 device has currentImei, or when
        // more than one does. Either way index stays empty and the call returns false before any
        // command is sent.
        val petLegacyLeve = Const.bigDevices
            .filter { it.markerType == 0 && it.isVisibility }
            .singleOrNull { it.imei == currentImei }
            ?.let {
                index.add(it.index)
                imeis.add(it.imei.toString())
                // Level sent is the device's shockLeve plus one, so a stored shockLeve of 2 goes
                // out as level 3.
                it.shockLeve + 1
            }?:1

        if (index.isEmpty()) {
            showToast(getString(R.string.pls_sel_at_least_one_device), 17)
            return false
        }
        // The server command is sent only when Const.bigDeviceImei is set. The Bluetooth write
        // below does not depend on it.
        Const.bigDeviceImei?.let {
            CmdManager.pet(it, petType, petLegacyLeve, index, imeis)
        }
        //未断开连接时，同时通过蓝牙写入
        if (unConnect()) {
            return true
        }
        // A petType other than 0 or 1 sends no Bluetooth write but still returns true.
        when(petType){
            0-> BluetoothHelper.getInstance()?.write("PET#E_SHOCK#", "${currentImei}#${petLegacyLeve}")
            1-> BluetoothHelper.getInstance()?.write("PET#ZF_SHOCK#", "${currentImei}#${petLegacyLeve}")
        }
        return true
    }

    private fun fenceIsEmpty(): Boolean {

        BoxManager.getEntityCount(FenceEntity::class.java).apply {
            // True only when no FenceEntity is stored.
            if (this == 0L) {
                return true
            }
        }
        return false
    }

    private fun showOrHideFenceOrAddFence(isInit: Boolean) {
        // On init the saved flag is applied as is. Otherwise it is inverted, so each later call
        // toggles the fence display.
        val isShowMarker = if (isInit) {
            getBooleanBySp("ISSHOWFENCE")
        } else {
            !getBooleanBySp("ISSHOWFENCE")
        }

        setIsOpenFenceIcon(isShowMarker)
        //更新状态
        putBooleanToSp("ISSHOWFENCE", isShowMarker)
        if (isShowMarker) {
            showFence()
        } else {
            hideFence()
        }
    }

    private fun hideFence() {
        fenceMarkers.forEach {
            it.remove()
        }
        fencePolygons.forEach {
            it.remove()
        }
        // Overlays are removed from the map before the lists are cleared, so none stay on the map
        // untracked.
        fenceMarkers.clear()
        fencePolygons.clear()
    }

    private fun showFence() {
        // Clears earlier overlays first, so repeated calls do not stack duplicate markers and
        // polygons.
        hideFence()
        BoxManager.getEntity(FenceEntity::class.java).forEach { fenceEntity ->
            val positionsTemp = arrayListOf<JPosition>()
            positionsTemp.clear()
            fenceEntity.positions.forEach {
                val doubles = JMapCoord.wgs2GCJ(it.lat, it.lng)
                // When the "OSM" setting is 3, stored coordinates are drawn unchanged. For any
                // other value they are converted from WGS-84 to GCJ-02.
                val useConverted = getIntBySp("OSM") != 3
                val p = JPosition(
                    if (useConverted) {
                        doubles[0]
                    } else {
                        it.lat
                    },
                    if (useConverted) {
                        doubles[1]
                    } else {
                        it.lng
                    }
                )
                positionsTemp.add(p)
            }

            jMap?.addMarkers(this, positionsTemp, R.drawable.ic_fence_map)?.let { map ->
                fenceMarkers.addAll(map)
            }

            jMap?.addPolygon(
                positionsTemp,
                ContextCompat.getColor(this, R.color.yellow_Polygon),
                ContextCompat.getColor(this, R.color.colorPrimary),
                4F
            )?.let { polygon ->
                fencePolygons.add(polygon)
            }
        }
    }

}
