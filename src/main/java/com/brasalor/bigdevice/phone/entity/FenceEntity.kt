package com.brasalor.bigdevice.phone.entity

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import java.io.Serializable

/**
 * Description:TODO 我的围栏实体类
 */
@Entity
data class FenceEntity(
    var name: String = "",//围栏名字
    var isOpenFence: Boolean = false,//是否打开围栏(默认是关闭)
    var isOpenVibration: Boolean = false,//是否发出振动(默认是关闭)
    var fontColor: Int = 0,//围栏文字颜色
    var uid: Long = System.currentTimeMillis(),
    @Id var id: Long = 0
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it. A field, as
     * FenceEntity_ and FenceEntityCursor read it directly.
     */
    @JvmField
    var positions: ToMany<Position> = ToMany(this, FenceEntity_.positions)

    /**
     * Set by FenceEntityCursor on put and read, so positions can load and save its targets.
     */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}
