package com.brasalor.common.ktx

import org.greenrobot.eventbus.EventBus

fun postEvent(event: Any) {
    EventBus.getDefault().post(event)
}

@JvmName("postThisEvent")
fun Any.postEvent() {
    EventBus.getDefault().post(this)
}

/**
 * Registers s (this object by default); an object already registered is skipped.
 */
fun Any.registerThisToEventBus(s: Any = this) {
    if (!EventBus.getDefault().isRegistered(s)) {
        EventBus.getDefault().register(s)
    }
}

fun Any.unregisterThisToEventBus(s: Any = this) {
    if (EventBus.getDefault().isRegistered(s)) {
        EventBus.getDefault().unregister(s)
    }
}
