package com.brasalor.bigdevice.phone.const_

import com.brasalor.bigdevice.phone.entity.ChannelInfo

/*
 * The channel tables of Channel.kt as values. Each read builds the list again, so it carries the
 * power stored at that moment.
 */

val franceChannel: ArrayList<ChannelInfo>
    get() = getFranceChannel()

val franceChannel2W: ArrayList<ChannelInfo>
    get() = getFranceChannel2W()

val franceChannel4: ArrayList<ChannelInfo>
    get() = getFranceChannel4()

val franceChannel5: ArrayList<ChannelInfo>
    get() = getFranceChannel5()

val franceChannel_05w: ArrayList<ChannelInfo>
    get() = getFranceChannel_05w()

val totalChannel: ArrayList<ChannelInfo>
    get() = getTotalChannel()
