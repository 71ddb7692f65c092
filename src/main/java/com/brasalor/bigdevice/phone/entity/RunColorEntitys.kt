/*
 * Groups a color name and integer color with a list of integer icons.
 */
package com.brasalor.bigdevice.phone.entity

data class RunColorEntitys(val colorName: String, val menuColor: Int, val menuIcon:ArrayList<Int>)
