package com.calmevel.zubajie.common.cbean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of a multi-type list: its view type and its data.
 */
class MultiItemEntityBean<T>(override val itemType: Int, var t: T?) : MultiItemEntity
