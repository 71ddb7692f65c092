package com.brasalor.bigdevice.phone.entity

/**
 * 训练
 */
data class TrainEntity(
    var version:String,
    var train_param:String,
    var method:String
)
