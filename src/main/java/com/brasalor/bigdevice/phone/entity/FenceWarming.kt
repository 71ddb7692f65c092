package com.brasalor.bigdevice.phone.entity

import android.graphics.Color
import com.brasalor.bigdevice.phone.R
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * One fence alert: device name, fence name, device colour, device IMEI (tsm) and time.
 */
@Entity
data class FenceWarming(
    var name: String,
    var fenceName: String,
    var fontColor: Int,
    var tsm: Long,
    var updateTime: Long,
    @Id var id: Long = 0
) {
    /**
     * The sitting dog of the device colour, from the same palette as the device icons; the red one
     * when fontColor is outside it.
     */
    val sitIcom: Int
        get() {
            val data = arrayListOf(
                EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.mipmap.ic_sit_1),//红色
                EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.mipmap.ic_sit_2),//橙色
                EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.mipmap.ic_sit_3),//黄色
                EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.mipmap.ic_sit_4),//绿色
                EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.mipmap.ic_sit_5),//青色
                EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.mipmap.ic_sit_6),//蓝色
                EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.mipmap.ic_sit_7),//紫罗兰
                EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.mipmap.ic_sit_8),//紫红色
                EditColorEntity("#80721e", Color.parseColor("#80721e"), R.mipmap.ic_sit_9),//土黄色
                EditColorEntity("#088273", Color.parseColor("#088273"), R.mipmap.ic_sit_10),//蓝绿色
                EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.mipmap.ic_sit_11),//肉色
                EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.mipmap.ic_sit_12),//紫葡萄色
                EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.mipmap.ic_sit_13),//天青色
                EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.mipmap.ic_sit_14),//褐色
                EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.mipmap.ic_sit_15),//暗玫瑰色
                EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.mipmap.ic_sit_16),//薄荷绿
                EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.mipmap.ic_sit_17),//暗蓝紫色
                EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.mipmap.ic_sit_18),//钢蓝色
                EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.mipmap.ic_sit_19),//草绿色
                EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.mipmap.ic_sit_20)//彩粉色
            )
            for (data in data) {
                if (data.menuColor == fontColor) {
                    return data.menuIcon
                }
            }
            return R.mipmap.ic_sit_1
        }
}
