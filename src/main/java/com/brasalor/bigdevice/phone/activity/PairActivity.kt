package com.brasalor.bigdevice.phone.activity

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android_serialport_api.SerialPortManager
import androidx.appcompat.app.AlertDialog
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterColorMenu
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.bridge.CmdManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityPairBinding
import com.brasalor.bigdevice.phone.databinding.DialogColorMenuBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.BigDeviceIndex
import com.brasalor.bigdevice.phone.entity.EditColorEntity
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.myLogE
import com.brasalor.common.ktx.showToast
import java.util.Timer

class PairActivity : BaseActivity(), SerialPortManager.OnSerialPortCallback, CmdManager.OnFormatDataListener {

    private lateinit var binding: ActivityPairBinding
    private var index = 0
    private var groupId = 0L
    private var bigDevice: BigDevice? = null
    private var pairTimeOutTimer: Timer? = null

    override fun getContentLayout(): Int {
        return R.layout.activity_pair
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityPairBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedToolbar.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = ""
            binding.includedToolbar.tvTitle.text = resources.getString(R.string.list)
        }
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
        addOnClickListener(binding.btnCancel, binding.btnConfirm, binding.btnDeviceColor)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.btnCancel.id -> finish()

            binding.btnConfirm.id -> confirm()

            binding.btnDeviceColor.id -> showMenuDialog()

        }

    }


    /**
     * Cancels the pending pairing timer before saving, so it cannot fire after the device is
     * stored.
     */
    fun confirm() {
        pairTimeOutTimer?.cancel()
        val imei = binding.tvImei.text.toString()
        // Index is -1 when this IMEI has no slot and every slot is taken; then no slot is marked
        // in addDevice.
        index = getIndex(binding.tvImei.text.toString()).toInt()
        myLogE("index:" + index)
        myLogE("imei:" + imei)
        addDevice(imei)
    }

    //编辑的设备的颜色
    val menus: ArrayList<EditColorEntity> = TODO()

    /**
     * Converting the IMEI with toLong throws NumberFormatException on empty or non-numeric text. A
     * known device keeps its name and index2. A new one is named "Dog" plus its index, for example
     * "Dog3", and takes index2 from the current time truncated to Int.
     */
    private fun addDevice(imei: String) {
        val d = Const.bigDevices.firstOrNull { it.imei == imei.toLong() }
        val deviceName = d?.name ?: "";
        bigDevice = BigDevice(
            imei.toLong(),
            Const.bigDeviceConfig.getChannel(true),
            Const.bigDeviceConfig.getChannel(true),
            groupId = groupId,
            index = index,
            name = deviceName.ifEmpty { "Dog$index" },
            index2 = d?.index2 ?: System.currentTimeMillis().toInt()
        )
        // The matched slot is marked taken and bound to this IMEI, and then the whole slot list is
        // written back.
        Const.bigDeviceIndexs_2.firstOrNull { it.index == index.toLong() }?.let {
            it.isExis = true
            it.imei = imei.toLong()
        }
        BoxManager.putEntity(BigDeviceIndex::class.java, Const.bigDeviceIndexs_2)
        bigDevice?.put2Box()
        // Group counts are recomputed from Const.bigDevices rather than incremented, so duplicates
        // cannot inflate them.
        for (b in Const.bigDeviceGroups_2) {
            val size = Const.bigDevices.filter { it.groupId == b.groupId }.size
            b.deviceCount = size
        }
        showToast(getString(R.string.save_success), Gravity.CENTER)
        finish()

        // finish() does not stop execution, so this log still runs.
        myLogE("name:" + bigDevice?.name)
    }

    /**
     * A slot already bound to this IMEI is preferred, so re-pairing reuses it. The IMEI is
     * compared as text.
     */
    private fun getIndex(imei: String): Long {
        var nIndex = Const.bigDeviceIndexs_2.firstOrNull { it.imei.toString() == imei }?.index ?: -1
        if (nIndex == -1L) {
            // Fall back to the first free slot, keeping -1 when none is free
            Const.bigDeviceIndexs_2.firstOrNull { !it.isExis }.let {
                nIndex = it?.index ?: -1
            }
        }
        return nIndex
    }




    private fun showMenuDialog() {
        val bindingDialog = DialogColorMenuBinding.inflate(LayoutInflater.from(activity))
        val horizontalMenuAdapter = AdapterColorMenu(R.layout.item_color_menu, menus)
        val dialog = AlertDialog.Builder(activity).setView(bindingDialog.root).create()
        bindingDialog.rvMainMenu.adapter = horizontalMenuAdapter
        dialog.show();
    }



}
