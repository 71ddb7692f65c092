/*
 * Models one tracked device as a mutable, serializable record and derives from its fields the
 * icons and backgrounds the map and list views show for it. Online status comes from the age of
 * lastLocationTime. Most icon getters combine that status with senor, speed, isOnclick and
 * fontColor. Each color-keyed getter builds a table of twenty colors on every call and scans it
 * for an entry whose menuColor equals fontColor. A colored resource is therefore found only when
 * fontColor holds one of those exact parsed values. Background getters load drawables through
 * App.instance and branch on groupId, and equality and hashing use the imei alone.
 */
package com.brasalor.bigdevice.phone.entity

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.brasalor.bigdevice.phone.App
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.common.ktx.getBooleanBySp
import com.brasalor.common.ktx.getIntBySp
import java.io.Serializable

/**
 * Every constructor parameter is a var with a default, so an instance can be created empty and
 * filled in field by field. equals and hashCode are overridden below, so the data-class versions
 * of those two are not used. The generated copy, toString and componentN functions still cover
 * only these constructor properties. Java serialization writes every instance field, including
 * rssi and map, which are declared in the body.
 */
data class BigDevice(
    var imei: Long = 0,//设备ID
    var tx: Double = 0.0,//中心点纬度
    var rx: Double = 0.0,//中心点经度
    var groupId: Long = 0,//分组
    var index: Int = 0,//独立id
    var name: String = "",//设备名字
    var head: String? = null,//本地显示头像
    var speed: Int = 0,//前进速度
    var battery: Int = 0,//电池电量
    var lastLat: Double = 0.0,//最新纬度
    var lastLng: Double = 0.0,//最新经度
    var altitude: Double = 0.0,//海拔
    var gpsStatus: Int = 0,//活动状态;0:运动,1:静止
    var senor: Int = 0,//蓝牙连接状态
    var course: Int = 0,//最后一次定位方向
    var lastLocationTime: Long = 0,//最后一次定位时间
    var isVisibility: Boolean = true,//成员显示隐藏
    var isSel: Boolean = false,//是否选中
    var isSingleSel: Boolean = false,//设备位置信息点击
    var index2: Int = 0,//单独分组独立ID
    var isNetLocation: Boolean = false,//是否是网络定位
    var fontColor: Int = Color.parseColor("#FF0000"),//【网络数据】标记
    var isOnclick: Boolean = false,//【网络数据】是否点亮
    var isDeleteTrajectory: Boolean = false,//【网络数据】是否删除轨迹点
    var shockLeve: Int = 0,//震动类型（0:轻微, 1:正常, 2:剧烈）
    var shockType: Int = 0,//震动时长（0:短, 1:正常, 2:长）
    var locationZero: Int = 1,//是否开启零点定位  1打开  0关闭
    var sound:       Int     = 0,  // 声音
    var led:         Boolean = false,
    var valueBackup1: Int    = 0,  // 关机状态：0表示普通关机，1表示强制关机，2表示已选中
    var rotation: String? = null,//判断设备地址是:1.shortAddress是现在的地址;0.oldShortAddress老地址
    var poitDegree: Double = 0.0,//小圆点旋转角度
    var historyTraTime: Long = 0,//历史轨迹时间
    var trainingjudgment: Boolean = false,//立即定位:判断是否是立即定位指令，5分钟后恢复正常  true:为立即定位   false为正常定位
    var isOnlineBl: Boolean = true,//true:在线显示标签 false：不显示标签
    var isFlicker: Boolean = false,//true:实时定位  false：正常定位
    var soundTime: Long = 0,//三分钟只能发送一次蓝牙标签设备,蓝牙标签时间戳
    var isShowMarker: Boolean = false,//是否显示大头针
    var isShowTrajectory: Boolean = false,//是否显示轨迹
    var speedPoint: Int = 0,//精确速度轨迹点速度
    var accuracy: Float = 0F,//定位精度
    var satellite: Int = 0,//定位收到的卫星数
    var residenceStartTime: Long = 0,//标记位置回放开始时间
    var residenceLat: Double = 0.0,//标记停留开始纬度
    var residenceLng: Double = 0.0,//标记停留开始经度
    var residencetimes: Long = 0,//标记停留多久的时间（毫米值）
    var markerType: Int = 0,//0：大头针 1：位置停留点大头针 2：轨迹点大头针
    var dogImei: Long = 0,//电子栅栏打点
    var isTips: Boolean = false,//是否是提示
    var iccid_1: String? = null,//4G模块卡号
    var iccid_2: String? = null,//北斗模块卡号
    var isBark: Boolean = false,//是否是叫醒指令
    var Hardware_version:String? = null,//盒子硬件版本
    var distanceTime: Long = 0L,//数据参考系时间戳

    ) : Serializable {
    // Declared in the body rather than the constructor, so copy() does not carry it over and a
    // copied instance starts again at -1000. It takes no part in equals or hashCode.
    var rssi: Int = -1000

    // Each instance creates its own empty map. Because the map sits outside the constructor,
    // copy() gives the new object a fresh empty map instead of this one. It is serialized with the
    // object, since HashMap is Serializable.
    var map: HashMap<String, Boolean> = HashMap<String, Boolean>()

    // Recomputed from the system clock on every read. The device is online only when its last fix
    // is between 0 and 59 999 ms old. A fix 30 000 ms ago gives 30 000, which is under 60 000, so
    // true. The default lastLocationTime of 0 gives the whole epoch time, so false. A timestamp
    // ahead of the device clock gives a negative difference and also false. Every icon getter
    // reads this, so two calls can disagree even when no field has changed.
    val isOnline: Boolean
        get()= System.currentTimeMillis() - lastLocationTime < 60 * 1000 && System.currentTimeMillis() - lastLocationTime >=0


    // Builds a new JPosition on each call from the latest coordinates and the name. The fourth
    // argument is true unless the integer preference stored under "OSM" equals 3, so the same
    // device yields a different flag depending on that setting.
    fun getJPosition(): JPosition {
        return JPosition(lastLat, lastLng,name,getIntBySp("OSM") != 3)
    }


    // Returns circleIcom only when three checks all pass: online, senor not 0, and speed +
    // speedPoint / 10 above 0. Every other case returns R.mipmap.kong, so although the return type
    // is nullable, this method never returns null. speedPoint / 10 is integer division. With speed
    // 0, speedPoint 9 gives 0 + 0 = 0 and the kong icon, while speedPoint 10 gives 1 and the
    // circle.
    fun getRotateIcon(): Int? {
        // The offline case returns before senor or speed are read.
        return if (isOnline) {
            if (senor != 0) {
                if (speed + speedPoint / 10 > 0) {
                    circleIcom
                } else {
                    R.mipmap.kong
                }
            } else {
                R.mipmap.kong
            }
        } else {
            R.mipmap.kong
        }
    }

    // Online devices get whatever getStandIcom returns for the current fontColor. Offline devices
    // always get R.mipmap.dog_offline1, whatever their color.
    val standIcom: Int
        get() = if (isOnline) {
            getStandIcom(fontColor)
        } else {
            R.mipmap.dog_offline1
        }

    // Chosen by online status only; fontColor plays no part.
    val personIcom: Int
        get() = if (isOnline) {
            R.mipmap.person_online
        } else {
            R.mipmap.person_offline
        }

    val resMarkerIcon: Int
        get() = R.mipmap.map_marker

    // Builds the icon list for the device's current state. Offline adds R.mipmap.dog_offline1,
    // online with senor 0 adds sitIcom, and online with senor set and a combined speed of 1 or
    // less adds getStandIcom(fontColor). Each of those three cases yields a list with exactly one
    // element. The moving case does not use res at all: it returns the result of one of eight
    // heading getters directly.
    val resIcons: ArrayList<Int>
        get() {
            val res = ArrayList<Int>()
            if (isOnline) {
                // senor is checked before speed, so a device that reports a nonzero speed while
                // senor is 0 still gets the sitting icon.
                if (senor == 0) {//静止
                    res.add(sitIcom)
                } else {
                    // Unlike getRotateIcon, this test divides by 10.0 and needs more than 1. Speed
                    // 1 with speedPoint 5 gives 1.5 and counts as moving. Speed 1 with speedPoint
                    // 0 gives exactly 1 and falls through to the standing icon.
                    if ((speed + speedPoint / 10.0) > 1) {//奔跑
                        val loadCourse: Int
                        // The ISROTATION preference is read on every access and defaults to false.
                        // Toggling it changes the chosen heading without any change to the device
                        // object.
                        if (getBooleanBySp(
                                "ISROTATION",
                                false
                            )
                        ) {
                            // With the ISROTATION preference on, the heading is taken relative to
                            // Const.bearing so the icon follows the rotated map. Kotlin's % keeps
                            // the sign of the left operand, so 360 is added and the remainder
                            // taken again; course 10 with bearing 40 gives 330.
                            loadCourse = ((course - Const.bearing.toInt()) % 360 + 360) % 360
                        } else {
                            // Without rotation, the course is only reduced modulo 360 and no sign
                            // correction is applied. A course of 370 becomes 10, while a negative
                            // course stays negative and matches none of the sectors below.
                            loadCourse = course % 360
                        }
                        // Splits the circle into eight 45-degree sectors centered on the compass
                        // points. The Int heading is compared against half-degree bounds, so each
                        // whole degree falls into exactly one sector. North wraps around zero:
                        // 340, 10 and 22 all land here, and 23 moves to the next sector.
                        if (loadCourse >= 337.5 || (loadCourse >= 0 && loadCourse < 22.5)) {//正北
                            // Each heading getter receives fontColor, so the returned icons follow
                            // the device color as well as its direction.
                            return getRunTIcom(fontColor)
                        } else if (loadCourse >= 22.5 && loadCourse < 67.5) {
                            return getRunRtIcom(fontColor)
                        } else if (loadCourse >= 67.5 && loadCourse < 112.5) {
                            // A course of 90 with rotation off gives loadCourse 90 and lands in
                            // this sector. So does a course of 130 with bearing 40 and rotation
                            // on, since (130 - 40) % 360 is 90.
                            return getRunRIcom(fontColor)
                        } else if (loadCourse >= 112.5 && loadCourse < 157.5) {
                            return getRunRdIcom(fontColor)
                        } else if (loadCourse >= 157.5 && loadCourse < 202.5) {
                            return getRunDIcom(fontColor)
                        } else if (loadCourse >= 202.5 && loadCourse < 247.5) {
                            return getRunLdIcom(fontColor)
                        } else if (loadCourse >= 247.5 && loadCourse < 292.5) {
                            return getRunLIcom(fontColor)
                        } else if (loadCourse >= 292.5 && loadCourse < 337.5) {
                            return getRunLtIcom(fontColor)
                        } else {
                            // Reached only for a heading outside 0 to 359, which the rotated
                            // formula never produces. For example, course -90 with rotation off
                            // stays -90 and gets the same getter as the 67.5 to 112.5 sector.
                            return getRunRIcom(fontColor)
                        }
                    } else {
                        // Online and senor set, but the combined speed is not above 1.
                        res.add(getStandIcom(fontColor))
                    }
                }
            } else {
                res.add(R.mipmap.dog_offline1)
            }
            // Reached only in the offline, sitting and standing cases, because every moving branch
            // has already returned.
            return res
        }


    // Private lookup for the clicked, online, sitting icon. Each read allocates a fresh list of
    // twenty entries and parses their colors again before scanning; nothing is cached between
    // calls. Returns null when fontColor matches none of the twenty values.
    private val compassPointOnlineSitIcom: Int?
        get() {
            val data = arrayListOf(
                EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.drawable.ic_point_online_sit_1),//红色
                EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.drawable.ic_point_online_sit_2),//橙色
                EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.drawable.ic_point_online_sit_3),//黄色
                EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.drawable.ic_point_online_sit_4),//绿色
                EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.drawable.ic_point_online_sit_5),//青色
                EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.drawable.ic_point_online_sit_6),//蓝色
                EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.drawable.ic_point_online_sit_7),//紫罗兰
                EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.drawable.ic_point_online_sit_8),//紫红色
                EditColorEntity("#80721e", Color.parseColor("#80721e"), R.drawable.ic_point_online_sit_9),//土黄色
                EditColorEntity("#088273", Color.parseColor("#088273"), R.drawable.ic_point_online_sit_10),//蓝绿色
                EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.drawable.ic_point_online_sit_11),//肉色
                EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.drawable.ic_point_online_sit_12),//紫葡萄色
                EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.drawable.ic_point_online_sit_13),//天青色
                EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.drawable.ic_point_online_sit_14),//褐色
                EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.drawable.ic_point_online_sit_15),//暗玫瑰色
                EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.drawable.ic_point_online_sit_16),//薄荷绿
                EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.drawable.ic_point_online_sit_17),//暗蓝紫色
                EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.drawable.ic_point_online_sit_18),//钢蓝色
                EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.drawable.ic_point_online_sit_19),//草绿色
                EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.drawable.ic_point_online_sit_20)//彩粉色
            )
            // The list on the right is evaluated before the loop variable of the same name shadows
            // it, so the loop walks the table built above. The first entry whose menuColor equals
            // fontColor wins, and since the twenty color strings all differ, at most one entry can
            // match. Color.parseColor on a six-digit hex string gives a fully opaque ARGB int, so
            // a fontColor with any other alpha matches nothing.
            for (data in data) {
                if (data.menuColor == fontColor) {
                    return data.menuIcon
                }
            }
            // Null here only means fontColor is not one of the twenty table values; the public
            // getters pass it on unchanged.
            return null
        }

    // Uses the same twenty colors and the same scan as the clicked table, but points at the
    // unclicked sitting drawables. Returns null when no color matches.
    private val compassUnPointOnlineSitIcom: Int?
        get() {
            val data = arrayListOf(
                EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.drawable.ic_unpoint_online_sit_1),//红色
                EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.drawable.ic_unpoint_online_sit_2),//橙色
                EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.drawable.ic_unpoint_online_sit_3),//黄色
                EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.drawable.ic_unpoint_online_sit_4),//绿色
                EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.drawable.ic_unpoint_online_sit_5),//青色
                EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.drawable.ic_unpoint_online_sit_6),//蓝色
                EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.drawable.ic_unpoint_online_sit_7),//紫罗兰
                EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.drawable.ic_unpoint_online_sit_8),//紫红色
                EditColorEntity("#80721e", Color.parseColor("#80721e"), R.drawable.ic_unpoint_online_sit_9),//土黄色
                EditColorEntity("#088273", Color.parseColor("#088273"), R.drawable.ic_unpoint_online_sit_10),//蓝绿色
                EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.drawable.ic_unpoint_online_sit_11),//肉色
                EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.drawable.ic_unpoint_online_sit_12),//紫葡萄色
                EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.drawable.ic_unpoint_online_sit_13),//天青色
                EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.drawable.ic_unpoint_online_sit_14),//褐色
                EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.drawable.ic_unpoint_online_sit_15),//暗玫瑰色
                EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.drawable.ic_unpoint_online_sit_16),//薄荷绿
                EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.drawable.ic_unpoint_online_sit_17),//暗蓝紫色
                EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.drawable.ic_unpoint_online_sit_18),//钢蓝色
                EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.drawable.ic_unpoint_online_sit_19),//草绿色
                EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.drawable.ic_unpoint_online_sit_20)//彩粉色
            )
            for (data in data) {
                if (data.menuColor == fontColor) {
                    return data.menuIcon
                }
            }
            return null
        }

    // Public entry for the sitting icon, where isOnclick picks between the clicked and unclicked
    // tables. Neither branch checks isOnline, so the caller decides when this online variant
    // applies. A fontColor outside the table makes it return null.
    val compassSitOnlineIcom: Int?
        get() {
            return if (isOnclick) compassPointOnlineSitIcom else compassUnPointOnlineSitIcom
        }


    // Clicked, online, standing table, scanned the same way; null when fontColor is not among the
    // twenty colors.
    private val compassPointOnlineStandIcom: Int?
        get() {
            val data = arrayListOf(
                EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.drawable.ic_point_online_stand_1),//红色
                EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.drawable.ic_point_online_stand_2),//橙色
                EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.drawable.ic_point_online_stand_3),//黄色
                EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.drawable.ic_point_online_stand_4),//绿色
                EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.drawable.ic_point_online_stand_5),//青色
                EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.drawable.ic_point_online_stand_6),//蓝色
                EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.drawable.ic_point_online_stand_7),//紫罗兰
                EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.drawable.ic_point_online_stand_8),//紫红色
                EditColorEntity("#80721e", Color.parseColor("#80721e"), R.drawable.ic_point_online_stand_9),//土黄色
                EditColorEntity("#088273", Color.parseColor("#088273"), R.drawable.ic_point_online_stand_10),//蓝绿色
                EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.drawable.ic_point_online_stand_11),//肉色
                EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.drawable.ic_point_online_stand_12),//紫葡萄色
                EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.drawable.ic_point_online_stand_13),//天青色
                EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.drawable.ic_point_online_stand_14),//褐色
                EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.drawable.ic_point_online_stand_15),//暗玫瑰色
                EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.drawable.ic_point_online_stand_16),//薄荷绿
                EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.drawable.ic_point_online_stand_17),//暗蓝紫色
                EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.drawable.ic_point_online_stand_18),//钢蓝色
                EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.drawable.ic_point_online_stand_19),//草绿色
                EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.drawable.ic_point_online_stand_20)//彩粉色
            )
            for (data in data) {
                if (data.menuColor == fontColor) {
                    return data.menuIcon
                }
            }
            return null
        }

    // Unclicked, online, standing table with the same twenty colors; null when fontColor is not
    // among them.
    private val compassUnPointOnlineStandIcom: Int?
        get() {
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
            for (data in data) {
                if (data.menuColor == fontColor) {
                    return data.menuIcon
                }
            }
            return null
        }

    // Clicked, offline, standing table. This is the only offline set keyed by color; the unclicked
    // offline case uses one fixed drawable instead.
    private val compassPointOfflineStandIcom: Int?
        get() {
            val data = arrayListOf(
                EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.drawable.ic_point_offline_stand_1),//红色
                EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.drawable.ic_point_offline_stand_2),//橙色
                EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.drawable.ic_point_offline_stand_3),//黄色
                EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.drawable.ic_point_offline_stand_4),//绿色
                EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.drawable.ic_point_offline_stand_5),//青色
                EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.drawable.ic_point_offline_stand_6),//蓝色
                EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.drawable.ic_point_offline_stand_7),//紫罗兰
                EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.drawable.ic_point_offline_stand_8),//紫红色
                EditColorEntity("#80721e", Color.parseColor("#80721e"), R.drawable.ic_point_offline_stand_9),//土黄色
                EditColorEntity("#088273", Color.parseColor("#088273"), R.drawable.ic_point_offline_stand_10),//蓝绿色
                EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.drawable.ic_point_offline_stand_11),//肉色
                EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.drawable.ic_point_offline_stand_12),//紫葡萄色
                EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.drawable.ic_point_offline_stand_13),//天青色
                EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.drawable.ic_point_offline_stand_14),//褐色
                EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.drawable.ic_point_offline_stand_15),//暗玫瑰色
                EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.drawable.ic_point_offline_stand_16),//薄荷绿
                EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.drawable.ic_point_offline_stand_17),//暗蓝紫色
                EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.drawable.ic_point_offline_stand_18),//钢蓝色
                EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.drawable.ic_point_offline_stand_19),//草绿色
                EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.drawable.ic_point_offline_stand_20)//彩粉色
            )
            for (data in data) {
                if (data.menuColor == fontColor) {
                    return data.menuIcon
                }
            }
            return null
        }

    // isOnclick selects one of the two online standing tables. The result is null if fontColor is
    // outside the table, and online status is not checked here.
    val compassOnlineStandIcom: Int?
        get() {
            return if (isOnclick) compassPointOnlineStandIcom else compassUnPointOnlineStandIcom
        }


    // An unclicked device always gets R.drawable.ic_unpoint_offline_stand, regardless of
    // fontColor. Only the clicked branch, which goes through the color table, can return null.
    val compassOfflineStandIcom: Int?
        get() {
            return  if (isOnclick) compassPointOfflineStandIcom else R.drawable.ic_unpoint_offline_stand
        }


    // Clicked, online, running table; null when fontColor matches no entry.
    private val compassPointOnlineRunIcom: Int?
        get() {
            val data = arrayListOf(
                EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.drawable.ic_point_online_run_1),//红色
                EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.drawable.ic_point_online_run_2),//橙色
                EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.drawable.ic_point_online_run_3),//黄色
                EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.drawable.ic_point_online_run_4),//绿色
                EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.drawable.ic_point_online_run_5),//青色
                EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.drawable.ic_point_online_run_6),//蓝色
                EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.drawable.ic_point_online_run_7),//紫罗兰
                EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.drawable.ic_point_online_run_8),//紫红色
                EditColorEntity("#80721e", Color.parseColor("#80721e"), R.drawable.ic_point_online_run_9),//土黄色
                EditColorEntity("#088273", Color.parseColor("#088273"), R.drawable.ic_point_online_run_10),//蓝绿色
                EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.drawable.ic_point_online_run_11),//肉色
                EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.drawable.ic_point_online_run_12),//紫葡萄色
                EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.drawable.ic_point_online_run_13),//天青色
                EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.drawable.ic_point_online_run_14),//褐色
                EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.drawable.ic_point_online_run_15),//暗玫瑰色
                EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.drawable.ic_point_online_run_16),//薄荷绿
                EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.drawable.ic_point_online_run_17),//暗蓝紫色
                EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.drawable.ic_point_online_run_18),//钢蓝色
                EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.drawable.ic_point_online_run_19),//草绿色
                EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.drawable.ic_point_online_run_20)//彩粉色
            )
            for (data in data) {
                if (data.menuColor == fontColor) {
                    return data.menuIcon
                }
            }
            return null
        }

    // Unclicked, online, running table with the same scan and the same null result on a miss.
    private val compassRunOnlineUnPointIcom: Int?
        get() {
            val data = arrayListOf(
                EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.drawable.ic_unpoint_online_run_1),//红色
                EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.drawable.ic_unpoint_online_run_2),//橙色
                EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.drawable.ic_unpoint_online_run_3),//黄色
                EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.drawable.ic_unpoint_online_run_4),//绿色
                EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.drawable.ic_unpoint_online_run_5),//青色
                EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.drawable.ic_unpoint_online_run_6),//蓝色
                EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.drawable.ic_unpoint_online_run_7),//紫罗兰
                EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.drawable.ic_unpoint_online_run_8),//紫红色
                EditColorEntity("#80721e", Color.parseColor("#80721e"), R.drawable.ic_unpoint_online_run_9),//土黄色
                EditColorEntity("#088273", Color.parseColor("#088273"), R.drawable.ic_unpoint_online_run_10),//蓝绿色
                EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.drawable.ic_unpoint_online_run_11),//肉色
                EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.drawable.ic_unpoint_online_run_12),//紫葡萄色
                EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.drawable.ic_unpoint_online_run_13),//天青色
                EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.drawable.ic_unpoint_online_run_14),//褐色
                EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.drawable.ic_unpoint_online_run_15),//暗玫瑰色
                EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.drawable.ic_unpoint_online_run_16),//薄荷绿
                EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.drawable.ic_unpoint_online_run_17),//暗蓝紫色
                EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.drawable.ic_unpoint_online_run_18),//钢蓝色
                EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.drawable.ic_unpoint_online_run_19),//草绿色
                EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.drawable.ic_unpoint_online_run_20)//彩粉色
            )
            for (data in data) {
                if (data.menuColor == fontColor) {
                    return data.menuIcon
                }
            }
            return null
        }

    // isOnclick chooses between the clicked and unclicked running tables, and online status is not
    // checked.
    val compassOnlineRunIcom: Int?
        get() {
            return if (isOnclick) compassPointOnlineRunIcom else compassRunOnlineUnPointIcom
        }

    // Uses the same color scan as the tables above, but as a function that never returns null. Any
    // fontColor outside the twenty falls back to R.mipmap.marker_p1, the first entry's resource.
    fun getMarkerPIcom(): Int {
        val data = arrayListOf(
            EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.mipmap.marker_p1),//红色
            EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.mipmap.marker_p2),//橙色
            EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.mipmap.marker_p3),//黄色
            EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.mipmap.marker_p4),//绿色
            EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.mipmap.marker_p5),//青色
            EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.mipmap.marker_p6),//蓝色
            EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.mipmap.marker_p7),//紫罗兰
            EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.mipmap.marker_p8),//紫红色
            EditColorEntity("#80721e", Color.parseColor("#80721e"), R.mipmap.marker_p9),//土黄色
            EditColorEntity("#088273", Color.parseColor("#088273"), R.mipmap.marker_p10),//蓝绿色
            EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.mipmap.marker_p11),//肉色
            EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.mipmap.marker_p12),//紫葡萄色
            EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.mipmap.marker_p13),//天青色
            EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.mipmap.marker_p14),//褐色
            EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.mipmap.marker_p15),//暗玫瑰色
            EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.mipmap.marker_p16),//薄荷绿
            EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.mipmap.marker_p17),//暗蓝紫色
            EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.mipmap.marker_p18),//钢蓝色
            EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.mipmap.marker_p19),//草绿色
            EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.mipmap.marker_p20)//彩粉色
        )
        for (data in data) {
            if (data.menuColor == fontColor) {
                return data.menuIcon
            }
        }
        return R.mipmap.marker_p1
    }


    // Non-null, like getMarkerPIcom. An unmatched color gets R.drawable.ic_trajectory, the first
    // entry's resource, which lacks the numeric suffix the other nineteen carry.
    val trajectoryIcom: Int
        get() {
            val data = arrayListOf(
                EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.drawable.ic_trajectory),//红色
                EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.drawable.ic_trajectory_2),//橙色
                EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.drawable.ic_trajectory_3),//黄色
                EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.drawable.ic_trajectory_4),//绿色
                EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.drawable.ic_trajectory_5),//青色
                EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.drawable.ic_trajectory_6),//蓝色
                EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.drawable.ic_trajectory_7),//紫罗兰
                EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.drawable.ic_trajectory_8),//紫红色
                EditColorEntity("#80721e", Color.parseColor("#80721e"), R.drawable.ic_trajectory_9),//土黄色
                EditColorEntity("#088273", Color.parseColor("#088273"), R.drawable.ic_trajectory_10),//蓝绿色
                EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.drawable.ic_trajectory_11),//肉色
                EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.drawable.ic_trajectory_12),//紫葡萄色
                EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.drawable.ic_trajectory_13),//天青色
                EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.drawable.ic_trajectory_14),//褐色
                EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.drawable.ic_trajectory_15),//暗玫瑰色
                EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.drawable.ic_trajectory_16),//薄荷绿
                EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.drawable.ic_trajectory_17),//暗蓝紫色
                EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.drawable.ic_trajectory_18),//钢蓝色
                EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.drawable.ic_trajectory_19),//草绿色
                EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.drawable.ic_trajectory_20)//彩粉色
            )
            for (data in data) {
                if (data.menuColor == fontColor) {
                    return data.menuIcon
                }
            }
            return R.drawable.ic_trajectory

        }

    // Added by resIcons for an online device with senor 0. An unmatched fontColor falls back to
    // R.mipmap.ic_sit_1, so this never yields null.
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

    // Returned by getRotateIcon for an online device that is moving. An unmatched color falls back
    // to R.mipmap.ic_circle_1.
    val circleIcom: Int
        get() {
            val data = arrayListOf(
                EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.mipmap.ic_circle_1),//红色
                EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.mipmap.ic_circle_2),//橙色
                EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.mipmap.ic_circle_3),//黄色
                EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.mipmap.ic_circle_4),//绿色
                EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.mipmap.ic_circle_5),//青色
                EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.mipmap.ic_circle_6),//蓝色
                EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.mipmap.ic_circle_7),//紫罗兰
                EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.mipmap.ic_circle_8),//紫红色
                EditColorEntity("#80721e", Color.parseColor("#80721e"), R.mipmap.ic_circle_9),//土黄色
                EditColorEntity("#088273", Color.parseColor("#088273"), R.mipmap.ic_circle_10),//蓝绿色
                EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.mipmap.ic_circle_11),//肉色
                EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.mipmap.ic_circle_12),//紫葡萄色
                EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.mipmap.ic_circle_13),//天青色
                EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.mipmap.ic_circle_14),//褐色
                EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.mipmap.ic_circle_15),//暗玫瑰色
                EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.mipmap.ic_circle_16),//薄荷绿
                EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.mipmap.ic_circle_17),//暗蓝紫色
                EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.mipmap.ic_circle_18),//钢蓝色
                EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.mipmap.ic_circle_19),//草绿色
                EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.mipmap.ic_circle_20)//彩粉色
            )
            for (data in data) {
                if (data.menuColor == fontColor) {
                    return data.menuIcon
                }
            }
            return R.mipmap.ic_circle_1
        }

    // Color-matched run icon with a non-null fallback to R.mipmap.ic_run_1. The moving branch of
    // resIcons uses the eight heading getters, not this one.
    val runIcom: Int
        get() {
            val data = arrayListOf(
                EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.mipmap.ic_run_1),//红色
                EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.mipmap.ic_run_2),//橙色
                EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.mipmap.ic_run_3),//黄色
                EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.mipmap.ic_run_4),//绿色
                EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.mipmap.ic_run_5),//青色
                EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.mipmap.ic_run_6),//蓝色
                EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.mipmap.ic_run_7),//紫罗兰
                EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.mipmap.ic_run_8),//紫红色
                EditColorEntity("#80721e", Color.parseColor("#80721e"), R.mipmap.ic_run_9),//土黄色
                EditColorEntity("#088273", Color.parseColor("#088273"), R.mipmap.ic_run_10),//蓝绿色
                EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.mipmap.ic_run_11),//肉色
                EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.mipmap.ic_run_12),//紫葡萄色
                EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.mipmap.ic_run_13),//天青色
                EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.mipmap.ic_run_14),//褐色
                EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.mipmap.ic_run_15),//暗玫瑰色
                EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.mipmap.ic_run_16),//薄荷绿
                EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.mipmap.ic_run_17),//暗蓝紫色
                EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.mipmap.ic_run_18),//钢蓝色
                EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.mipmap.ic_run_19),//草绿色
                EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.mipmap.ic_run_20)//彩粉色
            )
            for (data in data) {
                if (data.menuColor == fontColor) {
                    return data.menuIcon
                }
            }
            return R.mipmap.ic_run_1
        }

    // Read by getBackgroundDrawable when the device is clicked and the caller asks for online
    // sensitivity. An unmatched color falls back to R.drawable.shape_radius_stroke_bg_1.
    val backGroundIcom: Int
        get() {
            val data = arrayListOf(
                EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.drawable.shape_radius_stroke_bg_1),//红色
                EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.drawable.shape_radius_stroke_bg_2),//橙色
                EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.drawable.shape_radius_stroke_bg_3),//黄色
                EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.drawable.shape_radius_stroke_bg_4),//绿色
                EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.drawable.shape_radius_stroke_bg_5),//青色
                EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.drawable.shape_radius_stroke_bg_6),//蓝色
                EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.drawable.shape_radius_stroke_bg_7),//紫罗兰
                EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.drawable.shape_radius_stroke_bg_8),//紫红色
                EditColorEntity("#80721e", Color.parseColor("#80721e"), R.drawable.shape_radius_stroke_bg_9),//土黄色
                EditColorEntity("#088273", Color.parseColor("#088273"), R.drawable.shape_radius_stroke_bg_10),//蓝绿色
                EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.drawable.shape_radius_stroke_bg_11),//肉色
                EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.drawable.shape_radius_stroke_bg_12),//紫葡萄色
                EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.drawable.shape_radius_stroke_bg_13),//天青色
                EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.drawable.shape_radius_stroke_bg_14),//褐色
                EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.drawable.shape_radius_stroke_bg_15),//暗玫瑰色
                EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.drawable.shape_radius_stroke_bg_16),//薄荷绿
                EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.drawable.shape_radius_stroke_bg_17),//暗蓝紫色
                EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.drawable.shape_radius_stroke_bg_18),//钢蓝色
                EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.drawable.shape_radius_stroke_bg_19),//草绿色
                EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.drawable.shape_radius_stroke_bg_20)//彩粉色
            )
            for (data in data) {
                if (data.menuColor == fontColor) {
                    return data.menuIcon
                }
            }

            return R.drawable.shape_radius_stroke_bg_1

        }


    // Read by getBackgroundColor in its clicked and sensitive case. An unmatched color falls back
    // to R.drawable.shape_line_stroke_1.
    val backGroundLineIcom: Int
        get() {
            val data = arrayListOf(
                EditColorEntity("#FF0000", Color.parseColor("#FF0000"), R.drawable.shape_line_stroke_1),//红色
                EditColorEntity("#FFA500", Color.parseColor("#FFA500"), R.drawable.shape_line_stroke_2),//橙色
                EditColorEntity("#FFFF00", Color.parseColor("#FFFF00"), R.drawable.shape_line_stroke_3),//黄色
                EditColorEntity("#00FF00", Color.parseColor("#00FF00"), R.drawable.shape_line_stroke_4),//绿色
                EditColorEntity("#00FFFF", Color.parseColor("#00FFFF"), R.drawable.shape_line_stroke_5),//青色
                EditColorEntity("#0000FF", Color.parseColor("#0000FF"), R.drawable.shape_line_stroke_6),//蓝色
                EditColorEntity("#A020F0", Color.parseColor("#A020F0"), R.drawable.shape_line_stroke_7),//紫罗兰
                EditColorEntity("#FF00FF", Color.parseColor("#FF00FF"), R.drawable.shape_line_stroke_8),//紫红色
                EditColorEntity("#80721e", Color.parseColor("#80721e"), R.drawable.shape_line_stroke_9),//土黄色
                EditColorEntity("#088273", Color.parseColor("#088273"), R.drawable.shape_line_stroke_10),//蓝绿色
                EditColorEntity("#FFDAB9", Color.parseColor("#FFDAB9"), R.drawable.shape_line_stroke_11),//肉色
                EditColorEntity("#5d1350", Color.parseColor("#5d1350"), R.drawable.shape_line_stroke_12),//紫葡萄色
                EditColorEntity("#63B8FF", Color.parseColor("#63B8FF"), R.drawable.shape_line_stroke_13),//天青色
                EditColorEntity("#A52A2A", Color.parseColor("#A52A2A"), R.drawable.shape_line_stroke_14),//褐色
                EditColorEntity("#DB7093", Color.parseColor("#DB7093"), R.drawable.shape_line_stroke_15),//暗玫瑰色
                EditColorEntity("#7dcfb3", Color.parseColor("#7dcfb3"), R.drawable.shape_line_stroke_16),//薄荷绿
                EditColorEntity("#483D8B", Color.parseColor("#483D8B"), R.drawable.shape_line_stroke_17),//暗蓝紫色
                EditColorEntity("#4682B4", Color.parseColor("#4682B4"), R.drawable.shape_line_stroke_18),//钢蓝色
                EditColorEntity("#c3d26a", Color.parseColor("#c3d26a"), R.drawable.shape_line_stroke_19),//草绿色
                EditColorEntity("#dd275c", Color.parseColor("#dd275c"), R.drawable.shape_line_stroke_20)//彩粉色
            )
            for (data in data) {
                if (data.menuColor == fontColor) {
                    return data.menuIcon
                }
            }
            return R.drawable.shape_line_stroke_1
        }

    // Its spelling differs from isOnclick(), the getter Kotlin generates for the property, so both
    // methods exist on the JVM side by side. The background methods below call this one.
    fun isOnClick(): Boolean {
        return isOnclick
    }

    // Only an offline device with onLineSensitive = true is turned to Color.DKGRAY. With the
    // default false, the stored fontColor is returned even while offline.
    fun getThemeColor(onLineSensitive: Boolean = false): Int {
        if (onLineSensitive) {
            if (!isOnline) {
                return Color.DKGRAY
            }
        }
        return fontColor
    }

    // Picks a background in a fixed order. A clicked device with sensitivity on gets the
    // color-matched backGroundIcom even when offline, because that check runs first. Otherwise,
    // sensitivity on and offline gives the gray stroke. Otherwise, groupId 1 to 5 select their own
    // shapes, and any other id, including the default 0, selects group_0. groupId 1 maps to the
    // same gray shape as the offline case.
    fun getBackgroundDrawable(item: BigDevice, onLineSensitive: Boolean = false): Drawable? {
        if (isOnClick() && onLineSensitive == true) {
            return App.instance.getDrawable(backGroundIcom)
        }
        if (onLineSensitive) {
            if (!isOnline) {
                // The !! throws NullPointerException if getDrawable returns null, while the
                // groupId branches below return the nullable result as is.
                return App.instance.getDrawable(R.drawable.shape_radius_stroke_gray)!!
            }
        }
        return if (groupId == 1L) {
            App.instance.getDrawable(R.drawable.shape_radius_stroke_gray)
        } else if (groupId == 2L) {
            App.instance.getDrawable(R.drawable.shape_radius_stroke_group_2)
        } else if (groupId == 3L) {
            App.instance.getDrawable(R.drawable.shape_radius_stroke_group_3)
        } else if (groupId == 4L) {
            App.instance.getDrawable(R.drawable.shape_radius_stroke_group_4)
        } else if (groupId == 5L) {
            App.instance.getDrawable(R.drawable.shape_radius_stroke_group_5)
        } else {
            App.instance.getDrawable(R.drawable.shape_radius_stroke_group_0)
        }
    }


    // Returns a Drawable, not a color int. The color-matched line stroke is returned only when the
    // device is clicked and onLineSensitive is true; every other case gets the grey line stroke,
    // online or not.
    fun getBackgroundColor(onLineSensitive: Boolean = false): Drawable? {
        if (isOnClick() && onLineSensitive == true) {
            return App.instance.getDrawable(backGroundLineIcom)
        }
        return App.instance.getDrawable(R.drawable.shape_line_stroke_grey)
    }

    // For a clicked device with sensitivity on, this returns the gray stroke, the reverse of
    // getBackgroundDrawable. Only after that does the offline check apply, which gives group_1.
    // groupId 1 and every id outside 2 to 5 also map to group_1, so a device with groupId 0 looks
    // the same here as an offline one.
    fun getBackgroundDrawable2(onLineSensitive: Boolean = false): Drawable? {
        if (isOnClick() && onLineSensitive == true) {
            return App.instance.getDrawable(R.drawable.shape_radius_stroke_gray)!!
        }

        if (onLineSensitive) {
            if (!isOnline) {
                return App.instance.getDrawable(R.drawable.shape_radius_stroke_group_1)!!
            }
        }
        return if (groupId == 1L) {
            App.instance.getDrawable(R.drawable.shape_radius_stroke_group_1)
        } else if (groupId == 2L) {
            App.instance.getDrawable(R.drawable.shape_radius_stroke_group_2)
        } else if (groupId == 3L) {
            App.instance.getDrawable(R.drawable.shape_radius_stroke_group_3)
        } else if (groupId == 4L) {
            App.instance.getDrawable(R.drawable.shape_radius_stroke_group_4)
        } else if (groupId == 5L) {
            App.instance.getDrawable(R.drawable.shape_radius_stroke_group_5)
        } else {
            App.instance.getDrawable(R.drawable.shape_radius_stroke_group_1)
        }
    }

    // Circle-stroke variant that depends only on online status and groupId; isOnclick plays no
    // part. An offline device with onLineSensitive = true gets the gray circle. groupId 1 and any
    // id outside 1 to 5 get shape_circle_stroke_1.
    fun getHeadBackgroundDrawable(onLineSensitive: Boolean = false): Drawable? {
        if (onLineSensitive) {
            if (!isOnline) {
                return App.instance.getDrawable(R.drawable.shape_circle_stroke_gray)!!
            }
        }
        return if (groupId == 1L) {
            App.instance.getDrawable(R.drawable.shape_circle_stroke_1)
        } else if (groupId == 2L) {
            App.instance.getDrawable(R.drawable.shape_circle_stroke_2)
        } else if (groupId == 3L) {
            App.instance.getDrawable(R.drawable.shape_circle_stroke_3)
        } else if (groupId == 4L) {
            App.instance.getDrawable(R.drawable.shape_circle_stroke_4)
        } else if (groupId == 5L) {
            App.instance.getDrawable(R.drawable.shape_circle_stroke_5)
        } else {
            App.instance.getDrawable(R.drawable.shape_circle_stroke_1)
        }
    }



    // Replaces data-class equality, so two instances with the same imei are equal even when every
    // other field differs, and an object of any other type never is. List lookups such as indexOf
    // and contains, and hash-based sets and maps, therefore treat a refreshed object as the same
    // device. Two devices that both still hold the default imei 0 compare equal.
    override fun equals(other: Any?): Boolean {
        return other is BigDevice && other.imei == this.imei
    }

    // Must agree with equals, and both read only imei. A device can change its position or color
    // while stored in a HashSet or used as a HashMap key and still be found. Changing imei after
    // insertion moves its hash, and the entry can no longer be found by lookup.
    override fun hashCode(): Int {
        return imei.hashCode()
    }


}
