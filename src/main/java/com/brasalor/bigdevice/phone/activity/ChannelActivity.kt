/*
 * Shows radio channels grouped by tab, lets the user pick one, and applies it to the phone and to
 * every big device whose markerType is 0. After the user confirms a pick, changeChannelAndPower
 * sends the channel to those devices through CmdManager and resends it on a timer. onFormatSuccess
 * marks each device done as its reply arrives, and the progress dialog shows the result for each
 * device. The dialog's button, or an immediate call when there are no such devices, runs
 * changeConfig, which saves the channel name and switches the phone. The channels list backs
 * adapterChannel, changeChannels backs the progress adapter, and item holds the chosen channel for
 * replies and changeConfig.
 */
package com.brasalor.bigdevice.phone.activity

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import com.google.android.material.tabs.TabLayout
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterChangeChannel
import com.brasalor.bigdevice.phone.adapter.AdapterChannel
import com.brasalor.bigdevice.phone.bridge.CmdManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.const_.franceChannel
import com.brasalor.bigdevice.phone.const_.franceChannel2W
import com.brasalor.bigdevice.phone.const_.franceChannel4
import com.brasalor.bigdevice.phone.const_.franceChannel5
import com.brasalor.bigdevice.phone.const_.franceChannel_05w
import com.brasalor.bigdevice.phone.const_.getEuropeChannels
import com.brasalor.bigdevice.phone.const_.startFrequencyHopping
import com.brasalor.bigdevice.phone.databinding.ActivityChannelBinding
import com.brasalor.bigdevice.phone.databinding.DialogChangeChannelBinding
import com.brasalor.bigdevice.phone.databinding.DialogPasswordBinding
import com.brasalor.bigdevice.phone.entity.ChangeChannel
import com.brasalor.bigdevice.phone.entity.ChannelInfo
import com.brasalor.bigdevice.phone.ktx.put2Box
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.showAlertDialog
import com.brasalor.common.ktx.showToast
import com.brasalor.common.ktx.timer
import androidx.appcompat.app.AlertDialog
import java.util.Timer

class ChannelActivity : BaseActivity(), TabLayout.OnTabSelectedListener, CmdManager.OnFormatDataListener {
    private lateinit var binding: ActivityChannelBinding
    internal val channels = ArrayList<ChannelInfo>()     //显示的信道
    internal lateinit var adapterChannel: AdapterChannel
    /**
     * Handle of the resend loop; it is cancelled before a new loop starts and in changeConfig, so
     * at most one loop resends at a time.
     */
    private var changeDeviceChannelTimer: Timer? = null
    private var adapterChangeChannel: AdapterChangeChannel? = null
    /**
     * One entry per device with markerType 0: isOK null means pending, true means acknowledged and
     * false means it timed out.
     */
    private val changeChannels = ArrayList<ChangeChannel>() //正在修改的
    /**
     * Set only in the confirm callback of a channel click, so changeConfig and reply handling rely
     * on a pick having happened first.
     */
    private lateinit var item: ChannelInfo //当前修改的

    override fun getContentLayout() = R.layout.activity_channel

    /**
     * initRecyclerView must run before ref, because ref calls notifyDataSetChanged on
     * adapterChannel, which is lateinit.
     */
    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityChannelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initRecyclerView()
        binding.tabLayout.getTabAt(getPosition())?.select()
        ref(getPosition())
        CmdManager.addOnFormatDataListener(this)
    }

    private fun getPosition(): Int {
        val europeChannel = getEuropeChannels().singleOrNull { it.channelName == Const.bigDeviceConfig.channelName }
        val frenchChannel = franceChannel.singleOrNull { it.channelName == Const.bigDeviceConfig.channelName }
        // Returns 2, the tab listing franceChannel, when the configured channel name matches
        // exactly one entry of it, otherwise 0.
        return if (frenchChannel != null) {
            2
        } else {
            0
        }
    }

    private fun initView() {
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.channel_1)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.channel_2)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.channel_3)))
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setListenerScope() {
        binding.tabLayout.addOnTabSelectedListener(this)
        // Selection flags change only after the user confirms the alert, so cancelling leaves the
        // highlighted row unchanged.
        adapterChannel.setOnItemClickListener { _, position, i ->
            showAlertDialog(getString(R.string.change_channel_tips)) {
                item = i
                channels.forEach { it.isSelect = false }
                channels[position].isSelect = true
                adapterChannel.notifyDataSetChanged()
                changeChannelAndPower(i)
            }
        }
    }

    /**
     * If no device has markerType 0, the config is applied at once with no dialog. Otherwise the
     * progress dialog opens, and the config is applied only when its button is pressed.
     */
    internal fun changeChannelAndPower(item: ChannelInfo) {
        if (Const.bigDevices.none { it.markerType == 0 }) {
            changeConfig()
        } else {
            showChangeChannel()
            changeDeviceChannel(item)
        }
    }

    private fun changeDeviceChannel(item: ChannelInfo) {
        // The command carries the phone's Const.imei, the channel number and the index values of
        // the devices with markerType 0, not their IMEIs.
        CmdManager.changeDeviceChannel(Const.imei, item.channel, ArrayList(Const.bigDevices.filter { it.markerType == 0 }.map { it.index }))
        changeDeviceChannelTimer?.cancel()
        // The timer fires after 3 s and then every 3 s. Ticks before 6 resend the command if some
        // device is still unconfirmed. Tick 6 marks every still-null entry false and refreshes the
        // dialog on the UI thread.
        changeDeviceChannelTimer = timer(3000, 3000, 6) { time ->
            if (isChangeAllDeviceChangeOk()) {
                changeDeviceChannelTimer?.cancel()
            } else {
                if (time == 6) {
                    runOnUiThread {
                        changeChannels.forEach {
                            if (it.isOK == null) {
                                it.isOK = false
                            }
                        }
                        adapterChangeChannel?.notifyDataSetChanged()
                    }
                } else {
                    CmdManager.changeDeviceChannel(Const.imei, item.channel, ArrayList(Const.bigDevices.filter { it.markerType == 0 }.map { it.index }))
                }
            }
        }
    }

    /**
     * Returns true only when the list is non-empty and every isOK is true. For example, [true,
     * null] gives false, and an empty list also gives false.
     */
    private fun isChangeAllDeviceChangeOk(): Boolean {
        var isChangeAllDeviceChangeOk = false
        changeChannels.forEach {
            if (it.isOK != true) return false
            isChangeAllDeviceChangeOk = true
        }
        return isChangeAllDeviceChangeOk
    }

    private fun showChangeChannel() {
        // Rebuilt on each change, so results from an earlier attempt never carry over. New entries
        // start as null (pending).
        changeChannels.clear()
        Const.bigDevices.filter { it.markerType == 0 }.forEach {
            changeChannels.add(ChangeChannel(it.name, it.imei, null))
        }
        adapterChangeChannel = AdapterChangeChannel(R.layout.item_change_channel, changeChannels)
        val dialogBinding = DialogChangeChannelBinding.inflate(LayoutInflater.from(activity))
        dialogBinding.rvChangeChannel.adapter = adapterChangeChannel
        // The dialog cannot be cancelled, so the only way out is the button. It applies the phone
        // config even if some devices failed and stops the resend loop through changeConfig.
        AlertDialog.Builder(activity)
            .setTitle(getString(R.string.change_channel_ing))
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.confirm_and_change_phone_channel) { _, _ ->
                changeConfig()
            }
            .setCancelable(false)
            .show()
    }

    private fun initRecyclerView() {
        adapterChannel = AdapterChannel(R.layout.item_channel, channels)
        binding.rvChannel.adapter = adapterChannel
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Assumes TabLayout never passes a null tab here.
        ref(tab!!.position)
    }

    // The extra channels are only added after the password is entered
    private fun showMenuDialog() {
        // On a matching entry, franceChannel2W is appended to the list that ref left empty for tab
        // 0, and the selection is re-marked from the saved channel name. A wrong entry or Cancel
        // leaves the list empty.
        val dialogBinding = DialogPasswordBinding.inflate(LayoutInflater.from(activity))
        val dialog = AlertDialog.Builder(activity)
            .setTitle(getString(R.string.title_input_password))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                if (dialogBinding.editInputPassword.text.toString() == "yx1234") {
                    showToast(getString(R.string.success), Gravity.CENTER)
                    channels.addAll(franceChannel2W)
                    channels.forEach {
                        it.isSelect = Const.bigDeviceConfig.channelName == it.channelName
                    }
                    adapterChannel.notifyDataSetChanged()
                } else {
                    showToast(getString(R.string.fail), Gravity.CENTER)
                }
            }
            .setView(dialogBinding.root)
            .create()
        dialog.show()
    }

    /**
     * Clears and refills the shared list for the tab position. Position 0 fills nothing itself and
     * defers to the password dialog, so each visit to that tab asks again. Afterwards, every entry
     * whose name equals the saved channelName is highlighted.
     */
    private fun ref(position: Int) {
        channels.clear()
        when (position) {
            0 -> {
                showMenuDialog()
            }
            1 -> {
                channels.addAll(franceChannel_05w)
                getEuropeChannels().forEach {
                    it.isSelect = false
                }

            }
            2 -> {
                channels.addAll(franceChannel)
                franceChannel.forEach {
                    it.isSelect = false
                }
            }
            3 -> {
                channels.addAll(franceChannel4)
                franceChannel.forEach {
                    it.isSelect = false
                }
            }
            4 -> {
                channels.addAll(franceChannel5)
                franceChannel.forEach {
                    it.isSelect = false
                }
            }
        }
        channels.forEach {
            if (Const.bigDeviceConfig.channelName == it.channelName) {
                it.isSelect = true
            }
        }
        adapterChannel.notifyDataSetChanged()
    }

    override fun onBleFormatSuccess(datas: List<String>) {
        super.onBleFormatSuccess(datas)
    }

    override fun onFormatSuccess(datas: ArrayList<String>, byteStr: String) {
        super.onFormatSuccess(datas, byteStr)
        // The first field is read as a command code, and only code 6 is handled. It is taken as a
        // channel-change reply whose index 2 holds the replying device's IMEI, and other codes are
        // ignored.
        when (datas.first().toInt()) {
            6 -> {
                val bigDevice = Const.bigDevices.singleOrNull { it.imei == datas[2].toLong() }
                if (bigDevice != null) {
                    // The chosen channel becomes both transmit and receive for that device and is
                    // saved with put2Box.
                    bigDevice.tx = item.channel
                    bigDevice.rx = item.channel
                    bigDevice.put2Box()
                }
                val changeChannel = changeChannels.singleOrNull { it.imei == datas[2].toLong() }
                if (changeChannel != null) {
                    // Once every entry is true, the next timer tick sees isChangeAllDeviceChangeOk
                    // and cancels the resend loop.
                    changeChannel.isOK = true
                    val position = changeChannels.indexOf(changeChannel)
                    adapterChangeChannel?.notifyItemChanged(position)
                }
            }
        }
    }

    override fun onFormatError(errorMsg: String) {
        super.onFormatError(errorMsg)
    }

    /**
     * Stops any resend loop first. The saved channelName then decides the branch: a Europe channel
     * starts frequency hopping, and any other sets the phone's channel and power from item.
     */
    private fun changeConfig() {
        changeDeviceChannelTimer?.cancel()
        Const.bigDeviceConfig.channelName = item.channelName
        Const.bigDeviceConfig.put2Box()
        if (Const.bigDeviceConfig.isEuropeChannel()){
            startFrequencyHopping()
        }else{
            CmdManager.changePhoneChannel(item.channel)
            CmdManager.changePhonePower(item.channelPower)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters both listeners so CmdManager and the tab layout stop calling back into a
        // destroyed activity.
        binding.tabLayout.removeOnTabSelectedListener(this)
        CmdManager.removeOnFormatDataListener(this)
    }
}
