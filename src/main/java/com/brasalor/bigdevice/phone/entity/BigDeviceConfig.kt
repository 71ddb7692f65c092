/*
 * Stores the chosen channel name in a single config row and derives frequency and power from
 * shared channel tables. lastChannel and lastPower are Transient, so they are never saved. Because
 * isEuropeChannel returns false, power always comes from francePower.
 */
package com.brasalor.bigdevice.phone.entity

import com.brasalor.bigdevice.phone.const_.defChannel
import com.brasalor.bigdevice.phone.const_.europePower
import com.brasalor.bigdevice.phone.const_.francePower
import com.brasalor.bigdevice.phone.const_.franceChannel
import com.brasalor.bigdevice.phone.const_.totalChannel
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient

/*频道-对码功率等配置*/
@Entity
data class BigDeviceConfig(
    /*频道*/
    var channelName: String = franceChannel.last().channelName,
    @Id
    var id: Long = ID
) {
    companion object {
        /**
         * Every instance defaults to this id, so each put overwrites the same row.
         */
        const val ID = 100L
    }

    @Transient
    var lastChannel: Double = 0.0//最新频道
    @Transient
    var lastPower: Byte = 0//最新功率
    val pairChannel: Double get() = defChannel()/*对码频道*/
    val pairChannelPower: Byte /*对码功率*/ get() = europePower()

    fun getChannel(isGetStandardChannels: Boolean = false): Double {
        // A blank name falls back to 162.25.
        return if (channelName.isNotBlank())
        {
            // single throws when no entry, or more than one entry, in totalChannel has this name.
            totalChannel.single { it.channelName == channelName }.channel
        }
        else
            162.25
    }

    val power: Byte
        get() = if (isEuropeChannel()) europePower() else francePower()

    fun isEuropeChannel(): Boolean {
        return false
    }
}
