/*
 * A singleton no-argument callback whose invoke delegates to the private onInvoked.
 */
package com.brasalor.bigdevice.phone.activity

object MainMapActivityOnClickAction : () -> Unit{
    override fun invoke() {
        onInvoked()
    }

    private fun onInvoked() {

    }

}
