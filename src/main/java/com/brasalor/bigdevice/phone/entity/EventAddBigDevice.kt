package com.brasalor.bigdevice.phone.entity

/**
 * Description:TODO 添加手表
 */
class EventAddBigDevice constructor(var bigDevice: BigDevice)
