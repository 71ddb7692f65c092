package com.brasalor.bigdevice.phone.entity

/**
 * A device has left a fence; name is the device name.
 */
class EventFenceTip(val name: String)
