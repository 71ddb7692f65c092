/*
 * Lists the geofences held in the BoxManager store and lets the user add, edit or delete them and
 * set their notification and vibration flags. onResume reloads fenceEntitiesList from the store
 * each time the screen comes back, and FenceAdapter draws that same list instance, so an adapter
 * position is used directly as an index into it. Tapping either child view of a row opens an
 * options dialog built from dialog_seetings_fence, whose buttons lead to AddFenceActivity with the
 * fence's UID or to a delete confirmation. The switch listeners save the fence held in fenceOpen,
 * and a delete removes the entity from the store before dropping it from the list.
 */
package com.brasalor.bigdevice.phone.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android_serialport_api.SerialPortManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.adapter.FenceAdapter
import com.brasalor.bigdevice.phone.box.BoxManager
import com.brasalor.bigdevice.phone.bridge.CmdManager
import com.brasalor.bigdevice.phone.databinding.ActivityFenceListBinding
import com.brasalor.bigdevice.phone.entity.FenceEntity
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.ktx.buildIntent
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.putBooleanToSp
import com.brasalor.common.ktx.showToast

class FenceListActivity : BaseActivity(),SerialPortManager.OnSerialPortCallback,
    CmdManager.OnFormatDataListener {

    companion object {
        /**
         * Preference keys for the notification and vibration switches.
         */
        private const val PREF_SWITCH_PUSH = "notification"

        private const val PREF_SWITCH_vibration = "vibration"
    }

    /**
     * Backing list shared by reference with fenceAdapter; it is refilled in place rather than
     * replaced, so the adapter keeps drawing the current contents.
     */
    private val fenceEntitiesList = ArrayList<FenceEntity>()

    private var fenceAdapter: FenceAdapter? = null
    /**
     * Holds the most recent options dialog; each call to getViewDialogues replaces it with a newly
     * created one.
     */
    private var dialog: AlertDialog? = null

    private var switchNotification : SwitchCompat? = null
    private var switchVibration : SwitchCompat? = null
    private var tv_title : TextView?= null
    private var imageviewClose : AppCompatImageView? =null
    private var btnEdit : Button? =null
    private var btnDelete : Button? =null

    private lateinit var binding: ActivityFenceListBinding

    /**
     * Fence shown in the open options dialog; both switch listeners change flags on this object
     * and save it, so it must be set before either can fire.
     */
    private var fenceOpen : FenceEntity? = null

    override fun getContentLayout() = R.layout.activity_fence_list

    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityFenceListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // fenceAdapter is created here; setListenerScope reaches it through ?. calls, so if it ran
        // before this line no item listeners would be attached.
        initRecyclerViewFenceList()
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = ""
            binding.includedToolbar.tvTitle.text = resources.getString(R.string.geo_fence)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }
    private fun initRecyclerViewFenceList() {
        fenceAdapter = FenceAdapter(R.layout.item_fence, fenceEntitiesList)
        binding.rvFenceList.adapter = fenceAdapter
        binding.rvFenceList.layoutManager = LinearLayoutManager( activity )
        // Registering both child ids is what makes setOnItemChildClickListener fire for them; each
        // one opens the same options dialog.
        fenceAdapter?.addChildClickViewIds(R.id.content_view, R.id.parameter_fence)
    }

    private fun dialogue(position: Int) {
        val window = AlertDialog.Builder( activity, R.style.AlertDialogCustom)
            .setMessage(getString(R.string.fence_delete))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                val fenceEntity: FenceEntity = fenceEntitiesList[position]
                // The entity leaves the store first, then the same index leaves the shared list;
                // for example, deleting position 1 of three fences leaves two, and
                // notifyDataSetChanged redraws them all.
                BoxManager.removeEntity(FenceEntity::class.java, fenceEntity)
                fenceEntitiesList.removeAt(position)
                fenceAdapter?.notifyDataSetChanged()
            }
            .show().window

        window?.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bottom_style_dialog))
    }

    private fun editFence(position: Int) {
        val intent = Intent( activity, AddFenceActivity::class.java)
        // AddFenceActivity gets the fence's uid under the key UID; this screen stays open, so
        // onResume reloads the list when editing ends.
        intent.putExtra("UID", fenceEntitiesList[position].uid)
        startActivity(intent)
    }

    private fun configureAddBottom() {
        binding.addAFence.setOnClickListener {
            startActivity(buildIntent(AddFenceActivity::class.java))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up fences added or edited in AddFenceActivity.
        updateFenceList()
    }

    override fun setListenerScope() {
        addOnClickListener(binding.addAFence, binding.alarmInformation)
        fenceAdapter?.setOnItemClickListener { _, _, position ->
            val uid = fenceEntitiesList[position].uid
            // The stored copy is looked up by uid instead of using the list item; if no stored
            // fence has that uid the listener returns without saving, otherwise the found entity
            // is written back.
            val fenceEntity: FenceEntity = BoxManager.getEntity(FenceEntity::class.java)
                .firstOrNull { it.uid == uid } ?: return@setOnItemClickListener
            BoxManager.putEntity(FenceEntity::class.java, fenceEntity)
        }
        fenceAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.content_view ->
                    showOptionsDialogueChoice(position)

                R.id.parameter_fence ->
                    showOptionsDialogueChoice(position)

            }
        }
    }

    private fun showOptionsDialogueChoice(position : Int){

        // A new dialog is built on each call, so the view fields and listeners set below belong to
        // this dialog only.
        val window = getViewDialogues()
        window?.window?.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bottom_style_dialog))
        window?.show()

        // Views are looked up only after show(), because an AlertDialog installs its layout when
        // it is first shown and findViewById returns null before then.
        switchNotification = window?.findViewById(R.id.switch_notification)
        tv_title = window?.findViewById(R.id.tv_title)
        switchVibration = window?.findViewById(R.id.switch_vibration)
        imageviewClose = window?.findViewById(R.id.imageButton_close_fence)
        btnEdit = window?.findViewById(R.id.btn_edit)
        btnDelete= window?.findViewById(R.id.btn_delete)
        // The title is taken from the same list index that onSwitch and the edit and delete
        // buttons use.
        tv_title?.text = fenceEntitiesList[position].name
        onSwitch(position)


        imageviewClose?.setOnClickListener{
            window?.dismiss()
        }

        btnEdit?.setOnClickListener {
            editFence(position)
            window?.dismiss()
        }

        btnDelete?.setOnClickListener {
            // The confirmation keeps only the position, so the index must still match the list
            // when confirm is pressed.
            dialogue(position)
            window?.dismiss()
        }

    }

    private fun getViewDialogues() : AlertDialog?{
        val builderEdit = AlertDialog.Builder(this, R.style.AlertDialogCustom)
        builderEdit.setView(R.layout.dialog_seetings_fence)
        dialog = builderEdit.create()
        return dialog
    }

    /**
     * The switch states come from app-wide preferences, not from the fence. Notification defaults
     * to true and vibration to false. Before any toggle, openFence and openVibration follow the
     * switches in memory only. They reach the store only when a switch changes.
     */
    private fun onSwitch(position : Int){
        fenceOpen = fenceEntitiesList[position]
        // Each switch state is set before its listener is attached, so loading the saved value
        // neither saves the fence nor shows a toast.
        switchNotification?.isChecked = getBooleanBySp(PREF_SWITCH_PUSH,true)
        fenceOpen?.isOpenFence = switchNotification?.isChecked == true
        switchNotification?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                putBooleanToSp(PREF_SWITCH_PUSH, true)
                fenceOpen?.isOpenFence = true
                showToast(
                    resources.getString(R.string.push_notification),
                    Gravity.CENTER
                )
            }else{
                putBooleanToSp(PREF_SWITCH_PUSH, false)
                fenceOpen?.isOpenFence = false
                showToast(
                    resources.getString(R.string.push_notif),
                    Gravity.CENTER
                )
            }

            // The whole entity is saved, so the vibration flag copied from preferences at the
            // start of onSwitch is stored along with the new notification flag.
            fenceOpen?.let { BoxManager.putEntity(FenceEntity::class.java, it) }
        }
        switchVibration?.isChecked = getBooleanBySp(PREF_SWITCH_vibration, false)
        fenceOpen?.isOpenVibration = switchVibration?.isChecked == true
        switchVibration?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                putBooleanToSp(PREF_SWITCH_vibration, true)
                fenceOpen?.isOpenVibration = true
                showToast(
                    resources.getString(R.string.push_vibration),
                    Gravity.CENTER
                )
            } else {
                putBooleanToSp(PREF_SWITCH_vibration, false)
                fenceOpen?.isOpenVibration = false
                showToast(
                    resources.getString(R.string.push_vibr),
                    Gravity.CENTER
                )
            }

            // Likewise stores the notification flag already on fenceOpen together with the new
            // vibration flag.
            fenceOpen?.let { BoxManager.putEntity(FenceEntity::class.java, it) }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            // This path keeps the list open, so onResume refreshes it when AddFenceActivity
            // closes.
            binding.addAFence.id -> startActivity(buildIntent(AddFenceActivity::class.java))
            binding.alarmInformation.id -> startActivity(buildIntent(AlarmInformationActivity::class.java))
        }
    }

    private fun updateFenceList() {
        val fenceEntities: List<FenceEntity> = BoxManager.getEntity(FenceEntity::class.java)
        // A null or empty result leaves the current list and adapter untouched; otherwise the list
        // is cleared and refilled in place so the adapter's reference stays valid.
        if (!fenceEntities.isNullOrEmpty()) {
            fenceEntitiesList.clear()
            fenceEntitiesList.addAll(fenceEntities)
            fenceAdapter?.notifyDataSetChanged()
        }
    }
}
