/*
 * Shows two lists of devices taken from Const.bigDevices: entries with markerType 0 go in the
 * first list and entries with markerType 3 in the second, optionally narrowed to the group id
 * passed in the intent. The action passed in the intent decides what a row tap does: toggle
 * selection, open an edit screen, or open the trajectory screen and close. Both lists are rebuilt
 * in onResume, so changes made on other screens appear on return. In SELECT mode, the toolbar home
 * button returns the selected first-list entries as the result and clears every isSel flag.
 */
package com.brasalor.bigdevice.phone.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterDeviceList
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityDeviceListBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.buildIntent
import com.brasalor.common.ktx.withBoolean
import com.brasalor.common.ktx.withLong
import com.brasalor.common.ktx.withSerializable

class DeviceListActivity : BaseActivity() {

    enum class GoToDeviceListPage {
        COMPASS,//指南针
        MAINMAP,//主界面
        GROUP,//群组
        TRAJECTORY    //轨迹

    }
    /**
     * Read from the intent extra "goToDeviceListAction"; it picks the row-tap branch in
     * setListenerScope and whether the adapters are built with selection enabled.
     */
    enum class GoToDeviceListAction {
        NORMAL,//正常查看
        SELECT,//选择
        TRAJECTORY//轨迹

    }
    private lateinit var binding: ActivityDeviceListBinding
    override fun getContentLayout(): Int = R.layout.activity_device_list

    private lateinit var dogAdapterDeviceList: AdapterDeviceList
    private lateinit var phoneAdapterDeviceList: AdapterDeviceList
    /**
     * -1 means no group filter, so refList keeps every entry of the matching markerType.
     */
    private var groupId: Long = -1

    /**
     * The adapters get these lists by reference in initRecyclerView, so refList clears and refills
     * them in place; assigning new lists would leave the adapters showing the old ones.
     */
    private val dogBigDevices = ArrayList<BigDevice>()
    private val phoneBigDevices = ArrayList<BigDevice>()
    private var goToDeviceListAction: GoToDeviceListAction = GoToDeviceListAction.NORMAL

    @SuppressLint("SetTextI18n")
    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityDeviceListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = ""
            binding.includedToolbar.tvTitle.text = resources.getString(R.string.list)
        }

        groupId = intent.getLongExtra("groupId", -1)
        // Callers must put a GoToDeviceListAction under this key, since a missing extra yields
        // null and the non-null cast throws.
        goToDeviceListAction =
            intent.getSerializableExtra("goToDeviceListAction") as GoToDeviceListAction

        // This creates the lateinit adapters, which setListenerScope and refList both use, so it
        // must run before either of them.
        initRecyclerView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (goToDeviceListAction == GoToDeviceListAction.SELECT) {
                // Only the first list's selected entries go into the result, and they are copied
                // into a new ArrayList that refList will not clear.
                val selectDevices = ArrayList<BigDevice>().also { it.addAll(dogBigDevices.filter { device -> device.isSel }) }

                val key = "devices"

                setResult(RESULT_OK, buildIntent().withSerializable(key, selectDevices))
                // These BigDevice objects come from Const.bigDevices, so a flag left set would
                // show the device as selected the next time a list is opened.
                dogBigDevices.forEach { device ->
                    device.isSel = false
                }
                phoneBigDevices.forEach { device ->
                    device.isSel = false
                }
            }
            finish()

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setListenerScope() {
        addOnClickListener(binding.btnAddDevice, binding.btnAddPhone)

        // SELECT flips isSel and redraws only that row. NORMAL opens the edit screen with
        // isAddDeviceAction false. TRAJECTORY passes the imei and finishes, so going back from the
        // trajectory screen skips this list.
        dogAdapterDeviceList.setOnItemClickListener { view, position, item ->
            when (goToDeviceListAction) {
                GoToDeviceListAction.SELECT -> {
                    item.isSel = !item.isSel
                    dogAdapterDeviceList.notifyItemChanged(position)
                }
                GoToDeviceListAction.NORMAL -> {
                    startActivity(
                        buildIntent(EditDeviceActivity::class.java)
                            .withSerializable("device", item)
                            .withBoolean("isAddDeviceAction", false)
                    )
                }
                GoToDeviceListAction.TRAJECTORY -> {
                    startActivity(
                        buildIntent(TrajectoryActivity::class.java).withLong(
                            "imei", item.imei
                        )
                    )
                    finish()
                }
            }
        }
        // Same three branches as the first list, except NORMAL opens EditPhoneActivity.
        phoneAdapterDeviceList.setOnItemClickListener { view, position, item ->
            when (goToDeviceListAction) {
                GoToDeviceListAction.SELECT -> {
                    item.isSel = !item.isSel
                    phoneAdapterDeviceList.notifyItemChanged(position)
                }
                GoToDeviceListAction.NORMAL -> {
                    startActivity(
                        buildIntent(EditPhoneActivity::class.java)
                            .withSerializable("device", item)
                            .withBoolean("isAddDeviceAction", false)
                    )
                }
                GoToDeviceListAction.TRAJECTORY -> {
                    startActivity(
                        buildIntent(
                            TrajectoryActivity::class.java
                        ).withLong(
                            "imei", item.imei
                        )
                    )
                    finish()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            binding.btnAddDevice.id -> {
                // No extras are passed; the lists are rebuilt in onResume when this screen comes
                // back.
                startActivity(buildIntent(BluetoothActivity::class.java))
            }
            binding.btnAddPhone.id -> {
                startActivity(buildIntent(EditPhoneActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refList()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refList() {

        dogBigDevices.clear()
        phoneBigDevices.clear()
        // For example, with groupId 5, an entry with groupId 5 and markerType 3 goes into the
        // second list, while one with groupId 7 is left out; with groupId -1 both would be shown.
        // Entries with any other markerType are never listed.
        if (groupId == -1L) {
            dogBigDevices.addAll(Const.bigDevices.filter { bigDevice -> bigDevice.markerType == 0 })
            phoneBigDevices.addAll(Const.bigDevices.filter { bigDevice -> bigDevice.markerType == 3 })
        } else {
            dogBigDevices.addAll(Const.bigDevices.filter { bigDevice -> bigDevice.groupId == groupId && bigDevice.markerType == 0 })
            phoneBigDevices.addAll(Const.bigDevices.filter { bigDevice -> bigDevice.groupId == groupId && bigDevice.markerType == 3 })
        }
        // A full refresh is used because any number of rows may have been added, removed or
        // reordered.
        dogAdapterDeviceList.notifyDataSetChanged()
        phoneAdapterDeviceList.notifyDataSetChanged()
    }

    private fun initRecyclerView() {
        // The third argument is true only in SELECT mode, and both adapters share the item_device
        // row layout.
        dogAdapterDeviceList = AdapterDeviceList(
            R.layout.item_device,
            dogBigDevices,
            goToDeviceListAction == GoToDeviceListAction.SELECT,
            true
        )
        phoneAdapterDeviceList = AdapterDeviceList(
            R.layout.item_device,
            phoneBigDevices,
            goToDeviceListAction == GoToDeviceListAction.SELECT,
            true
        )

        binding.rvDeviceList.adapter = dogAdapterDeviceList
        binding.rvPhoneList.adapter = phoneAdapterDeviceList

    }
}
