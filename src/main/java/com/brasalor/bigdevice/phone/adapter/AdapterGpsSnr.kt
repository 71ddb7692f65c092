/*
 * Draws one row per satellite with its signal strength (cn0DbHz) as clamped text and a progress
 * bar, plus its svid. A shared isLocation flag recolours every row at once and redraws the list
 * when it changes.
 */
package com.brasalor.bigdevice.phone.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ProgressBar
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.entity.GpsInfo
import com.brasalor.common.base.BaseRvAdapter
import java.util.concurrent.CopyOnWriteArrayList

class AdapterGpsSnr(layoutId: Int, items: CopyOnWriteArrayList<GpsInfo>)
    : BaseRvAdapter<GpsInfo>(layoutId, items) {

    /**
     * The setter skips notifyDataSetChanged when the value is unchanged, so repeated assignments
     * cost no redraw.
     */
    var isLocation:Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun convert(holder: VH, item: GpsInfo) {
        val color: Int
        val tintColor: Int
        // isLocation overrides signal-based colours; a value of exactly 30 falls through to the
        // else branch and looks the same as a weak signal.
        if (isLocation) {
            color = Color.RED
            tintColor = Color.YELLOW
        } else if (item.cn0DbHz < 30) {
            color = Color.GREEN
            tintColor = Color.RED
        } else if (item.cn0DbHz > 30) {
            color = Color.RED
            tintColor = Color.GREEN
        } else {
            color = Color.GREEN
            tintColor = Color.RED
        }

        // The text is blank when the value truncates to 0, and otherwise clamped to 0..50. For
        // example, 0.4 gives "", -3 gives "0", 27.8 gives "27" and 63 gives "50".
        holder.setText(R.id.tv_snr, if (item.cn0DbHz.toInt() == 0)"" else if (item.cn0DbHz < 0) 0.toString() else  (if (item.cn0DbHz > 50) 50 else item.cn0DbHz).toInt().toString())
                .setProgress(R.id.pb_snr, if (item.cn0DbHz.toInt() < 1) 1 else (if (item.cn0DbHz > 50) 50 else item.cn0DbHz).toInt())
                .setVisible(R.id.pb_snr, item.cn0DbHz.toInt()>0)
                .setTextColor(R.id.tv_snr, color)
                .setText(R.id.tv_num, item.svid.takeIf { it == 0 }?.let { "" } ?: item.svid.toString())

        holder.getView<ProgressBar>(R.id.pb_snr).progressTintList =  ColorStateList.valueOf(tintColor)


    }

}
