/*
 * Wraps one marker backed either by an AMap marker or by an osmdroid marker plus its map view,
 * chosen by constructor, and forwards position, rotation, icon, tag, title and info-window calls
 * to whichever is set. For osmdroid, setIcons animates frames with a self-reposting main-looper
 * Runnable; remove() and removeMessage() cancel it.
 */
package com.brasalor.bigdevice.phone.map.model

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Marker
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.common.utils.LogUtil
import org.osmdroid.views.MapView
import java.util.ArrayList

class JMarker {
    var aMarker:Marker?=null
    var oMarker:OsmMarker?=null
    var oMapView:MapView?=null
    var activity:Activity?=null
    private val handler = Handler(Looper.getMainLooper())
    var runnable:Runnable?=null
    private var resIcons:ArrayList<Int>?=null
    private var currentImageIndex:Int = 0
    private val updateIconHandler=Handler(Looper.getMainLooper())
    // 切换图片的时间间隔（毫秒）
    private val DELAY_MS = 300L

    constructor(aMarker: Marker?){
        this.aMarker=aMarker
    }
    constructor(oMarker: OsmMarker,oMapView: MapView){
        this.oMarker=oMarker
        this.oMapView=oMapView
    }

    fun setIcons(activity: Activity,resIcons: ArrayList<Int>){
        this.activity=activity
        // Returns early when the stored list already contains every given icon, so repeated calls
        // with the same frames keep the running animation.
        if(this.resIcons!=null&&this.resIcons!!.containsAll(resIcons))return
        this.resIcons=resIcons
        if(JMapFactory.mapType==JMapFactory.MapType.A_MAP){
            val icons:ArrayList<BitmapDescriptor> = arrayListOf()
            for(image in resIcons){
                icons.add(BitmapDescriptorFactory.fromResource(image))
            }
            aMarker?.setIcons(icons)
            aMarker?.period=3
            LogUtil.d("handleMessage","amap==="+Thread.currentThread())
        }else{
            // Cancels the previous loop first, so a second setIcons call does not leave two loops
            // swapping the same marker's icon.
            if(runnable!=null){
                handler.removeCallbacks(runnable!!)
                updateIconHandler.removeCallbacksAndMessages(runnable)
            }
            currentImageIndex = 0
            runnable = Runnable {
                // With one frame the drawable is set once and the runnable does not repost itself.
                if(resIcons.size<=1){
                    val drawable = activity.getDrawable(resIcons[0])
                    oMarker?.icon=drawable
                }else{
                    val drawable = activity.getDrawable(resIcons[currentImageIndex])
                    oMarker?.icon=drawable
                    // 更新索引到下一张图片
                    currentImageIndex = (currentImageIndex + 1) % resIcons.size
                    runnable?.let {
                        handler?.postDelayed(it, DELAY_MS)
                    }
                }
            }
            handler.post(runnable!!)
        }
    }

    fun remove(){
        aMarker?.remove()
        oMarker?.remove(oMapView)
        handler?.removeCallbacksAndMessages(null)
        updateIconHandler.removeCallbacksAndMessages(null)
        oMapView?.invalidate()
    }

    /**
     * Stops the osmdroid loop and empties the stored list, so a later setIcons with non-empty
     * frames fails the containsAll check and rebuilds the animation.
     */
    fun removeMessage(){
        if(runnable!=null){
            handler.removeCallbacks(runnable!!)
            updateIconHandler.removeCallbacksAndMessages(runnable)
        }
        runnable=null
        resIcons?.clear()
    }

    fun setPosition(position: JPosition){
        aMarker?.setPosition(position.toALatLng())
        oMarker?.setPosition(position.toGeoPoint())
        oMapView?.invalidate()
    }

    fun setRotate(rotate:Float){
        aMarker?.setRotateAngle(rotate)
        oMarker?.rotation = rotate
    }

    fun setIcon(activity: Activity,res: Int){
        aMarker?.setIcon(BitmapDescriptorFactory.fromResource(res))
        oMarker?.setIcon(activity.getDrawable(res))
    }

    /**
     * Uses the AMap marker when set, otherwise the osmdroid one; throws if neither is set.
     */
    fun getPosition():JPosition{
        return if(this.aMarker!=null){
            JPosition(this.aMarker!!.position)
        }else{
            JPosition(this.oMarker!!.position.latitude,this.oMarker!!.position.longitude)
        }
    }

    /**
     * Prefers a non-null AMap object and falls back to the osmdroid tag; the cast to T is
     * unchecked, so a wrong type fails where the result is used.
     */
    fun <T> getTag(): T {
        return if(aMarker!=null&& this.aMarker?.`object`!=null){
            aMarker!!.`object` as T
        }else{
            oMarker!!.tag as T
        }
    }

    fun setTag(tag: Any){
        this.aMarker?.`object`=tag
        this.oMarker?.tag=tag
    }

    fun setTitle(title:String){
        this.aMarker?.setTitle(title)
        this.oMarker?.title=title
    }

    fun showInfoWindow(){
        aMarker?.showInfoWindow()
        oMarker?.showInfoWindow()
    }

    fun hideInfoWindow(){
        aMarker?.hideInfoWindow()
        oMarker?.closeInfoWindow()
    }

    /**
     * Unlike hideInfoWindow, leaves an AMap info window open.
     */
    fun closeInfoWindow(){
        oMarker?.closeInfoWindow()
    }
}
