/*
 * Immutable value holding a color name, a menu color integer and an icon integer.
 */
package com.brasalor.bigdevice.phone.entity

data class EditColorEntity(
    val colorName: String, //颜色名称
    val menuColor: Int, //编辑头像背景颜色
    val menuIcon: Int//编辑头像背景颜色背景图片
)
