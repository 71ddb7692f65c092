/*
 * Sends training commands to a chosen set of devices. On create it copies the visible devices
 * whose markerType is 0 from Const.bigDevices into a selectable list. Each of the four buttons
 * calls pet with its own type code and the slider's level. pet collects the selected devices'
 * slots and IMEIs and sends them through CmdManager.pet from Const.bigDeviceImei. After a
 * successful send, shock clears trainingjudgment on the selected devices and buzzer sets it.
 */
package com.brasalor.bigdevice.phone.activity

import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterDeviceList
import com.brasalor.bigdevice.phone.bridge.CmdManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityPetBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.showToast

class PetActivity : BaseActivity() {

    private lateinit var binding: ActivityPetBinding
    private lateinit var adapterDeviceList: AdapterDeviceList

    private var position = 0
    /**
     * A snapshot taken once in onCreated. Kotlin's filter keeps the same object references, so
     * changes to isSel and trainingjudgment also show up in Const.bigDevices.
     */
    private val bigDevices = arrayListOf<BigDevice>()


    override fun getContentLayout(): Int {
        return R.layout.activity_pet
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityPetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bigDevices.clear()
        bigDevices.addAll(Const.bigDevices.filter { it.isVisibility && it.markerType == 0 })
        setSupportActionBar(binding.includedToolbar.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = ""
            binding.includedToolbar.tvTitle.text = resources.getString(R.string.pet)
        }
        initRecyclerView()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setListenerScope() {
        addOnClickListener(binding.ivShock, binding.ivEShock, binding.ivZfShock, binding.ivFShock)
        // Tapping a row flips its selection and redraws only that row.
        adapterDeviceList.setOnItemClickListener { v, position, item ->
            item.isSel = !item.isSel
            adapterDeviceList.notifyItemChanged(position)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.ivShock.id -> shock()
            binding.ivEShock.id -> electricShock()
            binding.ivZfShock.id -> Vibratebeeps()
            binding.ivFShock.id -> buzzer()
        }
    }

    /** 电击 */
    private fun shock() {
        // The flag is set only on the selected devices. It happens only when
        // at least one device was selected.
        if (pet(0x08, binding.sbLevel.progress)) {
            for (index in bigDevices.indices) {
                this.position = index
                if (bigDevices[index].isSel) bigDevices[index].trainingjudgment = false
            }
        }
    }

    /** 震动 */
    private fun Vibratebeeps() {
        // The result is ignored here; no flag is changed for this command.
        pet(0x01, binding.sbLevel.progress)
    }

    /** 蜂鸣 */
    private fun buzzer() {
        // This mirrors shock but sets the flag to true, and only after pet has actually sent the
        // command.
        if (pet(0x09, binding.sbLevel.progress)) {
            for (index in bigDevices.indices) {
                this.position = index
                if (bigDevices[index].isSel) bigDevices[index].trainingjudgment = true
            }
        }
    }

    /** 电击 */
    private fun electricShock() {
        pet(0x00, binding.sbLevel.progress)
    }

    /**
     * Returns false and shows a toast when nothing is selected. The level is the slider's value.
     * Slot indexes and IMEIs are sent in the same order.
     */
    private fun pet(petType: Int, petLevel: Int): Boolean {
        // Two parallel lists: entry i of indexList and entry i of imeiList belong to the same
        // device.
        val indexList = arrayListOf<Int>()
        val imeiList = arrayListOf<String>()
        bigDevices.filter {
            it.isSel
        }.forEach {
            indexList.add(it.index)
            imeiList.add(it.imei.toString())
        }
        if (indexList.isEmpty()) {
            showToast(getString(R.string.pls_sel_at_least_one_device), Gravity.CENTER)
            return false
        }
        // When Const.bigDeviceImei is null nothing is sent and false is returned, as in
        // DeviceDetailFragment.
        if (Const.bigDeviceImei == null) {
            return false
        }
        Const.bigDeviceImei?.let {
            CmdManager.pet(it, petType, petLevel, indexList, imeiList)
        }

        return true
    }

    private fun initRecyclerView() {
        // The adapter shares `bigDevices`, so toggling isSel changes the very objects the adapter
        // draws.
        adapterDeviceList = AdapterDeviceList(R.layout.item_device_pet, bigDevices, true)
        binding.rvDeviceList.adapter = adapterDeviceList

    }

}
