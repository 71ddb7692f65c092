package com.brasalor.bigdevice.phone.entity

/**
 * Description:TODO 隐藏Maker标记
 */
class EventRemoveMarker constructor(var bigDevice: BigDevice)
