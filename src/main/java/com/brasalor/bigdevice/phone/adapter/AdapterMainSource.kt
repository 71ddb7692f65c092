/*
 * Binds map-source names and colours the row that matches the saved map choice in colorPrimary,
 * leaving the rest black. Which stored key is read depends on the locale captured once at
 * construction: Chinese reads "AMAP" and all others read "OSM", so a later language change is not
 * picked up by an existing adapter.
 */
package com.brasalor.bigdevice.phone.adapter

import android.app.Activity
import androidx.core.content.ContextCompat
import com.brasalor.bigdevice.phone.R
import com.brasalor.common.base.BaseRvAdapter
import com.brasalor.common.ktx.getIntBySp
import java.util.ArrayList
import java.util.Locale

class AdapterMainSource(context: Activity, layoutId: Int, items: ArrayList<String>) :
    BaseRvAdapter<String>(layoutId, items) {
    private val currentLocale: Locale = context.resources.configuration.locale
    override fun convert(holder: VH, item: String) {
        holder.setText(R.id.tv_source_name, item)
            .setTextColor(
                R.id.tv_source_name,
                if (currentLocale.getLanguage().equals("zh")) {
                    // getIntBySp("AMAP") values 2, 3 and 4 highlight positions 0, 1 and 2, and any
                    // other value leaves every row black.
                    if (getIntBySp("AMAP") == 2 && holder.position == 0) ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                    else if (getIntBySp("AMAP") == 3 && holder.position == 1) ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                    else if (getIntBySp("AMAP") == 4 && holder.position == 2) ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                    else ContextCompat.getColor(context, R.color.black)
                } else {
                    // This is the same mapping for "OSM", except that 0 also highlights position
                    // 1, so with OSM at 0 the second row is coloured.
                    if (getIntBySp("OSM") == 2 && holder.position == 0) ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                    else if ((getIntBySp("OSM") == 0 || getIntBySp("OSM") == 3) && holder.position == 1) ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                    else if (getIntBySp("OSM") == 4 && holder.position == 2) ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                    else ContextCompat.getColor(context, R.color.black)
                }
            )


    }
}
