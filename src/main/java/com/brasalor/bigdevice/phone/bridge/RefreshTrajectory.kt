/*
 * Forwards a converted position to bus subscribers by wrapping it in an EventRefreshTrajectory
 * event and posting it.
 */
package com.brasalor.bigdevice.phone.bridge

import com.brasalor.bigdevice.phone.entity.EventRefreshTrajectory
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.common.ktx.postEvent

internal suspend infix fun CmdService.refreshTrajectory(jPositionConvert: JPosition) {
    postEvent(EventRefreshTrajectory(jPositionConvert))
}
