/*
 * Builds a map view of the kind chosen by mapType, puts it into a caller's container and wraps it
 * in a JMap implementation, passing onMapReady and the location flags to that wrapper. getMapAsync
 * creates the platform MapView, runs it through addMapView2ViewGroup to swap it into the
 * container, then constructs JAMap or JOsmMap around it. mapType is shared state that must be
 * assigned before getMapAsync, or reading the lateinit property throws.
 */
package com.brasalor.bigdevice.phone.map

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.amap.api.maps.MapView
import com.brasalor.bigdevice.phone.map.maps.JAMap
import com.brasalor.bigdevice.phone.map.maps.JOsmMap

/**
 * 地图接口工厂
 */
object JMapFactory {

    /**
     * 地图类型
     */
    enum class MapType {
        /**高德*/
        A_MAP,

        /**OSM*/
        OSM_MAP
    }

    /**
     * 指定地图
     */
    lateinit var mapType: MapType

    /**
     * 获取地图异步
     *
     * @param activity Activity
     * @param mapParentView 地图父节点
     * @param isShowMyLocation 是否显示我的位置控件
     * @param isShowMyLocationButton 是否显示定位按钮
     * @param isOpenLocationService 是否打开定位服务
     * @param onMapReady Function1<@ParameterName(name = "jMap") JMap, Unit>
     */
    fun getMapAsync(
        activity: AppCompatActivity,
        mapParentView: ViewGroup,
        isShowMyLocation: Boolean = true,
        isShowMyLocationButton: Boolean = true,
        isOpenLocationService: Boolean = true,
        onMapReady: (jMap: JMap) -> Unit
    ) {
        when (mapType) {
            MapType.A_MAP -> JAMap(
                activity,
                MapView(activity).addMapView2ViewGroup(mapParentView, "AMAP"),
                isShowMyLocation, isShowMyLocationButton, isOpenLocationService, onMapReady
            )
            MapType.OSM_MAP -> JOsmMap(
                activity,
                org.osmdroid.views.MapView(activity)
                    .addMapView2ViewGroup(mapParentView, "OSM"),
                isShowMyLocation, isShowMyLocationButton, isOpenLocationService, onMapReady
            )
        }
    }


    /**
     * 将地图view添加到viewgroup中
     *
     * @param mapViewParent 要添加到的viewgroup
     * @param map 地图的标识
     * @return View
     */
    private fun View.addMapView2ViewGroup(mapViewParent: ViewGroup, map: String): View {
        // MATCH_PARENT on both axes makes the map fill the whole container.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Only the child at index 0 is removed, so any other children in the container stay in
        // place.
        if (mapViewParent.childCount > 0) {
            mapViewParent.removeViewAt(0)
            mapViewParent.invalidate()
        }
        // Both known tags insert at index 0; an unknown tag leaves the view unattached yet still
        // returned.
        when (map) {
            "AMAP" -> mapViewParent.addView(this, 0)
            "OSM" -> mapViewParent.addView(this, 0)
        }
        // Returning the receiver lets the call sit inline as the wrapper constructor's view
        // argument.
        return this
    }
}
