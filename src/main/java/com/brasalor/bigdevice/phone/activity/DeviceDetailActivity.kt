/*
 * Shows one DeviceDetailFragment per entry in Const.bigDevices inside a ViewPager2, passing each
 * fragment that device's imei. The pager starts on the device whose imei came in the launch
 * intent. The toolbar's up button closes the screen.
 */
package com.brasalor.bigdevice.phone.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityDeviceDetailBinding
import com.brasalor.bigdevice.phone.fragment.DeviceDetailFragment
import com.brasalor.common.base.BaseActivity

class DeviceDetailActivity : BaseActivity() {

    lateinit var binding: ActivityDeviceDetailBinding
    /**
     * Built in the same order as Const.bigDevices, so a pager position and a device index refer to
     * the same device.
     */
    var fragments = arrayListOf<Fragment>()

    override fun getContentLayout(): Int = R.layout.activity_device_detail

    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityDeviceDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When the extra is missing this is 0, which must still match exactly one device for the
        // lookup below.
        val imei = intent.getLongExtra("imei", 0)
        Const.bigDevices.forEach {
            DeviceDetailFragment().also { fragment ->
                val bundle = Bundle()
                bundle.putSerializable("imei", it.imei)
                fragment.arguments = bundle
                fragments.add(fragment)
            }
        }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size

            // The adapter hands out the pre-built instances rather than creating new fragments.
            override fun createFragment(position: Int): Fragment = fragments[position]

        }
        // single throws if no device or more than one device has this imei. The match's index in
        // Const.bigDevices is also its pager page.
        binding.viewPager.currentItem =
            Const.bigDevices.indexOf(Const.bigDevices.single { it.imei == imei })
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }
    }

    override fun setListenerScope() {

    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow just finishes the activity; every other item goes to the default
            // handling.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
