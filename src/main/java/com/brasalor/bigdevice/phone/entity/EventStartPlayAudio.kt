package com.brasalor.bigdevice.phone.entity

/**
 * Description:TODO 开始自动播放音频
 */
class EventStartPlayAudio constructor(var imei: String)
