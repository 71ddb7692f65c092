/*
 * Wraps one mutable Boolean, openOrClose, set from f; instances compare by identity.
 */
package com.brasalor.bigdevice.phone.entity

class OpenBr(f:Boolean) {
    var openOrClose=f
}
