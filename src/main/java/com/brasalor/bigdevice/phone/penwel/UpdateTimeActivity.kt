/*
 * Lists the visible devices, asks for confirmation when a row is tapped, and then shows a
 * horizontal progress dialog that a background thread fills. On creation the activity copies the
 * visible entries of Const.bigDevices into its own list, sets up the toolbar and binds that list
 * to the recycler view. The toolbar's up button closes the screen.
 */
package com.brasalor.bigdevice.phone.penwel

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.databinding.ActivityUpdateTimeBinding
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.showAlertDialog

class UpdateTimeActivity : BaseActivity() {
    private val bigDevices=ArrayList<BigDevice>()
    private lateinit var binding: ActivityUpdateTimeBinding

    override fun getContentLayout(): Int =R.layout.activity_update_time

    override fun onCreated(savedInstanceState: Bundle?) {
        binding=ActivityUpdateTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The list is cleared before filling so a repeat call doesn't add the devices twice, and
        // only entries whose isVisibility is true are kept.
        bigDevices.clear()
        bigDevices.addAll(Const.bigDevices.filter { it.isVisibility })

        setSupportActionBar(binding.includedToolbar.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The built-in title is blanked because the toolbar's own tvTitle view shows the text.
            actionBar.title = ""
            binding.includedToolbar.tvTitle.text=resources.getString(R.string.update_time)
        }

        initRecyclerView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    override fun setListenerScope() {

    }

    private fun initRecyclerView() {
        val time = AdapterUpdateTime(R.layout.item_device, bigDevices)
        binding.rvUpdateTimeList.setAdapter(time)
        // All four click arguments are ignored, so every child opens the same dialog, and
        // returning true marks the click as handled.
        binding.rvUpdateTimeList.setOnChildClickListener { _, _, _, _, _ ->
            val string = getString(R.string.update_time_dialog)
            showAlertDialog(string,
                getString(R.string.no),
                getString(R.string.yes)) {
                showProgreeDailog()
            }

            return@setOnChildClickListener true
        }
    }
    fun showProgreeDailog(){
        val progressDailog =
            ProgressDialog(this)
        progressDailog.setCanceledOnTouchOutside(false)
        // Back can cancel the dialog, but a touch outside it cannot.
        progressDailog.setCancelable(true)
        //设置进度条风格，风格为长形
        progressDailog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        // A single space replaces the numeric progress text, so no count is shown.
        progressDailog.setProgressNumberFormat(" ")
        // At steps of 10 every 100 ms, the bar takes 50 steps, about five seconds, to reach 500.
        progressDailog.max = 500 //设置进度条的总长度
        progressDailog.setButton(DialogInterface.BUTTON_NEGATIVE,  getString(R.string.cancel),
            DialogInterface.OnClickListener { dialog, which ->
                Toast.makeText(this, getString(R.string.cancel),Toast.LENGTH_SHORT).show()
            })
        progressDailog.show()
        Thread{
            try {
                while (progressDailog.progress < progressDailog.max) {
                    //通过循环去修改进度条的进度
                    progressDailog.incrementProgressBy(10)
                    Thread.sleep(100)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This runs after the loop ends or after any caught exception, so the dialog is
            // dismissed either way.
            progressDailog.dismiss()
        }.start()
    }
}
