// Stand-in for the AMap map SDK: a marker image; kept as its source (resource id, bitmap, view or default-marker hue), never drawn.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
