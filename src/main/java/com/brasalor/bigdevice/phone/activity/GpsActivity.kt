/*
 * Shows live satellite signal data and the current position on a GPS screen. A GnssStatus
 * callback, registered through JGnssStatusManager, rebuilds two shared lists on the main thread
 * whenever satellite status changes. One list holds signal entries at or above 20 dB-Hz for the
 * SNR grid, and the other holds the distinct constellation types. The callback then toggles three
 * containers by entry count and refreshes both adapters. Two EventBus subscribers write latitude,
 * longitude, accuracy and altitude into text views and set the SNR adapter's isLocation flag.
 * onCreated builds the adapters before registering the callback and the subscription, and
 * onDestroy undoes both registrations.
 */
package com.brasalor.bigdevice.phone.activity

import android.location.GnssStatus
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterGpsSnr
import com.brasalor.bigdevice.phone.adapter.AdapterSattleliteList
import com.brasalor.bigdevice.phone.databinding.ActivityGpsBinding
import com.brasalor.bigdevice.phone.entity.EventRefreshGps
import com.brasalor.bigdevice.phone.entity.EventRefreshJPosition
import com.brasalor.bigdevice.phone.entity.GpsInfo
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.map.location.JGnssStatusManager
import com.brasalor.bigdevice.phone.map.location.JLocationManager
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.append
import com.brasalor.common.ktx.registerThisToEventBus
import com.brasalor.common.ktx.unregisterThisToEventBus
import com.brasalor.common.utils.LogUtil
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe

class GpsActivity : BaseActivity() {
    override fun getContentLayout(): Int {
        return R.layout.activity_gps
    }

    lateinit var binding: ActivityGpsBinding
    private lateinit var jGnssStatusManager: JGnssStatusManager
    /**
     * Both lists are handed by reference to the adapters, so the callback must change these same
     * instances in place rather than replace them; copy-on-write storage gives any reader
     * iterating them a stable snapshot.
     */
    val snrs = CopyOnWriteArrayList<GpsInfo>()
    val satelliteTypes = CopyOnWriteArrayList<Int>()
    lateinit var adapterGpsSnr: AdapterGpsSnr
    lateinit var adapterSattleliteList: AdapterSattleliteList
    /**
     * Last fix accepted by eventRefreshGps; the origin (0.0, 0.0) stands for no fix.
     */
    private var myLocation = JPosition(0.0, 0.0)
    private val ioCs = CoroutineScope(Dispatchers.IO)
    var gnssStatus = object : GnssStatus.Callback() {
        override fun onSatelliteStatusChanged(status: GnssStatus) {
            super.onSatelliteStatusChanged(status)
            // The block runs on the main thread, so the inner withContext(Main) calls add no
            // thread switch; the lists are cleared and refilled on the same thread that refreshes
            // the adapters below.
            ioCs.launch(Dispatchers.Main) {
                withContext(Dispatchers.Main) { binding.gnssView.updateGnssStatus(status) }
                snrs.clear()
                satelliteTypes.clear()
                for (i in 0 until status.satelliteCount) {
                    with(status) {
                        // The SNR is truncated before the test, so 19.9 becomes 19 and is dropped,
                        // while 20.4 becomes 20 and is kept; constellation types below are
                        // collected for every satellite regardless of this filter.
                        if (getCn0DbHz(i).toInt() >= 20) { // 过滤低于 20 的 SNR 卫星
                            snrs.add(
                                GpsInfo(
                                    getAzimuthDegrees(i),
                                    getCn0DbHz(i),
                                    getConstellationType(i),
                                    getElevationDegrees(i),
                                    getSvid(i)
                                )
                            )
                        }
                        val constellationType = status.getConstellationType(i)
                        LogUtil.d("constellationType","constellationType$constellationType")
                        // The contains check keeps each constellation type once, in order of first
                        // appearance.
                        if (!satelliteTypes.contains(constellationType)){
                            satelliteTypes.add(constellationType)
                            LogUtil.d("constellationType","satelliteTypes"+Gson().toJson(satelliteTypes))
                        }

                    }
                }
                withContext(Dispatchers.Main) {
                    when {
                        // The entry count picks how many of the three containers show: 1 to 12
                        // shows only lLRvOne, 13 to 24 adds lLRvTwo, and more than 24 shows all
                        // three; e.g. 15 strong satellites leave lLRvThree invisible but still
                        // taking its space.
                        snrs.size in 1..12 ->{
                            if (binding.lLRvOne.visibility != View.VISIBLE) {
                                binding.lLRvOne.visibility = View.VISIBLE
                            }
                            binding.lLRvTwo.visibility=View.INVISIBLE
                            binding.lLRvThree.visibility=View.INVISIBLE
                        }
                        snrs.size in 13..24 ->{
                            if (binding.lLRvOne.visibility != View.VISIBLE) {
                                binding.lLRvOne.visibility = View.VISIBLE
                            }
                            if (binding.lLRvTwo.visibility != View.VISIBLE) {
                                binding.lLRvTwo.visibility = View.VISIBLE
                            }
                            binding.lLRvThree.visibility=View.INVISIBLE
                        }
                        snrs.size > 24 ->{
                            if (binding.lLRvOne.visibility != View.VISIBLE) {
                                binding.lLRvOne.visibility = View.VISIBLE
                            }
                            if (binding.lLRvTwo.visibility != View.VISIBLE) {
                                binding.lLRvTwo.visibility = View.VISIBLE
                            }
                            if (binding.lLRvThree.visibility != View.VISIBLE) {
                                binding.lLRvThree.visibility = View.VISIBLE
                            }
                        }
                        // Zero entries hide all three; every possible count falls into exactly one
                        // branch.
                        snrs.size == 0 ->{
                            binding.lLRvOne.visibility = View.INVISIBLE
                            binding.lLRvTwo.visibility = View.INVISIBLE
                            binding.lLRvThree.visibility = View.INVISIBLE
                        }
                    }

                    // A full refresh is needed because the lists were cleared and rebuilt rather
                    // than edited item by item.
                    adapterSattleliteList.notifyDataSetChanged()
                    adapterGpsSnr.notifyDataSetChanged()
                }
            }
        }
    }

    override fun setListenerScope() {

    }


    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityGpsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedToolbar.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = ""
            binding.includedToolbar.tvTitle.text = resources.getString(R.string.gps)
        }
        initRecyclerView()
        initLocation()
        registerThisToEventBus()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initLocation() {
        // The same manager instance must be kept so that onDestroy can unregister this callback.
        jGnssStatusManager = JGnssStatusManager(activity, gnssStatus)
        jGnssStatusManager.registerGnssStatusCallback()
    }

    private fun initRecyclerView() {
        // Ten zeroed placeholder entries give the SNR grid something to draw before the first
        // status arrives; the first callback clears them.
        for (i in 0..9) {
            snrs.add(GpsInfo(0f, 0f, 0, 0f,0))
        }
        adapterGpsSnr = AdapterGpsSnr(R.layout.item_gps, snrs)
        adapterSattleliteList = AdapterSattleliteList(R.layout.item_satellite, satelliteTypes)
        // rvGpsSnr lays out entries twelve per row, and item animations are turned off so the
        // frequent full refreshes do not animate.
        val gridLayoutManager = GridLayoutManager(this, 12)
        binding.rvGpsSnr.layoutManager = gridLayoutManager
        binding.rvGpsSnr.itemAnimator = null
        binding.rvGpsSnr.adapter = adapterGpsSnr
        binding.rvSatellite.adapter = adapterSattleliteList

    }

    /**
     * EventBus delivers on the posting thread by default, so every view write goes through
     * runOnUiThread.
     */
    @Subscribe
    fun eventRefreshGps(event: EventRefreshGps) {
        val jPosition = event.jPosition
        // A zero in either coordinate counts as no fix: both values show with one decimal (lat 0.0
        // with lng 12.34 shows "0.0" and "12.3"), and both the local and the JLocationManager
        // positions reset to the origin.
        if (jPosition.lat == 0.0 || jPosition.lng == 0.0) {
            runOnUiThread {
                // String.format uses the default locale, which may write a comma as the decimal
                // separator; the replace forces a dot.
                binding.tvLat.text = String.format("%.1f", jPosition.lat).replace(",", ".")
                binding.tvLng.text = String.format("%.1f", jPosition.lng).replace(",", ".")
            }
            myLocation = JPosition(0.0, 0.0)
            JLocationManager.myJPosition = JPosition(0.0, 0.0)
        } else {
            myLocation = jPosition
            runOnUiThread {
                // A real fix shows six decimals, e.g. 31.2304161 becomes 31.230416.
                binding.tvLat.text = String.format("%.6f", jPosition.lat).replace(",", ".")
                binding.tvLng.text = String.format("%.6f", jPosition.lng).replace(",", ".")
            }
        }
        // Accuracy and altitude are rounded to whole numbers, e.g. 4.6 becomes "5", whether or not
        // the fix counted as valid.
        runOnUiThread {
            binding.tvAccuracy.text =
                getString(R.string.accuracy) + ":" + String.format(
                    "%.0f",
                    jPosition.accuracy
                ).append("m")
            binding.tvAltitude.text =
                getString(R.string.altitude) + ":" + String.format(
                    "%.0f",
                    jPosition.altitude
                ).append("m")
            // Marks the SNR adapter as having a fix; eventRefreshJPosition clears it.
            adapterGpsSnr.isLocation = true
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterThisToEventBus()
        // The callback is unregistered before the scope is cancelled, so no new updates are
        // launched; the cancel then drops any update still queued, so it cannot touch views after
        // destruction.
        jGnssStatusManager.unregisterGnssStatusCallback()
        ioCs.cancel()
        snrs.clear()
        satelliteTypes.clear()
    }

    @Subscribe
    fun eventRefreshJPosition(event: EventRefreshJPosition) {
        // Resets the displayed position to the origin and clears the fix flag; the event's
        // contents are never read.
        myLocation = JPosition(0.0, 0.0)
        runOnUiThread {
            binding.tvLat.text = String.format("%.1f", myLocation.lat).replace(",", ".")
            binding.tvLng.text = String.format("%.1f", myLocation.lng).replace(",", ".")
            binding.tvAccuracy.text =
                getString(R.string.accuracy) + ":" + String.format(
                    "%.0f",
                    myLocation.accuracy
                ).append("m")
            binding.tvAltitude.text =
                getString(R.string.altitude) + ":" + String.format(
                    "%.0f",
                    myLocation.altitude
                ).append("m")
            adapterGpsSnr.isLocation = false
        }
    }
}
