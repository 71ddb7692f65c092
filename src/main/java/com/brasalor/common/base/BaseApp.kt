/*
 * Application base that hands itself to Common.init when the process starts.
 */
package com.brasalor.common.base

import android.app.Application
import com.brasalor.common.Common

open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        Common.init(this)
    }
}
