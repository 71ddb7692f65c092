package com.brasalor.bigdevice.phone.entity

import java.util.ArrayList

/**
 * Description:TODO 宠物驯狗
 */
class EventTrainPet constructor(var content: ByteArray, var deviceImei: ArrayList<String>)
