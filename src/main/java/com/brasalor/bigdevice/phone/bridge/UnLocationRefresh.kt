package com.brasalor.bigdevice.phone.bridge

import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.EventRefreshJPosition
import com.brasalor.common.ktx.postEvent

/**
 * Sets Const.isNoLocation and posts one refresh event; calls made while the flag stays set do
 * nothing.
 */
fun refreshJPositionIfNoLocation(){
    if (!Const.isNoLocation){
        Const.isNoLocation = true
        EventRefreshJPosition().postEvent()
    }
}
