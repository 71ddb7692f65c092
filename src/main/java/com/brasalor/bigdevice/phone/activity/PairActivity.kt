/*
 * Pairs a collar that asks to join: the activity listens for messages that CmdManager has already
 * formatted, and answers a step-1 request with a pair command. It then waits up to PAIR_TIME_OUT
 * for the step-3 result before showing a failure toast. The slot index is chosen by getIndex,
 * which looks at Const.bigDeviceIndexes. It is kept in the shared `index` field, which
 * onFormatSuccess and confirm both write and addDevice reads. Pressing confirm saves the device:
 * it marks the slot as taken, stores the slot list and the new BigDevice, recounts every group's
 * devices and closes the screen.
 */
package com.brasalor.bigdevice.phone.activity

import android.graphics.Color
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
import com.brasalor.common.ktx.timer
import java.util.Timer

class PairActivity : BaseActivity(), SerialPortManager.OnSerialPortCallback, CmdManager.OnFormatDataListener {

    companion object {
        //等待配对结果（步骤3）的时间
        const val PAIR_TIME_OUT = 30 * 1000L
    }

    private lateinit var binding: ActivityPairBinding
    /**
     * Slot for the collar being paired. A value of -1 means the IMEI has no slot and no free slot
     * is left; both paths stop at -1 before addDevice is reached.
     */
    private var index = 0
    private var groupId = 0L
    private var bigDevice: BigDevice? = null
    /**
     * At most one time-out is kept. It is cancelled on step 3, on confirm, on destroy and before a
     * new one is started.
     */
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
        // This registration is undone in onDestroy, so no callbacks reach the activity after it is
        // gone.
        CmdManager.addOnFormatDataListener(this)
    }

    /**
     * Pairing step 1 (a collar asks to pair: its IMEI and channel) shows the IMEI, takes its index
     * slot and answers with step 2; the time-out runs until step 3 (the collar's result) arrives.
     */
    override fun onFormatSuccess(datas: ArrayList<String>, byteStr: String) {
        super.onFormatSuccess(datas, byteStr)
        // The first field is the step number, and only steps 1 and 3 are handled. A non-numeric
        // first field makes toInt throw, and an empty list makes first() throw.
        when (datas.first().toInt()) {
            1 -> {
                // The waiting view is hidden and the IMEI is shown before the slot check. A slot
                // failure therefore still leaves the IMEI on screen for confirm to retry with.
                binding.llWaitPairDevice.visibility = View.GONE
                binding.tvImei.setText(datas[2])
                index = getIndex(datas[2]).toInt()
                if (index == -1) {
                    showToast(getString(R.string.fail), Gravity.CENTER)
                    return
                }
                CmdManager.pair(Const.imei, datas[2], index, Const.bigDeviceConfig.getChannel(true))
                // Cancelling the old timer first means repeated step-1 messages don't leave older
                // time-outs still running.
                pairTimeOutTimer?.cancel()
                pairTimeOutTimer = timer(PAIR_TIME_OUT) {
                    // The toast is posted to the UI thread because a java.util.Timer runs its
                    // tasks on its own thread.
                    runOnUiThread { showToast(getString(R.string.fail), Gravity.CENTER) }
                }
            }
            // Step 3 only stops the time-out. Nothing is saved until the user presses confirm.
            3 -> pairTimeOutTimer?.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled so that a pending time-out can't show a toast after the screen is
        // destroyed.
        pairTimeOutTimer?.cancel()
        CmdManager.removeOnFormatDataListener(this)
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


    fun confirm() {
        pairTimeOutTimer?.cancel()
        val imei = binding.tvImei.text.toString()
        // Returns quietly when the shown IMEI isn't a number, for example when the text is still
        // empty.
        if (imei.toLongOrNull() == null) return
        // Index is -1 when this IMEI has no slot and every slot is taken; then the device is not
        // saved.
        index = getIndex(binding.tvImei.text.toString()).toInt()
        if (index == -1) {
            showToast(getString(R.string.fail), Gravity.CENTER)
            return
        }
        myLogE("index:" + index)
        myLogE("imei:" + imei)
        addDevice(imei)
    }

    //编辑的设备的颜色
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

    private fun addDevice(imei: String) {
        // An existing record with the same IMEI supplies the name and index2, so re-pairing a
        // known collar keeps both.
        val d = Const.bigDevices.firstOrNull { it.imei == imei.toLong() }
        val deviceName = d?.name ?: "";
        // The name falls back to "Dog" plus the slot, for example "Dog3" for slot 3. Without an
        // existing record, index2 is the current time in milliseconds truncated to an Int.
        bigDevice = BigDevice(
            imei.toLong(),
            Const.bigDeviceConfig.getChannel(true),
            Const.bigDeviceConfig.getChannel(true),
            groupId = groupId,
            index = index,
            name = deviceName.ifEmpty { "Dog$index" },
            index2 = d?.index2 ?: System.currentTimeMillis().toInt()
        )
        // Marks the chosen slot as taken by this IMEI. If no slot entry has that index, nothing
        // changes.
        Const.bigDeviceIndexes.firstOrNull { it.index == index.toLong() }?.let {
            it.isExis = true
            it.imei = imei.toLong()
        }
        // The whole slot list is written, not just the changed entry.
        BoxManager.putEntity(BigDeviceIndex::class.java, Const.bigDeviceIndexes)
        bigDevice?.put2Box()
        // Each group's deviceCount is recounted from the Const.bigDevices entries that carry its
        // groupId.
        for (b in Const.bigDeviceGroups) {
            val size = Const.bigDevices.filter { it.groupId == b.groupId }.size
            b.deviceCount = size
        }
        showToast(getString(R.string.save_success), Gravity.CENTER)
        finish()

        // finish() doesn't stop the method, so this log still runs.
        myLogE("name:" + bigDevice?.name)
    }

    private fun getIndex(imei: String): Long {
        // A slot already bound to this IMEI is preferred, with the IMEI compared as text. A collar
        // that pairs again therefore gets its old slot back; for example, a collar stored in slot
        // 2 gets 2.
        var nIndex = Const.bigDeviceIndexes.firstOrNull { it.imei.toString() == imei }?.index ?: -1
        if (nIndex == -1L) {
            // Fall back to the first free slot, keeping -1 when none is free
            Const.bigDeviceIndexes.firstOrNull { !it.isExis }.let {
                nIndex = it?.index ?: -1
            }
        }
        return nIndex
    }




    private fun showMenuDialog() {
        // A new dialog and adapter are built on every tap, listing `menus` in their declared
        // order.
        val bindingDialog = DialogColorMenuBinding.inflate(LayoutInflater.from(activity))
        val horizontalMenuAdapter = AdapterColorMenu(R.layout.item_color_menu, menus)
        val dialog = AlertDialog.Builder(activity).setView(bindingDialog.root).create()
        bindingDialog.rvMainMenu.adapter = horizontalMenuAdapter
        dialog.show();
    }



}
