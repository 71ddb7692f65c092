package com.brasalor.bigdevice.phone.entity

/**
 * Description:TODO 播放 完成/异常 刷新UI
 */
class EventStopPlayRefreshUI(var isPlay: Boolean, var isError: Boolean)
