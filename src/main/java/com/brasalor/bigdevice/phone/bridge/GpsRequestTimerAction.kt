/*
 * Timer callback that requests GPS data for Const.imei.
 */
package com.brasalor.bigdevice.phone.bridge

import com.brasalor.bigdevice.phone.const_.Const

object GpsRequestTimerAction : () -> Unit {
    override fun invoke() {
        CmdManager.requestGpsData(Const.imei)
    }
}
