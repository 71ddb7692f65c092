/*
 * Shows the login screen and opens MainMapActivity when the login name view is clicked; it is also
 * registered as a serial-port callback and a command-data listener.
 */
package com.brasalor.bigdevice.phone.activity

import android.os.Bundle
import android.view.View
import android_serialport_api.SerialPortManager
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.bridge.CmdManager
import com.brasalor.bigdevice.phone.databinding.ActivtyLoginBinding
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.startActivity

class LocateLoginActivity : BaseActivity(),
    SerialPortManager.OnSerialPortCallback,
    CmdManager.OnFormatDataListener {

    /**
     * Assigned in onCreated; reading it earlier throws, so setListenerScope must run after
     * onCreated.
     */
    lateinit var binding: ActivtyLoginBinding

    override fun getContentLayout(): Int {
        return R.layout.activty_login
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivtyLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
    override fun setListenerScope() {
        addOnClickListener(binding.loginName)
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        // A null view gives a null id, which never matches, so nothing opens.
        if (v?.id == binding.loginName.id) {
            startActivity(MainMapActivity::class.java)
        }
    }
}
