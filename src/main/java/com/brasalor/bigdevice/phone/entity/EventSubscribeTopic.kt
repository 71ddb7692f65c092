package com.brasalor.bigdevice.phone.entity

/**
 * Description:TODO 重新订阅主题：依据当前IMEI
 */
class EventSubscribeTopic constructor(var imei: String)
