/*
 * Callable that asks the service to refresh its audio UI, only while Const.isBarkListener is set.
 */
package com.brasalor.bigdevice.phone.bridge

import com.brasalor.bigdevice.phone.const_.Const

data class BarkRefreshAction internal constructor(val service: CmdService) : () -> Unit {
    override fun invoke() {
        if (Const.isBarkListener) {
            service.refreshAudioUI(false)
        }
    }
}
