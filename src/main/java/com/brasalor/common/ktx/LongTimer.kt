package com.brasalor.common.ktx

import java.util.Timer

/**
 * Runs run once after this many milliseconds: 3000L.timer { } is timer(3000L) { }.
 */
fun Long.timer(run: () -> Unit): Timer = timer(this, run)
