/*
 * Holds one process-wide mutable DEBUG switch, off until set.
 */
package com.brasalor.common.utils

object CommonConst {
    var DEBUG = false
}
