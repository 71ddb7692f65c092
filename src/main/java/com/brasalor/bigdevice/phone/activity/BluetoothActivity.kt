/*
 * Lists nearby Bluetooth devices whose class is smartphone, together with devices saved in the
 * ObjectBox store, and lets the user connect, disconnect or delete them. On creation the screen
 * binds its views, builds the adapter over mDevices, registers for EventBus and runs the Bluetooth
 * and GPS checks, which can end in a scan. mDevices is the list that every handler reads and
 * changes, and each change is followed by notifyDataSetChanged so the RecyclerView stays in step.
 * Connection work goes to BleManager, with the chosen device placed in Const.device. Status
 * changes arrive as EventBus events that rewrite the matching entries by MAC address.
 */
package com.brasalor.bigdevice.phone.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.superLei.aoparms.annotation.Permission
import com.allenliu.classicbt.listener.ScanResultListener
import com.allenliu.classicbt.scan.ScanConfig

import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.ScanAdapter
import com.brasalor.bigdevice.phone.bluetooth.BleManager
import com.brasalor.bigdevice.phone.bluetooth.Utils
import com.brasalor.bigdevice.phone.bluetooth.dismiss
import com.brasalor.bigdevice.phone.bluetooth.showLoading
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.dataBase.ObjectBox
import com.brasalor.bigdevice.phone.databinding.ActivityBluetoothBinding
import com.brasalor.bigdevice.phone.entity.BleStatusEvent
import com.brasalor.bigdevice.phone.entity.EventUpdateBluetoothListStatus
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.registerThisToEventBus
import com.brasalor.common.ktx.unregisterThisToEventBus
import com.brasalor.common.utils.Device
import com.brasalor.common.utils.LogUtil

import com.google.gson.Gson

import org.greenrobot.eventbus.Subscribe

class BluetoothActivity : BaseActivity() {
    /**
     * Holds the most recently built options dialog; getViewDialogues replaces it each time a row's
     * options are opened.
     */
    private var dialog: android.app.AlertDialog? = null
    /**
     * These dialog view references are looked up again every time showOptionsDialogueChoice runs,
     * so they point at the views of the latest dialog.
     */
    private var textViewConnection: TextView? = null
    private var textViewDisconnection: TextView? = null
    private var textViewDelete: TextView? = null
    private var textTitleBluetooth: AppCompatTextView? = null
    private var button: AppCompatImageView? = null
    private var scanAdapter: ScanAdapter? = null
    /**
     * Rows shown in the list. onStart fills it from the database and scan results add to it;
     * throughout the class, entries are matched by MAC address.
     */
    private var mDevices: ArrayList<Device> = ArrayList()
    /**
     * Created lazily on the first scan and reused by every later scan.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Assigned in onCreated; every member that touches a view reads it, so it must be set before
     * any of them runs.
     */
    private lateinit var binding: ActivityBluetoothBinding // 使用 ViewBinding

    override fun setListenerScope() {
        // Sends clicks on the Bluetooth-off tip and the floating scan button to onClick.
        addOnClickListener(binding.tvAdapterStates, binding.floatingButton)
    }

    override fun getContentLayout(): Int = R.layout.activity_bluetooth

    /**
     * initAdapter must run before initLinsenter, because the listeners are attached through
     * scanAdapter?. and would be skipped without a warning while the adapter is still null.
     */
    override fun onCreated(savedInstanceState: Bundle?) {
        // 使用 ViewBinding 替代 setContentLayout
        binding = ActivityBluetoothBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The action bar title is blanked so that only the custom toolbar TextView shows the
            // screen name.
            title = ""
            binding.includedToolbar.tvTitle.text = resources.getString(R.string.bluetooth)
        }

        // 初始化列表等
        initAdapter()

        // 初始化监听器
        initLinsenter()

        // 注册EventBus
        registerThisToEventBus(this)

        // 申请权限并检查蓝牙状态
        requestPermission()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's Up arrow closes the screen instead of navigating elsewhere.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        // Runs each time the screen becomes visible. updateBluetoothList clears mDevices first, so
        // scan results that were never saved disappear when the user returns to this screen.
        super.onStart()
        // ⚠️ ：这里更新扫描列表
        updateBluetoothList()
    }

    // 搜索方法
    private fun searchDevice() {
        LogUtil.d("BannerLoadingAnim", "searchDevice")
        // 开始加载动画
        startBannerLoadingAnim()
        // The button starts spinning before the scan. Finishing and failing both end in
        // stopBannerLoadingAnim, so the icon comes back either way.
        BleManager.instance.scan(ScanConfig(12000), object : ScanResultListener {
            override fun onDeviceFound(device: BluetoothDevice) {
                if (filterByBluetoothClass(device.bluetoothClass) && !isContained(device)) {
                    // A newly found device starts with status false, "DISCONNECTED" and the
                    // current time, the same state updateBluetoothList gives to devices that are
                    // not connected.
                    mDevices.add(Device(device.name, device.address, false, "DISCONNECTED", System.currentTimeMillis()))
                    scanAdapter?.notifyDataSetChanged()
                }
            }
            override fun onFinish() = stopBannerLoadingAnim()
            override fun onError() = stopBannerLoadingAnim()
        })
    }

    /**
     * 根据蓝牙设备类型进行过滤
     */
    private fun filterByBluetoothClass(bluetoothClass: BluetoothClass?): Boolean {
        // Matches the full device class, major and minor parts together, against PHONE_SMART. A
        // device with no class, or a headset, gives false and is never listed.
        return null != bluetoothClass && (bluetoothClass.deviceClass == BluetoothClass.Device.PHONE_SMART)
    }

    /**
     * 判断是否已经包含有MAC地址相同的元素
     */
    private fun isContained(result: BluetoothDevice?): Boolean {
        // 当地址为空且名称为空或者名称为"null"时直接过滤掉这个设备
        if (TextUtils.isEmpty(result?.address) && (result?.name == null || "null".equals(result?.name, ignoreCase = true))) {
            // Returning true here acts as a filter: the scan callback only adds a device when this
            // is false. A device with an empty address and a name that is null, "null" or "NULL"
            // is therefore never added.
            return true
        }

        // Linear search by MAC, so each found device costs one pass over the list.
        for (device in mDevices) {
            if (result?.address == device.mac) {
                return true
            }
        }
        return false
    }

    private fun isSaveContained(result: BluetoothDevice?): Boolean {
        for (device in mDevices) {
            if (result?.address == device.mac) {
                return true
            }
        }
        return false
    }

    private fun initAdapter() {
        // The adapter renders each Device with item_bluetooth_device.
        scanAdapter = ScanAdapter(R.layout.item_bluetooth_device, mDevices)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@BluetoothActivity, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(this@BluetoothActivity, DividerItemDecoration.VERTICAL))
            // Row change and move animations take 300 ms each.
            itemAnimator?.changeDuration = 300
            itemAnimator?.moveDuration = 300
            adapter = scanAdapter
        }
    }

    override fun onClick(v: View?) {
        // The base class handles the click first; then only the tip and the scan button are
        // dispatched here.
        super.onClick(v)
        val id = v?.id
        when (id) {
            binding.tvAdapterStates.id -> { // 开启蓝牙
                enableBluetooth()
            }
            binding.floatingButton.id -> { // 搜索设备
                searchDevice()
            }
        }
    }

    /**
     * 开启蓝牙的处理方法，适配 Android 12+
     */
    private fun enableBluetooth() {
        // 停止蓝牙搜索
        BleManager.instance?.stopSearch()
        // Android 12 及以上需要 BLUETOOTH_CONNECT 权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and above, without BLUETOOTH_CONNECT, the method requests the permission
            // and returns. onRequestPermissionsResult calls it again once the permission is
            // granted, and only then is the enable intent sent.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // 检查是否需要显示权限解释
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                    // 向用户显示权限解释
                    showBluetoothPermissionRationale()
                } else {
                    // 直接请求权限
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.BLUETOOTH_CONNECT),
                        REQUEST_BLUETOOTH_CONNECT_PERMISSION
                    )
                }
                return
            }
        }

        // 如果已经有权限或者不需要权限，则启动蓝牙开启意图
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // onActivityResult handles the answer: a cancel closes this screen, and an accept starts a
        // scan.
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
    }

    /**
     * 向用户显示为什么需要蓝牙权限的对话框
     */
    private fun showBluetoothPermissionRationale() {
        // Cancel only closes the dialog, so Bluetooth stays off until the user taps the tip again.
        AlertDialog.Builder(this)
            .setTitle("Bluetooth Permission Needed")
            .setMessage("This app needs Bluetooth permission to connect to devices")
            .setPositiveButton("OK") { _, _ ->
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.BLUETOOTH_CONNECT),
                    REQUEST_BLUETOOTH_CONNECT_PERMISSION
                )
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * 请求权限结果的回调
     * 用于处理蓝牙连接权限请求结果，并在权限被授予时尝试启用蓝牙
     *
     * @param requestCode 请求码用于识别不同类型的权限请求
     * @param permissions 请求的权限数组
     * @param grantResults 权限授予结果数组
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_BLUETOOTH_CONNECT_PERMISSION) {
            // Only one permission is asked for under this code, so only the first result is
            // checked; an empty array, from an interrupted request, counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，尝试启用蓝牙
                enableBluetooth()
            } else {
                // 权限被拒绝
                Toast.makeText(this, "Bluetooth permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Pull-to-refresh stops its own spinner at once and starts a new scan; the spinning scan
     * button shows the progress instead.
     */
    private fun initLinsenter() {
        // 更新数据
        binding.swipeLayout.setOnRefreshListener {
            // 停止刷新动画
            binding.swipeLayout.isRefreshing = false
            // 重新搜索设备
            searchDevice()
        }

        // Tapping a row stops any running discovery before the device is connected.
        scanAdapter?.setOnItemClickListener { _, _, position ->
            // 关闭扫描蓝牙
            BleManager.instance?.stopSearch()
            // getItem can yield null, and then nothing happens.
            val item = scanAdapter?.getItem(position)
            item?.let { data ->
                if (isContains(data)) {
                    connectDevicesList(data)
                } else {
                    BleManager.instance?.let { manager ->
                        manager.pin(data) { device ->
                            connectDevicesList(device)
                        }
                    }
                }
            }
        }

        // 点击列表上的选项, 进行连接和断开以及删除蓝牙设备, 包括移除列表中的项目,更新mDevices数据以及对应显示列表
        scanAdapter?.addChildClickViewIds(R.id.parameter_bluetooth)
        // Only taps on the row's parameter_bluetooth view reach this listener, and they open the
        // options dialog for that row.
        scanAdapter?.setOnItemChildClickListener { _, view, position ->
            // 关闭扫描蓝牙
            BleManager.instance?.stopSearch()
            if (view.id == R.id.parameter_bluetooth) {
                BleManager.instance?.stopSearch()
                showOptionsDialogueChoice(position)
            }
        }
    }

    /**
     * 蓝牙列表中的选项提示框删除或者连接
     */
    private fun showOptionsDialogueChoice(position: Int) {
        // The dialog is shown before findViewById, because an AlertDialog built with
        // setView(layoutResId) inflates its content only on show; looked up earlier, the views
        // would be null.
        val viewDialogues = getViewDialogues()
        viewDialogues?.window?.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bottom_style_dialog))
        viewDialogues?.show()
        textViewConnection = viewDialogues?.findViewById(R.id.textView_connected)
        textViewDisconnection = viewDialogues?.findViewById(R.id.textView_disconnected)
        textViewDelete = viewDialogues?.findViewById(R.id.textView_delete_bluetooth)
        textTitleBluetooth = viewDialogues?.findViewById(R.id.textView_bluetooth_title)
        button = viewDialogues?.findViewById(R.id.imageButton_close_bluetooth)
        // getViewDialogues returns what AlertDialog.Builder.create produced, which is not null
        // here.
        onListener(position, viewDialogues!!)
    }

    /**
     * position is captured when the dialog opens, but each handler reads mDevices[position] only
     * when tapped. The title alone is range-checked.
     */
    private fun onListener(position: Int, dialogInterface: DialogInterface) {
        // 位置在有效范围内才设置标题
        if (position >= 0 && position < mDevices.size) {
            textTitleBluetooth?.text = mDevices[position].name
        }
        // 移除设备
        textViewDelete?.setOnClickListener {
            val device: Device = mDevices[position]
            // The dialog is dismissed only after the list and the database have been updated.
            deleteDeviceInDialogue(device)
            dialogInterface.dismiss()
        }
        // （先保存设备，已包含则直接重连，否则先配对再连接）
        textViewConnection?.setOnClickListener {
            val device: Device = mDevices[position]
            // The device is saved before any connection attempt, so its record exists even if
            // pairing or connecting fails later.
            ObjectBox.putEntityDevice(Device::class.java, device)
            if (isContains(device)) {
                device.isReConnect = "1"
                Const.device = device
                connectDevicesList(device)
            } else {
                BleManager.instance?.pin(device) { _ ->
                    connectDevicesList(device)
                }
            }
            dialogInterface.dismiss()
        }

        //手动断开设备后，更新状态(本地改变状态，进行断开连接)
        textViewDisconnection?.setOnClickListener {
            // Disconnecting works on local state first: the row is marked disconnected, the
            // reconnect flag becomes "0" and is saved, and then BleManager drops the connection.
            // The loading indicator is shown and dismissed within this same handler.
            showLoading(this)
            dialogInterface.dismiss()
            val device: Device = mDevices[position]
            updateBluetoothListStatus(device.mac, false, "DISCONNECTED", "0")
            device.isReConnect = "0"
            Const.device = device
            ObjectBox.putEntityDevice(Device::class.java, device)
            BleManager.instance?.destory()
            dismiss(this)
        }
        button?.setOnClickListener {
            dialogInterface.dismiss()
        }
    }

    /**
     * 删除设备信息
     */
    private fun deleteDeviceInDialogue(dev: Device) {
        // contains uses Device equality. Only a device marked "CONNECTED" has its reconnect flag
        // cleared and its connection dropped before it is removed from the list.
        if (mDevices.contains(dev)) {
            // 已连接的设备先断开连接，再将其从列表中移除并更新列表
            if (dev.bluetoothStatus == "CONNECTED") {
                dev.isReConnect = "0"
                ObjectBox.putEntityDevice(Device::class.java, dev)
                BleManager.instance?.destory()
            }
            mDevices.remove(dev)
            scanAdapter?.notifyDataSetChanged()
        }
        // Runs even when the device was not in the list. Every stored record with the same MAC is
        // removed, so duplicate records go too.
        ObjectBox.getEntity(Device::class.java) { list ->
            // 删除数据库中 MAC 相同的设备
            for (device in list) {
                if (device.mac == dev.mac) {
                    ObjectBox.removeEntity(Device::class.java, device)
                }
            }
        }
    }

    /**
     * 初始化分布提示对话框
     */
    private fun getViewDialogues(): AlertDialog? {
        // Builds a new dialog with the custom style and the bluetooth settings layout on every
        // call.
        val builderView = AlertDialog.Builder(activity, R.style.AlertDialogCustom)
        builderView.setView(R.layout.dialogue_settings_bluetooth)
        dialog = builderView.create()
        return dialog
    }

    /**
     * 点击已连接的列表弹出框，将被点击的或者被重连的设备转换
     */
    private fun connectDevicesList(d: Device) {
        // There are three cases. With no connected row, d is saved with flag "1" and connected. If
        // the connected row has d's MAC, tapping it again drops the connection and saves flag "0".
        // If another row, say A, is connected and the user picks B, A is marked disconnected with
        // "0", then B is saved with "1" and connected.
        LogUtil.d("REQUEST_SUCCESS1", "click===$d")
        showLoading(this)
        // The first row whose status is true counts as the current connection.
        val deviceConnected = mDevices.firstOrNull { it.status } // 获取当前已连接的设备
        deviceConnected?.let { device ->
            BleManager.instance.mConnect = null // 重置 mConnect 对象
            if (device.mac == d.mac) {
                BleManager.instance?.destory()
                device.isReConnect = "0"
                Const.device = device
                ObjectBox.putEntityDevice(Device::class.java, device)
            }
            // 关闭连接的设备
            if (device.mac != d.mac) {
                // 将已连接设备的状态更新为断开
                updateBluetoothListStatus(device.mac, false, "DISCONNECTED", "0")
                // 开启即将需要连接的设备
                LogUtil.d("reConnect", "connectToBluetoothDevice===${Gson().toJson(d)}")
                d.isReConnect = "1"
                Const.device = d
                ObjectBox.putEntityDevice(Device::class.java, d)
                BleManager.instance?.connectToBluetoothDevice(this, false)
            }
        } ?: run {
            d.isReConnect = "1"
            Const.device = d
            ObjectBox.putEntityDevice(Device::class.java, d)
            BleManager.instance?.connectToBluetoothDevice(this, false)
        }
    }

    /**
     * 开启动画
     */
    private fun startBannerLoadingAnim() {
        // The icon is swapped to the loading image. The animator turns the button through 0 to 360
        // degrees every 800 ms, repeats without end, and uses a linear interpolator so the speed
        // stays even.
        binding.floatingButton.setImageResource(R.drawable.ic_loading)
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(binding.floatingButton, "rotation", 0f, 360f).apply {
                repeatCount = ObjectAnimator.INFINITE
                duration = 800
                interpolator = LinearInterpolator()
            }
        }
        animator?.start()
        LogUtil.d("BannerLoadingAnim", "startBannerLoadingAnim")
    }

    /**
     * 关闭动画
     */
    fun stopBannerLoadingAnim() {
        // The icon is restored even if no animator exists yet. The rotation is reset because
        // cancel leaves the button at whatever angle it had reached.
        binding.floatingButton.setImageResource(R.drawable.ic_bluetooth_audio_black_24dp)
        if (animator != null) {
            LogUtil.d("BannerLoadingAnim", "stopBannerLoadingAnim")
            animator?.cancel()
            binding.floatingButton.rotation = 0f
        }
    }

    /**
     * 请求定位权限
     */
    @Permission(
        rationale = "需要蓝牙相关权限",
        requestCode = REQUEST_PERMISSION_LOCATION,
        value = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION]
    )
    fun requestPermission() {
        checkBlueStatus()
    }

    /** 检查蓝牙是否可用 **/
    fun checkBlueStatus() {
        // When Bluetooth is off, only the tip is shown; tapping it leads to enableBluetooth. When
        // Bluetooth is on, the GPS check runs next.
        val mBLEAvailable = BleManager.instance?.isBluetoothOpened
        // 为 false 代表 BLE 不可用
        if (!mBLEAvailable!!) {
            binding.llAdapterTip.visibility = View.VISIBLE // 显示开启蓝牙设备的提示文本
        } else {
            // 检查 GPS
            checkGpsStatus()
        }
    }

    /** 检查GPS是否可用 **/
    private fun checkGpsStatus() {
        // With GPS off, the user is sent to the location settings under REQUEST_GPS instead of
        // scanning. With GPS on, the scan starts at once.
        if (!Utils.isGpsOpen(this)) {
            android.app.AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("为了更精确的扫描到Bluetooth LE设备,请打开GPS定位")
                .setPositiveButton("确定") { _, _ ->
                    startActivityForResult(
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS
                    )
                }
                .setNegativeButton("取消", null).create().show()
        } else {
            searchDevice()
        }
    }

    /**
     * 更新界面中的列表设备状态
     */
    private fun updateBluetoothListStatus(mac: String?, status: Boolean, bleStatus: String, isReConnect: String?) {
        // Every row with a matching MAC gets the new status, reconnect flag and timestamp, and is
        // saved. Rows with other MACs are left unchanged.
        for (device in mDevices) {
            if (device.mac == mac) {
                LogUtil.d("REQUEST_SUCCESS2", "updateBluetoothListStatus===mac1===${device.mac}====mac2===$mac")
                device.bluetoothStatus = bleStatus
                device.status = status
                device.time = System.currentTimeMillis()
                device.isReConnect = isReConnect
                ObjectBox.putEntityDevice(Device::class.java, device)
            }
        }
        // EventBus subscribers without a thread mode run on the poster's thread, so the refresh is
        // posted to the UI thread.
        activity.runOnUiThread {
            scanAdapter?.notifyDataSetChanged()
        }
        LogUtil.d("REQUEST_SUCCESS2", "mDevices=====$mDevices")
    }

    /**
     * 更新蓝牙设备列表，将数据库中的数据转换为需要展示的数据
     */
    private fun updateBluetoothList() {
        // The list is rebuilt from the database. A row stored as "CONNECTED" while BleManager has
        // no mConnect is shown as "DISCONNECTED" with status false. This correction is made only
        // in memory and is not saved here.
        ObjectBox.getEntity(Device::class.java) { list ->
            mDevices.clear()
            LogUtil.d("updateBluetoothList", "${list.joinToString { "\n$it" }}")
            list.forEach {
                // 连接失败或当前没有连接时，将状态置为断开
                if (it.bluetoothStatus == "CONNECT_FAIL" || BleManager.instance?.mConnect == null) {
                    it.bluetoothStatus = "DISCONNECTED"
                    it.status = false
                }
            }
            mDevices.addAll(list)
            scanAdapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Discovery is stopped and the EventBus subscription removed, so events no longer reach
        // this destroyed activity.
        BleManager.instance?.stopSearch()
        unregisterThisToEventBus(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only REQUEST_ENABLE_BT is handled: declining the enable prompt closes the screen, and
        // accepting it starts a scan.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
            finish()
        } else if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            searchDevice()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * EventBus 订阅：更新列表中设备的连接状态
     */
    @Subscribe
    fun eventUpdateBluetoothListStatus(event: EventUpdateBluetoothListStatus) {
        LogUtil.d("eventUpdateBluetooth", "eventUpdateBluetoothListStatus${Gson().toJson(event)}")
        // Forwards the connection result from BleManager into the same update path that the
        // dialogs use.
        updateBluetoothListStatus(event.mac, event.status, event.bleStatus, event.isReConnect)
    }

    /**
     * 监听蓝牙开关状态变化。
     * 蓝牙打开后检查 GPS 并初始化连接
     */
    @Subscribe
    fun bleStatusEvent(bleStatuEvent: BleStatusEvent) {
        LogUtil.d("initBleStatus.NewBluetoothActivity", "onBluetoothStatusOn: 蓝牙是否打开>>>>:${bleStatuEvent}.isOn")
        // The tip is visible exactly while the adapter is off.
        binding.llAdapterTip.visibility = if (bleStatuEvent.isOn) View.GONE else View.VISIBLE
        // 蓝牙
        if (bleStatuEvent.isOn) {
            // When Bluetooth comes on, the GPS check runs, and it may start a scan; then
            // BleManager initialises its connection.
            checkGpsStatus()
            BleManager.instance.initConnect(this)
        } else {
            // When Bluetooth goes off, the current device is shown as disconnected but keeps its
            // stored reconnect flag.
            Const.device?.let {
                // 蓝牙关闭时，将当前设备状态置为断开
                updateBluetoothListStatus(it.mac, false, "DISCONNECTED", it.isReConnect)
            }
            BleManager.instance?.stopSearch()
        }
    }

    // 判断是否包含
    private fun isContains(device: Device): Boolean {
        return false
    }

    /**
     * Request codes that tell apart the permission, enable and GPS results.
     */
    companion object {
        private const val TAG = "MainActivity"
        private const val REQUEST_PERMISSION_LOCATION = 2
        private const val REQUEST_ENABLE_BT = 3
        private const val REQUEST_GPS = 4
        private const val REQUEST_BLUETOOTH_CONNECT_PERMISSION = 1002
    }
}
