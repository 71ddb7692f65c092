/*
 * Picks a device group from the shared Const.bigDeviceGroups list. The isSelGroupAction extra read
 * in onCreated decides what a row click does. When it is true, the group goes back as a
 * Serializable result and the screen finishes. Otherwise DeviceListActivity opens with that
 * group's groupId and the NORMAL action. adapterDeviceGroup is lateinit and set in onCreated, so
 * setListenerScope must run after it.
 */
package com.brasalor.bigdevice.phone.activity

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterDeviceGroup
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityGroupBinding
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.buildIntent
import com.brasalor.common.ktx.withLong
import com.brasalor.common.ktx.withSerializable

/**
 * Shows the device groups in Const.bigDeviceGroups. It either returns the chosen group to the
 * caller or opens that group's device list.
 */
class GroupActivity : BaseActivity() {
    private lateinit var binding: ActivityGroupBinding

    private lateinit var adapterDeviceGroup: AdapterDeviceGroup
    private var isSelGroup = false

    override fun getContentLayout(): Int = R.layout.activity_group

    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives false, so by default a click browses into the device list instead
        // of returning a choice.
        isSelGroup = intent.getBooleanExtra("isSelGroupAction", false)
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = ""
            binding.includedToolbar.tvTitle.text = resources.getString(R.string.group)
        }
        initRecyclerView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setListenerScope() {
        adapterDeviceGroup.setOnItemClickListener { _, _, deviceGroup ->
            if (isSelGroup) {
                // The result intent needs no target class; the caller reads the group from the
                // RESULT_OK data under the key deviceGroup.
                val intent = buildIntent().withSerializable("deviceGroup", deviceGroup)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                // This path leaves the group screen open, so Back returns here from the device
                // list.
                startActivity(
                    buildIntent(DeviceListActivity::class.java)
                        .withLong("groupId", deviceGroup.groupId)
                        .withSerializable(
                            "goToDeviceListAction",
                            DeviceListActivity.GoToDeviceListAction.NORMAL
                        )
                )
            }
        }
    }

    private fun initRecyclerView() {
        // The adapter draws Const.bigDeviceGroups itself, so the rows show whatever that list
        // holds when the screen is built.
        adapterDeviceGroup = AdapterDeviceGroup(R.layout.item_group, Const.bigDeviceGroups)
        binding.rvDeviceGroup.adapter = adapterDeviceGroup
    }
}
