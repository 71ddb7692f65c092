/*
 * Binds each BigDevice to a device-list row whose layout depends on two flags: selection mode
 * shows a checkbox and two spinners, otherwise the hide/visibility block is shown. The device's tx
 * value is resolved to a channel name by searching the European channel list first and the French
 * list second. That name is compared with Const.bigDeviceConfig.channelName to colour the channel
 * text. In selection mode, spinner changes update the item and, when a Bluetooth device is
 * connected, send SHOCKLEVEL or SHOCKTYPE commands keyed by the device's imei.
 */
package com.brasalor.bigdevice.phone.adapter

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import androidx.core.content.ContextCompat
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.ble.BluetoothHelper
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.const_.getEuropeChannels
import com.brasalor.bigdevice.phone.const_.getFranceChannel
import com.brasalor.bigdevice.phone.entity.BigDevice
import com.brasalor.bigdevice.phone.entity.EditColorEntity
import com.brasalor.bigdevice.phone.utils.SpinnerHelper
import com.brasalor.common.base.BaseRvAdapter

/**
 * isSelMode and isDeviceMode are public vars read on every bind, so changing them only affects
 * rows bound afterwards.
 */
class AdapterDeviceList(layoutId: Int, items: MutableList<BigDevice>,var isSelMode:Boolean = false,var isDeviceMode:Boolean = false)
    : BaseRvAdapter<BigDevice>(layoutId, items) {


    /**
     * Palette of twenty colours, each pairing a hex string, its parsed int and an icon; convert
     * matches a device's fontColor against the int to find its icon.
     */
    val menus = arrayListOf(EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.mipmap.ic_dog_shot1),
            EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.mipmap.ic_dog_shot2),
            EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.mipmap.ic_dog_shot3),
            EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.mipmap.ic_dog_shot4),
            EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.mipmap.ic_dog_shot5),
            EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.mipmap.ic_dog_shot6),
            EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.mipmap.ic_dog_shot7),
            EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.mipmap.ic_dog_shot8),
            EditColorEntity("#80721e", Color.parseColor("#80721e"), R.mipmap.ic_dog_shot9),
            EditColorEntity("#088273", Color.parseColor("#088273"), R.mipmap.ic_dog_shot10),
            EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.mipmap.ic_dog_shot11),
            EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.mipmap.ic_dog_shot12),
            EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.mipmap.ic_dog_shot13),
            EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.mipmap.ic_dog_shot14),
            EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.mipmap.ic_dog_shot15),
            EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.mipmap.ic_dog_shot16),
            EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.mipmap.ic_dog_shot17),
            EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.mipmap.ic_dog_shot18),
            EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.mipmap.ic_dog_shot19),
            EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.mipmap.ic_dog_shot20)

    )

    /**
     * Sets text, visibility and background from the item on every bind; in selection mode it also
     * rewires both spinners for the item currently bound.
     */
    override fun convert(holder: VH, item: BigDevice) {


        // singleOrNull yields null when no channel matches and also when more than one does, and
        // both cases fall back to an empty name.
        var channelName = getEuropeChannels().singleOrNull{it.channel == item.tx}?.channelName ?: ""
        // Only when the European lookup gave nothing is the French list tried, so a tx present in
        // both lists resolves to the European name.
        if(channelName.isEmpty()){
            channelName = getFranceChannel().singleOrNull{it.channel == item.tx}?.channelName ?: ""
        }

        // ll_device_is_hide is set twice and the later call wins, so it ends up visible exactly
        // when isSelMode is false. The visibility label is inverted, with isVisibility true
        // showing the "no" string.
        holder.setText(R.id.tv_device_name,item.name)
                .setText(R.id.tv_channel,context.getString(R.string.channel)+" : "+channelName).setVisible(R.id.ll_device_is_hide,isDeviceMode)
                .setVisible(R.id.cb_is_sel_device, isSelMode)
                .setVisible(R.id.iv_device_head, false)
                .setVisible(R.id.tv_device_level_spinner, isSelMode)
                .setVisible(R.id.tv_device_shock_spinner, isSelMode)
        .setVisible(R.id.ll_device_is_hide,!isSelMode)
        .setChecked(R.id.cb_is_sel_device,item.isSel)
                .setText(R.id.tv_device_is_visibility,if(item.isVisibility) context.getString(R.string.no) else context.getString(R.string.yes))
            .setBackground(R.id.cl_device,item.getBackgroundDrawable2(false))

        // Any mismatch, including an empty name from a failed lookup, paints the channel text red;
        // only an exact match uses themeColor.
        if(channelName != Const.bigDeviceConfig.channelName){
            holder.setTextColor(R.id.tv_channel,Color.RED)
        }else{
            holder.setTextColor(R.id.tv_channel,ContextCompat.getColor(context, R.color.themeColor))
        }

        holder.setTextColor(R.id.tv_device_name,item.fontColor)

        // All spinner setup and listeners exist only in selection mode; outside it the spinners
        // are hidden and keep whatever listener a recycled view last had.
        if(isSelMode){
            // Looks up the icon whose parsed colour equals fontColor; with no match, the head
            // image keeps its previous background.
            menus.firstOrNull{it.menuColor == item.fontColor}?.let {
                holder.getView<ImageView>(R.id.iv_device_head).setBackgroundResource(it.menuIcon)
            }
            val mSpinnerID = holder.getView<Spinner>(R.id.tv_device_level_spinner)
            val mSpinnerIDs = holder.getView<Spinner>(R.id.tv_device_shock_spinner)
            // The options come from the R.array.time and R.array.shock resources, and the spinner
            // positions map directly to shockLeve and shockType.
            SpinnerHelper.setupSpinner(context, mSpinnerID, R.array.time)
            SpinnerHelper.setupSpinner(context, mSpinnerIDs, R.array.shock)

            // The positions are restored before the listeners are attached. Since a Spinner
            // reports its current selection to the listener after layout, the guards in the
            // listeners skip that echo.
            mSpinnerID.setSelection(item.shockLeve)
            mSpinnerIDs.setSelection(item.shockType)

            // A new listener is assigned on each bind so that a recycled row's spinner captures
            // the item now bound, not an earlier one.
            mSpinnerID.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
                override fun onNothingSelected(parent: AdapterView<*>?) {}

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The early return stops rebinding and the initial selection callback from
                    // resending the same level.
                    if(position == item.shockLeve) return
                    // The item is updated even when no Bluetooth device is connected, so the local
                    // value can differ from the device's. For example, picking position 2 sends
                    // "SHOCKLEVEL#" with imei followed by "#2".
                    item.shockLeve = position
                    BluetoothHelper.instance?.let {
                        if(it.bluetoothDevice != null){
                            BluetoothHelper.instance?.write("""SHOCKLEVEL#""","""${item.imei}#$position""")
                        }
                    }
                }

            }
            // Mirrors the level spinner: the guard, the item update and the conditional Bluetooth
            // write, but for shockType and the SHOCKTYPE command.
            mSpinnerIDs.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if(position == item.shockType) return
                    item.shockType = position

                    BluetoothHelper.instance?.let {
                        if(it.bluetoothDevice != null){
                            BluetoothHelper.instance?.write("""SHOCKTYPE#""","""${item.imei}#$position""")
                        }
                    }
                }
            }

        }
    }


}
