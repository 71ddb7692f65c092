package com.brasalor.bigdevice.phone.map.maps

import com.amap.api.maps.model.UrlTileProvider
import com.brasalor.bigdevice.phone.map.getMapTileURL
import java.net.URL

/**
 * The offline map on AMap: 256-pixel tiles from the downloaded areas (getMapTileURL); none where
 * no area holds the tile.
 */
class TileProviderImpl : UrlTileProvider(256, 256) {
    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
        return getMapTileURL(x, y, zoom)
    }
}
