/*
 * Draws one drawable on an osmdroid map at a fixed geographic point, placing its top-left corner
 * at the point's projected pixel and keeping its intrinsic size at every zoom.
 */
package com.brasalor.bigdevice.phone.map.utils

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay

class ImageOverlay(private val image: Drawable, private val geoPoint: GeoPoint) : Overlay() {

    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) {
        super.draw(canvas, mapView, shadow)
        val point = mapView.projection.toPixels(geoPoint, null)
        image.setBounds(
            point.x, point.y, point.x + image.intrinsicWidth,
            point.y + image.intrinsicHeight
        )
        image.draw(canvas)
    }
}
