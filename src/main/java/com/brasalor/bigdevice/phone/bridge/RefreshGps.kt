/*
 * Forwards an initial position to bus subscribers by wrapping it in an EventRefreshGps event.
 */
package com.brasalor.bigdevice.phone.bridge

import com.brasalor.bigdevice.phone.entity.EventRefreshGps
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.common.ktx.postEvent

internal suspend infix fun CmdService.refreshGps(jPositionInit: JPosition) {
    postEvent(EventRefreshGps(jPositionInit))
}
