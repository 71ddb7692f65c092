package com.brasalor.bigdevice.phone.penwel.test

object TestConst {
    /**
     * true starts LocateLoginActivity instead of the main map (SplashActivity); off in the app,
     * a test may turn it on.
     */
    @JvmField
    var IS_TEST_ACTIVITY = false
}
