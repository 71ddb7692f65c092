/*
 * Stored vehicle group with a name, colour, device count and visibility flag.
 */
package com.brasalor.bigdevice.phone.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.io.Serializable

/*电瓶车分组*/
@Entity
data class BigDeviceGroup(
    @Id
    var groupId: Long,
    var groupName: String,/*分组名称*/
    var groupThemeColor: Int,/*分组颜色*/
    var deviceCount: Int,/*设备数量*/
    var isVisibility: Boolean/*是否展示*/
) : Serializable {
    override fun equals(other: Any?): Boolean {
        // Only groupId counts, so edited copies of a group still match in sets and list lookups.
        return other is BigDeviceGroup && other.groupId == groupId
    }

    override fun hashCode(): Int {
        return groupId.hashCode()
    }
}
