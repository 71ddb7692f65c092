/*
 * An osmdroid map marker that carries one arbitrary object, read and replaced through getTag and
 * setTag.
 */
package com.brasalor.bigdevice.phone.map.model;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class OsmMarker extends Marker {
    Object object =null;
    public OsmMarker(MapView mapView) {
        super(mapView);
    }

    public Object getTag() {
        return this.object;
    }

    public void setTag(Object object) {
        this.object = object;
    }
}
