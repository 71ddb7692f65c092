package com.brasalor.bigdevice.phone.entity

/**
 * Description: 轨迹回放
 * */
class EventRefreshTrajectory constructor(var jPosition: JPosition)
