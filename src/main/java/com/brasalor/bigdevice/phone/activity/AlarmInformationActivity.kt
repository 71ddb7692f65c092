/*
 * Shows the stored fence alarms in a list, newest first, and lets the user clear them all.
 * onCreated inflates the binding, fills the toolbar with a title and a delete icon, then calls
 * initRecyclerView to load the alarms from BoxManager and attach an adapter. Tapping the delete
 * icon opens a confirmation dialog. Its confirm button removes each loaded alarm and calls
 * initRecyclerView again so the list reflects what storage still holds.
 */
package com.brasalor.bigdevice.phone.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android_serialport_api.SerialPortManager
import androidx.core.content.ContextCompat
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapteAlarmInfo
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.bridge.CmdManager
import com.brasalor.bigdevice.phone.databinding.ActivityAlarmInformationBinding
import com.brasalor.bigdevice.phone.entity.FenceWarming
import com.brasalor.bigdevice.phone.view.DividerItemDecorator
import com.brasalor.common.base.BaseActivity

class AlarmInformationActivity: BaseActivity(), SerialPortManager.OnSerialPortCallback, CmdManager.OnFormatDataListener {

    /**
     * Set by the latest initRecyclerView call. onClick and the dialog read this list, so it must
     * be loaded before the delete icon can be tapped.
     */
    lateinit var fenceWarmingList : List<FenceWarming>
    lateinit var adapteAlarmInfo : AdapteAlarmInfo
    lateinit var binding : ActivityAlarmInformationBinding

    override fun getContentLayout() = R.layout.activity_alarm_information


    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityAlarmInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The toolbar's own title is left blank, and the visible title goes into the included
            // tvTitle view.
            title = ""
            binding.includedToolbar.tvTitle.text=resources.getString(R.string.exited_alarm)
            binding.includedToolbar.ivRight.setImageResource(R.mipmap.shanchu)
        }
        initRecyclerView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home->{
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    private fun initRecyclerView() {
        // Sorting by updateTime in descending order puts the newest alarm first; for example,
        // times 5, 9 and 7 are shown as 9, 7, 5.
        fenceWarmingList = BoxManager.getEntity(FenceWarming::class.java).sortedByDescending {
            it.updateTime
        }
        // A fresh adapter is built on each call, so after a clear the list shows only what
        // BoxManager returns at that moment.
        adapteAlarmInfo = AdapteAlarmInfo(R.layout.item_alarm, fenceWarmingList)
        binding.rvFenceAlarm.adapter = adapteAlarmInfo

        val dividerItemDecoration=DividerItemDecorator(ContextCompat.getDrawable(this, R.drawable.divider))
        binding.rvFenceAlarm.addItemDecoration(dividerItemDecoration)
    }


    override fun setListenerScope() {
        // Reads binding, so onCreated must have inflated it before this runs.
        addOnClickListener(binding.includedToolbar.ivRight)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when(view?.id){
            binding.includedToolbar.ivRight.id->{
                // With no alarms the tap does nothing, so the dialog never asks to clear an empty
                // list.
                if (fenceWarmingList.isNotEmpty()){
                    dialogue()
                }
            }
        }

    }
    private fun dialogue(){
        AlertDialog.Builder(this, R.style.AlertDialogCustom)
            .setMessage(getString(R.string.clear_all_alarm))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                fenceWarmingList.forEach {
                    // Removes the entries from the snapshot taken at load time, one by one.
                    BoxManager.removeEntity(FenceWarming::class.java,it)
                }
                // Reloads from storage rather than editing the current list in place.
                initRecyclerView()

            }.show()
            .apply { window?.setBackgroundDrawable(ContextCompat.getDrawable(this@AlarmInformationActivity, R.drawable.bottom_style_dialog)) }
    }

}
