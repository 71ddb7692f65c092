/*
 * Settings screen that loads each switch and time value from Const fields or shared-preference
 * keys, then writes changes back as the user toggles them. Some toggles also post an EventBus
 * event so other parts of the app can react. Tapping the stay or bark time opens a popup list
 * whose choice is saved, and a new stay time is also written to a connected Bluetooth device. The
 * activity registers with EventBus in onCreated and unregisters in onDestroy.
 */
package com.brasalor.bigdevice.phone.activity

import android.os.Bundle
import android.view.MenuItem
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterMainStay
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivitySettingBinding
import com.brasalor.bigdevice.phone.entity.EventCommon
import com.brasalor.bigdevice.phone.entity.EventIsCall
import com.brasalor.bigdevice.phone.entity.EventIsTextMenu
import com.brasalor.bigdevice.phone.entity.OpenBr
import com.brasalor.bigdevice.phone.penwel.DrawStayPopuWindow
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.EventIsRotation
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.putBooleanToSp
import com.brasalor.common.ktx.putIntToSp
import com.brasalor.common.ktx.registerThisToEventBus
import com.brasalor.common.ktx.unregisterThisToEventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale
import com.brasalor.common.utils.KeyConstant

class SettingActivity : BaseActivity() {

    lateinit var binding: ActivitySettingBinding

    override fun getContentLayout(): Int {
        return R.layout.activity_setting
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // All switch states are set here, before setListenerScope attaches any listener.
        // setListenerScope reads binding, so it must run after this. Loading the values therefore
        // triggers no preference writes or events.
        binding.tvImei.text = Const.imei
        // VHF, openBr and isFilterData are read from Const fields, not from preference keys. Their
        // switches write back only to Const.
        binding.swVhf.isChecked = Const.VHF
        binding.swCall.isChecked = getBooleanBySp("ISCALL")
        binding.swRotation.isChecked = getBooleanBySp("ISROTATION")
        binding.swTextMenu.isChecked = getBooleanBySp("ISTEXTMENU")
        binding.swBarkVibration.isChecked = getBooleanBySp("ISBARKVIBRATION")
        binding.swIsShare.isChecked = getBooleanBySp("ISSHARE")
        // Explicit defaults apply when a key is absent: the fence icon and rotation vector start
        // on, and net train starts off.
        binding.swShowFence.isChecked = getBooleanBySp("ISSHOWFENCEICON",true)
        binding.swOpenVector.isChecked = getBooleanBySp("ISROTATIONVECTOR",true)
        binding.swOpenNetTrain.isChecked = getBooleanBySp("ISNETTRAIN",false)
        binding.swOpenBr.isChecked = Const.openBr
        binding.swFilter.isChecked = Const.isFilterData
        // The key "STAYTIEM" must match exactly the literal used in showMapSource, where the value
        // is read, saved and sent to the device.
        val intBySp = getIntBySp("STAYTIEM", KeyConstant.DEFAULTSTAYTIME)
        val intBySp1 = getIntBySp("BARKTIME", KeyConstant.DEFAULTBARKTIME)
        // The suffix follows the device language. For example, 10 shows as "10秒" under Chinese and
        // "10s" otherwise, the same formats the picker offers and later parses.
        if ("zh" == Locale.getDefault().language) {
            binding.tvStay.text = "${intBySp}秒"
            binding.tvBarkTime.text = "${intBySp1}秒"
        } else {
            binding.tvStay.text = "${intBySp}s"
            binding.tvBarkTime.text = "${intBySp1}s"
        }

        // EventBus rejects registration of a class with no @Subscribe method, which is why the
        // empty eventCommon handler exists.
        registerThisToEventBus(this)
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle("")
            binding.includedToolbar.tvTitle.text = resources.getString(R.string.setting)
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
        // This toggle only changes the Const field; it saves no preference and posts no event.
        binding.swVhf.setOnCheckedChangeListener { _, isChecked ->
            Const.VHF = isChecked
        }
        binding.swCall.setOnCheckedChangeListener { _, isChecked ->
            putBooleanToSp("ISCALL", isChecked)
            // The preference is written before the event is posted, so it already holds the new
            // value when the event goes out.
            postEvent(EventIsCall())
        }
        binding.swRotation.setOnCheckedChangeListener { _, isChecked ->
            putBooleanToSp("ISROTATION", isChecked)
            postEvent(EventIsRotation())
        }

        binding.swBarkVibration.setOnCheckedChangeListener { _, isChecked ->
            putBooleanToSp("ISBARKVIBRATION", isChecked)
        }
        binding.swTextMenu.setOnCheckedChangeListener { _, isChecked ->
            putBooleanToSp("ISTEXTMENU", isChecked)
            postEvent(EventIsTextMenu())
        }
        binding.swOpenBr.setOnCheckedChangeListener { _, isChecked ->
            Const.openBr = isChecked
            // Unlike the other events, OpenBr carries the new state itself, so subscribers need
            // not read Const.
            postEvent(OpenBr(isChecked))
        }
        binding.swFilter.setOnCheckedChangeListener { _, isChecked ->
            Const.isFilterData = isChecked
        }
        binding.swIsShare.setOnCheckedChangeListener { _, isChecked ->
            putBooleanToSp("ISSHARE", isChecked)
        }
        binding.swShowFence.setOnCheckedChangeListener { _, isChecked ->
            putBooleanToSp("ISSHOWFENCEICON", isChecked)
        }
        // Passing false opens the picker for stay time, and true opens it for bark time.
        binding.tvStay.setOnClickListener {
            showMapSource(false)
        }
        binding.tvBarkTime.setOnClickListener {
            showMapSource(true)
        }
        binding.swOpenVector.setOnCheckedChangeListener { _, isChecked ->
            putBooleanToSp("ISROTATIONVECTOR", isChecked)
        }
        binding.swOpenNetTrain.setOnCheckedChangeListener { _, isChecked ->
            putBooleanToSp("ISNETTRAIN", isChecked)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterThisToEventBus(this)
    }

    /**
     * Builds the option list for the language and mode: bark time offers 5, 10 or 15 seconds, and
     * stay time offers 5 to 60 seconds. It shows the list in a popup anchored to the tapped text
     * view, then saves the picked value.
     */
    private fun showMapSource(isBarkTime: Boolean) {
        val mapSourceList = ArrayList<String>()
        mapSourceList.apply {
            if ("zh" == Locale.getDefault().language) {
                if (isBarkTime) {
                    addAll(
                        arrayListOf(
                            "5秒",
                            "10秒",
                            "15秒"
                        )
                    )
                } else {
                    addAll(
                            arrayListOf(
                                    "5秒",
                                    "10秒",
                                    "15秒",
                                    "20秒",
                                    "30秒",
                                    "45秒",
                                    "60秒"
                            )
                    )
                }
            } else {
                if (isBarkTime) {
                    addAll(
                        arrayListOf(
                            "5s",
                            "10s",
                            "15s"
                        )
                    )
                } else {
                    addAll(
                            arrayListOf(
                                    "5s",
                                    "10s",
                                    "15s",
                                    "20s",
                                    "30s",
                                    "45s",
                                    "60s"
                            )
                    )
                }
            }
        }
        // The adapter also receives isBarkTime, so it knows which list it is rendering.
        val adapterMainStay = AdapterMainStay(R.layout.item_main_stay, mapSourceList, isBarkTime)
        val drawStayDialog = DrawStayPopuWindow(
            this,
            adapterMainStay,
            if (isBarkTime) binding.tvBarkTime else binding.tvStay
        )
        if (!drawStayDialog.isShowing) {
            drawStayDialog.show()
        }
        // The click listener is attached after the popup is shown, and it handles every pick until
        // the popup closes.
        adapterMainStay.setOnItemClickListener { _, _, item ->
            if (isBarkTime) {
                // Both suffixes are stripped whatever the language. For example, "15秒" and "15s"
                // both become "15" and then 15.
                val stayTime = item.replace("秒", "").replace("s", "").toInt()
                // Picking the value already stored returns early. The dismiss at the end is then
                // skipped, so the popup stays open.
                if (getIntBySp("BARKTIME", KeyConstant.DEFAULTBARKTIME) == stayTime) {
                    return@setOnItemClickListener
                }
                binding.tvBarkTime.text = item
                putIntToSp("BARKTIME", stayTime)
            } else {
                val stayTime = item.replace("秒", "").replace("s", "").toInt()
                if (getIntBySp("STAYTIEM", KeyConstant.DEFAULTSTAYTIME) == stayTime) {
                    return@setOnItemClickListener
                }
                binding.tvStay.text = item
                // Only stay time is sent to the device; bark time stays local. If there is no
                // helper instance or no device, nothing is sent, but the preference is still saved
                // below.
                BluetoothHelper.instance?.apply {
                    if (bluetoothDevice != null) {
                        // The value is sent as text under the "STAYTIEM#" key, for example "30"
                        // for a 30-second choice.
                        write("STAYTIEM#", stayTime.toString())
                    }
                }
                putIntToSp("STAYTIEM", stayTime)
            }

            // This is reached only when the pick differs from the stored value.
            if (drawStayDialog.isShowing) {
                drawStayDialog.dismiss()
            }
        }
    }

    @Subscribe
    fun eventCommon(event: EventCommon) {
    }
}
