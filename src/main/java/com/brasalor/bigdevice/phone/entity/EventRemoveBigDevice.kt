package com.brasalor.bigdevice.phone.entity

/**
 * Description:TODO 删除手表
 */
class EventRemoveBigDevice constructor(var bigDevice: BigDevice)
