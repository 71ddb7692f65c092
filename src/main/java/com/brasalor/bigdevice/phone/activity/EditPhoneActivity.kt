/*
 * Adds or edits one BigDevice. onCreated reads a serialized device and an add-or-edit flag from
 * the launching intent and fills the name, IMEI and hide-switch fields. Saving checks the fields,
 * stores the device with put2Box, sends an "EDIT#" record over BluetoothHelper and an F07 message
 * carrying the visibility flag, then closes the screen. Deleting asks for confirmation, marks the
 * matching index entry as absent, removes the device and any device whose dogImei points at it,
 * and sends "DELETE#". The fields bigDevice and isAddDeviceAction are set in onCreated and read by
 * every later step.
 */
package com.brasalor.bigdevice.phone.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityEditPhoneBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.BigDeviceGroup
import com.brasalor.bigdevice.phone.entity.BigDeviceIndex
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.ktx.removeFromBox
import com.brasalor.bigdevice.phone.penwel.CompassActivity
import com.brasalor.bigdevice.phone.utils.sendF07Message
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.buildIntent
import com.brasalor.common.ktx.showAlertDialog
import com.brasalor.common.ktx.showToast
import com.brasalor.common.utils.LogUtil

class EditPhoneActivity : BaseActivity() {

    private lateinit var binding: ActivityEditPhoneBinding
    /**
     * Stays null when the intent has no "device" extra; saveDevice then creates a new device.
     */
    private var bigDevice: BigDevice? = null
    // 是否新增设备操作（true：新增；false：编辑）
    private var isAddDeviceAction = true
    private var bigDeviceGroup: BigDeviceGroup? = null
    /**
     * Request code that onActivityResult compares against; only an OK result for this code
     * replaces bigDeviceGroup.
     */
    private var selGroupCode = 0xFF

    override fun getContentLayout() = R.layout.activity_edit_phone

    override fun onCreated(savedInstanceState: Bundle?) {
        // 界面初始化 & 初始化数据
        binding = ActivityEditPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a "device" extra, the fields stay empty, initView is not called and
        // isAddDeviceAction keeps its default of true.
        intent.getSerializableExtra("device")?.let {
            bigDevice = it as BigDevice
            // A device passed without the flag is treated as an edit, because the default here is
            // false.
            isAddDeviceAction = intent.getBooleanExtra("isAddDeviceAction", false)
            binding.etImei.setText(bigDevice?.imei.toString())
            // Edit mode only reveals the delete button, and initView fills the name. Add mode
            // fills the name here and puts the cursor after its last character.
            if (!isAddDeviceAction) {
                binding.btnDelete.visibility = View.VISIBLE
            } else {
                binding.etName.setText(bigDevice?.name)
                binding.etName.setSelection(binding.etName.length())
            }
            initView()
        }

		setSupportActionBar(binding.includedToolbar.toolbar);
		supportActionBar?.setDisplayHomeAsUpEnabled(true);//显示返回按钮
		supportActionBar?.title = "";
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private fun initView() {
        binding.etName.requestFocus()
        // Only edit mode refills the fields. The switch shows the inverse of isVisibility, so a
        // visible device appears unchecked.
        if (!isAddDeviceAction && bigDevice != null) {
            binding.apply {
                etName.setText(bigDevice?.name)
                etImei.setText(bigDevice?.imei.toString())
                swIsHide.isChecked = !bigDevice!!.isVisibility
            }
        }
    }

    override fun setListenerScope() {
		binding.etName.setOnKeyListener(View.OnKeyListener { view, i, keyEvent ->
            // 键码 5（KEYCODE_CALL）时收起键盘
            if (i == 5) {
                hideSoft()
            }
            return@OnKeyListener false
        })
		addOnClickListener(binding.btnSave, binding.btnDelete, binding.rootView)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.btnSave.id -> {
                // 保存
                saveDevice()
            }
            binding.btnDelete.id -> {
                // 删除设备
                deleteDevice()
            }
            binding.rootView.id -> {
                // 隐藏键盘
                hideSoft()
            }
        }
    }

    private fun hideSoft() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etName.windowToken, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result data is dereferenced with !!, so an OK result for this request code must
        // carry a "deviceGroup" extra.
        if (requestCode == selGroupCode && resultCode == Activity.RESULT_OK) {
            bigDeviceGroup = data!!.getSerializableExtra("deviceGroup") as BigDeviceGroup
            initView()
        }
    }

    private fun saveDevice() {
        val name = binding.etName.text.toString()
        val imeiStr = binding.etImei.text.toString()
        // The name is checked first. After that, the IMEI must be non-blank and must differ from
        // Const.imei, or the IMEI toast is shown instead.
        if (name.isBlank()) {
            showToast(R.string.pls_et_name, Gravity.CENTER)
        } else {
            if (imeiStr.isNotBlank() && Const.imei != imeiStr) {
                if (bigDevice == null) {
                    // A phone created here starts with shock level 3 and is listed with the phones.
                    bigDevice = BigDevice(shockLeve = 3, markerType = 3)
                }
                bigDevice!!.name = name
				bigDevice!!.imei = imeiStr.toLong()
				bigDevice!!.fontColor = getResources().getColor(R.color.bg_person)
                // This is stored as the inverse of the switch, the same mapping initView uses when
                // it reads the value back.
                bigDevice!!.isVisibility = !binding.swIsHide.isChecked
                bigDevice?.put2Box()
                // The record is "EDIT#" followed by eight comma-joined fields, in this order:
                // imei, name, groupId, index, shockLeve, shockType, fontColor, Hardware_version.
                BluetoothHelper.instance?.write("EDIT#", bigDevice?.imei.toString()+","+bigDevice?.name.toString()+","+bigDevice?.groupId.toString()+","+bigDevice?.index.toString()+","+bigDevice?.shockLeve.toString()+","+bigDevice?.shockType.toString()+","+bigDevice?.fontColor.toString()+","+bigDevice?.Hardware_version.toString())
                // The F07 flag is "0" when the switch is on, meaning hidden, and "1" otherwise.
                // For example, a visible device with IMEI 123 sends ("1", "123").
                if (binding.swIsHide.isChecked){
                    sendF07Message("0",bigDevice?.imei.toString())
                }else{
                    sendF07Message("1",bigDevice?.imei.toString())
                }
                showToast(getString(R.string.save_success), Gravity.CENTER)
                finish()
            } else {
                showToast(R.string.pls_et_imei, Gravity.CENTER)
            }
        }
    }
    
    private fun deleteDevice() {
        val msg = getString(R.string.delete_this_device)
        showAlertDialog(msg) {
			// The index entry is matched by comparing the string forms of the IMEIs. Setting
			// isExis to false keeps the entry, and the next line persists the whole list.
			Const.bigDeviceIndexes.find { it.imei.toString() == bigDevice?.imei.toString() }?.apply { isExis = false }
			BoxManager.putEntity(BigDeviceIndex::class.java, Const.bigDeviceIndexes)
			sendF07Message("0",bigDevice?.imei.toString())
            bigDevice?.removeFromBox()
            // This also removes the device, if there is one, whose dogImei equals this device's
            // IMEI.
            Const.bigDevices.find { it.dogImei == bigDevice?.imei }
                ?.removeFromBox()
            BluetoothHelper.instance?.write("DELETE#",bigDevice?.imei.toString())
            showToast(getString(R.string.delete_success), Gravity.CENTER)
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        LogUtil.d("onKeyDown","keyCode======"+keyCode)
        when(keyCode){
            // The digit 0 key opens CompassActivity. Afterwards, super still gets the key.
            KeyEvent.KEYCODE_0->{startActivity(buildIntent(CompassActivity::class.java))}
        }
        return super.onKeyDown(keyCode, event)
    }
}
