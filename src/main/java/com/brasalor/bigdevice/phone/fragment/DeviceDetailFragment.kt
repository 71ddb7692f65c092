/*
 * Shows the status of one tracked device and lets the user send it shock commands. When created,
 * the fragment finds the device in Const.bigDevices by the "imei" argument and passes it to ref,
 * which fills every view. ref runs again whenever an EventDeviceLocationChange for the same imei
 * arrives over EventBus. Clicks either open the trajectory screen or call sendPetCommand with the
 * seek bar's level. The EventBus registration made in onCreated is removed in onDestroy.
 */
package com.brasalor.bigdevice.phone.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.activity.TrackActivity
import com.brasalor.bigdevice.phone.activity.TrajectoryActivity
import com.brasalor.bigdevice.phone.bridge.CmdManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.FragmentDeviceDetailBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.EventDeviceLocationChange
import com.brasalor.bigdevice.phone.ktx.mOrKm
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.bigdevice.phone.map.utils.JMapMath
import com.brasalor.common.base.BaseFragment
import com.brasalor.common.ktx.buildIntent
import com.brasalor.common.ktx.toDateString
import com.brasalor.common.ktx.registerThisToEventBus
import com.brasalor.common.ktx.unregisterThisToEventBus
import com.brasalor.common.ktx.append
import com.brasalor.common.ktx.showToast
import com.brasalor.common.ktx.withLong

import org.greenrobot.eventbus.Subscribe

class DeviceDetailFragment : BaseFragment() {
    private lateinit var binding: FragmentDeviceDetailBinding
    private lateinit var bigDevice: BigDevice

    override fun getContentLayout(): Int? {
        return R.layout.fragment_device_detail
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        // Registering here lets location events call ref. Since ref writes to binding, this relies
        // on onCreateView having already set binding.
        registerThisToEventBus()
        // With no arguments, imei is null, so single finds no match and throws.
        val imei = arguments?.getLong("imei")
        // single throws unless exactly one device has this imei, so a missing or duplicated imei
        // crashes the fragment.
        bigDevice = Const.bigDevices.single {
            it.imei == imei
        }
        ref(bigDevice)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDeviceDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Stores the given device so that later commands and navigation use the newest copy, then
     * fills every view from it.
     */
    private fun ref(bigDevice: BigDevice) {
        this.bigDevice = bigDevice
        with(binding) {
            tvDeviceName.text = bigDevice.name
            tvBattery.text = bigDevice.battery.append("%")
            battery.setPower(bigDevice.battery)
            ivIsOnline.isSelected = bigDevice.isOnline
            tvIsOnline.text = getString(if (bigDevice.isOnline) R.string.online else R.string.offline)
            // Speed is divided by 1000 and shown with two decimals; for example, a speed of 12345
            // gives "12.35km/h".
            tvSpeed.text = String.format("%.2f", bigDevice.speed / 1000.0).append(("km/h"))
            tvLastLocationTime.text = bigDevice.lastLocationTime.toDateString("MM/dd HH:mm:ss")
            tvAltitude.text = bigDevice.altitude.mOrKm(0)
            // The phone's altitude view is left unchanged while the phone has no position.
            JLocationManager.myJPosition?.apply {

                tvAltitudePhone.text = altitude.mOrKm(0)
            }

            // The distance shows "--" when the phone has no position or when either position is
            // empty. Otherwise it is the distance between the device and the phone, formatted by
            // mOrKm with 2 decimals.
            val distance = JLocationManager.myJPosition?.let {
                if (it.isEmpty() || bigDevice.getJPosition().isEmpty()) "--"
                else {
                    val distance = JMapMath.getDistance(
                        bigDevice.getJPosition().lat,
                        bigDevice.getJPosition().lng,
                        it.lat,
                        it.lng
                    )
                    distance.mOrKm(2)
                }
            } ?: "--"
            tvDistance.text = distance
        }
    }

    override fun setListenerScope() {
        addOnClickListener(
            binding.tvTrajectory,
            binding.ivShock, binding.ivEShock
        )
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.tvTrajectory.id -> {
                gotoTrajectory()
            }
            binding.ivShock.id -> {
                shock()
            }
            binding.ivEShock.id -> {
                electricShock()
            }
        }
    }

    private fun shock() {
        // Sends type 8, using the seek bar progress as the level. The toast is shown only when the
        // command was handed off.
        val b = sendPetCommand(8, binding.sbLevel.progress)
        if (b) {
            showToast(getString(R.string.send_shock), Gravity.CENTER)
        }

    }

    private fun electricShock() {
        // Same as shock, except it sends type 0.
        val b = sendPetCommand(0, binding.sbLevel.progress)
        if (b) {
            showToast(getString(R.string.send_e_shock), Gravity.CENTER)
        }
    }

    /**
     * Builds one-element lists holding this device's index and imei, then hands them to
     * CmdManager.pet together with Const.bigDeviceImei. Returns true only when that call was made.
     */
    private fun sendPetCommand(petType: Int, petLevel: Int): Boolean {
        val bigDeviceIndexes = ArrayList<Int>()
        val imeis = ArrayList<String>()
        bigDeviceIndexes.add(bigDevice.index)
        imeis.add(bigDevice.imei.toString())
        if (bigDeviceIndexes.isEmpty()) {
            showToast(getString(R.string.pls_sel_at_least_one_device), Gravity.CENTER)
            return false
        }
        // When Const.bigDeviceImei is null no command goes out and false is returned, so the
        // caller shows no toast.
        if (Const.bigDeviceImei == null) {
            return false
        }
        // The null check above has already returned, so this let always runs and the method
        // returns true.
        Const.bigDeviceImei?.let {
            CmdManager.pet(
                it,
                petType,
                petLevel,
                bigDeviceIndexes,
                imeis
            )
        }
        return true
    }

    private fun gotoTrack() {
        startActivity(buildIntent(TrackActivity::class.java).withLong("imei", bigDevice.imei))
    }

    private fun gotoTrajectory() {
        startActivity(buildIntent(TrajectoryActivity::class.java).withLong("imei", bigDevice.imei))
    }

    @Subscribe
    fun eventDeviceLocationChange(deviceLocationChange: EventDeviceLocationChange) {
        // The event's imei goes through toLong before the comparison, so events for other devices
        // are ignored.
        if (deviceLocationChange.imei.toLong() == bigDevice.imei) {
            // Re-reads the device from Const.bigDevices rather than trusting the event, so ref
            // displays the shared list's current values.
            val bigDevice = Const.bigDevices.single {
                it.imei == deviceLocationChange.imei.toLong()
            }
            ref(bigDevice)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes the registration made in onCreated, so events stop reaching this fragment once
        // it is destroyed.
        unregisterThisToEventBus()
    }
}
