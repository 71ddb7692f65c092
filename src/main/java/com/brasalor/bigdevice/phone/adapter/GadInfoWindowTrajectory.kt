/*
 * Fills a single reused view with the latitude, longitude, time title and optional source type of
 * the JPosition stored as a marker's object, for AMap to show in its default window frame.
 */
package com.brasalor.bigdevice.phone.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.databinding.InfowindowTrajectoryBinding
import com.brasalor.bigdevice.phone.entity.JPosition

class GadInfoWindowTrajectory(private var context: Context) : AMap.InfoWindowAdapter{
    private val infowindowTrajectoryBinding: InfowindowTrajectoryBinding =
        InfowindowTrajectoryBinding.inflate(LayoutInflater.from(context))
    override fun getInfoWindow(marker: Marker?): View? {
        return null
    }

    /**
     * A marker whose object is not a JPosition makes the cast throw; a null marker returns the
     * view still holding the previous point's text.
     */
    override fun getInfoContents(marker: Marker?): View? {
        if (marker!=null){
            val jPosition = marker.`object` as JPosition
            infowindowTrajectoryBinding.lLInfowindow.background = context.getDrawable(R.drawable.infowindow_bg)
            infowindowTrajectoryBinding.tvLat.text = context.resources.getString(R.string.lat) + ":" + jPosition.lat
            infowindowTrajectoryBinding.tvLng.text = context.resources.getString(R.string.lng) + ":" + jPosition.lng
            // The time row shows jPosition.title directly after the label, with no separator.
            infowindowTrajectoryBinding.tvTime.text = context.resources.getString(R.string.Times) +jPosition.title
            // Because the view is shared, the source row is hidden for a null or empty sourceType
            // and shown again for the next point that has one.
            if (jPosition.sourceType.isNullOrEmpty()){
                infowindowTrajectoryBinding.tvSourceType.visibility = View.GONE
            }else{
                if (infowindowTrajectoryBinding.tvSourceType.visibility!=View.VISIBLE){
                    infowindowTrajectoryBinding.tvSourceType.visibility = View.VISIBLE
                }
                infowindowTrajectoryBinding.tvSourceType.text = context.resources.getString(R.string.source_type) + ":" + jPosition.sourceType
            }
        }
        return infowindowTrajectoryBinding.root
    }

}
