package com.brasalor.common.ktx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * launch, with any exception of block printed instead of thrown.
 */
fun CoroutineScope.launchTryCatch(block: suspend CoroutineScope.() -> Unit): Job {
    return launch {
        try {
            block()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
