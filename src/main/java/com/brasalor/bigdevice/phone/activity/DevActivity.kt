/*
 * Developer screen that shows app, channel, power and MCU details, lets the user send a new power
 * value in hex, and flips global debug flags through switches. On create it fills the labels and
 * switches from the current values in Const and CommonConst and registers this activity for
 * serial-port data. The listeners write each switch change straight back to those shared flags.
 * The power button sends a command through CmdManager and saves the value. Replies arriving on the
 * serial port are scanned for a success marker and shown as a toast.
 */
package com.brasalor.bigdevice.phone.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android_serialport_api.SerialPortManager
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.bridge.CmdManager
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.const_.europePower
import com.brasalor.bigdevice.phone.const_.francePower
import com.brasalor.bigdevice.phone.const_.mcuVer
import com.brasalor.bigdevice.phone.databinding.ActivityDevBinding
import com.brasalor.bigdevice.phone.entity.OpenBr
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.postEvent
import com.brasalor.common.ktx.putIntToSp
import com.brasalor.common.ktx.showToast
import com.brasalor.common.utils.CommonConst

class DevActivity : BaseActivity(), SerialPortManager.OnSerialPortCallback {

    lateinit var binding: ActivityDevBinding
    override fun getContentLayout(): Int {
        return R.layout.activity_dev
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityDevBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }
        // The package info supplies both the version code and name; GET_ACTIVITIES is requested
        // but only the version fields are read.
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        val config = Const.bigDeviceConfig
        binding.tvVerCode.text = info.versionCode.toString()
        binding.tvVerName.text = "V${info.versionName}_${if (Const.isProduct) "Release" else "Debug"}"
        binding.tvChannelName.text = config.channelName
        binding.tvChannel.text = config.getChannel(false).toString()
        // Masking with 0xFF shows the byte as unsigned, so a byte of -16 prints as 0xf0 rather
        // than a negative hex string.
        binding.tvEPower.text = "0x${(europePower().toInt() and 0xFF).toString(16)}"
        binding.tvFPower.text = "0x${(francePower().toInt() and 0xFF).toString(16)}"
        binding.tvMcu.text = mcuVer
        binding.swOpenBr.isChecked = Const.openBr
        binding.swShowRssi.isChecked = Const.showRssi
        binding.swVhf.isChecked = Const.VHF
        binding.swFilter.isChecked = Const.isFilterData
        binding.swOpenDebug.isChecked = CommonConst.DEBUG
        // Registration must be paired with the removal in onDestroy, or the manager keeps a
        // reference to this activity after it is gone.
        SerialPortManager.addOnSerialPortCallback(this)
    }

    override fun setListenerScope() {
        binding.btnEditPower.setOnClickListener {
            // Any parse failure, such as empty or non-hex text, lands in the catch and only shows
            // a toast, so no command is sent. "1f" gives 31; "ff" gives 255, which toByte turns
            // into -1 and which is shown again as 0xff; "1ff" keeps only its low 8 bits.
            try {
                // The entered power value is read as hexadecimal
                val parseByte =
                    Integer.parseInt(binding.etPower.text.toString(), 16).toByte()
                CmdManager.changePhonePower(parseByte)
                // The value is stored under "power" as the signed byte's int, so 0xff is saved as
                // -1.
                putIntToSp("power", parseByte.toInt())
                binding.tvFPower.text = "0x${(parseByte.toInt() and 0xFF).toString(16)}"
            } catch (e: Throwable) {
                showToast(getString(R.string.dev_Decimal_power_value), Gravity.CENTER)
            }
        }

        binding.swOpenBr.setOnCheckedChangeListener { _, isChecked ->
            Const.openBr = isChecked
            // Besides changing the shared flag, an OpenBr event is posted so other listeners learn
            // of the change.
            postEvent(OpenBr(isChecked))
        }
        binding.swShowRssi.setOnCheckedChangeListener { _, isChecked -> Const.showRssi = isChecked }
        binding.swVhf.setOnCheckedChangeListener { _, isChecked -> Const.VHF = isChecked }
        binding.swFilter.setOnCheckedChangeListener { _, isChecked -> Const.isFilterData = isChecked }
        binding.swOpenDebug.setOnCheckedChangeListener { _, isChecked -> CommonConst.DEBUG = isChecked }
    }

    override fun onNotifySerialPortData(byteArray: ByteArray) {
        super.onNotifySerialPortData(byteArray)
        // The reply is decoded with the platform default charset, and the marker check matches
        // anywhere in the chunk.
        val response = String(byteArray)
        if (response.contains("DMOPWR:0")) {
            // Showing the toast through runOnUiThread keeps it on the main thread whichever thread
            // delivers the data.
            runOnUiThread { showToast(getString(R.string.dev_Modified_successfully), Gravity.CENTER) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SerialPortManager.removeOnSerialPortCallback(this)
    }

}
