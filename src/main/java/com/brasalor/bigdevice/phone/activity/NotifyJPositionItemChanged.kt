/*
 * Refreshes the single device-list row at index through the adapter.
 */
package com.brasalor.bigdevice.phone.activity

fun MainMapActivity.notifyJPositionItemChanged(index: Int) {
    adapterMainMapDeviceList.notifyItemChanged(index)
}
