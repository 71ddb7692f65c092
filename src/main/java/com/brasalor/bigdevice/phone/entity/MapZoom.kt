/*
 * Pairs an integer zoom level with a mutable flag marking whether it is selected.
 */
package com.brasalor.bigdevice.phone.entity

data class MapZoom(val zoom: Int, var isSel: Boolean)
