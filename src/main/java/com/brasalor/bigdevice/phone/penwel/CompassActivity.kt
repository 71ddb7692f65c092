/*
 * Shows a compass dial that turns with the phone's orientation sensor, and a second pointer image
 * aimed at one selected tracked device. It aims the pointer from the great-circle bearing between
 * the phone's location and the device's position. onResume rebuilds the visible device list,
 * selects its first entry if none is selected and registers the sensor. onSensorChanged stores the
 * negated heading in currentDegree. Each item click or location update adds that heading to
 * gps2d's bearing and animates the pointer through rotaPoit. The BigDevice objects are shared with
 * Const.bigDevices, so selection and rotation text written here persist on the global list.
 */
package com.brasalor.bigdevice.phone.penwel

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android_serialport_api.SerialPortManager
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.activity.ChannelActivity
import com.brasalor.bigdevice.phone.activity.DeviceListActivity
import com.brasalor.bigdevice.phone.activity.GpsActivity
import com.brasalor.bigdevice.phone.activity.GroupActivity
import com.brasalor.bigdevice.phone.activity.MainMapActivity
import com.brasalor.bigdevice.phone.activity.OfflineMapActivity
import com.brasalor.bigdevice.phone.activity.PetActivity
import com.brasalor.bigdevice.phone.activity.TrajectoryActivity
import com.brasalor.bigdevice.phone.activity.VersionActivity
import com.brasalor.bigdevice.phone.adapter.AdapterMainMapDeviceList
import com.brasalor.bigdevice.phone.adapter.AdapterMainMenu
import com.brasalor.bigdevice.phone.bridge.CmdService
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityMainBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.entity.MainMenuEntity
import com.brasalor.bigdevice.phone.ktx.mOrKm
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.common.Common
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.buildIntent
import com.brasalor.common.ktx.showAlertDialog
import com.brasalor.common.ktx.showToast
import com.brasalor.common.ktx.startActivity
import com.brasalor.common.ktx.withSerializable
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class CompassActivity : BaseActivity(), JLocationManager.OnLocationChangedListener,
    SerialPortManager.OnSerialPortCallback,SensorEventListener {

    override fun getContentLayout(): Int {
        return R.layout.activity_main
    }

    /**
     * Gates onLocationChange: location callbacks that arrive before onCreated finishes, or after
     * onDestroy, are ignored.
     */
    var uiReady = false

    private lateinit var adapterMainMapDeviceList :AdapterMainMapDeviceList

    /**
     * A filtered view of Const.bigDevices holding the same object references, so flags set here
     * (isOnclick) are visible to every other holder of those devices.
     */
    private  val bigDevices = arrayListOf<BigDevice>()

    private lateinit var jLocationManager: JLocationManager

    /**
     * Starts at 0,0; a latitude of exactly 0.0 is later read as no phone fix yet.
     */
    private  var myLocation = JPosition(lat = 0.0, lng = 0.0)

    /**
     * Read when the activity is constructed, so Common.context must already be set.
     * onSensorChanged indexes it from 0 to 7, so it needs at least eight entries.
     */
    val mDirectionText = Common.context.resources.getStringArray(R.array.compass_location)


    /**
     * Last angle the pointer was animated to, used as the start of the next pointer animation so
     * it turns from where it stopped.
     */
    private var currentPoitDegree :Double = 0.0

    /**
     * Negated sensor heading in whole degrees. Set by onSensorChanged and added to each bearing so
     * the pointer is relative to where the phone faces.
     */
    private var currentDegree = 0
    private var manager: SensorManager? = null

    private lateinit var binding : ActivityMainBinding

    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initLocation()
        startService(
            Intent(activity, CmdService::class.java)
        )
        // Removed in onDestroy; the service keeps running for the main map.
        SerialPortManager.addOnSerialPortCallback(this)
        uiReady = true

        // With no devices, offers the device list; the positive button opens it through
        // gotoDogList.
        if (Const.bigDevices.isEmpty()) {
            showAlertDialog(
                getString(R.string.no_device),
                getString(R.string.no),
                getString(R.string.yes)) {
                gotoDogList()
            }
        }
        // Picks the dial background by region.
        if(Const.isInChina){
            binding.imDegree1.setImageResource(R.drawable.compass_bg_zh)
        }else{
            binding.imDegree1.setImageResource(R.drawable.compass_bg_test)
        }

    }

    override fun setListenerScope() {
        addOnClickListener(binding.ivMenu,binding.ivMap)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            binding.ivMenu.id->show2()
            binding.ivMap.id-> startActivity(
                MainMapActivity::class.java
            )

        }

    }



    /**
     * Menu items are matched by their localized display name, so two entries with the same string
     * would both run the first matching branch.
     */
    private fun show2(){

        val menuList = arrayListOf(
            MainMenuEntity(getString(R.string.list),R.mipmap.ic_device_list),
            MainMenuEntity(getString(R.string.trajectory),R.mipmap.ic_trajectory),
            MainMenuEntity(getString(R.string.gps),R.mipmap.ic_gps),
            MainMenuEntity(getString(R.string.pet),R.mipmap.ic_pet),
            MainMenuEntity(getString(R.string.offline_map),R.mipmap.ic_offline_map),
            MainMenuEntity(getString(R.string.version),R.mipmap.ic_version),
            MainMenuEntity(getString(R.string.track),R.mipmap.ic_track),
            MainMenuEntity(getString(R.string.group),R.mipmap.ic_group),
            MainMenuEntity(getString(R.string.channel),R.mipmap.ic_channel),
            MainMenuEntity(getString(R.string.update_time),R.mipmap.ic_update_time)
        )

        val adapterMenu = AdapterMainMenu(R.layout.item_main_menu, menuList)
        val draw = DrawDialog(this, R.style.BottomDialog, adapterMenu)
        adapterMenu.setOnItemClickListener { _, _, menu ->
            draw.dismiss()
            when (menu.menuName) {
                getString(R.string.track)->startActivity(
                    MainMapActivity::class.java
                )

                getString(R.string.list)->gotoDogList()

                getString(R.string.group)->startActivity(
                    GroupActivity::class.java
                )
                getString(R.string.pet)->startActivity(
                    PetActivity::class.java
                )
                getString(R.string.channel)->{
                    showAlertDialog(
                        getString(R.string.channel_active_dialog),
                        getString(R.string.no),
                        getString(R.string.yes)) {
                        startActivity(
                            ChannelActivity::class.java
                        )
                    }
                }

                getString(R.string.gps)->startActivity(
                    GpsActivity::class.java
                )

                // Trajectory needs at least one device; otherwise the same no-device dialog is
                // shown and the menu click ends there.
                getString(R.string.trajectory)->{
                    if (Const.bigDevices.isEmpty()) {
                        showAlertDialog(
                            getString(R.string.no_device),
                            getString(R.string.no),
                            getString(R.string.yes)) {
                            gotoDogList()
                        }
                        return@setOnItemClickListener
                    }
                    startActivity(buildIntent(TrajectoryActivity::class.java))
                }
                getString(R.string.offline_map)->startActivity(buildIntent(OfflineMapActivity::class.java))
                getString(R.string.update_time)->startActivity(buildIntent(UpdateTimeActivity::class.java))
                getString(R.string.version)->startActivity(buildIntent(VersionActivity::class.java))
            }
        }
        draw.show()
    }

    /**
     * 去设备列表
     */
    fun gotoDogList(){
        // Opens the device list with the NORMAL action under the key that DeviceListActivity
        // reads.
        startActivity(
            buildIntent(DeviceListActivity::class.java).withSerializable(
                "goToDeviceListAction",
                DeviceListActivity.GoToDeviceListAction.NORMAL
            )
        )
    }

    private fun initRecyclerView(){
        // Sorts the global list in place by index2, so the new order also holds outside this
        // screen, then keeps only devices with isVisibility set.
        bigDevices.clear()
        if(Const.bigDevices.size > 1){
            Const.bigDevices.sortBy { it.index2 }
        }
        bigDevices.addAll(
            Const.bigDevices.filter {
                it.isVisibility
            }
        )
        // A new adapter is made on every resume; the selection survives because it lives in each
        // device's isOnclick flag.
        adapterMainMapDeviceList = AdapterMainMapDeviceList(R.layout.item_main_map_device, bigDevices, activity = this)
        binding.rvMainMapDevice1.adapter = adapterMainMapDeviceList

        // Selecting a device aims the pointer at it, picks the pointer image from its online state
        // and speed, and moves the single isOnclick flag to it.
        adapterMainMapDeviceList.setOnItemClickListener { _, _, device ->
            if(this@CompassActivity.myLocation.lat == 0.0) {
                showToast("phone Location not ready", Gravity.CENTER)
                return@setOnItemClickListener
            }

            val dogLatLng = device.getJPosition()

            val az=gps2d(this@CompassActivity.myLocation.lng,this@CompassActivity.myLocation.lat,dogLatLng.lng,dogLatLng.lat)

            // Adding the negated heading turns a north-based bearing into a screen angle. For
            // example, bearing 90 with heading 30 gives 60, so the pointer leans 60 degrees
            // clockwise from the top.
            rotaPoit(az + currentDegree)

            if (device.isOnline){
                // Speed 0 shows sitting, 1 standing, any other value running; offline devices
                // always get the offline image.
                if (device.speed == 0){
                    binding.compassPointerImg.setImageResource(R.drawable.compass_point_sit)
                }else if (device.speed == 1){
                    binding.compassPointerImg.setImageResource(R.drawable.compass_point_stand)
                }else {
                    binding.compassPointerImg.setImageResource(R.drawable.compass_point_run)
                }
            }else{
                binding.compassPointerImg.setImageResource(R.drawable.compass_point_offline)
            }



            bigDevices.forEach {
                it.isOnclick = false
            }
            device.isOnclick = true
            adapterMainMapDeviceList.notifyDataSetChanged()


        }

    }
    /**
     * Re-aims the pointer at the selected device and refreshes each device's rotation text. It is
     * called only on location updates, so heading changes alone do not move the pointer.
     */
    fun sysRotation(){
        // nothing to point at until a device is selected
        val device=bigDevices.firstOrNull { it.isOnclick } ?: return

        if (device.isOnline){
            if (device.speed == 0){
                binding.compassPointerImg.setImageResource(R.drawable.compass_point_sit)
            }else if (device.speed == 1){
                binding.compassPointerImg.setImageResource(R.drawable.compass_point_stand)
            }else {
                binding.compassPointerImg.setImageResource(R.drawable.compass_point_run)
            }
        }else{
            binding.compassPointerImg.setImageResource(R.drawable.compass_point_offline)
        }

        val dogLatLng = device.getJPosition()
        val az=gps2d(myLocation.lng,myLocation.lat,
                    dogLatLng.lng,dogLatLng.lat)

        rotaPoit(az + currentDegree)

        Const.bigDevices.forEach {

            // Uses lastLng/lastLat rather than getJPosition. The text is the bearing to two
            // decimals plus a degree sign, e.g. 90 becomes "90.00°".
            val gd2=gps2d(myLocation.lng,myLocation.lat,
                    it.lastLng,it.lastLat)

            it.rotation="%.2f".format(gd2)+"°"
        }

    }



    /**
     * 手机定位 改变时调用
     */

    override fun onLocationChange(jPosition: JPosition) {
        // Needs adapterMainMapDeviceList, which initRecyclerView only creates in onResume.
        if (!uiReady) return

        // Altitude comes from JLocationManager.myJPosition, not from the position passed in.
        JLocationManager.myJPosition?.let {
            binding.tvAltitudePhone.text = it.altitude.mOrKm(0)
        }

       this.myLocation=jPosition

        // Same sort and visibility filter as initRecyclerView, but it reuses the adapter and only
        // notifies it.
        bigDevices.clear()
        if (Const.bigDevices.size > 1) {
            Const.bigDevices.sortBy { it.index2 }
        }
        bigDevices.addAll(
            Const.bigDevices.filter {
                it.isVisibility
            }
        )
        adapterMainMapDeviceList.notifyDataSetChanged()

        sysRotation()

    }

    /**
     * INVISIBLE keeps the pointer's layout space, unlike GONE.
     */
    fun setPoitVisable(boolean: Boolean){
        if (boolean){
            binding.compassPointerImg.visibility = View.VISIBLE
        }else{
            binding.compassPointerImg.visibility = View.INVISIBLE
        }
    }


    /**
     * 指定图片形象跟着变化
     */
    fun rotaPoit(dir:Double){
        // Animates from the last stored pointer angle to dir around the image centre. fillAfter
        // holds the end angle because the view's own rotation is not changed. Angles are not
        // normalized, so a turn from 350 to 10 sweeps 340 degrees backwards.
        val animation =
            RotateAnimation(
                currentPoitDegree.toFloat(),
                dir.toFloat(),
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        currentPoitDegree=dir
        animation.duration = 150
        animation.fillAfter = true
        setPoitVisable(true)
        binding.compassPointerImg.startAnimation(animation)
    }

    /**
     * Same bearing formula as gps2d but with no degree-to-radian conversion, so its arguments must
     * already be in radians.
     */
    fun getAngle11( lng_a:Double,  lat_a:Double ,  lng_b :Double , lat_b:Double):Double{
        var y = sin(lng_b-lng_a)*cos(lat_b)
        var x = cos(lat_a)*sin(lat_b)-sin(lat_a)*cos(lat_b)*cos(lng_b-lng_a)
        var brng = Math.toDegrees(atan2(y, x))
        if (brng < 0) {
            brng+=360
        }
        return brng
    }

    fun gps2d(lng1:Double ,  lat1:Double,  lng2:Double,  lat2:Double):Double{ // 计算两个经纬度之间的方向角
        // Converts degrees to radians, takes the initial great-circle bearing with atan2, converts
        // back, and shifts negatives into 0 to 360, clockwise from north. From lat 0, lng 0 to lat
        // 0, lng 1: y = sin(1°), x = 0, giving 90 (east). To lat −1, lng 0: y = 0 and x is
        // negative, giving 180 (south). A due-west target gives −90, which becomes 270.
        var d = 0.0;
        var radLat1 = (lat1 * Math.PI / 180.0);
        var radLat2 = (lat2 * Math.PI / 180.0);
        var radLng1 = (lng1 * Math.PI / 180.0);
        var radLng2 = (lng2 * Math.PI / 180.0);
        var a = radLng2 - radLng1;
        d = Math.atan2(sin(a) * cos(radLat2), cos(radLat1) * sin(radLat2) - sin(radLat1) * cos(radLat2) * cos(a));
        d = d * 180 / Math.PI ;
        if (!(d >= 0)) {
            d += 360
        }
        return d
    }




    override fun onSensorChanged(event: SensorEvent?) {
        // values[0] of the orientation sensor is the azimuth in degrees; the non-null assertion
        // makes a null event throw.
        val degree = event!!.values[0].toInt()
        // Adding 22.5 centres eight 45-degree sectors on the compass points. For 350: 372.5
        // becomes 372, modulo 360 gives 12, divided by 45 gives sector 0. For 100: 122 divided by
        // 45 gives sector 2.
        val index = (((degree + 22.5).toInt() % 360) / 45)
        val directionText = mDirectionText[index]

        // Rotating the dial by the negated heading keeps its north mark pointing north; the
        // animation starts from the previous stored angle.
        val animation = RotateAnimation(
            currentDegree.toFloat(),
            -degree.toFloat(),
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        animation.duration = 150
        animation.fillAfter = true //停留在结束位置
        // Must be stored after the animation is built, since the animation reads the old value as
        // its start.
        currentDegree = -degree
        binding.textViewRote.text="$directionText"+degree+"°"
        binding.imDegree.startAnimation(animation) //为imageView添加动画效果

    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onResume() {
        super.onResume()

        initRecyclerView()

        binding.compassPointerImg.visibility = View.VISIBLE
        binding.imDegree.visibility = View.VISIBLE

        // Keeps a previous selection; otherwise the first visible device becomes the target.
        if (bigDevices.isNotEmpty() && bigDevices.none { it.isOnclick }) bigDevices[0].isOnclick = true

        manager = Common.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // SENSOR_DELAY_GAME gives frequent heading updates; the listener is removed in onPause, so
        // sensor events arrive only while the screen is resumed.
        manager?.registerListener(
            this,
            manager?.getDefaultSensor(Sensor.TYPE_ORIENTATION),
            SensorManager.SENSOR_DELAY_GAME
        )

    }

    override fun onPause() {
        super.onPause()

        // Hidden while paused; onResume makes it visible again.
        setPoitVisable(false)

        manager?.unregisterListener(this)
    }



    /**
     * 初始化定位
    定位监听
     */
    private fun initLocation() {

        // Passes this activity as the listener, so onLocationChange starts receiving fixes once
        // the service is opened.
        jLocationManager = JLocationManager.getJLocationManger(activity, this)
        jLocationManager.openLocationService()

    }

    override fun onLocationError(s: String) {
    }



    override fun onDestroy() {
        super.onDestroy()
        SerialPortManager.removeOnSerialPortCallback(this)
        jLocationManager.closeLocationService()
        uiReady = false
        // Clears isDeleteTrajectory on every global device when this screen is destroyed.
        Const.bigDevices.forEach {
            it.isDeleteTrajectory = false
        }

        setPoitVisable(false)


    }

    override fun onNotifySerialPortData(data: ByteArray) {
        // Serial data is passed straight to the default handler; this screen does nothing else
        // with it.
        super.onNotifySerialPortData(data)
    }

}
