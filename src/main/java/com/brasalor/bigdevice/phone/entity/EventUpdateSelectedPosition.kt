package com.brasalor.bigdevice.phone.entity

/**
 * Description:TODO 更新我选择的位置
 */
class EventUpdateSelectedPosition
