/*
 * Starts a java.util.Timer that runs a block a set number of times, endlessly, or once. Each
 * returns the Timer so the caller can cancel it.
 */
package com.brasalor.common.ktx

import java.util.Timer
import java.util.TimerTask

fun timer(delay: Long, period: Long, count: Int, run: TimerTask.(Int) -> Unit): Timer{
    var i = 1
    val timer = Timer()
    timer.schedule(object : TimerTask() {
        override fun run() {
            // i starts at 1, so with count 3 the block receives 1, 2 and 3. The fourth tick
            // cancels the task and the timer.
            if (i <= count) {
                run.invoke(this, i++)
            } else {
                this.cancel()
                timer.cancel()
            }
        }
    }, delay, period)
    return timer
}

fun timer(delay: Long, period: Long, run: () -> Unit): Timer{
    val timer = Timer()
    timer.schedule(object : TimerTask() {
        override fun run() {
            run.invoke()
        }
    }, delay, period)
    return timer
}

fun timer(delay: Long, run: () -> Unit): Timer{
    val timer = Timer()
    timer.schedule(object : TimerTask() {
        override fun run() {
            run.invoke()
            // Cancelling after the single run lets the timer's thread end.
            timer.cancel()
        }
    }, delay)
    return timer
}
