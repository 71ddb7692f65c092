/*
 * Pairs a menu name with an integer icon; as a data class, entries compare and copy by value.
 */
package com.brasalor.bigdevice.phone.entity

data class MainMenuEntity(val menuName: String, val menuIcon:Int)
