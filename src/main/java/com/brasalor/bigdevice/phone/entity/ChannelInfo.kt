package com.brasalor.bigdevice.phone.entity

/*
 * Description:渠道设置附加类
 */
data class ChannelInfo(var channelName: String, val channel: Double, val channelPower: Byte, var isSelect: Boolean = false)
