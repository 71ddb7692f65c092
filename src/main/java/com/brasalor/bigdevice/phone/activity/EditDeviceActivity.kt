/*
 * Edits one device passed in through the intent: its name, group, hidden flag and colour.
 * onCreated reads the device and its group from the in-memory lists in Const and fills the form.
 * The group picker returns a new group through onActivityResult. The colour dialog writes the
 * chosen colour straight onto the device. saveDevice persists the form values, sends an EDIT#
 * record over Bluetooth and recomputes group counts. deleteDevice, behind a confirmation dialog,
 * marks the index entry as gone, removes the stored records and sends a DELETE message.
 */
package com.brasalor.bigdevice.phone.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog

import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterColorMenu
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityEditDeviceBinding
import com.brasalor.bigdevice.phone.databinding.DialogColorMenuBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.BigDeviceGroup
import com.brasalor.bigdevice.phone.entity.BigDeviceIndex
import com.brasalor.bigdevice.phone.entity.EditColorEntity
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.bigdevice.phone.ktx.removeFromBox
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.buildIntent
import com.brasalor.common.ktx.showAlertDialog
import com.brasalor.common.ktx.showToast
import com.brasalor.common.ktx.withBoolean

class EditDeviceActivity : BaseActivity() {

    /**
     * Request code used both to start the group picker and to recognise its result in
     * onActivityResult.
     */
    private var selGroupCode = 0xff
    /**
     * When the intent lacks the extra, onCreated reads false, so the screen opens in edit mode
     * with the delete button shown.
     */
    private var isAddDeviceAction = true

    private lateinit var binding: ActivityEditDeviceBinding
    private lateinit var device: BigDevice
    private lateinit var bigDeviceGroup: BigDeviceGroup


    /**
     * Colour choices: menuColor is compared as an exact string with device.fontColor, so case
     * matters. For example, "#80721e" matches only that lowercase form.
     */
    val menus = arrayListOf(
        EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.drawable.ic_trajectory),
        EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.drawable.ic_trajectory_2),
        EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.drawable.ic_trajectory_3),
        EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.drawable.ic_trajectory_4),
        EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.drawable.ic_trajectory_5),
        EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.drawable.ic_trajectory_6),
        EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.drawable.ic_trajectory_7),
        EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.drawable.ic_trajectory_8),
        EditColorEntity("#80721e", Color.parseColor("#80721e"), R.drawable.ic_trajectory_9),
        EditColorEntity("#088273", Color.parseColor("#088273"), R.drawable.ic_trajectory_10),
        EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.drawable.ic_trajectory_11),
        EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.drawable.ic_trajectory_12),
        EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.drawable.ic_trajectory_13),
        EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.drawable.ic_trajectory_14),
        EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.drawable.ic_trajectory_15),
        EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.drawable.ic_trajectory_16),
        EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.drawable.ic_trajectory_17),
        EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.drawable.ic_trajectory_18),
        EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.drawable.ic_trajectory_19),
        EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.drawable.ic_trajectory_20)
    )

    override fun getContentLayout(): Int = R.layout.activity_edit_device

    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityEditDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The intent must carry a BigDevice under "device". A missing extra makes this cast throw.
        device = intent.getSerializableExtra("device") as BigDevice
        // single() throws if no group, or more than one, has this groupId, so the device's group
        // must exist exactly once in Const.bigDeviceGroups.
        bigDeviceGroup = Const.bigDeviceGroups.single {
            it.groupId == device.groupId
        }
        isAddDeviceAction = intent.getBooleanExtra("isAddDeviceAction", false)
        binding.tvImei.text = device.imei.toString()
        // Edit mode reveals the delete button. Add mode prefills the name and puts the cursor
        // after its last character.
        if (!isAddDeviceAction) {
            binding.btnDelete.visibility = View.VISIBLE
        } else {
            binding.etName.setText(device.name)
            binding.etName.setSelection(binding.etName.length())
        }

        initView()
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Leaving through the up arrow closes the screen without calling saveDevice, so a colour
        // already picked stays only on this in-memory device object.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initView() {
        binding.etName.setText(device.name)
        binding.tvWhichGroup.text = bigDeviceGroup.groupName
        binding.tvWhichGroup.setTextColor(bigDeviceGroup.groupThemeColor)
        // The switch means "hidden", so it is the inverse of visibility
        binding.swIsHide.isChecked = !device.isVisibility
        // If no menu entry matches the stored colour, the button keeps the background set by the
        // layout.
        menus.find {
            it.menuColor == device.fontColor
        }?.let {
            binding.btnDeviceColor.setBackgroundResource(it.menuIcon)
        }
    }

    override fun setListenerScope() {
        addOnClickListener(*arrayOf(
            binding.llWhichGroup,
            binding.btnSave,
            binding.btnDelete,
            binding.rootView,
            binding.ivDeviceHead,
            binding.btnDeviceColor
        ))
        // Returning false leaves the key event unconsumed, so the text field still handles it
        // after hideSoft runs.
        binding.etName.setOnKeyListener { v, keyCode, event ->
            if (keyCode == 5) hideSoft()
            false
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.llWhichGroup.id -> {
                gotoGroupList()
            }
            binding.btnSave.id -> {
                saveDevice()
            }
            binding.btnDelete.id -> {
                deleteDevice()
            }
            binding.rootView.id -> {
                hideSoft()
            }
            binding.ivDeviceHead.id -> {
            }
            binding.btnDeviceColor.id -> showMenuDialog()
        }
    }


    /**
     * The click listener is attached after show(). Picking an item changes device.fontColor in
     * memory only, and saveDevice is what stores it and sends it.
     */
    private fun showMenuDialog() {
        val inflater = LayoutInflater.from(activity)
        val viewBinding = DialogColorMenuBinding.inflate(inflater)
        val adapter = AdapterColorMenu(R.layout.item_color_menu, menus)
        viewBinding.rvMainMenu.adapter = adapter
        val alertDialog = AlertDialog.Builder(activity)
            .setView(viewBinding.root)
            .create()
        alertDialog.show()
        adapter.setOnItemClickListener { _, _, item ->
            alertDialog.dismiss()
            device.fontColor = item.menuColor
            binding.btnDeviceColor.setBackgroundResource(item.menuIcon)
        }
    }


    /**
     * Flag 0 asks for the keyboard to be hidden with no extra conditions, using the name field's
     * window.
     */
    private fun hideSoft() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.etName.windowToken, 0)
    }

    private fun gotoGroupList() {
        val intent = this.buildIntent(GroupActivity::class.java)
            .withBoolean("isSelGroupAction", true)
        startActivityForResult(intent, selGroupCode)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == selGroupCode && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK reply must include an intent holding "deviceGroup". Otherwise data!! or
            // the cast throws.
            bigDeviceGroup = data!!.getSerializableExtra("deviceGroup") as BigDeviceGroup
            // Only the group fields are refreshed, so text typed into the name field is kept.
            binding.tvWhichGroup.text = bigDeviceGroup.groupName
            binding.tvWhichGroup.setTextColor(bigDeviceGroup.groupThemeColor)
        }
    }

    private fun saveDevice() {
        val name = binding.etName.text.toString()
        // isBlank also rejects a name made only of spaces, and in that case nothing is saved or
        // sent.
        if (name.isBlank()) {
            showToast(R.string.pls_et_name, Gravity.CENTER)
            return
        }
        device.name = name
        // The stored flag is the inverse of the switch, so a checked switch saves isVisibility =
        // false.
        device.isVisibility = !binding.swIsHide.isChecked
        device.groupId = bigDeviceGroup.groupId
        device.put2Box()
        // The matching entry in Const.bigDevices is found by dogImei equal to the device's imei.
        // Only its visibility is copied before it is stored.
        Const.bigDevices.find { it.dogImei == device.imei }?.let {
            it.isVisibility = !binding.swIsHide.isChecked
            it.put2Box()
        }

        // Fields are joined with commas in a fixed order: imei, name, groupId, index, shockLeve,
        // shockType, fontColor, Hardware_version. For example, imei 123, name "A" and group 2
        // begin "123,A,2,". When BluetoothHelper.instance is null, nothing is sent, but the local
        // save above has already happened.
        BluetoothHelper.instance?.write(
            "EDIT#",
            device.imei.toString() + ","
                    + device.name + ","
                    + device.groupId.toString() + ","
                    + device.index + ","
                    + device.shockLeve + ","
                    + device.shockType + ","
                    + device.fontColor+ ","
                    + device.Hardware_version
        )

        // Each group's deviceCount is recounted from the Const.bigDevices entries whose groupId
        // equals that group's id.
        Const.bigDeviceGroups.forEach { group ->
            group.deviceCount = Const.bigDevices.filter { it.groupId == group.groupId }.size
        }
        showToast(getString(R.string.save_success), Gravity.CENTER)
        finish()
    }


    /**
     * Everything inside the block passed to showAlertDialog runs only through that dialog. The
     * screen closes at the end of the block.
     */
    private fun deleteDevice() {
        this@EditDeviceActivity
            .showAlertDialog(getString(R.string.delete_this_device)) {
                // The index entry is matched by comparing imei strings. When no entry matches, the
                // assignment is skipped but the whole list is still written back.
                Const.bigDeviceIndexes.find { it.imei.toString() == device.imei.toString() }?.isExis =
                    false
                BoxManager.putEntity(BigDeviceIndex::class.java, Const.bigDeviceIndexes)
                device.removeFromBox()
                Const.bigDevices.find {
                    it.dogImei == device.imei
                }?.let {
                    it.removeFromBox()
                }
                // The message body is "#" followed by the imei, for example "#123" under the
                // DELETE tag.
                BluetoothHelper.instance?.write(
                    "DELETE",
                    "#" + device.imei
                )
                showToast(getString(R.string.delete_success), Gravity.CENTER)
                finish()
            }
    }

}
