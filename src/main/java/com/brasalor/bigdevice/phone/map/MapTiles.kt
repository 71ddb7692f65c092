package com.brasalor.bigdevice.phone.map

import com.brasalor.common.Common
import com.brasalor.common.ktx.openSdDir
import java.io.File
import java.net.MalformedURLException
import java.net.URL

/**
 * 上次语言
 */
var getZhOrEs: String = ""
    //拿到上次语言,如果为空，就获取新的
    get() {
        // The locale language is read the first time this is fetched while empty, then cached.
        if (field.isEmpty()) field = com.brasalor.bigdevice.phone.map.getZhOrEs()
        return field
    }
    set(value) {
        field = value
    }

/**
 * 是否加载在线地图
 */
var isLoadOnlineMap = true

/**
 * osm 在线地图链接
 */
val tileUrl = "http://mt2.google.cn/vt/"

/**
 * 获得地图文件目录
 *
 * @return File
 */
fun getMapDir(): File {
    // The card path is tried first. If it can't be created, "cache" under openSdDir("bigdevice")
    // is used.
    var mapDir = File("/mnt/media_rw/sdcard1", "cache")
    mapDir.mkdirs()
    if (!mapDir.exists()) {
        mapDir = File(openSdDir("bigdevice"), "cache")
        mapDir.mkdirs()
    }
    return mapDir
}

/**
 * 获取图文件
 *
 * @param x
 * @param y
 * @param z
 * @return File?
 */
fun getMapFile2(x: Int, y: Int, z: Int): File? {
    // Each subfolder of the cache folder is an area, and the first area holding z/x_y.png wins.
    // listFiles() returns null if the folder can't be listed, which throws here.
    getMapDir().listFiles().forEach { file ->
        val mapFile = File(file, "$z").let { File(it, "${x}_${y}.png") }
        if (mapFile.exists()) return mapFile
    }
    return null
}

/**
 * 获取图文件
 *
 * @param areaDir
 * @param x
 * @param y
 * @param z
 * @return
 */
fun getMapFile1(areaDir: String, x: Int, y: Int, z: Int): File {
    // Only the zoom folder is created, so a caller can write the tile there. For example, areaDir
    // "a", x=3, y=5, z=10 gives cache/a/10/3_5.png.
    return File(getMapDir(), areaDir).let { File(it, "$z").apply { mkdirs() } }
        .let { File(it, "${x}_${y}.png") }
}

/**
 * 返回当前语言代码，如 en、zh 等
 *
 * @return String
 */
fun getZhOrEs(): String {
    return Common.context.resources.configuration.locale.language
}

/**
 * 获取地图 tile URL
 *
 * @param x
 * @param y
 * @param z
 */
@Throws(MalformedURLException::class)
fun getMapTileURL(x: Int, y: Int, z: Int): URL? {
    // This is null when no area has the tile cached.
    return getMapFile2(x, y, z)?.toURL()
}
