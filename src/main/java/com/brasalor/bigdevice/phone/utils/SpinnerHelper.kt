/*
 * Fills a Spinner from a string-array resource with an adapter whose drop-down rows use a custom
 * layout, tint the currently selected entry and hide the divider under the last row.
 * updateSpinnerData resolves the array by name at runtime and then reuses setupSpinner.
 */
package com.brasalor.bigdevice.phone.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.core.content.ContextCompat
import com.brasalor.bigdevice.phone.R

object SpinnerHelper {
    fun setupSpinner(context: Context, spinner: Spinner, @ArrayRes arrayRes: Int) {
        val strings = context.resources.getStringArray(arrayRes)
        val arrayAdapter: ArrayAdapter<String> = object : ArrayAdapter<String>(
            context,
            R.layout.custom_spinner_item, strings
        ) {
            @SuppressLint("InflateParams")
            override fun getDropDownView(position: Int,
                                         convertView: View?,
                                         parent: ViewGroup): View {
                // A fresh row is inflated on every call, ignoring convertView, so row state never
                // carries over between positions.
                val displayView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.custom_spinner_dropdown_item,
                        parent,
                        false)
                val tvContent = displayView
                    .findViewById<TextView>(R.id.tv_content)!!
                val divider = displayView
                    .findViewById<View>(R.id.divider)!!
                // With 5 entries, position 4 hides its divider and positions 0 to 3 show one.
                divider.visibility = if (position == count - 1) View.GONE else View.VISIBLE
                // Reads spinner.selectedItemPosition when the drop-down is drawn, so the highlight
                // follows the current selection.
                tvContent.setTextColor(
                    if (position == spinner.selectedItemPosition) {
                        ContextCompat.getColor(context, R.color.colorPrimary)
                    } else {
                        ContextCompat.getColor(context, R.color.black)
                    })
                tvContent.text = strings[position]
                return displayView
            }
        }
        arrayAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item)
        // set adapter to spinner with values
        spinner.adapter = arrayAdapter
    }

    @SuppressLint("DiscouragedApi")
    fun updateSpinnerData(context: Context, spinner: Spinner, arrayName: String) {
        val arrayResId = context.resources.getIdentifier(arrayName, "array", context.packageName)
        // getIdentifier returns 0 for an unknown name, in which case the spinner keeps its current
        // adapter.
        if (arrayResId != 0) {
            setupSpinner(context, spinner, arrayResId)
        }
    }
}
