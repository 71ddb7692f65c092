/*
 * Gathers shared constants: preference and intent keys, map type names and ids, device message
 * paths and reply strings, command names, duration choices, request codes and map overlay styling.
 * Keys are matched by their string values, not their names. For example, STAYTIME holds the value
 * STAYTIEM, and renaming a value would stop it matching anything already stored or sent under the
 * old string. The two colors are built at runtime by Color.argb, so they are private vals read
 * through getters rather than const values.
 */
package com.brasalor.common.utils

import android.graphics.Color

object KeyConstant {
    //文本标注
    const val ISTEXTMENU = "ISTEXTMENU"

    // 地图类型
    const val TYPE = "MAP_TYPE"
    // OpenStreetMap地图
    const val OSM = "OSM"
    // 高德地图
    const val AMAP = "AMAP"
    // 设备播放声音路径：/playaudio/set
    const val SETPLAYAUDIO = "/playaudio/set"
    // 设备播放声音路径：playaudio/set
    const val SETPLAYAUDIO_METHOD = "playaudio/set"

    // 谷歌卫星图
    const val GoogleSatMap = 2

    // 离线地图
    const val OfflineMap = 4

    // OpenTopoMap地形图
    const val OpenTopoMap = 3
    /**
     * Five marker type codes, 0 to 4 in order.
     */
    const val markerType0 = 0
    const val markerType1 = 1
    const val markerType2 = 2
    const val markerType3 = 3
    const val markerType4 = 4

    /**
     * A Double, not an Int like the other numeric constants.
     */
    const val speed = 1.0
    const val ISCALL = "ISCALL"
    const val AMRPLAYAUDIO = "/playaudio/amr"
    const val BARKTIME = "BARKTIME"
    /**
     * Default paired with the STAYTIME key; DEFAULTBARKTIME below pairs with BARKTIME.
     */
    const val DEFAULTSTAYTIME = 5
    const val STAYTIME = "STAYTIEM"
    const val ISBARKVIBRATION = "ISBARKVIBRATION"
    const val BIGDEVICEIMEI = "BIGDEVICEIMEI"
    const val DEFAULTBARKTIME = 5
    const val UID = "UID"
    const val PASS = "PASS"
    const val SHOCKLEVEL = "SHOCKLEVEL"
    const val SHOCKTYPE = "SHOCKTYPE"
    const val ISSHARE = "ISSHARE"
    const val ISNETTRAIN = "ISNETTRAIN"
    const val ISROTATIONVECTOR = "ISROTATIONVECTOR"
    const val ISROTATION = "ISROTATION"
    const val ISSHOWMARKER = "ISSHOWMARKER"
    const val ISSHOWFENCEICON = "ISSHOWFENCEICON"
    const val ISSHOWFENCE = "ISSHOWFENCE"

    /**
     * Command and message type names used as plain string tags.
     */
    const val PING = "PING"
    const val DELETE = "DELETE"
    const val PONG = "PONG"
    const val CONNECT = "CONNECT"
    const val HEARTBEAT = "HEARTBEAT"
    const val E_SHOCK = "E_SHOCK"
    const val ZF_SHOCK = "ZF_SHOCK"
    const val VHF = "VHF"
    const val LED = "LED"
    const val GPS = "GPS"
    const val F01 = "F01"
    const val PET = "PET"
    const val EDIT = "EDIT"


    /**
     * Seven duration choices, declared out of numeric order.
     */
    const val TIME_10 = 10

    const val TIME_5 = 5

    const val TIME_15 = 15

    const val TIME_20 = 20

    const val TIME_30 = 30

    const val TIME_45 = 45

    const val TIME_60 = 60


    //设置参数路径
    const val SETPARAM = "/set_param"

    //设备回复SetParam
    const val SETPARAMREPLY = "/set_param_reply"

    //设备回复播放声音设置
    const val SETREPLYPLAYAUDIO = "/playaudio/set_reply"

    //设备回复SetParamAudio Start
    const val SETREPLYAUDIOSTART = "audio start"

    //设备回复SetParamAudio Error
    const val SETREPLYERROR = "error"

    //设备回复SetParamAudio Stop
    const val SETREPLYAUDIOSTOP = "audio stop"

    //不重连
    const val DISRECONNECT = "0"

    //重连
    const val RECONNECT = "1"

    // 请求罗盘界面的请求码
    const val REQUEST_COMPASS = 11

    // 请求主界面的请求码
    const val REQUEST_MAIN = 12

    //播放声音版本
    const val PLAYAUDIOVERSION = "1.0"

    //设置播放开
    const val PLAYAUDIOON = "on"

    //设置播放关
    const val PLAYAUDIOOFF = "off"

    //填充颜色
    private val FILL_COLOR = Color.argb(163, 118, 212, 243)

    // 边线颜色
    private val STROKE_COLOR = Color.argb(180, 63, 145, 252)

    // 边线宽度
    const val STROKE_WIDTH = 5f
    /**
     * Color.argb packs alpha 163 of 255 (about 64% opaque) with RGB 118, 212, 243 into one ARGB
     * int.
     */
    fun getFILL_COLOR(): Int {
        return FILL_COLOR
    }

    /**
     * Alpha 180 of 255 gives about 71% opacity for the stroke, a bit more opaque than the fill.
     */
    fun getSTROKE_COLOR(): Int {
        return STROKE_COLOR
    }
}
