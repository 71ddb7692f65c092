/*
 * Maps a device colour to map icon resources: either one standing drawable, or ten running frames
 * for one of eight headings. Every table function builds its whole list anew on each call. Each
 * lookup therefore allocates twenty entries, and a returned frame list belongs to the caller
 * alone. Lookups compare the full colour int, alpha included, against colours parsed from
 * six-digit hex text, and all of those carry alpha 0xFF. The first equal entry wins.
 * getHistoryResIcons first picks a table from a heading, then does the same colour lookup but
 * keeps the miss as null.
 */
package com.brasalor.bigdevice.phone.entity

import android.graphics.Color
import com.brasalor.bigdevice.phone.R

/*
 * Device icons by device colour (fontColor). The palette is the twenty colours of the other
 * palette tables (BigDevice, EditDeviceActivity.menus); colour n of it has the running frames
 * mipmap dog<n>_<direction>_1..10 and the standing icon ic_unpoint_online_stand_<n>. A fontColor
 * outside the palette gets the first (red) entry, except in getHistoryResIcons.
 */

/**
 * The palette colours, in palette order.
 */
val trajectoryColor: List<Int> = arrayListOf(
    Color.parseColor("#FF0000"),
    Color.parseColor("#FFA500"),
    Color.parseColor("#FFFF00"),
    Color.parseColor("#00FF00"),
    Color.parseColor("#00FFFF"),
    Color.parseColor("#0000FF"),
    Color.parseColor("#A020F0"),
    Color.parseColor("#FF00FF"),
    Color.parseColor("#80721e"),
    Color.parseColor("#088273"),
    Color.parseColor("#FFDAB9"),
    Color.parseColor("#5d1350"),
    Color.parseColor("#63B8FF"),
    Color.parseColor("#A52A2A"),
    Color.parseColor("#DB7093"),
    Color.parseColor("#7dcfb3"),
    Color.parseColor("#483D8B"),
    Color.parseColor("#4682B4"),
    Color.parseColor("#c3d26a"),
    Color.parseColor("#dd275c")
)

/**
 * Returns the standing icon for a colour by a linear search over twenty entries. Example:
 * Color.parseColor("#00FF00") is 0xFF00FF00, which equals the fourth entry's menuColor, so
 * ic_unpoint_online_stand_4 comes back. The same green with alpha 0x80 (0x8000FF00) matches
 * nothing and yields ic_unpoint_online_stand_1. The twenty colours are distinct, so at most one
 * entry can ever match.
 */
fun getStandIcom(color: Int): Int {
    // Rebuilt on every call. Only menuColor and menuIcon are read by this lookup; the hex text in
    // each entry is carried but not used here.
    val data = arrayListOf(
        EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.drawable.ic_unpoint_online_stand_1),//红色
        EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.drawable.ic_unpoint_online_stand_2),//橙色
        EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.drawable.ic_unpoint_online_stand_3),//黄色
        EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.drawable.ic_unpoint_online_stand_4),//绿色
        EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.drawable.ic_unpoint_online_stand_5),//青色
        EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.drawable.ic_unpoint_online_stand_6),//蓝色
        EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.drawable.ic_unpoint_online_stand_7),//紫罗兰
        EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.drawable.ic_unpoint_online_stand_8),//紫红色
        EditColorEntity("#80721e", Color.parseColor("#80721e"), R.drawable.ic_unpoint_online_stand_9),//土黄色
        EditColorEntity("#088273", Color.parseColor("#088273"), R.drawable.ic_unpoint_online_stand_10),//蓝绿色
        EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.drawable.ic_unpoint_online_stand_11),//肉色
        EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.drawable.ic_unpoint_online_stand_12),//紫葡萄色
        EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.drawable.ic_unpoint_online_stand_13),//天青色
        EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.drawable.ic_unpoint_online_stand_14),//褐色
        EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.drawable.ic_unpoint_online_stand_15),//暗玫瑰色
        EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.drawable.ic_unpoint_online_stand_16),//薄荷绿
        EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.drawable.ic_unpoint_online_stand_17),//暗蓝紫色
        EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.drawable.ic_unpoint_online_stand_18),//钢蓝色
        EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.drawable.ic_unpoint_online_stand_19),//草绿色
        EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.drawable.ic_unpoint_online_stand_20)//彩粉色
    )
    // The loop variable shadows the list of the same name. The range expression is evaluated
    // before the variable comes into scope, so this still walks the whole list.
    for (data in data) {
        if (data.menuColor == color) {
            // The first equal colour returns at once, so later entries are never examined.
            return data.menuIcon
        }
    }
    // Any colour outside the palette gets the red standing icon, the same one as the first entry.
    // That includes 0 and a translucent copy of a palette colour.
    return R.drawable.ic_unpoint_online_stand_1
}

/**
 * This extension and getStandIcom(Int) would both compile to the same static JVM method taking one
 * int and returning an int. The JVM name is changed so they do not clash. Kotlin callers write
 * color.getStandIcom(); Java callers call getStandIcomOf(color). It delegates, so its fallback to
 * ic_unpoint_online_stand_1 is the same.
 */
@JvmName("getStandIcomOf")
fun Int.getStandIcom(): Int = getStandIcom(this)

/*上*/
private fun runTIcoms(): ArrayList<RunColorEntitys> = arrayListOf(
    RunColorEntitys("#FF0000", Color.parseColor("#FF0000"), arrayListOf(R.mipmap.dog1_run_t_1, R.mipmap.dog1_run_t_2, R.mipmap.dog1_run_t_3, R.mipmap.dog1_run_t_4, R.mipmap.dog1_run_t_5, R.mipmap.dog1_run_t_6, R.mipmap.dog1_run_t_7, R.mipmap.dog1_run_t_8, R.mipmap.dog1_run_t_9, R.mipmap.dog1_run_t_10)),//红色
    RunColorEntitys("#FFA500", Color.parseColor("#FFA500"), arrayListOf(R.mipmap.dog2_run_t_1, R.mipmap.dog2_run_t_2, R.mipmap.dog2_run_t_3, R.mipmap.dog2_run_t_4, R.mipmap.dog2_run_t_5, R.mipmap.dog2_run_t_6, R.mipmap.dog2_run_t_7, R.mipmap.dog2_run_t_8, R.mipmap.dog2_run_t_9, R.mipmap.dog2_run_t_10)),//橙色
    RunColorEntitys("#FFFF00", Color.parseColor("#FFFF00"), arrayListOf(R.mipmap.dog3_run_t_1, R.mipmap.dog3_run_t_2, R.mipmap.dog3_run_t_3, R.mipmap.dog3_run_t_4, R.mipmap.dog3_run_t_5, R.mipmap.dog3_run_t_6, R.mipmap.dog3_run_t_7, R.mipmap.dog3_run_t_8, R.mipmap.dog3_run_t_9, R.mipmap.dog3_run_t_10)),//黄色
    RunColorEntitys("#00FF00", Color.parseColor("#00FF00"), arrayListOf(R.mipmap.dog4_run_t_1, R.mipmap.dog4_run_t_2, R.mipmap.dog4_run_t_3, R.mipmap.dog4_run_t_4, R.mipmap.dog4_run_t_5, R.mipmap.dog4_run_t_6, R.mipmap.dog4_run_t_7, R.mipmap.dog4_run_t_8, R.mipmap.dog4_run_t_9, R.mipmap.dog4_run_t_10)),//绿色
    RunColorEntitys("#00FFFF", Color.parseColor("#00FFFF"), arrayListOf(R.mipmap.dog5_run_t_1, R.mipmap.dog5_run_t_2, R.mipmap.dog5_run_t_3, R.mipmap.dog5_run_t_4, R.mipmap.dog5_run_t_5, R.mipmap.dog5_run_t_6, R.mipmap.dog5_run_t_7, R.mipmap.dog5_run_t_8, R.mipmap.dog5_run_t_9, R.mipmap.dog5_run_t_10)),//青色
    RunColorEntitys("#0000FF", Color.parseColor("#0000FF"), arrayListOf(R.mipmap.dog6_run_t_1, R.mipmap.dog6_run_t_2, R.mipmap.dog6_run_t_3, R.mipmap.dog6_run_t_4, R.mipmap.dog6_run_t_5, R.mipmap.dog6_run_t_6, R.mipmap.dog6_run_t_7, R.mipmap.dog6_run_t_8, R.mipmap.dog6_run_t_9, R.mipmap.dog6_run_t_10)),//蓝色
    RunColorEntitys("#A020F0", Color.parseColor("#A020F0"), arrayListOf(R.mipmap.dog7_run_t_1, R.mipmap.dog7_run_t_2, R.mipmap.dog7_run_t_3, R.mipmap.dog7_run_t_4, R.mipmap.dog7_run_t_5, R.mipmap.dog7_run_t_6, R.mipmap.dog7_run_t_7, R.mipmap.dog7_run_t_8, R.mipmap.dog7_run_t_9, R.mipmap.dog7_run_t_10)),//紫罗兰
    RunColorEntitys("#FF00FF", Color.parseColor("#FF00FF"), arrayListOf(R.mipmap.dog8_run_t_1, R.mipmap.dog8_run_t_2, R.mipmap.dog8_run_t_3, R.mipmap.dog8_run_t_4, R.mipmap.dog8_run_t_5, R.mipmap.dog8_run_t_6, R.mipmap.dog8_run_t_7, R.mipmap.dog8_run_t_8, R.mipmap.dog8_run_t_9, R.mipmap.dog8_run_t_10)),//紫红色
    RunColorEntitys("#80721e", Color.parseColor("#80721e"), arrayListOf(R.mipmap.dog9_run_t_1, R.mipmap.dog9_run_t_2, R.mipmap.dog9_run_t_3, R.mipmap.dog9_run_t_4, R.mipmap.dog9_run_t_5, R.mipmap.dog9_run_t_6, R.mipmap.dog9_run_t_7, R.mipmap.dog9_run_t_8, R.mipmap.dog9_run_t_9, R.mipmap.dog9_run_t_10)),//土黄色
    RunColorEntitys("#088273", Color.parseColor("#088273"), arrayListOf(R.mipmap.dog10_run_t_1, R.mipmap.dog10_run_t_2, R.mipmap.dog10_run_t_3, R.mipmap.dog10_run_t_4, R.mipmap.dog10_run_t_5, R.mipmap.dog10_run_t_6, R.mipmap.dog10_run_t_7, R.mipmap.dog10_run_t_8, R.mipmap.dog10_run_t_9, R.mipmap.dog10_run_t_10)),//蓝绿色
    RunColorEntitys("#FFDAB9", Color.parseColor("#FFDAB9"), arrayListOf(R.mipmap.dog11_run_t_1, R.mipmap.dog11_run_t_2, R.mipmap.dog11_run_t_3, R.mipmap.dog11_run_t_4, R.mipmap.dog11_run_t_5, R.mipmap.dog11_run_t_6, R.mipmap.dog11_run_t_7, R.mipmap.dog11_run_t_8, R.mipmap.dog11_run_t_9, R.mipmap.dog11_run_t_10)),//肉色
    RunColorEntitys("#5d1350", Color.parseColor("#5d1350"), arrayListOf(R.mipmap.dog12_run_t_1, R.mipmap.dog12_run_t_2, R.mipmap.dog12_run_t_3, R.mipmap.dog12_run_t_4, R.mipmap.dog12_run_t_5, R.mipmap.dog12_run_t_6, R.mipmap.dog12_run_t_7, R.mipmap.dog12_run_t_8, R.mipmap.dog12_run_t_9, R.mipmap.dog12_run_t_10)),//紫葡萄色
    RunColorEntitys("#63B8FF", Color.parseColor("#63B8FF"), arrayListOf(R.mipmap.dog13_run_t_1, R.mipmap.dog13_run_t_2, R.mipmap.dog13_run_t_3, R.mipmap.dog13_run_t_4, R.mipmap.dog13_run_t_5, R.mipmap.dog13_run_t_6, R.mipmap.dog13_run_t_7, R.mipmap.dog13_run_t_8, R.mipmap.dog13_run_t_9, R.mipmap.dog13_run_t_10)),//天青色
    RunColorEntitys("#A52A2A", Color.parseColor("#A52A2A"), arrayListOf(R.mipmap.dog14_run_t_1, R.mipmap.dog14_run_t_2, R.mipmap.dog14_run_t_3, R.mipmap.dog14_run_t_4, R.mipmap.dog14_run_t_5, R.mipmap.dog14_run_t_6, R.mipmap.dog14_run_t_7, R.mipmap.dog14_run_t_8, R.mipmap.dog14_run_t_9, R.mipmap.dog14_run_t_10)),//褐色
    RunColorEntitys("#DB7093", Color.parseColor("#DB7093"), arrayListOf(R.mipmap.dog15_run_t_1, R.mipmap.dog15_run_t_2, R.mipmap.dog15_run_t_3, R.mipmap.dog15_run_t_4, R.mipmap.dog15_run_t_5, R.mipmap.dog15_run_t_6, R.mipmap.dog15_run_t_7, R.mipmap.dog15_run_t_8, R.mipmap.dog15_run_t_9, R.mipmap.dog15_run_t_10)),//暗玫瑰色
    RunColorEntitys("#7dcfb3", Color.parseColor("#7dcfb3"), arrayListOf(R.mipmap.dog16_run_t_1, R.mipmap.dog16_run_t_2, R.mipmap.dog16_run_t_3, R.mipmap.dog16_run_t_4, R.mipmap.dog16_run_t_5, R.mipmap.dog16_run_t_6, R.mipmap.dog16_run_t_7, R.mipmap.dog16_run_t_8, R.mipmap.dog16_run_t_9, R.mipmap.dog16_run_t_10)),//薄荷绿
    RunColorEntitys("#483D8B", Color.parseColor("#483D8B"), arrayListOf(R.mipmap.dog17_run_t_1, R.mipmap.dog17_run_t_2, R.mipmap.dog17_run_t_3, R.mipmap.dog17_run_t_4, R.mipmap.dog17_run_t_5, R.mipmap.dog17_run_t_6, R.mipmap.dog17_run_t_7, R.mipmap.dog17_run_t_8, R.mipmap.dog17_run_t_9, R.mipmap.dog17_run_t_10)),//暗蓝紫色
    RunColorEntitys("#4682B4", Color.parseColor("#4682B4"), arrayListOf(R.mipmap.dog18_run_t_1, R.mipmap.dog18_run_t_2, R.mipmap.dog18_run_t_3, R.mipmap.dog18_run_t_4, R.mipmap.dog18_run_t_5, R.mipmap.dog18_run_t_6, R.mipmap.dog18_run_t_7, R.mipmap.dog18_run_t_8, R.mipmap.dog18_run_t_9, R.mipmap.dog18_run_t_10)),//钢蓝色
    RunColorEntitys("#c3d26a", Color.parseColor("#c3d26a"), arrayListOf(R.mipmap.dog19_run_t_1, R.mipmap.dog19_run_t_2, R.mipmap.dog19_run_t_3, R.mipmap.dog19_run_t_4, R.mipmap.dog19_run_t_5, R.mipmap.dog19_run_t_6, R.mipmap.dog19_run_t_7, R.mipmap.dog19_run_t_8, R.mipmap.dog19_run_t_9, R.mipmap.dog19_run_t_10)),//草绿色
    RunColorEntitys("#dd275c", Color.parseColor("#dd275c"), arrayListOf(R.mipmap.dog20_run_t_1, R.mipmap.dog20_run_t_2, R.mipmap.dog20_run_t_3, R.mipmap.dog20_run_t_4, R.mipmap.dog20_run_t_5, R.mipmap.dog20_run_t_6, R.mipmap.dog20_run_t_7, R.mipmap.dog20_run_t_8, R.mipmap.dog20_run_t_9, R.mipmap.dog20_run_t_10))//彩粉色
)

/**
 * Returns the ten up-running frames dog<n>_run_t_1 to _10, in frame order. getHistoryResIcons uses
 * this table for headings from 337.5° round to 22.5°. On a miss findRunIcoms returns null, and the
 * table is built a second time to return the red frames at index 0. Example:
 * Color.parseColor("#FFA500") equals the second entry, so dog2_run_t_1..10 come back. A fresh
 * table per call means the caller may change the returned list without affecting later calls.
 */
fun getRunTIcom(color: Int): ArrayList<Int> = findRunIcoms(runTIcoms(), color) ?: runTIcoms()[0].menuIcon

/*右上*/
private fun runRtIcoms(): ArrayList<RunColorEntitys> = arrayListOf(
    RunColorEntitys("#FF0000", Color.parseColor("#FF0000"), arrayListOf(R.mipmap.dog1_rt_1, R.mipmap.dog1_rt_2, R.mipmap.dog1_rt_3, R.mipmap.dog1_rt_4, R.mipmap.dog1_rt_5, R.mipmap.dog1_rt_6, R.mipmap.dog1_rt_7, R.mipmap.dog1_rt_8, R.mipmap.dog1_rt_9, R.mipmap.dog1_rt_10)),//红色
    RunColorEntitys("#FFA500", Color.parseColor("#FFA500"), arrayListOf(R.mipmap.dog2_rt_1, R.mipmap.dog2_rt_2, R.mipmap.dog2_rt_3, R.mipmap.dog2_rt_4, R.mipmap.dog2_rt_5, R.mipmap.dog2_rt_6, R.mipmap.dog2_rt_7, R.mipmap.dog2_rt_8, R.mipmap.dog2_rt_9, R.mipmap.dog2_rt_10)),//橙色
    RunColorEntitys("#FFFF00", Color.parseColor("#FFFF00"), arrayListOf(R.mipmap.dog3_rt_1, R.mipmap.dog3_rt_2, R.mipmap.dog3_rt_3, R.mipmap.dog3_rt_4, R.mipmap.dog3_rt_5, R.mipmap.dog3_rt_6, R.mipmap.dog3_rt_7, R.mipmap.dog3_rt_8, R.mipmap.dog3_rt_9, R.mipmap.dog3_rt_10)),//黄色
    RunColorEntitys("#00FF00", Color.parseColor("#00FF00"), arrayListOf(R.mipmap.dog4_rt_1, R.mipmap.dog4_rt_2, R.mipmap.dog4_rt_3, R.mipmap.dog4_rt_4, R.mipmap.dog4_rt_5, R.mipmap.dog4_rt_6, R.mipmap.dog4_rt_7, R.mipmap.dog4_rt_8, R.mipmap.dog4_rt_9, R.mipmap.dog4_rt_10)),//绿色
    RunColorEntitys("#00FFFF", Color.parseColor("#00FFFF"), arrayListOf(R.mipmap.dog5_rt_1, R.mipmap.dog5_rt_2, R.mipmap.dog5_rt_3, R.mipmap.dog5_rt_4, R.mipmap.dog5_rt_5, R.mipmap.dog5_rt_6, R.mipmap.dog5_rt_7, R.mipmap.dog5_rt_8, R.mipmap.dog5_rt_9, R.mipmap.dog5_rt_10)),//青色
    RunColorEntitys("#0000FF", Color.parseColor("#0000FF"), arrayListOf(R.mipmap.dog6_rt_1, R.mipmap.dog6_rt_2, R.mipmap.dog6_rt_3, R.mipmap.dog6_rt_4, R.mipmap.dog6_rt_5, R.mipmap.dog6_rt_6, R.mipmap.dog6_rt_7, R.mipmap.dog6_rt_8, R.mipmap.dog6_rt_9, R.mipmap.dog6_rt_10)),//蓝色
    RunColorEntitys("#A020F0", Color.parseColor("#A020F0"), arrayListOf(R.mipmap.dog7_rt_1, R.mipmap.dog7_rt_2, R.mipmap.dog7_rt_3, R.mipmap.dog7_rt_4, R.mipmap.dog7_rt_5, R.mipmap.dog7_rt_6, R.mipmap.dog7_rt_7, R.mipmap.dog7_rt_8, R.mipmap.dog7_rt_9, R.mipmap.dog7_rt_10)),//紫罗兰
    RunColorEntitys("#FF00FF", Color.parseColor("#FF00FF"), arrayListOf(R.mipmap.dog8_rt_1, R.mipmap.dog8_rt_2, R.mipmap.dog8_rt_3, R.mipmap.dog8_rt_4, R.mipmap.dog8_rt_5, R.mipmap.dog8_rt_6, R.mipmap.dog8_rt_7, R.mipmap.dog8_rt_8, R.mipmap.dog8_rt_9, R.mipmap.dog8_rt_10)),//紫红色
    RunColorEntitys("#80721e", Color.parseColor("#80721e"), arrayListOf(R.mipmap.dog9_rt_1, R.mipmap.dog9_rt_2, R.mipmap.dog9_rt_3, R.mipmap.dog9_rt_4, R.mipmap.dog9_rt_5, R.mipmap.dog9_rt_6, R.mipmap.dog9_rt_7, R.mipmap.dog9_rt_8, R.mipmap.dog9_rt_9, R.mipmap.dog9_rt_10)),//土黄色
    RunColorEntitys("#088273", Color.parseColor("#088273"), arrayListOf(R.mipmap.dog10_rt_1, R.mipmap.dog10_rt_2, R.mipmap.dog10_rt_3, R.mipmap.dog10_rt_4, R.mipmap.dog10_rt_5, R.mipmap.dog10_rt_6, R.mipmap.dog10_rt_7, R.mipmap.dog10_rt_8, R.mipmap.dog10_rt_9, R.mipmap.dog10_rt_10)),//蓝绿色
    RunColorEntitys("#FFDAB9", Color.parseColor("#FFDAB9"), arrayListOf(R.mipmap.dog11_rt_1, R.mipmap.dog11_rt_2, R.mipmap.dog11_rt_3, R.mipmap.dog11_rt_4, R.mipmap.dog11_rt_5, R.mipmap.dog11_rt_6, R.mipmap.dog11_rt_7, R.mipmap.dog11_rt_8, R.mipmap.dog11_rt_9, R.mipmap.dog11_rt_10)),//肉色
    RunColorEntitys("#5d1350", Color.parseColor("#5d1350"), arrayListOf(R.mipmap.dog12_rt_1, R.mipmap.dog12_rt_2, R.mipmap.dog12_rt_3, R.mipmap.dog12_rt_4, R.mipmap.dog12_rt_5, R.mipmap.dog12_rt_6, R.mipmap.dog12_rt_7, R.mipmap.dog12_rt_8, R.mipmap.dog12_rt_9, R.mipmap.dog12_rt_10)),//紫葡萄色
    RunColorEntitys("#63B8FF", Color.parseColor("#63B8FF"), arrayListOf(R.mipmap.dog13_rt_1, R.mipmap.dog13_rt_2, R.mipmap.dog13_rt_3, R.mipmap.dog13_rt_4, R.mipmap.dog13_rt_5, R.mipmap.dog13_rt_6, R.mipmap.dog13_rt_7, R.mipmap.dog13_rt_8, R.mipmap.dog13_rt_9, R.mipmap.dog13_rt_10)),//天青色
    RunColorEntitys("#A52A2A", Color.parseColor("#A52A2A"), arrayListOf(R.mipmap.dog14_rt_1, R.mipmap.dog14_rt_2, R.mipmap.dog14_rt_3, R.mipmap.dog14_rt_4, R.mipmap.dog14_rt_5, R.mipmap.dog14_rt_6, R.mipmap.dog14_rt_7, R.mipmap.dog14_rt_8, R.mipmap.dog14_rt_9, R.mipmap.dog14_rt_10)),//褐色
    RunColorEntitys("#DB7093", Color.parseColor("#DB7093"), arrayListOf(R.mipmap.dog15_rt_1, R.mipmap.dog15_rt_2, R.mipmap.dog15_rt_3, R.mipmap.dog15_rt_4, R.mipmap.dog15_rt_5, R.mipmap.dog15_rt_6, R.mipmap.dog15_rt_7, R.mipmap.dog15_rt_8, R.mipmap.dog15_rt_9, R.mipmap.dog15_rt_10)),//暗玫瑰色
    RunColorEntitys("#7dcfb3", Color.parseColor("#7dcfb3"), arrayListOf(R.mipmap.dog16_rt_1, R.mipmap.dog16_rt_2, R.mipmap.dog16_rt_3, R.mipmap.dog16_rt_4, R.mipmap.dog16_rt_5, R.mipmap.dog16_rt_6, R.mipmap.dog16_rt_7, R.mipmap.dog16_rt_8, R.mipmap.dog16_rt_9, R.mipmap.dog16_rt_10)),//薄荷绿
    RunColorEntitys("#483D8B", Color.parseColor("#483D8B"), arrayListOf(R.mipmap.dog17_rt_1, R.mipmap.dog17_rt_2, R.mipmap.dog17_rt_3, R.mipmap.dog17_rt_4, R.mipmap.dog17_rt_5, R.mipmap.dog17_rt_6, R.mipmap.dog17_rt_7, R.mipmap.dog17_rt_8, R.mipmap.dog17_rt_9, R.mipmap.dog17_rt_10)),//暗蓝紫色
    RunColorEntitys("#4682B4", Color.parseColor("#4682B4"), arrayListOf(R.mipmap.dog18_rt_1, R.mipmap.dog18_rt_2, R.mipmap.dog18_rt_3, R.mipmap.dog18_rt_4, R.mipmap.dog18_rt_5, R.mipmap.dog18_rt_6, R.mipmap.dog18_rt_7, R.mipmap.dog18_rt_8, R.mipmap.dog18_rt_9, R.mipmap.dog18_rt_10)),//钢蓝色
    RunColorEntitys("#c3d26a", Color.parseColor("#c3d26a"), arrayListOf(R.mipmap.dog19_rt_1, R.mipmap.dog19_rt_2, R.mipmap.dog19_rt_3, R.mipmap.dog19_rt_4, R.mipmap.dog19_rt_5, R.mipmap.dog19_rt_6, R.mipmap.dog19_rt_7, R.mipmap.dog19_rt_8, R.mipmap.dog19_rt_9, R.mipmap.dog19_rt_10)),//草绿色
    RunColorEntitys("#dd275c", Color.parseColor("#dd275c"), arrayListOf(R.mipmap.dog20_rt_1, R.mipmap.dog20_rt_2, R.mipmap.dog20_rt_3, R.mipmap.dog20_rt_4, R.mipmap.dog20_rt_5, R.mipmap.dog20_rt_6, R.mipmap.dog20_rt_7, R.mipmap.dog20_rt_8, R.mipmap.dog20_rt_9, R.mipmap.dog20_rt_10))//彩粉色
)

/**
 * Returns the ten up-right frames dog<n>_rt_1 to _10, the table getHistoryResIcons uses for 22.5°
 * up to 67.5°. Example: Color.parseColor("#FFFF00") is the third entry, giving dog3_rt_1..10. A
 * colour outside the palette gets dog1_rt_1..10 from a second build of the table, not null.
 */
fun getRunRtIcom(color: Int): ArrayList<Int> = findRunIcoms(runRtIcoms(), color) ?: runRtIcoms()[0].menuIcon

/*右侧*/
private fun runRIcoms(): ArrayList<RunColorEntitys> = arrayListOf(
    RunColorEntitys("#FF0000", Color.parseColor("#FF0000"), arrayListOf(R.mipmap.dog1_run_r_1, R.mipmap.dog1_run_r_2, R.mipmap.dog1_run_r_3, R.mipmap.dog1_run_r_4, R.mipmap.dog1_run_r_5, R.mipmap.dog1_run_r_6, R.mipmap.dog1_run_r_7, R.mipmap.dog1_run_r_8, R.mipmap.dog1_run_r_9, R.mipmap.dog1_run_r_10)),//红色
    RunColorEntitys("#FFA500", Color.parseColor("#FFA500"), arrayListOf(R.mipmap.dog2_run_r_1, R.mipmap.dog2_run_r_2, R.mipmap.dog2_run_r_3, R.mipmap.dog2_run_r_4, R.mipmap.dog2_run_r_5, R.mipmap.dog2_run_r_6, R.mipmap.dog2_run_r_7, R.mipmap.dog2_run_r_8, R.mipmap.dog2_run_r_9, R.mipmap.dog2_run_r_10)),//橙色
    RunColorEntitys("#FFFF00", Color.parseColor("#FFFF00"), arrayListOf(R.mipmap.dog3_run_r_1, R.mipmap.dog3_run_r_2, R.mipmap.dog3_run_r_3, R.mipmap.dog3_run_r_4, R.mipmap.dog3_run_r_5, R.mipmap.dog3_run_r_6, R.mipmap.dog3_run_r_7, R.mipmap.dog3_run_r_8, R.mipmap.dog3_run_r_9, R.mipmap.dog3_run_r_10)),//黄色
    RunColorEntitys("#00FF00", Color.parseColor("#00FF00"), arrayListOf(R.mipmap.dog4_run_r_1, R.mipmap.dog4_run_r_2, R.mipmap.dog4_run_r_3, R.mipmap.dog4_run_r_4, R.mipmap.dog4_run_r_5, R.mipmap.dog4_run_r_6, R.mipmap.dog4_run_r_7, R.mipmap.dog4_run_r_8, R.mipmap.dog4_run_r_9, R.mipmap.dog4_run_r_10)),//绿色
    RunColorEntitys("#00FFFF", Color.parseColor("#00FFFF"), arrayListOf(R.mipmap.dog5_run_r_1, R.mipmap.dog5_run_r_2, R.mipmap.dog5_run_r_3, R.mipmap.dog5_run_r_4, R.mipmap.dog5_run_r_5, R.mipmap.dog5_run_r_6, R.mipmap.dog5_run_r_7, R.mipmap.dog5_run_r_8, R.mipmap.dog5_run_r_9, R.mipmap.dog5_run_r_10)),//青色
    RunColorEntitys("#0000FF", Color.parseColor("#0000FF"), arrayListOf(R.mipmap.dog6_run_r_1, R.mipmap.dog6_run_r_2, R.mipmap.dog6_run_r_3, R.mipmap.dog6_run_r_4, R.mipmap.dog6_run_r_5, R.mipmap.dog6_run_r_6, R.mipmap.dog6_run_r_7, R.mipmap.dog6_run_r_8, R.mipmap.dog6_run_r_9, R.mipmap.dog6_run_r_10)),//蓝色
    RunColorEntitys("#A020F0", Color.parseColor("#A020F0"), arrayListOf(R.mipmap.dog7_run_r_1, R.mipmap.dog7_run_r_2, R.mipmap.dog7_run_r_3, R.mipmap.dog7_run_r_4, R.mipmap.dog7_run_r_5, R.mipmap.dog7_run_r_6, R.mipmap.dog7_run_r_7, R.mipmap.dog7_run_r_8, R.mipmap.dog7_run_r_9, R.mipmap.dog7_run_r_10)),//紫罗兰
    RunColorEntitys("#FF00FF", Color.parseColor("#FF00FF"), arrayListOf(R.mipmap.dog8_run_r_1, R.mipmap.dog8_run_r_2, R.mipmap.dog8_run_r_3, R.mipmap.dog8_run_r_4, R.mipmap.dog8_run_r_5, R.mipmap.dog8_run_r_6, R.mipmap.dog8_run_r_7, R.mipmap.dog8_run_r_8, R.mipmap.dog8_run_r_9, R.mipmap.dog8_run_r_10)),//紫红色
    RunColorEntitys("#80721e", Color.parseColor("#80721e"), arrayListOf(R.mipmap.dog9_run_r_1, R.mipmap.dog9_run_r_2, R.mipmap.dog9_run_r_3, R.mipmap.dog9_run_r_4, R.mipmap.dog9_run_r_5, R.mipmap.dog9_run_r_6, R.mipmap.dog9_run_r_7, R.mipmap.dog9_run_r_8, R.mipmap.dog9_run_r_9, R.mipmap.dog9_run_r_10)),//土黄色
    RunColorEntitys("#088273", Color.parseColor("#088273"), arrayListOf(R.mipmap.dog10_run_r_1, R.mipmap.dog10_run_r_2, R.mipmap.dog10_run_r_3, R.mipmap.dog10_run_r_4, R.mipmap.dog10_run_r_5, R.mipmap.dog10_run_r_6, R.mipmap.dog10_run_r_7, R.mipmap.dog10_run_r_8, R.mipmap.dog10_run_r_9, R.mipmap.dog10_run_r_10)),//蓝绿色
    RunColorEntitys("#FFDAB9", Color.parseColor("#FFDAB9"), arrayListOf(R.mipmap.dog11_run_r_1, R.mipmap.dog11_run_r_2, R.mipmap.dog11_run_r_3, R.mipmap.dog11_run_r_4, R.mipmap.dog11_run_r_5, R.mipmap.dog11_run_r_6, R.mipmap.dog11_run_r_7, R.mipmap.dog11_run_r_8, R.mipmap.dog11_run_r_9, R.mipmap.dog11_run_r_10)),//肉色
    RunColorEntitys("#5d1350", Color.parseColor("#5d1350"), arrayListOf(R.mipmap.dog12_run_r_1, R.mipmap.dog12_run_r_2, R.mipmap.dog12_run_r_3, R.mipmap.dog12_run_r_4, R.mipmap.dog12_run_r_5, R.mipmap.dog12_run_r_6, R.mipmap.dog12_run_r_7, R.mipmap.dog12_run_r_8, R.mipmap.dog12_run_r_9, R.mipmap.dog12_run_r_10)),//紫葡萄色
    RunColorEntitys("#63B8FF", Color.parseColor("#63B8FF"), arrayListOf(R.mipmap.dog13_run_r_1, R.mipmap.dog13_run_r_2, R.mipmap.dog13_run_r_3, R.mipmap.dog13_run_r_4, R.mipmap.dog13_run_r_5, R.mipmap.dog13_run_r_6, R.mipmap.dog13_run_r_7, R.mipmap.dog13_run_r_8, R.mipmap.dog13_run_r_9, R.mipmap.dog13_run_r_10)),//天青色
    RunColorEntitys("#A52A2A", Color.parseColor("#A52A2A"), arrayListOf(R.mipmap.dog14_run_r_1, R.mipmap.dog14_run_r_2, R.mipmap.dog14_run_r_3, R.mipmap.dog14_run_r_4, R.mipmap.dog14_run_r_5, R.mipmap.dog14_run_r_6, R.mipmap.dog14_run_r_7, R.mipmap.dog14_run_r_8, R.mipmap.dog14_run_r_9, R.mipmap.dog14_run_r_10)),//褐色
    RunColorEntitys("#DB7093", Color.parseColor("#DB7093"), arrayListOf(R.mipmap.dog15_run_r_1, R.mipmap.dog15_run_r_2, R.mipmap.dog15_run_r_3, R.mipmap.dog15_run_r_4, R.mipmap.dog15_run_r_5, R.mipmap.dog15_run_r_6, R.mipmap.dog15_run_r_7, R.mipmap.dog15_run_r_8, R.mipmap.dog15_run_r_9, R.mipmap.dog15_run_r_10)),//暗玫瑰色
    RunColorEntitys("#7dcfb3", Color.parseColor("#7dcfb3"), arrayListOf(R.mipmap.dog16_run_r_1, R.mipmap.dog16_run_r_2, R.mipmap.dog16_run_r_3, R.mipmap.dog16_run_r_4, R.mipmap.dog16_run_r_5, R.mipmap.dog16_run_r_6, R.mipmap.dog16_run_r_7, R.mipmap.dog16_run_r_8, R.mipmap.dog16_run_r_9, R.mipmap.dog16_run_r_10)),//薄荷绿
    RunColorEntitys("#483D8B", Color.parseColor("#483D8B"), arrayListOf(R.mipmap.dog17_run_r_1, R.mipmap.dog17_run_r_2, R.mipmap.dog17_run_r_3, R.mipmap.dog17_run_r_4, R.mipmap.dog17_run_r_5, R.mipmap.dog17_run_r_6, R.mipmap.dog17_run_r_7, R.mipmap.dog17_run_r_8, R.mipmap.dog17_run_r_9, R.mipmap.dog17_run_r_10)),//暗蓝紫色
    RunColorEntitys("#4682B4", Color.parseColor("#4682B4"), arrayListOf(R.mipmap.dog18_run_r_1, R.mipmap.dog18_run_r_2, R.mipmap.dog18_run_r_3, R.mipmap.dog18_run_r_4, R.mipmap.dog18_run_r_5, R.mipmap.dog18_run_r_6, R.mipmap.dog18_run_r_7, R.mipmap.dog18_run_r_8, R.mipmap.dog18_run_r_9, R.mipmap.dog18_run_r_10)),//钢蓝色
    RunColorEntitys("#c3d26a", Color.parseColor("#c3d26a"), arrayListOf(R.mipmap.dog19_run_r_1, R.mipmap.dog19_run_r_2, R.mipmap.dog19_run_r_3, R.mipmap.dog19_run_r_4, R.mipmap.dog19_run_r_5, R.mipmap.dog19_run_r_6, R.mipmap.dog19_run_r_7, R.mipmap.dog19_run_r_8, R.mipmap.dog19_run_r_9, R.mipmap.dog19_run_r_10)),//草绿色
    RunColorEntitys("#dd275c", Color.parseColor("#dd275c"), arrayListOf(R.mipmap.dog20_run_r_1, R.mipmap.dog20_run_r_2, R.mipmap.dog20_run_r_3, R.mipmap.dog20_run_r_4, R.mipmap.dog20_run_r_5, R.mipmap.dog20_run_r_6, R.mipmap.dog20_run_r_7, R.mipmap.dog20_run_r_8, R.mipmap.dog20_run_r_9, R.mipmap.dog20_run_r_10))//彩粉色
)

/**
 * Returns the ten right-running frames dog<n>_run_r_1 to _10. getHistoryResIcons uses this table
 * for 67.5° up to 112.5°, and also in its else branch for negative or NaN headings. Example:
 * Color.parseColor("#0000FF") is the sixth entry, so dog6_run_r_1..10 come back. A miss returns
 * dog1_run_r_1..10.
 */
fun getRunRIcom(color: Int): ArrayList<Int> = findRunIcoms(runRIcoms(), color) ?: runRIcoms()[0].menuIcon

/*右下*/
private fun runRdIcoms(): ArrayList<RunColorEntitys> = arrayListOf(
    RunColorEntitys("#FF0000", Color.parseColor("#FF0000"), arrayListOf(R.mipmap.dog1_rd_1, R.mipmap.dog1_rd_2, R.mipmap.dog1_rd_3, R.mipmap.dog1_rd_4, R.mipmap.dog1_rd_5, R.mipmap.dog1_rd_6, R.mipmap.dog1_rd_7, R.mipmap.dog1_rd_8, R.mipmap.dog1_rd_9, R.mipmap.dog1_rd_10)),//红色
    RunColorEntitys("#FFA500", Color.parseColor("#FFA500"), arrayListOf(R.mipmap.dog2_rd_1, R.mipmap.dog2_rd_2, R.mipmap.dog2_rd_3, R.mipmap.dog2_rd_4, R.mipmap.dog2_rd_5, R.mipmap.dog2_rd_6, R.mipmap.dog2_rd_7, R.mipmap.dog2_rd_8, R.mipmap.dog2_rd_9, R.mipmap.dog2_rd_10)),//橙色
    RunColorEntitys("#FFFF00", Color.parseColor("#FFFF00"), arrayListOf(R.mipmap.dog3_rd_1, R.mipmap.dog3_rd_2, R.mipmap.dog3_rd_3, R.mipmap.dog3_rd_4, R.mipmap.dog3_rd_5, R.mipmap.dog3_rd_6, R.mipmap.dog3_rd_7, R.mipmap.dog3_rd_8, R.mipmap.dog3_rd_9, R.mipmap.dog3_rd_10)),//黄色
    RunColorEntitys("#00FF00", Color.parseColor("#00FF00"), arrayListOf(R.mipmap.dog4_rd_1, R.mipmap.dog4_rd_2, R.mipmap.dog4_rd_3, R.mipmap.dog4_rd_4, R.mipmap.dog4_rd_5, R.mipmap.dog4_rd_6, R.mipmap.dog4_rd_7, R.mipmap.dog4_rd_8, R.mipmap.dog4_rd_9, R.mipmap.dog4_rd_10)),//绿色
    RunColorEntitys("#00FFFF", Color.parseColor("#00FFFF"), arrayListOf(R.mipmap.dog5_rd_1, R.mipmap.dog5_rd_2, R.mipmap.dog5_rd_3, R.mipmap.dog5_rd_4, R.mipmap.dog5_rd_5, R.mipmap.dog5_rd_6, R.mipmap.dog5_rd_7, R.mipmap.dog5_rd_8, R.mipmap.dog5_rd_9, R.mipmap.dog5_rd_10)),//青色
    RunColorEntitys("#0000FF", Color.parseColor("#0000FF"), arrayListOf(R.mipmap.dog6_rd_1, R.mipmap.dog6_rd_2, R.mipmap.dog6_rd_3, R.mipmap.dog6_rd_4, R.mipmap.dog6_rd_5, R.mipmap.dog6_rd_6, R.mipmap.dog6_rd_7, R.mipmap.dog6_rd_8, R.mipmap.dog6_rd_9, R.mipmap.dog6_rd_10)),//蓝色
    RunColorEntitys("#A020F0", Color.parseColor("#A020F0"), arrayListOf(R.mipmap.dog7_rd_1, R.mipmap.dog7_rd_2, R.mipmap.dog7_rd_3, R.mipmap.dog7_rd_4, R.mipmap.dog7_rd_5, R.mipmap.dog7_rd_6, R.mipmap.dog7_rd_7, R.mipmap.dog7_rd_8, R.mipmap.dog7_rd_9, R.mipmap.dog7_rd_10)),//紫罗兰
    RunColorEntitys("#FF00FF", Color.parseColor("#FF00FF"), arrayListOf(R.mipmap.dog8_rd_1, R.mipmap.dog8_rd_2, R.mipmap.dog8_rd_3, R.mipmap.dog8_rd_4, R.mipmap.dog8_rd_5, R.mipmap.dog8_rd_6, R.mipmap.dog8_rd_7, R.mipmap.dog8_rd_8, R.mipmap.dog8_rd_9, R.mipmap.dog8_rd_10)),//紫红色
    RunColorEntitys("#80721e", Color.parseColor("#80721e"), arrayListOf(R.mipmap.dog9_rd_1, R.mipmap.dog9_rd_2, R.mipmap.dog9_rd_3, R.mipmap.dog9_rd_4, R.mipmap.dog9_rd_5, R.mipmap.dog9_rd_6, R.mipmap.dog9_rd_7, R.mipmap.dog9_rd_8, R.mipmap.dog9_rd_9, R.mipmap.dog9_rd_10)),//土黄色
    RunColorEntitys("#088273", Color.parseColor("#088273"), arrayListOf(R.mipmap.dog10_rd_1, R.mipmap.dog10_rd_2, R.mipmap.dog10_rd_3, R.mipmap.dog10_rd_4, R.mipmap.dog10_rd_5, R.mipmap.dog10_rd_6, R.mipmap.dog10_rd_7, R.mipmap.dog10_rd_8, R.mipmap.dog10_rd_9, R.mipmap.dog10_rd_10)),//蓝绿色
    RunColorEntitys("#FFDAB9", Color.parseColor("#FFDAB9"), arrayListOf(R.mipmap.dog11_rd_1, R.mipmap.dog11_rd_2, R.mipmap.dog11_rd_3, R.mipmap.dog11_rd_4, R.mipmap.dog11_rd_5, R.mipmap.dog11_rd_6, R.mipmap.dog11_rd_7, R.mipmap.dog11_rd_8, R.mipmap.dog11_rd_9, R.mipmap.dog11_rd_10)),//肉色
    RunColorEntitys("#5d1350", Color.parseColor("#5d1350"), arrayListOf(R.mipmap.dog12_rd_1, R.mipmap.dog12_rd_2, R.mipmap.dog12_rd_3, R.mipmap.dog12_rd_4, R.mipmap.dog12_rd_5, R.mipmap.dog12_rd_6, R.mipmap.dog12_rd_7, R.mipmap.dog12_rd_8, R.mipmap.dog12_rd_9, R.mipmap.dog12_rd_10)),//紫葡萄色
    RunColorEntitys("#63B8FF", Color.parseColor("#63B8FF"), arrayListOf(R.mipmap.dog13_rd_1, R.mipmap.dog13_rd_2, R.mipmap.dog13_rd_3, R.mipmap.dog13_rd_4, R.mipmap.dog13_rd_5, R.mipmap.dog13_rd_6, R.mipmap.dog13_rd_7, R.mipmap.dog13_rd_8, R.mipmap.dog13_rd_9, R.mipmap.dog13_rd_10)),//天青色
    RunColorEntitys("#A52A2A", Color.parseColor("#A52A2A"), arrayListOf(R.mipmap.dog14_rd_1, R.mipmap.dog14_rd_2, R.mipmap.dog14_rd_3, R.mipmap.dog14_rd_4, R.mipmap.dog14_rd_5, R.mipmap.dog14_rd_6, R.mipmap.dog14_rd_7, R.mipmap.dog14_rd_8, R.mipmap.dog14_rd_9, R.mipmap.dog14_rd_10)),//褐色
    RunColorEntitys("#DB7093", Color.parseColor("#DB7093"), arrayListOf(R.mipmap.dog15_rd_1, R.mipmap.dog15_rd_2, R.mipmap.dog15_rd_3, R.mipmap.dog15_rd_4, R.mipmap.dog15_rd_5, R.mipmap.dog15_rd_6, R.mipmap.dog15_rd_7, R.mipmap.dog15_rd_8, R.mipmap.dog15_rd_9, R.mipmap.dog15_rd_10)),//暗玫瑰色
    RunColorEntitys("#7dcfb3", Color.parseColor("#7dcfb3"), arrayListOf(R.mipmap.dog16_rd_1, R.mipmap.dog16_rd_2, R.mipmap.dog16_rd_3, R.mipmap.dog16_rd_4, R.mipmap.dog16_rd_5, R.mipmap.dog16_rd_6, R.mipmap.dog16_rd_7, R.mipmap.dog16_rd_8, R.mipmap.dog16_rd_9, R.mipmap.dog16_rd_10)),//薄荷绿
    RunColorEntitys("#483D8B", Color.parseColor("#483D8B"), arrayListOf(R.mipmap.dog17_rd_1, R.mipmap.dog17_rd_2, R.mipmap.dog17_rd_3, R.mipmap.dog17_rd_4, R.mipmap.dog17_rd_5, R.mipmap.dog17_rd_6, R.mipmap.dog17_rd_7, R.mipmap.dog17_rd_8, R.mipmap.dog17_rd_9, R.mipmap.dog17_rd_10)),//暗蓝紫色
    RunColorEntitys("#4682B4", Color.parseColor("#4682B4"), arrayListOf(R.mipmap.dog18_rd_1, R.mipmap.dog18_rd_2, R.mipmap.dog18_rd_3, R.mipmap.dog18_rd_4, R.mipmap.dog18_rd_5, R.mipmap.dog18_rd_6, R.mipmap.dog18_rd_7, R.mipmap.dog18_rd_8, R.mipmap.dog18_rd_9, R.mipmap.dog18_rd_10)),//钢蓝色
    RunColorEntitys("#c3d26a", Color.parseColor("#c3d26a"), arrayListOf(R.mipmap.dog19_rd_1, R.mipmap.dog19_rd_2, R.mipmap.dog19_rd_3, R.mipmap.dog19_rd_4, R.mipmap.dog19_rd_5, R.mipmap.dog19_rd_6, R.mipmap.dog19_rd_7, R.mipmap.dog19_rd_8, R.mipmap.dog19_rd_9, R.mipmap.dog19_rd_10)),//草绿色
    RunColorEntitys("#dd275c", Color.parseColor("#dd275c"), arrayListOf(R.mipmap.dog20_rd_1, R.mipmap.dog20_rd_2, R.mipmap.dog20_rd_3, R.mipmap.dog20_rd_4, R.mipmap.dog20_rd_5, R.mipmap.dog20_rd_6, R.mipmap.dog20_rd_7, R.mipmap.dog20_rd_8, R.mipmap.dog20_rd_9, R.mipmap.dog20_rd_10))//彩粉色
)

/**
 * Returns the ten down-right frames dog<n>_rd_1 to _10, the table for 112.5° up to 157.5°.
 * Example: Color.parseColor("#A020F0") is the seventh entry and yields dog7_rd_1..10. A miss
 * builds the table again and returns the first, red, entry's frames.
 */
fun getRunRdIcom(color: Int): ArrayList<Int> = findRunIcoms(runRdIcoms(), color) ?: runRdIcoms()[0].menuIcon

/*下*/
private fun runDIcoms(): ArrayList<RunColorEntitys> = arrayListOf(
    RunColorEntitys("#FF0000", Color.parseColor("#FF0000"), arrayListOf(R.mipmap.dog1_run_d_1, R.mipmap.dog1_run_d_2, R.mipmap.dog1_run_d_3, R.mipmap.dog1_run_d_4, R.mipmap.dog1_run_d_5, R.mipmap.dog1_run_d_6, R.mipmap.dog1_run_d_7, R.mipmap.dog1_run_d_8, R.mipmap.dog1_run_d_9, R.mipmap.dog1_run_d_10)),//红色
    RunColorEntitys("#FFA500", Color.parseColor("#FFA500"), arrayListOf(R.mipmap.dog2_run_d_1, R.mipmap.dog2_run_d_2, R.mipmap.dog2_run_d_3, R.mipmap.dog2_run_d_4, R.mipmap.dog2_run_d_5, R.mipmap.dog2_run_d_6, R.mipmap.dog2_run_d_7, R.mipmap.dog2_run_d_8, R.mipmap.dog2_run_d_9, R.mipmap.dog2_run_d_10)),//橙色
    RunColorEntitys("#FFFF00", Color.parseColor("#FFFF00"), arrayListOf(R.mipmap.dog3_run_d_1, R.mipmap.dog3_run_d_2, R.mipmap.dog3_run_d_3, R.mipmap.dog3_run_d_4, R.mipmap.dog3_run_d_5, R.mipmap.dog3_run_d_6, R.mipmap.dog3_run_d_7, R.mipmap.dog3_run_d_8, R.mipmap.dog3_run_d_9, R.mipmap.dog3_run_d_10)),//黄色
    RunColorEntitys("#00FF00", Color.parseColor("#00FF00"), arrayListOf(R.mipmap.dog4_run_d_1, R.mipmap.dog4_run_d_2, R.mipmap.dog4_run_d_3, R.mipmap.dog4_run_d_4, R.mipmap.dog4_run_d_5, R.mipmap.dog4_run_d_6, R.mipmap.dog4_run_d_7, R.mipmap.dog4_run_d_8, R.mipmap.dog4_run_d_9, R.mipmap.dog4_run_d_10)),//绿色
    RunColorEntitys("#00FFFF", Color.parseColor("#00FFFF"), arrayListOf(R.mipmap.dog5_run_d_1, R.mipmap.dog5_run_d_2, R.mipmap.dog5_run_d_3, R.mipmap.dog5_run_d_4, R.mipmap.dog5_run_d_5, R.mipmap.dog5_run_d_6, R.mipmap.dog5_run_d_7, R.mipmap.dog5_run_d_8, R.mipmap.dog5_run_d_9, R.mipmap.dog5_run_d_10)),//青色
    RunColorEntitys("#0000FF", Color.parseColor("#0000FF"), arrayListOf(R.mipmap.dog6_run_d_1, R.mipmap.dog6_run_d_2, R.mipmap.dog6_run_d_3, R.mipmap.dog6_run_d_4, R.mipmap.dog6_run_d_5, R.mipmap.dog6_run_d_6, R.mipmap.dog6_run_d_7, R.mipmap.dog6_run_d_8, R.mipmap.dog6_run_d_9, R.mipmap.dog6_run_d_10)),//蓝色
    RunColorEntitys("#A020F0", Color.parseColor("#A020F0"), arrayListOf(R.mipmap.dog7_run_d_1, R.mipmap.dog7_run_d_2, R.mipmap.dog7_run_d_3, R.mipmap.dog7_run_d_4, R.mipmap.dog7_run_d_5, R.mipmap.dog7_run_d_6, R.mipmap.dog7_run_d_7, R.mipmap.dog7_run_d_8, R.mipmap.dog7_run_d_9, R.mipmap.dog7_run_d_10)),//紫罗兰
    RunColorEntitys("#FF00FF", Color.parseColor("#FF00FF"), arrayListOf(R.mipmap.dog8_run_d_1, R.mipmap.dog8_run_d_2, R.mipmap.dog8_run_d_3, R.mipmap.dog8_run_d_4, R.mipmap.dog8_run_d_5, R.mipmap.dog8_run_d_6, R.mipmap.dog8_run_d_7, R.mipmap.dog8_run_d_8, R.mipmap.dog8_run_d_9, R.mipmap.dog8_run_d_10)),//紫红色
    RunColorEntitys("#80721e", Color.parseColor("#80721e"), arrayListOf(R.mipmap.dog9_run_d_1, R.mipmap.dog9_run_d_2, R.mipmap.dog9_run_d_3, R.mipmap.dog9_run_d_4, R.mipmap.dog9_run_d_5, R.mipmap.dog9_run_d_6, R.mipmap.dog9_run_d_7, R.mipmap.dog9_run_d_8, R.mipmap.dog9_run_d_9, R.mipmap.dog9_run_d_10)),//土黄色
    RunColorEntitys("#088273", Color.parseColor("#088273"), arrayListOf(R.mipmap.dog10_run_d_1, R.mipmap.dog10_run_d_2, R.mipmap.dog10_run_d_3, R.mipmap.dog10_run_d_4, R.mipmap.dog10_run_d_5, R.mipmap.dog10_run_d_6, R.mipmap.dog10_run_d_7, R.mipmap.dog10_run_d_8, R.mipmap.dog10_run_d_9, R.mipmap.dog10_run_d_10)),//蓝绿色
    RunColorEntitys("#FFDAB9", Color.parseColor("#FFDAB9"), arrayListOf(R.mipmap.dog11_run_d_1, R.mipmap.dog11_run_d_2, R.mipmap.dog11_run_d_3, R.mipmap.dog11_run_d_4, R.mipmap.dog11_run_d_5, R.mipmap.dog11_run_d_6, R.mipmap.dog11_run_d_7, R.mipmap.dog11_run_d_8, R.mipmap.dog11_run_d_9, R.mipmap.dog11_run_d_10)),//肉色
    RunColorEntitys("#5d1350", Color.parseColor("#5d1350"), arrayListOf(R.mipmap.dog12_run_d_1, R.mipmap.dog12_run_d_2, R.mipmap.dog12_run_d_3, R.mipmap.dog12_run_d_4, R.mipmap.dog12_run_d_5, R.mipmap.dog12_run_d_6, R.mipmap.dog12_run_d_7, R.mipmap.dog12_run_d_8, R.mipmap.dog12_run_d_9, R.mipmap.dog12_run_d_10)),//紫葡萄色
    RunColorEntitys("#63B8FF", Color.parseColor("#63B8FF"), arrayListOf(R.mipmap.dog13_run_d_1, R.mipmap.dog13_run_d_2, R.mipmap.dog13_run_d_3, R.mipmap.dog13_run_d_4, R.mipmap.dog13_run_d_5, R.mipmap.dog13_run_d_6, R.mipmap.dog13_run_d_7, R.mipmap.dog13_run_d_8, R.mipmap.dog13_run_d_9, R.mipmap.dog13_run_d_10)),//天青色
    RunColorEntitys("#A52A2A", Color.parseColor("#A52A2A"), arrayListOf(R.mipmap.dog14_run_d_1, R.mipmap.dog14_run_d_2, R.mipmap.dog14_run_d_3, R.mipmap.dog14_run_d_4, R.mipmap.dog14_run_d_5, R.mipmap.dog14_run_d_6, R.mipmap.dog14_run_d_7, R.mipmap.dog14_run_d_8, R.mipmap.dog14_run_d_9, R.mipmap.dog14_run_d_10)),//褐色
    RunColorEntitys("#DB7093", Color.parseColor("#DB7093"), arrayListOf(R.mipmap.dog15_run_d_1, R.mipmap.dog15_run_d_2, R.mipmap.dog15_run_d_3, R.mipmap.dog15_run_d_4, R.mipmap.dog15_run_d_5, R.mipmap.dog15_run_d_6, R.mipmap.dog15_run_d_7, R.mipmap.dog15_run_d_8, R.mipmap.dog15_run_d_9, R.mipmap.dog15_run_d_10)),//暗玫瑰色
    RunColorEntitys("#7dcfb3", Color.parseColor("#7dcfb3"), arrayListOf(R.mipmap.dog16_run_d_1, R.mipmap.dog16_run_d_2, R.mipmap.dog16_run_d_3, R.mipmap.dog16_run_d_4, R.mipmap.dog16_run_d_5, R.mipmap.dog16_run_d_6, R.mipmap.dog16_run_d_7, R.mipmap.dog16_run_d_8, R.mipmap.dog16_run_d_9, R.mipmap.dog16_run_d_10)),//薄荷绿
    RunColorEntitys("#483D8B", Color.parseColor("#483D8B"), arrayListOf(R.mipmap.dog17_run_d_1, R.mipmap.dog17_run_d_2, R.mipmap.dog17_run_d_3, R.mipmap.dog17_run_d_4, R.mipmap.dog17_run_d_5, R.mipmap.dog17_run_d_6, R.mipmap.dog17_run_d_7, R.mipmap.dog17_run_d_8, R.mipmap.dog17_run_d_9, R.mipmap.dog17_run_d_10)),//暗蓝紫色
    RunColorEntitys("#4682B4", Color.parseColor("#4682B4"), arrayListOf(R.mipmap.dog18_run_d_1, R.mipmap.dog18_run_d_2, R.mipmap.dog18_run_d_3, R.mipmap.dog18_run_d_4, R.mipmap.dog18_run_d_5, R.mipmap.dog18_run_d_6, R.mipmap.dog18_run_d_7, R.mipmap.dog18_run_d_8, R.mipmap.dog18_run_d_9, R.mipmap.dog18_run_d_10)),//钢蓝色
    RunColorEntitys("#c3d26a", Color.parseColor("#c3d26a"), arrayListOf(R.mipmap.dog19_run_d_1, R.mipmap.dog19_run_d_2, R.mipmap.dog19_run_d_3, R.mipmap.dog19_run_d_4, R.mipmap.dog19_run_d_5, R.mipmap.dog19_run_d_6, R.mipmap.dog19_run_d_7, R.mipmap.dog19_run_d_8, R.mipmap.dog19_run_d_9, R.mipmap.dog19_run_d_10)),//草绿色
    RunColorEntitys("#dd275c", Color.parseColor("#dd275c"), arrayListOf(R.mipmap.dog20_run_d_1, R.mipmap.dog20_run_d_2, R.mipmap.dog20_run_d_3, R.mipmap.dog20_run_d_4, R.mipmap.dog20_run_d_5, R.mipmap.dog20_run_d_6, R.mipmap.dog20_run_d_7, R.mipmap.dog20_run_d_8, R.mipmap.dog20_run_d_9, R.mipmap.dog20_run_d_10))//彩粉色
)

/**
 * Returns the ten down-running frames dog<n>_run_d_1 to _10, the table for 157.5° up to 202.5°.
 * Example: Color.parseColor("#088273") is the tenth entry, giving dog10_run_d_1..10. The
 * comparison is on the parsed int, so hex letter case in the table makes no difference. A miss
 * returns dog1_run_d_1..10.
 */
fun getRunDIcom(color: Int): ArrayList<Int> = findRunIcoms(runDIcoms(), color) ?: runDIcoms()[0].menuIcon

/*左下*/
private fun runLdIcoms(): ArrayList<RunColorEntitys> = arrayListOf(
    RunColorEntitys("#FF0000", Color.parseColor("#FF0000"), arrayListOf(R.mipmap.dog1_ld_1, R.mipmap.dog1_ld_2, R.mipmap.dog1_ld_3, R.mipmap.dog1_ld_4, R.mipmap.dog1_ld_5, R.mipmap.dog1_ld_6, R.mipmap.dog1_ld_7, R.mipmap.dog1_ld_8, R.mipmap.dog1_ld_9, R.mipmap.dog1_ld_10)),//红色
    RunColorEntitys("#FFA500", Color.parseColor("#FFA500"), arrayListOf(R.mipmap.dog2_ld_1, R.mipmap.dog2_ld_2, R.mipmap.dog2_ld_3, R.mipmap.dog2_ld_4, R.mipmap.dog2_ld_5, R.mipmap.dog2_ld_6, R.mipmap.dog2_ld_7, R.mipmap.dog2_ld_8, R.mipmap.dog2_ld_9, R.mipmap.dog2_ld_10)),//橙色
    RunColorEntitys("#FFFF00", Color.parseColor("#FFFF00"), arrayListOf(R.mipmap.dog3_ld_1, R.mipmap.dog3_ld_2, R.mipmap.dog3_ld_3, R.mipmap.dog3_ld_4, R.mipmap.dog3_ld_5, R.mipmap.dog3_ld_6, R.mipmap.dog3_ld_7, R.mipmap.dog3_ld_8, R.mipmap.dog3_ld_9, R.mipmap.dog3_ld_10)),//黄色
    RunColorEntitys("#00FF00", Color.parseColor("#00FF00"), arrayListOf(R.mipmap.dog4_ld_1, R.mipmap.dog4_ld_2, R.mipmap.dog4_ld_3, R.mipmap.dog4_ld_4, R.mipmap.dog4_ld_5, R.mipmap.dog4_ld_6, R.mipmap.dog4_ld_7, R.mipmap.dog4_ld_8, R.mipmap.dog4_ld_9, R.mipmap.dog4_ld_10)),//绿色
    RunColorEntitys("#00FFFF", Color.parseColor("#00FFFF"), arrayListOf(R.mipmap.dog5_ld_1, R.mipmap.dog5_ld_2, R.mipmap.dog5_ld_3, R.mipmap.dog5_ld_4, R.mipmap.dog5_ld_5, R.mipmap.dog5_ld_6, R.mipmap.dog5_ld_7, R.mipmap.dog5_ld_8, R.mipmap.dog5_ld_9, R.mipmap.dog5_ld_10)),//青色
    RunColorEntitys("#0000FF", Color.parseColor("#0000FF"), arrayListOf(R.mipmap.dog6_ld_1, R.mipmap.dog6_ld_2, R.mipmap.dog6_ld_3, R.mipmap.dog6_ld_4, R.mipmap.dog6_ld_5, R.mipmap.dog6_ld_6, R.mipmap.dog6_ld_7, R.mipmap.dog6_ld_8, R.mipmap.dog6_ld_9, R.mipmap.dog6_ld_10)),//蓝色
    RunColorEntitys("#A020F0", Color.parseColor("#A020F0"), arrayListOf(R.mipmap.dog7_ld_1, R.mipmap.dog7_ld_2, R.mipmap.dog7_ld_3, R.mipmap.dog7_ld_4, R.mipmap.dog7_ld_5, R.mipmap.dog7_ld_6, R.mipmap.dog7_ld_7, R.mipmap.dog7_ld_8, R.mipmap.dog7_ld_9, R.mipmap.dog7_ld_10)),//紫罗兰
    RunColorEntitys("#FF00FF", Color.parseColor("#FF00FF"), arrayListOf(R.mipmap.dog8_ld_1, R.mipmap.dog8_ld_2, R.mipmap.dog8_ld_3, R.mipmap.dog8_ld_4, R.mipmap.dog8_ld_5, R.mipmap.dog8_ld_6, R.mipmap.dog8_ld_7, R.mipmap.dog8_ld_8, R.mipmap.dog8_ld_9, R.mipmap.dog8_ld_10)),//紫红色
    RunColorEntitys("#80721e", Color.parseColor("#80721e"), arrayListOf(R.mipmap.dog9_ld_1, R.mipmap.dog9_ld_2, R.mipmap.dog9_ld_3, R.mipmap.dog9_ld_4, R.mipmap.dog9_ld_5, R.mipmap.dog9_ld_6, R.mipmap.dog9_ld_7, R.mipmap.dog9_ld_8, R.mipmap.dog9_ld_9, R.mipmap.dog9_ld_10)),//土黄色
    RunColorEntitys("#088273", Color.parseColor("#088273"), arrayListOf(R.mipmap.dog10_ld_1, R.mipmap.dog10_ld_2, R.mipmap.dog10_ld_3, R.mipmap.dog10_ld_4, R.mipmap.dog10_ld_5, R.mipmap.dog10_ld_6, R.mipmap.dog10_ld_7, R.mipmap.dog10_ld_8, R.mipmap.dog10_ld_9, R.mipmap.dog10_ld_10)),//蓝绿色
    RunColorEntitys("#FFDAB9", Color.parseColor("#FFDAB9"), arrayListOf(R.mipmap.dog11_ld_1, R.mipmap.dog11_ld_2, R.mipmap.dog11_ld_3, R.mipmap.dog11_ld_4, R.mipmap.dog11_ld_5, R.mipmap.dog11_ld_6, R.mipmap.dog11_ld_7, R.mipmap.dog11_ld_8, R.mipmap.dog11_ld_9, R.mipmap.dog11_ld_10)),//肉色
    RunColorEntitys("#5d1350", Color.parseColor("#5d1350"), arrayListOf(R.mipmap.dog12_ld_1, R.mipmap.dog12_ld_2, R.mipmap.dog12_ld_3, R.mipmap.dog12_ld_4, R.mipmap.dog12_ld_5, R.mipmap.dog12_ld_6, R.mipmap.dog12_ld_7, R.mipmap.dog12_ld_8, R.mipmap.dog12_ld_9, R.mipmap.dog12_ld_10)),//紫葡萄色
    RunColorEntitys("#63B8FF", Color.parseColor("#63B8FF"), arrayListOf(R.mipmap.dog13_ld_1, R.mipmap.dog13_ld_2, R.mipmap.dog13_ld_3, R.mipmap.dog13_ld_4, R.mipmap.dog13_ld_5, R.mipmap.dog13_ld_6, R.mipmap.dog13_ld_7, R.mipmap.dog13_ld_8, R.mipmap.dog13_ld_9, R.mipmap.dog13_ld_10)),//天青色
    RunColorEntitys("#A52A2A", Color.parseColor("#A52A2A"), arrayListOf(R.mipmap.dog14_ld_1, R.mipmap.dog14_ld_2, R.mipmap.dog14_ld_3, R.mipmap.dog14_ld_4, R.mipmap.dog14_ld_5, R.mipmap.dog14_ld_6, R.mipmap.dog14_ld_7, R.mipmap.dog14_ld_8, R.mipmap.dog14_ld_9, R.mipmap.dog14_ld_10)),//褐色
    RunColorEntitys("#DB7093", Color.parseColor("#DB7093"), arrayListOf(R.mipmap.dog15_ld_1, R.mipmap.dog15_ld_2, R.mipmap.dog15_ld_3, R.mipmap.dog15_ld_4, R.mipmap.dog15_ld_5, R.mipmap.dog15_ld_6, R.mipmap.dog15_ld_7, R.mipmap.dog15_ld_8, R.mipmap.dog15_ld_9, R.mipmap.dog15_ld_10)),//暗玫瑰色
    RunColorEntitys("#7dcfb3", Color.parseColor("#7dcfb3"), arrayListOf(R.mipmap.dog16_ld_1, R.mipmap.dog16_ld_2, R.mipmap.dog16_ld_3, R.mipmap.dog16_ld_4, R.mipmap.dog16_ld_5, R.mipmap.dog16_ld_6, R.mipmap.dog16_ld_7, R.mipmap.dog16_ld_8, R.mipmap.dog16_ld_9, R.mipmap.dog16_ld_10)),//薄荷绿
    RunColorEntitys("#483D8B", Color.parseColor("#483D8B"), arrayListOf(R.mipmap.dog17_ld_1, R.mipmap.dog17_ld_2, R.mipmap.dog17_ld_3, R.mipmap.dog17_ld_4, R.mipmap.dog17_ld_5, R.mipmap.dog17_ld_6, R.mipmap.dog17_ld_7, R.mipmap.dog17_ld_8, R.mipmap.dog17_ld_9, R.mipmap.dog17_ld_10)),//暗蓝紫色
    RunColorEntitys("#4682B4", Color.parseColor("#4682B4"), arrayListOf(R.mipmap.dog18_ld_1, R.mipmap.dog18_ld_2, R.mipmap.dog18_ld_3, R.mipmap.dog18_ld_4, R.mipmap.dog18_ld_5, R.mipmap.dog18_ld_6, R.mipmap.dog18_ld_7, R.mipmap.dog18_ld_8, R.mipmap.dog18_ld_9, R.mipmap.dog18_ld_10)),//钢蓝色
    RunColorEntitys("#c3d26a", Color.parseColor("#c3d26a"), arrayListOf(R.mipmap.dog19_ld_1, R.mipmap.dog19_ld_2, R.mipmap.dog19_ld_3, R.mipmap.dog19_ld_4, R.mipmap.dog19_ld_5, R.mipmap.dog19_ld_6, R.mipmap.dog19_ld_7, R.mipmap.dog19_ld_8, R.mipmap.dog19_ld_9, R.mipmap.dog19_ld_10)),//草绿色
    RunColorEntitys("#dd275c", Color.parseColor("#dd275c"), arrayListOf(R.mipmap.dog20_ld_1, R.mipmap.dog20_ld_2, R.mipmap.dog20_ld_3, R.mipmap.dog20_ld_4, R.mipmap.dog20_ld_5, R.mipmap.dog20_ld_6, R.mipmap.dog20_ld_7, R.mipmap.dog20_ld_8, R.mipmap.dog20_ld_9, R.mipmap.dog20_ld_10))//彩粉色
)

/**
 * Returns the ten down-left frames dog<n>_ld_1 to _10, the table for 202.5° up to 247.5°. Example:
 * Color.parseColor("#63B8FF") is the thirteenth entry and yields dog13_ld_1..10. Unknown colours
 * fall back to dog1_ld_1..10.
 */
fun getRunLdIcom(color: Int): ArrayList<Int> = findRunIcoms(runLdIcoms(), color) ?: runLdIcoms()[0].menuIcon

/*左侧*/
private fun runLIcoms(): ArrayList<RunColorEntitys> = arrayListOf(
    RunColorEntitys("#FF0000", Color.parseColor("#FF0000"), arrayListOf(R.mipmap.dog1_run_l_1, R.mipmap.dog1_run_l_2, R.mipmap.dog1_run_l_3, R.mipmap.dog1_run_l_4, R.mipmap.dog1_run_l_5, R.mipmap.dog1_run_l_6, R.mipmap.dog1_run_l_7, R.mipmap.dog1_run_l_8, R.mipmap.dog1_run_l_9, R.mipmap.dog1_run_l_10)),//红色
    RunColorEntitys("#FFA500", Color.parseColor("#FFA500"), arrayListOf(R.mipmap.dog2_run_l_1, R.mipmap.dog2_run_l_2, R.mipmap.dog2_run_l_3, R.mipmap.dog2_run_l_4, R.mipmap.dog2_run_l_5, R.mipmap.dog2_run_l_6, R.mipmap.dog2_run_l_7, R.mipmap.dog2_run_l_8, R.mipmap.dog2_run_l_9, R.mipmap.dog2_run_l_10)),//橙色
    RunColorEntitys("#FFFF00", Color.parseColor("#FFFF00"), arrayListOf(R.mipmap.dog3_run_l_1, R.mipmap.dog3_run_l_2, R.mipmap.dog3_run_l_3, R.mipmap.dog3_run_l_4, R.mipmap.dog3_run_l_5, R.mipmap.dog3_run_l_6, R.mipmap.dog3_run_l_7, R.mipmap.dog3_run_l_8, R.mipmap.dog3_run_l_9, R.mipmap.dog3_run_l_10)),//黄色
    RunColorEntitys("#00FF00", Color.parseColor("#00FF00"), arrayListOf(R.mipmap.dog4_run_l_1, R.mipmap.dog4_run_l_2, R.mipmap.dog4_run_l_3, R.mipmap.dog4_run_l_4, R.mipmap.dog4_run_l_5, R.mipmap.dog4_run_l_6, R.mipmap.dog4_run_l_7, R.mipmap.dog4_run_l_8, R.mipmap.dog4_run_l_9, R.mipmap.dog4_run_l_10)),//绿色
    RunColorEntitys("#00FFFF", Color.parseColor("#00FFFF"), arrayListOf(R.mipmap.dog5_run_l_1, R.mipmap.dog5_run_l_2, R.mipmap.dog5_run_l_3, R.mipmap.dog5_run_l_4, R.mipmap.dog5_run_l_5, R.mipmap.dog5_run_l_6, R.mipmap.dog5_run_l_7, R.mipmap.dog5_run_l_8, R.mipmap.dog5_run_l_9, R.mipmap.dog5_run_l_10)),//青色
    RunColorEntitys("#0000FF", Color.parseColor("#0000FF"), arrayListOf(R.mipmap.dog6_run_l_1, R.mipmap.dog6_run_l_2, R.mipmap.dog6_run_l_3, R.mipmap.dog6_run_l_4, R.mipmap.dog6_run_l_5, R.mipmap.dog6_run_l_6, R.mipmap.dog6_run_l_7, R.mipmap.dog6_run_l_8, R.mipmap.dog6_run_l_9, R.mipmap.dog6_run_l_10)),//蓝色
    RunColorEntitys("#A020F0", Color.parseColor("#A020F0"), arrayListOf(R.mipmap.dog7_run_l_1, R.mipmap.dog7_run_l_2, R.mipmap.dog7_run_l_3, R.mipmap.dog7_run_l_4, R.mipmap.dog7_run_l_5, R.mipmap.dog7_run_l_6, R.mipmap.dog7_run_l_7, R.mipmap.dog7_run_l_8, R.mipmap.dog7_run_l_9, R.mipmap.dog7_run_l_10)),//紫罗兰
    RunColorEntitys("#FF00FF", Color.parseColor("#FF00FF"), arrayListOf(R.mipmap.dog8_run_l_1, R.mipmap.dog8_run_l_2, R.mipmap.dog8_run_l_3, R.mipmap.dog8_run_l_4, R.mipmap.dog8_run_l_5, R.mipmap.dog8_run_l_6, R.mipmap.dog8_run_l_7, R.mipmap.dog8_run_l_8, R.mipmap.dog8_run_l_9, R.mipmap.dog8_run_l_10)),//紫红色
    RunColorEntitys("#80721e", Color.parseColor("#80721e"), arrayListOf(R.mipmap.dog9_run_l_1, R.mipmap.dog9_run_l_2, R.mipmap.dog9_run_l_3, R.mipmap.dog9_run_l_4, R.mipmap.dog9_run_l_5, R.mipmap.dog9_run_l_6, R.mipmap.dog9_run_l_7, R.mipmap.dog9_run_l_8, R.mipmap.dog9_run_l_9, R.mipmap.dog9_run_l_10)),//土黄色
    RunColorEntitys("#088273", Color.parseColor("#088273"), arrayListOf(R.mipmap.dog10_run_l_1, R.mipmap.dog10_run_l_2, R.mipmap.dog10_run_l_3, R.mipmap.dog10_run_l_4, R.mipmap.dog10_run_l_5, R.mipmap.dog10_run_l_6, R.mipmap.dog10_run_l_7, R.mipmap.dog10_run_l_8, R.mipmap.dog10_run_l_9, R.mipmap.dog10_run_l_10)),//蓝绿色
    RunColorEntitys("#FFDAB9", Color.parseColor("#FFDAB9"), arrayListOf(R.mipmap.dog11_run_l_1, R.mipmap.dog11_run_l_2, R.mipmap.dog11_run_l_3, R.mipmap.dog11_run_l_4, R.mipmap.dog11_run_l_5, R.mipmap.dog11_run_l_6, R.mipmap.dog11_run_l_7, R.mipmap.dog11_run_l_8, R.mipmap.dog11_run_l_9, R.mipmap.dog11_run_l_10)),//肉色
    RunColorEntitys("#5d1350", Color.parseColor("#5d1350"), arrayListOf(R.mipmap.dog12_run_l_1, R.mipmap.dog12_run_l_2, R.mipmap.dog12_run_l_3, R.mipmap.dog12_run_l_4, R.mipmap.dog12_run_l_5, R.mipmap.dog12_run_l_6, R.mipmap.dog12_run_l_7, R.mipmap.dog12_run_l_8, R.mipmap.dog12_run_l_9, R.mipmap.dog12_run_l_10)),//紫葡萄色
    RunColorEntitys("#63B8FF", Color.parseColor("#63B8FF"), arrayListOf(R.mipmap.dog13_run_l_1, R.mipmap.dog13_run_l_2, R.mipmap.dog13_run_l_3, R.mipmap.dog13_run_l_4, R.mipmap.dog13_run_l_5, R.mipmap.dog13_run_l_6, R.mipmap.dog13_run_l_7, R.mipmap.dog13_run_l_8, R.mipmap.dog13_run_l_9, R.mipmap.dog13_run_l_10)),//天青色
    RunColorEntitys("#A52A2A", Color.parseColor("#A52A2A"), arrayListOf(R.mipmap.dog14_run_l_1, R.mipmap.dog14_run_l_2, R.mipmap.dog14_run_l_3, R.mipmap.dog14_run_l_4, R.mipmap.dog14_run_l_5, R.mipmap.dog14_run_l_6, R.mipmap.dog14_run_l_7, R.mipmap.dog14_run_l_8, R.mipmap.dog14_run_l_9, R.mipmap.dog14_run_l_10)),//褐色
    RunColorEntitys("#DB7093", Color.parseColor("#DB7093"), arrayListOf(R.mipmap.dog15_run_l_1, R.mipmap.dog15_run_l_2, R.mipmap.dog15_run_l_3, R.mipmap.dog15_run_l_4, R.mipmap.dog15_run_l_5, R.mipmap.dog15_run_l_6, R.mipmap.dog15_run_l_7, R.mipmap.dog15_run_l_8, R.mipmap.dog15_run_l_9, R.mipmap.dog15_run_l_10)),//暗玫瑰色
    RunColorEntitys("#7dcfb3", Color.parseColor("#7dcfb3"), arrayListOf(R.mipmap.dog16_run_l_1, R.mipmap.dog16_run_l_2, R.mipmap.dog16_run_l_3, R.mipmap.dog16_run_l_4, R.mipmap.dog16_run_l_5, R.mipmap.dog16_run_l_6, R.mipmap.dog16_run_l_7, R.mipmap.dog16_run_l_8, R.mipmap.dog16_run_l_9, R.mipmap.dog16_run_l_10)),//薄荷绿
    RunColorEntitys("#483D8B", Color.parseColor("#483D8B"), arrayListOf(R.mipmap.dog17_run_l_1, R.mipmap.dog17_run_l_2, R.mipmap.dog17_run_l_3, R.mipmap.dog17_run_l_4, R.mipmap.dog17_run_l_5, R.mipmap.dog17_run_l_6, R.mipmap.dog17_run_l_7, R.mipmap.dog17_run_l_8, R.mipmap.dog17_run_l_9, R.mipmap.dog17_run_l_10)),//暗蓝紫色
    RunColorEntitys("#4682B4", Color.parseColor("#4682B4"), arrayListOf(R.mipmap.dog18_run_l_1, R.mipmap.dog18_run_l_2, R.mipmap.dog18_run_l_3, R.mipmap.dog18_run_l_4, R.mipmap.dog18_run_l_5, R.mipmap.dog18_run_l_6, R.mipmap.dog18_run_l_7, R.mipmap.dog18_run_l_8, R.mipmap.dog18_run_l_9, R.mipmap.dog18_run_l_10)),//钢蓝色
    RunColorEntitys("#c3d26a", Color.parseColor("#c3d26a"), arrayListOf(R.mipmap.dog19_run_l_1, R.mipmap.dog19_run_l_2, R.mipmap.dog19_run_l_3, R.mipmap.dog19_run_l_4, R.mipmap.dog19_run_l_5, R.mipmap.dog19_run_l_6, R.mipmap.dog19_run_l_7, R.mipmap.dog19_run_l_8, R.mipmap.dog19_run_l_9, R.mipmap.dog19_run_l_10)),//草绿色
    RunColorEntitys("#dd275c", Color.parseColor("#dd275c"), arrayListOf(R.mipmap.dog20_run_l_1, R.mipmap.dog20_run_l_2, R.mipmap.dog20_run_l_3, R.mipmap.dog20_run_l_4, R.mipmap.dog20_run_l_5, R.mipmap.dog20_run_l_6, R.mipmap.dog20_run_l_7, R.mipmap.dog20_run_l_8, R.mipmap.dog20_run_l_9, R.mipmap.dog20_run_l_10))//彩粉色
)

/**
 * Returns the ten left-running frames dog<n>_run_l_1 to _10, the table for 247.5° up to 292.5°.
 * Example: Color.parseColor("#7dcfb3") is the sixteenth entry, so dog16_run_l_1..10 come back. A
 * miss returns dog1_run_l_1..10 from a second build of the table.
 */
fun getRunLIcom(color: Int): ArrayList<Int> = findRunIcoms(runLIcoms(), color) ?: runLIcoms()[0].menuIcon

/*左上*/
private fun runLtIcoms(): ArrayList<RunColorEntitys> = arrayListOf(
    RunColorEntitys("#FF0000", Color.parseColor("#FF0000"), arrayListOf(R.mipmap.dog1_lt_1, R.mipmap.dog1_lt_2, R.mipmap.dog1_lt_3, R.mipmap.dog1_lt_4, R.mipmap.dog1_lt_5, R.mipmap.dog1_lt_6, R.mipmap.dog1_lt_7, R.mipmap.dog1_lt_8, R.mipmap.dog1_lt_9, R.mipmap.dog1_lt_10)),//红色
    RunColorEntitys("#FFA500", Color.parseColor("#FFA500"), arrayListOf(R.mipmap.dog2_lt_1, R.mipmap.dog2_lt_2, R.mipmap.dog2_lt_3, R.mipmap.dog2_lt_4, R.mipmap.dog2_lt_5, R.mipmap.dog2_lt_6, R.mipmap.dog2_lt_7, R.mipmap.dog2_lt_8, R.mipmap.dog2_lt_9, R.mipmap.dog2_lt_10)),//橙色
    RunColorEntitys("#FFFF00", Color.parseColor("#FFFF00"), arrayListOf(R.mipmap.dog3_lt_1, R.mipmap.dog3_lt_2, R.mipmap.dog3_lt_3, R.mipmap.dog3_lt_4, R.mipmap.dog3_lt_5, R.mipmap.dog3_lt_6, R.mipmap.dog3_lt_7, R.mipmap.dog3_lt_8, R.mipmap.dog3_lt_9, R.mipmap.dog3_lt_10)),//黄色
    RunColorEntitys("#00FF00", Color.parseColor("#00FF00"), arrayListOf(R.mipmap.dog4_lt_1, R.mipmap.dog4_lt_2, R.mipmap.dog4_lt_3, R.mipmap.dog4_lt_4, R.mipmap.dog4_lt_5, R.mipmap.dog4_lt_6, R.mipmap.dog4_lt_7, R.mipmap.dog4_lt_8, R.mipmap.dog4_lt_9, R.mipmap.dog4_lt_10)),//绿色
    RunColorEntitys("#00FFFF", Color.parseColor("#00FFFF"), arrayListOf(R.mipmap.dog5_lt_1, R.mipmap.dog5_lt_2, R.mipmap.dog5_lt_3, R.mipmap.dog5_lt_4, R.mipmap.dog5_lt_5, R.mipmap.dog5_lt_6, R.mipmap.dog5_lt_7, R.mipmap.dog5_lt_8, R.mipmap.dog5_lt_9, R.mipmap.dog5_lt_10)),//青色
    RunColorEntitys("#0000FF", Color.parseColor("#0000FF"), arrayListOf(R.mipmap.dog6_lt_1, R.mipmap.dog6_lt_2, R.mipmap.dog6_lt_3, R.mipmap.dog6_lt_4, R.mipmap.dog6_lt_5, R.mipmap.dog6_lt_6, R.mipmap.dog6_lt_7, R.mipmap.dog6_lt_8, R.mipmap.dog6_lt_9, R.mipmap.dog6_lt_10)),//蓝色
    RunColorEntitys("#A020F0", Color.parseColor("#A020F0"), arrayListOf(R.mipmap.dog7_lt_1, R.mipmap.dog7_lt_2, R.mipmap.dog7_lt_3, R.mipmap.dog7_lt_4, R.mipmap.dog7_lt_5, R.mipmap.dog7_lt_6, R.mipmap.dog7_lt_7, R.mipmap.dog7_lt_8, R.mipmap.dog7_lt_9, R.mipmap.dog7_lt_10)),//紫罗兰
    RunColorEntitys("#FF00FF", Color.parseColor("#FF00FF"), arrayListOf(R.mipmap.dog8_lt_1, R.mipmap.dog8_lt_2, R.mipmap.dog8_lt_3, R.mipmap.dog8_lt_4, R.mipmap.dog8_lt_5, R.mipmap.dog8_lt_6, R.mipmap.dog8_lt_7, R.mipmap.dog8_lt_8, R.mipmap.dog8_lt_9, R.mipmap.dog8_lt_10)),//紫红色
    RunColorEntitys("#80721e", Color.parseColor("#80721e"), arrayListOf(R.mipmap.dog9_lt_1, R.mipmap.dog9_lt_2, R.mipmap.dog9_lt_3, R.mipmap.dog9_lt_4, R.mipmap.dog9_lt_5, R.mipmap.dog9_lt_6, R.mipmap.dog9_lt_7, R.mipmap.dog9_lt_8, R.mipmap.dog9_lt_9, R.mipmap.dog9_lt_10)),//土黄色
    RunColorEntitys("#088273", Color.parseColor("#088273"), arrayListOf(R.mipmap.dog10_lt_1, R.mipmap.dog10_lt_2, R.mipmap.dog10_lt_3, R.mipmap.dog10_lt_4, R.mipmap.dog10_lt_5, R.mipmap.dog10_lt_6, R.mipmap.dog10_lt_7, R.mipmap.dog10_lt_8, R.mipmap.dog10_lt_9, R.mipmap.dog10_lt_10)),//蓝绿色
    RunColorEntitys("#FFDAB9", Color.parseColor("#FFDAB9"), arrayListOf(R.mipmap.dog11_lt_1, R.mipmap.dog11_lt_2, R.mipmap.dog11_lt_3, R.mipmap.dog11_lt_4, R.mipmap.dog11_lt_5, R.mipmap.dog11_lt_6, R.mipmap.dog11_lt_7, R.mipmap.dog11_lt_8, R.mipmap.dog11_lt_9, R.mipmap.dog11_lt_10)),//肉色
    RunColorEntitys("#5d1350", Color.parseColor("#5d1350"), arrayListOf(R.mipmap.dog12_lt_1, R.mipmap.dog12_lt_2, R.mipmap.dog12_lt_3, R.mipmap.dog12_lt_4, R.mipmap.dog12_lt_5, R.mipmap.dog12_lt_6, R.mipmap.dog12_lt_7, R.mipmap.dog12_lt_8, R.mipmap.dog12_lt_9, R.mipmap.dog12_lt_10)),//紫葡萄色
    RunColorEntitys("#63B8FF", Color.parseColor("#63B8FF"), arrayListOf(R.mipmap.dog13_lt_1, R.mipmap.dog13_lt_2, R.mipmap.dog13_lt_3, R.mipmap.dog13_lt_4, R.mipmap.dog13_lt_5, R.mipmap.dog13_lt_6, R.mipmap.dog13_lt_7, R.mipmap.dog13_lt_8, R.mipmap.dog13_lt_9, R.mipmap.dog13_lt_10)),//天青色
    RunColorEntitys("#A52A2A", Color.parseColor("#A52A2A"), arrayListOf(R.mipmap.dog14_lt_1, R.mipmap.dog14_lt_2, R.mipmap.dog14_lt_3, R.mipmap.dog14_lt_4, R.mipmap.dog14_lt_5, R.mipmap.dog14_lt_6, R.mipmap.dog14_lt_7, R.mipmap.dog14_lt_8, R.mipmap.dog14_lt_9, R.mipmap.dog14_lt_10)),//褐色
    RunColorEntitys("#DB7093", Color.parseColor("#DB7093"), arrayListOf(R.mipmap.dog15_lt_1, R.mipmap.dog15_lt_2, R.mipmap.dog15_lt_3, R.mipmap.dog15_lt_4, R.mipmap.dog15_lt_5, R.mipmap.dog15_lt_6, R.mipmap.dog15_lt_7, R.mipmap.dog15_lt_8, R.mipmap.dog15_lt_9, R.mipmap.dog15_lt_10)),//暗玫瑰色
    RunColorEntitys("#7dcfb3", Color.parseColor("#7dcfb3"), arrayListOf(R.mipmap.dog16_lt_1, R.mipmap.dog16_lt_2, R.mipmap.dog16_lt_3, R.mipmap.dog16_lt_4, R.mipmap.dog16_lt_5, R.mipmap.dog16_lt_6, R.mipmap.dog16_lt_7, R.mipmap.dog16_lt_8, R.mipmap.dog16_lt_9, R.mipmap.dog16_lt_10)),//薄荷绿
    RunColorEntitys("#483D8B", Color.parseColor("#483D8B"), arrayListOf(R.mipmap.dog17_lt_1, R.mipmap.dog17_lt_2, R.mipmap.dog17_lt_3, R.mipmap.dog17_lt_4, R.mipmap.dog17_lt_5, R.mipmap.dog17_lt_6, R.mipmap.dog17_lt_7, R.mipmap.dog17_lt_8, R.mipmap.dog17_lt_9, R.mipmap.dog17_lt_10)),//暗蓝紫色
    RunColorEntitys("#4682B4", Color.parseColor("#4682B4"), arrayListOf(R.mipmap.dog18_lt_1, R.mipmap.dog18_lt_2, R.mipmap.dog18_lt_3, R.mipmap.dog18_lt_4, R.mipmap.dog18_lt_5, R.mipmap.dog18_lt_6, R.mipmap.dog18_lt_7, R.mipmap.dog18_lt_8, R.mipmap.dog18_lt_9, R.mipmap.dog18_lt_10)),//钢蓝色
    RunColorEntitys("#c3d26a", Color.parseColor("#c3d26a"), arrayListOf(R.mipmap.dog19_lt_1, R.mipmap.dog19_lt_2, R.mipmap.dog19_lt_3, R.mipmap.dog19_lt_4, R.mipmap.dog19_lt_5, R.mipmap.dog19_lt_6, R.mipmap.dog19_lt_7, R.mipmap.dog19_lt_8, R.mipmap.dog19_lt_9, R.mipmap.dog19_lt_10)),//草绿色
    RunColorEntitys("#dd275c", Color.parseColor("#dd275c"), arrayListOf(R.mipmap.dog20_lt_1, R.mipmap.dog20_lt_2, R.mipmap.dog20_lt_3, R.mipmap.dog20_lt_4, R.mipmap.dog20_lt_5, R.mipmap.dog20_lt_6, R.mipmap.dog20_lt_7, R.mipmap.dog20_lt_8, R.mipmap.dog20_lt_9, R.mipmap.dog20_lt_10))//彩粉色
)

/**
 * Returns the ten up-left frames dog<n>_lt_1 to _10, the table for 292.5° up to 337.5°. Example:
 * Color.parseColor("#dd275c") is the twentieth and last entry, giving dog20_lt_1..10. A miss
 * returns dog1_lt_1..10.
 */
fun getRunLtIcom(color: Int): ArrayList<Int> = findRunIcoms(runLtIcoms(), color) ?: runLtIcoms()[0].menuIcon

/**
 * The shared lookup for the eight run tables. It returns the frame list of the first entry whose
 * menuColor equals color, or null when none does. The list it returns sits inside a table the
 * caller has just built, so nothing else holds it.
 */
private fun findRunIcoms(data: ArrayList<RunColorEntitys>, color: Int): ArrayList<Int>? {
    // As in getStandIcom, the loop variable shadows the parameter, but the range is the parameter
    // list.
    for (data in data) {
        if (data.menuColor == color) {
            return data.menuIcon
        }
    }
    // Null lets getHistoryResIcons report a miss, while the getRun*Icom functions replace it with
    // the red entry's frames.
    return null
}

/**
 * The running frames for a track point heading this many degrees, in the same 45° sectors as
 * BigDeviceTrajectory.getResIcons; null when fontColor is outside the palette.
 */
fun Float.getHistoryResIcons(fontColor: Int): ArrayList<Int>? {
    // rem keeps the sign of the heading. 370f becomes 10f and 720f becomes 0f, but -90f stays
    // -90f. A negative remainder or NaN fails every sector test below and lands in the else
    // branch.
    val it = this.rem(360)
    // Eight 45° sectors centred on 0, 45, 90 and so on up to 315. Each lower bound is inclusive
    // and each upper bound exclusive, so a heading exactly on a border belongs to the sector
    // clockwise of it. Only the table for the chosen sector is built.
    val data = when {
        // Up spans both ends of the circle, 337.5 to 360 and 0 to 22.5. Example: 350f and 10f both
        // pick the up frames, and so does 0f.
        it >= 337.5 || (it >= 0 && it < 22.5) -> runTIcoms()
        // Example: 45f picks up-right, and exactly 22.5f lands here rather than in up.
        it >= 22.5 && it < 67.5 -> runRtIcoms()
        // Example: 100f lies in 67.5..112.5, so it gets the right-running frames.
        it >= 67.5 && it < 112.5 -> runRIcoms()
        // Example: 135f picks down-right; exactly 157.5f already belongs to down.
        it >= 112.5 && it < 157.5 -> runRdIcoms()
        // Example: 180f picks down, and exactly 202.5f belongs to down-left.
        it >= 157.5 && it < 202.5 -> runDIcoms()
        // Example: 225f picks down-left.
        it >= 202.5 && it < 247.5 -> runLdIcoms()
        // Example: 270f picks left; exactly 292.5f belongs to up-left.
        it >= 247.5 && it < 292.5 -> runLIcoms()
        // Example: 300f picks up-left, and exactly 337.5f goes back to the up branch. Only
        // negative remainders or NaN get past this line to the right-facing else.
        it >= 292.5 && it < 337.5 -> runLtIcoms()
        else -> runRIcoms()
    }
    // There is no fallback here, so a fontColor outside the palette gives null and the caller has
    // to handle it. Example: 100f with 0x8000FF00 returns null, while getRunRIcom with the same
    // colour would return dog1_run_r_1..10.
    return findRunIcoms(data, fontColor)
}
