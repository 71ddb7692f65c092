/*
 * Shows a list of Bluetooth LE devices, merges records stored in ObjectBox with live scan results,
 * and lets the user connect, disconnect or delete a device. Startup runs a chain of checks before
 * scanning: the permission request, BLE support, whether Bluetooth is on, GPS, and then the scan.
 * Scan results reach onScanning, and connection results reach the BluetoothInfoCallback methods.
 * Status changes also arrive over EventBus, and all of these rewrite entries in mDevices, persist
 * them and refresh the adapter. Const.device holds the current connection target, and
 * isManualDisconnect stops one automatic reconnect after the user disconnects.
 */
package com.brasalor.bigdevice.phone.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.superLei.aoparms.annotation.Permission

import com.clj.fastble.data.BleDevice
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.ScanAdapter
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.ble.BluetoothInfoCallback
import com.brasalor.bigdevice.phone.ble.SystemSetting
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
import com.brasalor.common.ktx.showToast
import com.brasalor.common.ktx.unregisterThisToEventBus
import com.brasalor.common.utils.Device
import com.brasalor.common.utils.LogUtil

import org.greenrobot.eventbus.Subscribe

class NewBluetoothActivity : BaseActivity(), BluetoothInfoCallback  {

    /**
     * Each request code must match its handler: REQUEST_ENABLE_BT is handled in onActivityResult
     * and REQUEST_BLUETOOTH_CONNECT_PERMISSION in onRequestPermissionsResult. RECONNECT_DELAY_MS
     * is the wait before initConnect runs once Bluetooth turns back on.
     */
    companion object {
        private const val TAG = "MainActivity"
        private const val REQUEST_ENABLE_BT = 3
        private const val REQUEST_PERMISSION_LOCATION = 2
        private const val REQUEST_GPS = 4
        private const val REQUEST_BLUETOOTH_CONNECT_PERMISSION = 1002
        private const val RECONNECT_DELAY_MS = 2000L
    }
    private lateinit var binding: ActivityBluetoothBinding  // 视图绑定
    /**
     * These dialog views are reassigned each time showOptionsDialogueChoice opens a new dialog, so
     * they always point at the latest dialog.
     */
    private var button: androidx.appcompat.widget.AppCompatImageView? = null
    private var textTitleBluetooth: androidx.appcompat.widget.AppCompatTextView? = null
    private var textViewDelete: TextView? = null
    private var textViewDisconnection: TextView? = null
    private var textViewConnection: TextView? = null
    private var scanAdapter: ScanAdapter? = null
    /**
     * The adapter is given this same list instance, so any change here followed by
     * notifyDataSetChanged redraws the rows.
     */
    private val mDevices = mutableListOf<Device>() // 扫描到的设备列表
    private var dialog: AlertDialog? = null
    private var animator: ObjectAnimator? = null
    /**
     * A Handler built without a Looper binds to the creating thread, which here is the main
     * thread. Its pending reconnect is cleared in onDestroy.
     */
    private val reconnectHandler = Handler()

    //是否是主动断开标志位
    private var isManualDisconnect = false


    /**
     * Clicks on these two views are routed to onClick.
     */
    override fun setListenerScope() {
        addOnClickListener(binding.tvAdapterStates, binding.floatingButton)
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_bluetooth
    }

    /**
     * The binding must exist before initAdapter and initLinsenter use it. requestPermission runs
     * last so a scan can only start after the adapter and callbacks are set up.
     */
    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityBluetoothBinding.inflate(layoutInflater) // 初始化视图绑定
        setContentView(binding.root)
        // 设置 Toolbar
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = ""
            binding.includedToolbar.tvTitle.text = resources.getString(R.string.bluetooth)
        }

        initAdapter()
        initLinsenter()
        //注册EventBus
        registerThisToEventBus(this)
        requestPermission()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish() // 直接关闭当前 Activity，返回上一个页面
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every time the screen becomes visible, the list is reloaded from the database, which drops
     * scanned entries that were never saved.
     */
    override fun onStart() {
        super.onStart()
        updateBluetoothList()
    }


    /**
     * Starts the spinner before scanning. Results arrive in onScanning, and onScanFinished stops
     * the spinner.
     */
    @SuppressLint("MissingPermission")
    private fun searchDevice() {
        LogUtil.d(TAG, "searchDevice")
        startBannerLoadingAnim()
        BluetoothHelper.instance?.scan(this)
    }

    /**
     * 是否包含了该设备
     */
    private fun isContained(result: BleDevice?): Boolean {
        // Returns true, which sends onScanning down its known-device branch, in three cases: the
        // record is too short to hold an imei, the mac is empty and the name is null or the text
        // "null", or a listed device has the same imei.
        val substring = parseImei(result?.scanRecord!!) ?: return true
        LogUtil.e("isContained", "isContained==$substring")
        if (TextUtils.isEmpty(result?.mac) && (result?.name == null || "null".equals(result?.name, ignoreCase = true))) {
            return true
        } else {
            return mDevices.any { it.imei == substring }
        }
    }

    /**
     * 是否已经保存在数据库了
     */
    private fun isSaveContained(result: BleDevice?): Boolean {
        // Despite its doc, this checks mDevices, not the database. A record too short to parse
        // gives false.
        val substring = parseImei(result?.scanRecord!!) ?: return false
        return mDevices.any { it.imei == substring }
    }

    /**
     * 从扫描记录中解析 IMEI，记录长度不足时返回 null
     */
    private fun parseImei(scanRecord: ByteArray): String? {
        // The bytes are decoded with the default charset, so the indexes count characters. For
        // example, a 30-character record yields the six characters at indexes 17 to 22, and a
        // 22-character record yields null.
        val text = String(scanRecord)
        return if (text.length >= 23) text.substring(17, 23) else null
    }

    /**
     * 初始化recyclerview
     */
    private fun initAdapter() {
        scanAdapter = ScanAdapter(R.layout.item_bluetooth_device, mDevices)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)    // recyclerview布局设置
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Row change and move animations last 300 ms.
        binding.recyclerView.itemAnimator?.changeDuration = 300
        binding.recyclerView.itemAnimator?.moveDuration = 300
        binding.recyclerView.adapter = scanAdapter

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.tvAdapterStates.id -> enableBluetooth()
            binding.floatingButton.id -> searchDevice()
        }
    }

    /**
     * 打开蓝牙设备
     */
    private fun enableBluetooth() {
        // Scanning stops before the system enable prompt opens. The user's answer comes back in
        // onActivityResult under REQUEST_ENABLE_BT.
        BluetoothHelper.instance?.stopSearch()
        SystemSetting.openBle(this, REQUEST_ENABLE_BT)
    }

    /**
     * Only the Bluetooth connect request code is handled. An empty result array, as after a
     * cancelled prompt, counts as denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_BLUETOOTH_CONNECT_PERMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SystemSetting.openBle(this,REQUEST_ENABLE_BT)
                } else {
                    showToast("Bluetooth permission denied", Gravity.CENTER)
                }
            }
        }
    }
    /**
     * 监听器
     */
    private fun initLinsenter() {
        // Registers this screen for scan and connection callbacks. The same instance is removed in
        // onDestroy.
        BluetoothHelper.instance?.addBleInfoCallbacks(this)
        binding.swipeLayout.setOnRefreshListener {
            // The swipe indicator is cleared at once, so the swipe only starts a scan.
            binding.swipeLayout.isRefreshing = false
            searchDevice()
        }
        // A row tap saves the device, marks it for reconnect and records it in Const.device before
        // connecting. connectToBluetoothDevice takes no device argument.
        scanAdapter?.setOnItemClickListener { adapter, view, i ->
            BluetoothHelper.instance?.stopSearch()
            val item = scanAdapter?.getItem(i)
            item?.run {
                saveDevice(item)
                item.isReConnect = "1"
                Const.device = item
                // Passing true means tapping the device that is already connected disconnects it.
                connectDevicesList(item, true)
            }
        }

        scanAdapter?.addChildClickViewIds(R.id.parameter_bluetooth)
        // Only the settings icon of a row opens the options dialog for that position.
        scanAdapter?.setOnItemChildClickListener { adapter, view, i ->
            //移除蓝牙扫描
            BluetoothHelper.instance?.stopSearch()
            when (view.id) {
                R.id.parameter_bluetooth -> showOptionsDialogueChoice(i)
            }
        }
    }

    private fun isContains(device: Device): Boolean {
        // Matches paired devices by mac. A null paired set gives false.
        return SystemSetting.getPairedDevices()?.any { it.address == device.mac } ?: false
    }


    /**
     * 弹出对话框的布局
     */
    private fun showOptionsDialogueChoice(position: Int) {
        // Each call builds a new dialog. The views are looked up after show() because the dialog's
        // content is installed when it is first shown.
        val dialog = getViewDialogues()
        dialog.window?.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bottom_style_dialog))
        dialog.show()
        textViewConnection = dialog.findViewById(R.id.textView_connected)
        textViewDisconnection = dialog.findViewById(R.id.textView_disconnected)
        textViewDelete = dialog.findViewById(R.id.textView_delete_bluetooth)
        textTitleBluetooth = dialog.findViewById(R.id.textView_bluetooth_title)
        button = dialog.findViewById(R.id.imageButton_close_bluetooth)
        onListener(position, dialog)
    }

    /**
     * The position is range-checked only for the title. The click handlers read mDevices[position]
     * when clicked, not when the dialog opened.
     */
    private fun onListener(position: Int, dialog: DialogInterface) {

        if (position >= 0 && position < mDevices.size) {
            textTitleBluetooth?.text = mDevices[position].name
        }

        // 监听器点击后的通知
        textViewDelete?.setOnClickListener {
            deleteDeviceInDialogue(mDevices[position])
            dialog.dismiss()
        }
        textViewConnection?.setOnClickListener {
            val device = mDevices[position]
            saveDevice(device)
            device.isReConnect = "1"
            Const.device = device
            // Passing false means choosing connect on the device that is already connected does
            // not disconnect it.
            connectDevicesList(device, false)
            dialog.dismiss()
        }

        textViewDisconnection?.setOnClickListener {
            showLoading(this@NewBluetoothActivity)
            dialog.dismiss()
            val device = mDevices[position]
            //主动断开，则需要重连的标记为0
            isManualDisconnect = true
            updateBluetoothListStatus(device.mac, false, "DISCONNECTED","0")
            device.isReConnect = "0"
            Const.device = device
            ObjectBox.putEntityDevice(Device::class.java, device)
            //主动断开连接
            BluetoothHelper.instance?.destroy()
            dismiss(this@NewBluetoothActivity)
        }

        // 监听器点击后的通知
        button?.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Stored records are matched by mac. An unknown device is inserted whole, while a known one
     * only has its name copied onto the stored record, so the stored record's other fields are
     * kept.
     */
    private fun saveDevice(device: Device) {
        ObjectBox.getEntity(Device::class.java) { deviceList ->
            val stored = deviceList.firstOrNull { it.mac == device.mac }

            if (stored == null) {
                ObjectBox.putEntityDevice(Device::class.java, device)
            }else{
                stored.name = device.name
                ObjectBox.putEntityDevice(Device::class.java, stored)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun deleteDeviceInDialogue(device: Device) {
        if (mDevices.contains(device)) {
            if (device.bluetoothStatus == "CONNECTED") {
                isManualDisconnect = true
                device.isReConnect = "0"
                ObjectBox.putEntityDevice(Device::class.java, device)
                BluetoothHelper.instance?.destroy()
            }
            mDevices.remove(device)
            scanAdapter?.notifyDataSetChanged()
        }
        ObjectBox.getEntity(Device::class.java) { list ->
            list.forEach {
                if (it.mac == device.mac) {
                    ObjectBox.removeEntity(Device::class.java, it)
                }
            }
        }
    }

    /**
     * 显示对话框的内容
     */
    private fun getViewDialogues(): AlertDialog {
        // The created dialog is also kept in the dialog field.
        val builder = AlertDialog.Builder(activity, R.style.AlertDialogCustom)
        builder.setView(R.layout.dialogue_settings_bluetooth)
        return builder.create().also { dialog = it }
    }

    /**
     * 连接的设备列表
     */
    private fun connectDevicesList(device: Device, isDialog: Boolean) {
        LogUtil.d(TAG, "connectDevicesList: $device")
        showLoading(this@NewBluetoothActivity)
        // 先获取已连接设备
        val connectedDevice = mDevices.firstOrNull { it.status == true }
        if (connectedDevice != null) {
            if (connectedDevice.mac == device.mac && isDialog) {
                //点击的是已连接的设备，则断开连接
                isManualDisconnect = true
                BluetoothHelper.instance?.destroy()
                connectedDevice.isReConnect = "0"
                Const.device = connectedDevice
                ObjectBox.putEntityDevice(Device::class.java, connectedDevice)
            }

            if (connectedDevice.mac != device.mac) {
                isManualDisconnect = true
                BluetoothHelper.instance?.destroy()
                updateBluetoothListStatus(connectedDevice.mac, false, "DISCONNECTED","0")
                device.isReConnect = "1"
                Const.device = device
                ObjectBox.putEntityDevice(Device::class.java, device)
                BluetoothHelper.instance?.connectToBluetoothDevice(false)
            }
            // For dialog-triggered connects, loading is hidden here right away. Row taps leave it
            // to the connect, fail or disconnect callbacks, which all dismiss it.
            if (!isDialog) {
                dismiss(this@NewBluetoothActivity)
            }
        } else {
            device.isReConnect = "1"
            Const.device = device
            ObjectBox.putEntityDevice(Device::class.java, device)
            //连接设备
            BluetoothHelper.instance?.connectToBluetoothDevice(false)
        }
    }


    /**
     * The animator is built once and reused. It turns 360 degrees every 800 ms and repeats until
     * stopBannerLoadingAnim cancels it.
     */
    private fun startBannerLoadingAnim() {
        binding.floatingButton?.setImageResource(R.drawable.ic_loading)
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(binding.floatingButton, "rotation", 0f, 360f).apply {
                repeatCount = ObjectAnimator.INFINITE
                duration = 800
                interpolator = LinearInterpolator()
            }
        }
        animator?.start()
    }

    private fun stopBannerLoadingAnim() {
        binding.floatingButton.setImageResource(R.drawable.ic_bluetooth_audio_black_24dp)
        // Cancelling leaves the icon at whatever angle it reached, so the rotation is reset to 0.
        animator?.cancel()
        binding.floatingButton?.rotation = 0f
    }

    /**
     * The annotation names both location permissions and REQUEST_PERMISSION_LOCATION. The body
     * only continues into checkBlueStatus.
     */
    @Permission(
        value = ["android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"], requestCode = REQUEST_PERMISSION_LOCATION, rationale = "需要蓝牙相关权限")
    fun requestPermission() {
        checkBlueStatus()
    }


    /**
     * Unsupported BLE closes the screen. With Bluetooth off, the tip layout is shown and the chain
     * waits for a BleStatusEvent or the enable prompt. With Bluetooth on, the chain continues to
     * the GPS check.
     */
    fun checkBlueStatus() {
        // 判断手机是否支持BLE
        if (!SystemSetting.isSupportBle()) {
            showToast(R.string.ble_not_supported, Gravity.CENTER)
            finish()
            return
        }
        // 判断蓝牙是否开启
        if (!BluetoothHelper.instance?.isBluetoothOpened()!!) {
            binding.llAdapterTip.visibility = View.VISIBLE
        } else {
            checkGpsStatus()
        }
    }

    private fun checkGpsStatus() {
        // When GPS is off, a prompt can open location settings under REQUEST_GPS, but
        // onActivityResult takes no action for that code. When GPS is on, scanning starts.
        if (!Utils.isGpsOpen(this)) {
            val alertDialog = android.app.AlertDialog.Builder(this).setTitle("提示").setMessage("为了更精确的扫描到Bluetooth LE设备,请打开GPS定位").setPositiveButton("确定") { _, _ -> startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS) }.setNegativeButton("取消", null).create()
            alertDialog.show()
        } else {
            searchDevice()
        }
    }


    /**
     * Every listed device with a matching mac is updated, time-stamped and persisted. The redraw
     * goes through runOnUiThread because EventBus subscribers and Bluetooth callbacks may run on
     * other threads.
     */
    private fun updateBluetoothListStatus(
        mac: String?,
        status: Boolean,
        bleStatus: String,
        isReConnect: String?
    ) {
        mDevices.forEach {
            if (it.mac == mac) {
                it.run {
                    this.bluetoothStatus = bleStatus // 状态（如 "CONNECTED"）
                    this.status = status
                    this.time = System.currentTimeMillis() // 设置更新时间
                    this.isReConnect = isReConnect
                    ObjectBox.putEntityDevice(Device::class.java, this)
                }
            }
        }
        runOnUiThread { scanAdapter?.notifyDataSetChanged() }
    }

    @SuppressLint("MissingPermission")
    private fun updateBluetoothList() {    //确认数据库中数据
        ObjectBox.getEntity(Device::class.java) { list ->
            mDevices.clear()
            // 如果连接状态为连接失败，则改为断开状态
            list.forEach { e -> if (e.bluetoothStatus == "CONNECT_FAIL") e.bluetoothStatus = "DISCONNECTED" }
            mDevices.addAll(list)
            scanAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Removing pending messages keeps a scheduled initConnect from running after the screen is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        BluetoothHelper.instance?.stopSearch()
        BluetoothHelper.instance?.removeBleInfoCallback(this)
        reconnectHandler.removeCallbacksAndMessages(null)
        unregisterThisToEventBus(this)
    }


    /**
     * Accepting the enable prompt starts a scan. Cancelling it closes the screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_ENABLE_BT -> when (resultCode) {
                Activity.RESULT_OK -> searchDevice()    // 点击确定按钮
                Activity.RESULT_CANCELED -> finish()    // 点击取消按钮或物理返回键 （取消申请）
            }

            else -> {}
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe
    fun eventUpdateBluetoothListStatus(event: EventUpdateBluetoothListStatus) {
        // Applies a status change posted from elsewhere to the matching listed devices.
        updateBluetoothListStatus(event.mac, event.status, event.bleStatus, event.isReConnect)
    }

    @Subscribe
    fun bleStatusEvent(bleStatuEvent: BleStatusEvent) {
        binding.llAdapterTip.visibility = if (bleStatuEvent.isOn) View.GONE else View.VISIBLE
        if (bleStatuEvent.isOn) {
            checkGpsStatus() // 检查 GPS 状态
            if (!isManualDisconnect) {
                reconnectHandler.postDelayed({
                    BluetoothHelper.instance?.initConnect(this)
                }, RECONNECT_DELAY_MS)
            }
            isManualDisconnect = false
        } else {
            Const.device?.run {
                updateBluetoothListStatus(this.mac, false, "DISCONNECTED",this.isReConnect)
            }
            BluetoothHelper.instance?.stopSearch()
        }
    }

    override fun onScanFinished() {
        // Also clears the swipe indicator.
        stopBannerLoadingAnim()
        binding.swipeLayout.isRefreshing = false
    }

    /**
     * Records without a parseable imei are ignored.
     */
    override fun onScanning(bleDevice: BleDevice?) {
        LogUtil.e("bleDevice", "bleDevice===${bleDevice?.mac}${bleDevice?.name}")

        // 解析扫描记录，提取 IMEI
        val imei = parseImei(bleDevice?.scanRecord!!) ?: return

        // 判断过滤没有用过的设备
        if (!isContained(bleDevice)) {
            val device = Device(bleDevice?.name, bleDevice?.mac, false, "DISCONNECTED", System.currentTimeMillis(), imei = imei)
            mDevices.add(device)
            val boxFor = ObjectBox.boxStore.boxFor(Device::class.java)
            boxFor.all.forEach {
                if (it.imei == imei) {
                    mDevices.remove(device)
                }
            }
            scanAdapter?.notifyDataSetChanged()
        } else {
            //判断不过滤保存过的设备以及用过的设备
            if (isSaveContained(bleDevice)) {
                // For a listed imei, the row's name and mac follow the latest advertisement. When
                // it is the current target, Const.device is pointed at this same list object.
                mDevices.run {
                    val first = this.firstOrNull { it.imei == imei }
                    first?.run {
                        if (this.name != bleDevice.name) {
                            this.name = bleDevice.name
                        }
                        if (this.mac != bleDevice.mac) {
                            this.mac = bleDevice.mac
                        }
                        val equals = this.imei == Const.device?.imei
                        if (equals) Const.device = this
                        scanAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onConnectSuccess(bleDevice: BleDevice?) {
        // All three connection callbacks reuse Const.device's isReConnect, so the persisted
        // reconnect choice is kept, and each one dismisses loading.
        updateBluetoothListStatus(bleDevice?.mac,true, "CONNECTED",Const.device?.isReConnect)
        dismiss(this@NewBluetoothActivity)
    }

    override fun onConnectFail(bleDevice: BleDevice?) {
        // CONNECT_FAIL is persisted as is. It only appears as DISCONNECTED after
        // updateBluetoothList reloads the list.
        updateBluetoothListStatus(bleDevice?.mac,false, "CONNECT_FAIL",Const.device?.isReConnect)
        dismiss(this@NewBluetoothActivity)
    }

    override fun onDisconnected(isActiveDisConnected: Boolean, bleDevice: BleDevice?) {
        updateBluetoothListStatus(bleDevice?.mac,false, "DISCONNECTED",Const.device?.isReConnect)
        dismiss(this@NewBluetoothActivity)
    }

    /**
     * A heartbeat timeout causes no change on this screen.
     */
    override fun onHeartbeatTimeout() {

    }
}
