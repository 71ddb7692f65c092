package com.brasalor.bigdevice.phone.activity

/**
 * Preference keys for the notification and vibration switches. FenceListActivity uses the same
 * strings literally.
 */
private const val PREF_SWITCH_PUSH = "notification"

private const val PREF_SWITCH_vibration = "vibration"
