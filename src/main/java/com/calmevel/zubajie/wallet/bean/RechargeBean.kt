/*
 * Holds the recharge page configuration: balance, diamond goods, allowed pay types, channels and
 * limits, with every field nullable.
 */
package com.calmevel.zubajie.wallet.bean

import java.math.BigDecimal

data class RechargeBean(
        var chargeFirst: Int?,// 是否有首充

        var balance: String?,  // 余额
        var diamondGoodsVos: MutableList<DiamondGoodsVo>?,   // 钻石商品信息
        var payTypeList: MutableList<String>?,// 支付方式目前付款方式
        var currentWxPayType: Int?, // 微信支付渠道
        var pddRoute: String?, // pdd跳转地址
        var rmbRatio: String?,
        var idCardAuth: Int?, // 是否开启实名
        var frcImg: String?,
        var onceMaxRmb: Double?, // 单次最大充值金额
        var tipsQq: String? // 充值、提现提示 qq
) {
        /**
         * Truncates onceMaxRmb to a whole number and uses 0 when it is null; for example, 199.9
         * becomes 199.
         */
        val onceMaxRmbLong: Long
                get() = BigDecimal(onceMaxRmb ?: 0.0).toLong()
}
