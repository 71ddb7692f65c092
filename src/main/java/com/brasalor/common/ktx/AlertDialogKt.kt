/*
 * These are Activity extensions that build and show AlertDialogs. One shows a message with
 * optional cancel and confirm callbacks. The other shows a date picker that cannot go past the
 * current moment, and on confirm it reports the chosen day as epoch milliseconds and as a
 * "yyyy-MM-dd" string.
 */
@file:JvmName("AlertDialogKt")

package com.brasalor.common.ktx

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.brasalor.common.R
import com.brasalor.common.databinding.DialogDatePickerBinding

fun Activity.showAlertDialog(
    message: String, //内容
    negativeText: String? = getString(R.string.cancel), //取消
    positiveText: String? = getString(R.string.confirm), //确定
    isCancelable: Boolean = true, //使否可取消
    onNegativeClick: (() -> Unit)? = null, //取消回调
    onPositiveClick: (() -> Unit)? = null //确认回调
):AlertDialog {
    // The dialog is shown before it is returned, so callers get a visible dialog they can dismiss.
    // Each button runs its callback and then the dialog closes.
    return AlertDialog.Builder(this)
        .setMessage(message)
        .setNegativeButton(negativeText) { _, _ ->
            onNegativeClick?.invoke()
        }
        .setPositiveButton(positiveText) { _, _ ->
            onPositiveClick?.invoke()
        }
        .setCancelable(isCancelable)
        .show()
}
//显示日期选择器
fun Activity.showDatePickerView(
    negative: String = getString(R.string.cancel), //取消
    positive: String = getString(R.string.confirm), //确定
    positiveClick: ((Long, String) -> Unit)? //确认回调
) {
    val context = this
    val binding = DialogDatePickerBinding.inflate(LayoutInflater.from(context))
    // The picker's upper bound is set once, when the dialog opens, to the current time, so future
    // days cannot be chosen.
    binding.datePicker.maxDate = System.currentTimeMillis()
    // The negative button has no listener and only closes the dialog.
    AlertDialog.Builder(context)
        .setView(binding.root)
        .setNegativeButton(negative, null)
        .setPositiveButton(positive) { _, _ ->
            if (positiveClick != null) {
                // Each field is zero-padded to at least two digits. A four-digit year stays as it
                // is, and single-digit months or days become "01" to "09", which matches the
                // "yyyy-MM-dd" pattern used to parse the string below.
                val dateString =
                    StringBuffer().run {
                        append(
                            String.format(
                                "%02d",
                                binding.datePicker.year
                            )
                        ).append("-")
                        // DatePicker months count from 0, so index 0 becomes "01".
                        append(
                            String.format(
                                "%02d",
                                binding.datePicker.month + 1
                            )
                        ).append("-")
                        append(
                            String.format(
                                "%02d",
                                binding.datePicker.dayOfMonth
                            )
                        )
                        this
                    }.toString()
                // The millis and the string that are passed on describe the same picked day.
                val timeMillis = dateString.toTimeMillis("yyyy-MM-dd")
                positiveClick(timeMillis, dateString)
            }
        }
        .show()
}
