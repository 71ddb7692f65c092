/*
 * Builds the channel lists the phone offers, each a ChannelInfo holding a label, a frequency in
 * MHz and a power byte. The six Europe channels are computed from the E1 base frequency plus
 * multiples of channelGap, then rotated by the current ten-minute slot of the hour and renamed to
 * follow their new positions. The France lists use fixed frequencies, and every entry gets its
 * power from the stored "power" preference. Top-level mutable state (ePosition, channelGap, the
 * hopping timer) is shared by every caller.
 */
package com.brasalor.bigdevice.phone.const_

import com.brasalor.bigdevice.phone.entity.ChannelInfo
import com.brasalor.common.ktx.getIntBySp
import com.brasalor.common.ktx.toDateString
import java.util.Timer

/**
 * Rotation count set by the last non-standard getEuropeChannels call; it stays 0 until then.
 */
private var ePosition = 0
fun francePower(): Byte {
    // toByte keeps only the low 8 bits, so a stored 300 becomes 44; a result of 0 (stored 0 or
    // 256) falls back to 10.
    val power = getIntBySp("power").toByte()
    return if (power == 0.toByte()) 10 else power
}

/**
 * Frequency of E1; E2 to E6 step up from it by channelGap.
 */
fun defChannel() = 169.40625

 fun europePower() :Byte{
    return 9
}

 fun defFChannel1() = 155.6

 fun defFChannel2() = 162.25
var channelCompensate = 0.0
/**
 * Mutable step between Europe channels, read on every getEuropeChannels call; at 0.0125, E3 =
 * 169.40625 + 0.0125 * 2 = 169.43125.
 */
var channelGap =0.0125

var mcuVer = ""
private var frequencyHoppingTimer: Timer? = null

// Rounds to five decimals; a locale decimal comma is turned into a dot before parsing
private fun formatChannel(channel: Double): Double {
    val format = String.format("%.5f", channel)
    return format.replace(",", ".").toDouble()
}

// Unless the standard order is requested, the list is rotated by the current ten-minute slot of the hour and renumbered
fun getEuropeChannels(isGetStandardChannels:Boolean = false): ArrayList<ChannelInfo> {
    // A fresh list is built on each call, so rotating and renaming it never affects an earlier
    // result.
    val elist = arrayListOf(
        ChannelInfo("E1", formatChannel(defChannel() + channelGap * 0 ), europePower() ),
        ChannelInfo("E2", formatChannel(defChannel() + channelGap * 1), europePower() ),
        ChannelInfo("E3", formatChannel(defChannel() + channelGap * 2), europePower() ),
        ChannelInfo("E4", formatChannel(defChannel() + channelGap * 3), europePower() ),
        ChannelInfo("E5", formatChannel(defChannel() + channelGap * 4), europePower() ),
        ChannelInfo("E6", formatChannel(defChannel() + channelGap * 5), europePower() ),)
    if(isGetStandardChannels)
        return elist
    // Two-digit minute of the local time, 0 to 59, which picks the ten-minute slot.
    val minutes = toDateString(System.currentTimeMillis(), "mm").toInt()

    // Each slot maps to one rotation, e.g. minute 37 falls in 30 to 39 and gives ePosition 3.
    if (minutes in 0..9) {
        ePosition = 0
    } else if (minutes >= 10 && minutes < 20) {
        ePosition = 1
    } else if (minutes >= 20 && minutes < 30) {
        ePosition = 2
    } else if (minutes >= 30 && minutes < 40) {
        ePosition = 3
    } else if (minutes >= 40 && minutes < 50) {
        ePosition = 4
    } else if (minutes >= 50 && minutes < 60) {
        ePosition = 5
    }

    // Each pass moves the head to the tail; with ePosition 2 the order becomes E3, E4, E5, E6, E1,
    // E2.
    for (i in 0 until ePosition) {
        elist.add(elist.removeAt(0));
    }
    var index = 0
    // Names are reassigned by position, so after two rotations "E1" carries 169.43125 and the
    // label no longer matches the base offset.
    for (channelInfo in  elist){
        channelInfo.channelName = "E${++index}"
    }

    return elist
}

 fun getFranceChannel_05w(): ArrayList<ChannelInfo> {
    // francePower is called once per entry, so the preference is read ten times and every entry
    // shares the same value.
    return arrayListOf(
        ChannelInfo("169.4125 MHz", 169.4125, francePower() ),
        ChannelInfo("169.425 MHz", 169.425, francePower() ),
        ChannelInfo("169.4375 MHz", 169.4375, francePower() ),
        ChannelInfo("169.45 MHz", 169.45, francePower() ),
        ChannelInfo("169.4625 MHz", 169.4625, francePower() ),

        ChannelInfo("149.025 MHz", 149.025, francePower() ),
        ChannelInfo("149.037 MHz", 149.037, francePower() ),
        ChannelInfo("149.050 MHz", 149.05, francePower() ),
        ChannelInfo("149.100 MHz", 149.1, francePower() ),
        ChannelInfo("149.1125 MHz", 149.1125, francePower() ),
    )
}

 fun getFranceChannel2W(): ArrayList<ChannelInfo> {

    return arrayListOf(
        ChannelInfo("151.15 MHz", 151.15, francePower() ),
        ChannelInfo("151.40 MHz", 151.4, francePower() ),
        ChannelInfo("151.65 MHz", 151.65, francePower() ),
        ChannelInfo("151.90 MHz", 151.9, francePower() ),
        ChannelInfo("152.15 MHz", 152.15, francePower() ),
        ChannelInfo("154.40 MHz", 154.4, francePower() ),
        ChannelInfo("154.53125 MHz", 154.53125, francePower() ),
        ChannelInfo("155.450 MHz", 155.45, francePower() ),
        ChannelInfo("155.475 MHz", 155.475, francePower() ),
        ChannelInfo("155.500 MHz", 155.5, francePower() ),
        ChannelInfo("155.550 MHz", 155.55, francePower() ),
        ChannelInfo("155.600 MHz", 155.6, francePower() ),
        ChannelInfo("155.950 MHz", 155.95, francePower() ),
        ChannelInfo("162.250 MHz", 162.25, francePower() ),
    )
}

 fun getFranceChannel(): ArrayList<ChannelInfo> {
    // Uses the same two default frequencies as getFranceChannel4 and getFranceChannel5, so a
    // change to defFChannel1 or defFChannel2 moves all three lists.
    return arrayListOf(
        ChannelInfo("155.60 MHz", defFChannel1(), francePower() ),
        ChannelInfo("162.25 MHz",  defFChannel2(), francePower() ),
    )
}

fun getTotalChannel(): ArrayList<ChannelInfo> {
    // The two defaults come first, then the 2W list and the 0.5W list in order, so 155.6 and
    // 162.25 each appear twice under differently written labels.
    return arrayListOf(
        ChannelInfo("155.60 MHz", defFChannel1(), francePower() ),
        ChannelInfo("162.25 MHz",  defFChannel2(), francePower() ),
        ChannelInfo("151.15 MHz", 151.15, francePower() ),
        ChannelInfo("151.40 MHz", 151.4, francePower() ),
        ChannelInfo("151.65 MHz", 151.65, francePower() ),
        ChannelInfo("151.90 MHz", 151.9, francePower() ),
        ChannelInfo("152.15 MHz", 152.15, francePower() ),
        ChannelInfo("154.40 MHz", 154.4, francePower() ),
        ChannelInfo("154.53125 MHz", 154.53125, francePower() ),
        ChannelInfo("155.450 MHz", 155.45, francePower() ),
        ChannelInfo("155.475 MHz", 155.475, francePower() ),
        ChannelInfo("155.500 MHz", 155.5, francePower() ),
        ChannelInfo("155.550 MHz", 155.55, francePower() ),
        ChannelInfo("155.600 MHz", 155.6, francePower() ),
        ChannelInfo("155.950 MHz", 155.95, francePower() ),
        ChannelInfo("162.250 MHz", 162.25, francePower() ),

        ChannelInfo("169.4125 MHz", 169.4125, francePower() ),
        ChannelInfo("169.425 MHz", 169.425, francePower() ),
        ChannelInfo("169.4375 MHz", 169.4375, francePower() ),
        ChannelInfo("169.45 MHz", 169.45, francePower() ),
        ChannelInfo("169.4625 MHz", 169.4625, francePower() ),

        ChannelInfo("149.025 MHz", 149.025, francePower() ),
        ChannelInfo("149.037 MHz", 149.037, francePower() ),
        ChannelInfo("149.050 MHz", 149.05, francePower() ),
        ChannelInfo("149.100 MHz", 149.1, francePower() ),
        ChannelInfo("149.1125 MHz", 149.1125, francePower() ),
    )
}

 fun getFranceChannel4(): ArrayList<ChannelInfo> {
    val refreshList = arrayListOf(
        ChannelInfo("AS1", defFChannel1(), francePower() ),
        ChannelInfo("AS2",  defFChannel2(), francePower() ),
    )
    return refreshList
}/*常用     155.600    162.250*/

 fun getFranceChannel5(): ArrayList<ChannelInfo> {
    // The first four entries all use defFChannel1 and differ only in label; only AM5 uses
    // defFChannel2.
    val refreshList = arrayListOf(
        ChannelInfo("AM1", defFChannel1(), francePower() ),
        ChannelInfo("AM2", defFChannel1(), francePower() ),
        ChannelInfo("AM3", defFChannel1(), francePower() ),
        ChannelInfo("AM4", defFChannel1(), francePower() ),
        ChannelInfo("AM5", defFChannel2(), francePower()),
    )
    return refreshList
}

fun startFrequencyHopping(){
}

fun stopFrequencyHopping(){
    // The safe call makes this a no-op while no timer has been assigned.
    frequencyHoppingTimer?.cancel()
}
