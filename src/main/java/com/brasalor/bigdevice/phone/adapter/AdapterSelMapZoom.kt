/*
 * Shows each zoom level as a checkbox labelled with the level. Its checked state is read from
 * isSel, so selection lives in the items and appears only after a rebind.
 */
package com.brasalor.bigdevice.phone.adapter

import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.entity.MapZoom
import com.brasalor.common.base.BaseRvAdapter

/**
 *    desc   : 地图缩放级别选择列表适配器
 */
class AdapterSelMapZoom(layoutId: Int, items: MutableList<MapZoom>) : BaseRvAdapter<MapZoom>(layoutId, items) {
    override fun convert(holder: VH, item: MapZoom) {
        holder.setText(R.id.cb_zoom, item.zoom.toString())
                .setChecked(R.id.cb_zoom, item.isSel)
    }
}
