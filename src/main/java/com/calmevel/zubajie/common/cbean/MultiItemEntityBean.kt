package com.calmevel.zubajie.common.cbean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of a multi-type list: its view type, the grid span it takes (1 unless given) and its data.
 */
class MultiItemEntityBean<T>(override val itemType: Int, val spanSize: Int, var t: T?) : MultiItemEntity {
    constructor(itemType: Int, t: T?) : this(itemType, 1, t)
}
