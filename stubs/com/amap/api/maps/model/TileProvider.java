// Stand-in for the AMap map SDK: source of map tiles (see UrlTileProvider); the stand-in never draws, so never asks for one.
package com.amap.api.maps.model;

public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);

    int getTileWidth();

    int getTileHeight();
}
