// Stand-in for the AMap map SDK: screen pixels <-> coordinates for the current camera (Web Mercator, 256-px tiles, bearing ignored).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /**
     * Tilt and bearing are ignored here, unlike AMap, whose projection follows the tilted and
     * rotated camera.
     */
    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double x = (mercatorX(point.longitude) - mercatorX(camera.target.longitude)) * world;
        double y = (mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * world;
        return new Point((int) Math.round(x + map.width() / 2.0), (int) Math.round(y + map.height() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double mx = mercatorX(camera.target.longitude) + (point.x - map.width() / 2.0) / world;
        double my = mercatorY(camera.target.latitude) + (point.y - map.height() / 2.0) / world;
        double lng = mx * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, lng);
    }

    /** The largest zoom that shows the bounds inside the view less padding, or the current zoom. */
    float zoomToFit(LatLngBounds bounds, int padding, float current) {
        double width = map.width() - 2.0 * padding;
        double height = map.height() - 2.0 * padding;
        double spanX = mercatorX(bounds.northeast.longitude) - mercatorX(bounds.southwest.longitude);
        double spanY = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
        if (width <= 0 || height <= 0 || (spanX <= 0 && spanY <= 0)) {
            return current;
        }
        double zoomX = spanX > 0 ? log2(width / (256 * spanX)) : Double.MAX_VALUE;
        double zoomY = spanY > 0 ? log2(height / (256 * spanY)) : Double.MAX_VALUE;
        return (float) Math.min(Math.min(zoomX, zoomY), map.getMaxZoomLevel());
    }

    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double mercatorX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
