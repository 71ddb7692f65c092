package com.brasalor.bigdevice.phone.entity

/**
 * Description:TODO 停止自动播放音频
 */
class EventStopPlayAudio constructor(var imei: String)
