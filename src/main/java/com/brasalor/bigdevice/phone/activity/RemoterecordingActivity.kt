/*
 * Shows a screen with a toolbar titled "dog1" whose up arrow finishes the activity. One button
 * also finishes it, and the other opens a settings dialog built from a separate layout. The
 * binding is created in onCreated and read later by the listener setup and click handling.
 */
package com.brasalor.bigdevice.phone.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.bridge.CmdManager
import com.brasalor.bigdevice.phone.databinding.ActivityRecordingBinding
import com.brasalor.common.base.BaseActivity
import android_serialport_api.SerialPortManager

class RemoterecordingActivity : BaseActivity(),
    SerialPortManager.OnSerialPortCallback, CmdManager.OnFormatDataListener {

    /**
     * Assigned in onCreated; setListenerScope and onClick read it, so they must not run before
     * onCreated or the lateinit access throws.
     */
    lateinit var binding: ActivityRecordingBinding

    override fun getContentLayout(): Int {
        return R.layout.activity_recording
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityRecordingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The action bar title is blanked so that only the custom tvTitle view inside the
            // toolbar shows text.
            setTitle("")
            binding.includedToolbar.tvTitle.text = "dog1"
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
        // The spread operator passes the two views as separate vararg arguments.
        addOnClickListener(*arrayOf<View>(binding.deleteSs,
            binding.rSettings))
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // A null view gives a null id, which matches neither branch, so nothing happens.
        val id = v?.id
        when {
            id == binding.deleteSs.id -> {
                finish()
            }
            id == binding.rSettings.id -> {
                showMenuDialog()
            }
        }
    }

    private fun showMenuDialog() {
        // A new view and dialog are built on every tap; nothing is kept, so each tap opens a
        // separate dialog.
        val root = View.inflate(activity, R.layout.dialog_set_up, null)
        val dialog = AlertDialog.Builder(activity)
            .setView(root)
            .create()
        dialog.show()
    }
}
