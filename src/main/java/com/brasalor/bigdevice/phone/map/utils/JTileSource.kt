package com.brasalor.bigdevice.phone.map.utils

import com.brasalor.bigdevice.phone.map.getZhOrEs
import com.brasalor.bigdevice.phone.map.tileUrl
import com.brasalor.common.net.NetUrl
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.util.MapTileIndex

/**
 * Tile sources of the OSM map besides osmdroid's own.
 */
object JTileSource {

    /**
     * Google satellite with labels (tileUrl, in the language of getZhOrEs). Its tiles are GCJ-02, so
     * positions are shifted on it ("OSM" setting 2).
     */
    val googleHybrid: ITileSource = object : OnlineTileSourceBase(
        "GoogleHybrid", 0, 19, 256, ".png", arrayOf(NetUrl.serverAddress(tileUrl))
    ) {
        override fun getTileURLString(pMapTileIndex: Long): String {
            return baseUrl + "lyrs=y&hl=" + getZhOrEs + "&gl=cn" +
                    "&x=" + MapTileIndex.getX(pMapTileIndex) +
                    "&y=" + MapTileIndex.getY(pMapTileIndex) +
                    "&z=" + MapTileIndex.getZoom(pMapTileIndex)
        }
    }
}
