/*
 * Models a versioned method message whose optional params carry a switch string and timeout.
 */
package com.brasalor.bigdevice.phone.entity

import com.google.gson.annotations.SerializedName

/**
 * 播放音频
 */
data class PlayAudioEntity(
    var version:String,
    var method:String
) {
    var params: ParamsDTO? = null

    /**
     * Gson maps switchX to and from the JSON key switch.
     */
    data class ParamsDTO(@SerializedName("switch") var switchX: String,
                         var timeout: Int)
}
