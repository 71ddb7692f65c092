/*
 * Shows the stored offline map areas in a list and lets the user delete one by long-pressing it.
 * The records are read from the ObjectBox store into `datas`, and that same list backs the
 * adapter. A long press asks for confirmation and shows a loading dialog. The area's folder and
 * its database rows are then deleted on the IO dispatcher before the UI is updated on the main
 * thread. `adapterMapManger` must be assigned in `onCreated` before `setListenerScope` runs, or
 * the lateinit access throws.
 */
package com.brasalor.bigdevice.phone.activity

import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.AdapterMapManger
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.databinding.ActivityMapManagerBinding
import com.brasalor.bigdevice.phone.entity.OfflineMapInfo
import com.brasalor.bigdevice.phone.entity.OfflineMapInfo_
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.showAlertDialog
import com.brasalor.common.ktx.showToast
import io.objectbox.query.QueryBuilder
import kotlin.io.deleteRecursively
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapManagerActivity : BaseActivity() {
    private lateinit var binding: ActivityMapManagerBinding
    lateinit var adapterMapManger: AdapterMapManger
    /**
     * This is the same list instance handed to the adapter, so removing a row here and then
     * calling notifyDataSetChanged updates what is displayed.
     */
    val datas = ArrayList<OfflineMapInfo>()
    override fun getContentLayout(): Int = R.layout.activity_map_manager


    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityMapManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Records are loaded only once here; afterwards the list changes only through deletions.
        datas.addAll(BoxManager.getEntity(OfflineMapInfo::class.java))
        adapterMapManger = AdapterMapManger(R.layout.item_area, datas)
        binding.rvArea.adapter = adapterMapManger
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The action bar title is blanked so that the toolbar's own TextView shows the heading
            // instead.
            title = ""
            binding.includedToolbar.tvTitle.text = resources.getString(R.string.offline_map)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // This is the up arrow enabled just above; it simply closes the screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setListenerScope() {
        // Kept outside the lambdas so that the main-thread block inside the coroutine can dismiss
        // the dialog it created.
        var alertDialog: AlertDialog? = null
        adapterMapManger.setOnItemLongClickListener { _, position, item ->
            showAlertDialog(getString(R.string.clear_all)) {
                // The dialog is not cancelable, so the user cannot close it while the deletion is
                // still running.
                alertDialog = AlertDialog.Builder(activity)
                    .setView(View.inflate(activity, R.layout.dialog_loading, null))
                    .setCancelable(false)
                    .create()
                alertDialog?.show()
                this.launch(Dispatchers.IO) {
                    item.apply {
                        areaDir.deleteRecursively()
                        // Removes every stored record whose areaName matches exactly,
                        // case-sensitive, so a record named "Paris" goes but one named "paris"
                        // stays.
                        BoxManager.boxStore.boxFor(OfflineMapInfo::class.java)
                            .query()
                            .equal(
                                OfflineMapInfo_.areaName,
                                this.areaName,
                                QueryBuilder.StringOrder.CASE_SENSITIVE
                            )
                            .build()
                            .remove()
                    }
                    // The view and the adapter list are touched only after switching back to the
                    // main thread.
                    withContext(Dispatchers.Main) {
                        alertDialog?.dismiss()
                        datas.removeAt(position)
                        adapterMapManger.notifyDataSetChanged()
                        showToast(getString(R.string.done), Gravity.CENTER)
                    }
                }
            }
            // Returning true consumes the long click.
            true
        }
    }
}
