/*
 * Binds each offline map area to a row with its name and size text. Beside the size it shows a
 * done label once every tile is in, or an in-progress label with the downloaded size.
 */
package com.brasalor.bigdevice.phone.adapter

import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.OfflineMapInfo
import com.brasalor.common.base.BaseRvAdapter

/**
 *    desc   : 离线地图管理列表适配器
 */
class AdapterMapManger(layoutId: Int, items: MutableList<OfflineMapInfo>) : BaseRvAdapter<OfflineMapInfo>(layoutId, items) {
    override fun convert(holder: VH, item: OfflineMapInfo) {
        // The size multiplies the downloaded tiles by tileSize squared, divided by 3 and then by
        // 1024. In integer arithmetic a tileSize of 256 gives 21 per tile, so 100 tiles pass 2100
        // to Const.getSizeStr.
        val currentCount = if (item.currentCount == item.count) {
            context.getString(R.string.down_done)
        } else {
            // 按已下载瓦片数估算已下载大小
            context.getString(R.string.donw_load_ing) + Const.getSizeStr (item.currentCount * ((item.tileSize * item.tileSize / 3) /
                    1024))
        }
        holder.apply {
            setText(R.id.tv_area_name, item.areaName)
            // Items with this area name get an empty count text.
            if (item.areaName != "0110011001") {
                setText(R.id.tv_area_count, item.sizeStr + "  (" + currentCount + ")")
            } else {
                setText(R.id.tv_area_count, "")
            }
        }
    }
}
