package com.brasalor.common

import com.brasalor.common.ktx.timer
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.CopyOnWriteArrayList

class CommonTest {

    /** ChannelActivity counts its push retries with the tick number: 1..count, then the timer stops. */
    @Test
    fun countedTimerPassesOneToCountThenStops() {
        val ticks = CopyOnWriteArrayList<Int>()
        timer(0, 5, 3) { ticks.add(it) }
        Thread.sleep(300)
        assertEquals(listOf(1, 2, 3), ticks)
    }
}
