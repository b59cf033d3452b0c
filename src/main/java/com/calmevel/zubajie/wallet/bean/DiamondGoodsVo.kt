package com.calmevel.zubajie.wallet.bean

import androidx.annotation.Keep

/**
 * A recharge tier: goodsNum diamonds for goodsName; isDefault 1 marks the tier chosen first.
 */
@Keep
data class DiamondGoodsVo(
    val goodsNum: String?,
    val goodsName: String?,
    val isDefault: Int?,
) {
    var isSelected: Boolean = false
}
