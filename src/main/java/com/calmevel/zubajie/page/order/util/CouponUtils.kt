/*
 * Works out how much a coupon takes off an order from three inputs: the order's total fee minus
 * its time rental fee, a discount rate and a cap. calculateTheOrderDiscount writes that amount
 * into couponMoney on each usable type 1 coupon, then picks the largest couponMoney among the
 * usable ones.
 */
package com.calmevel.zubajie.page.order.util

import com.calmevel.zubajie.page.order.bean.ConfirmOrderBean
import com.calmevel.zubajie.page.order.bean.CouponBean

import java.math.BigDecimal

import kotlin.jvm.JvmStatic

class CouponUtils {
    companion object {

        /**
         * 计算红包的抵扣金额
         *
         * @param coupon 红包
         * @param roundingMode BigDecimal的舍入模式
         *
         * @return 抵扣金额，不超过红包的最大抵扣金额
         */
        @JvmStatic
        fun calculateDiscountMoney(coupon: CouponBean, bean: ConfirmOrderBean?, roundingMode: Int): Float {
            val discountMax = coupon.discountMax  // 满减时的最大满减金额
            // Floats pass through toString before becoming BigDecimal, so the printed decimal is
            // used, and a null bean counts as 0 for both fees.
            val priceAfterDepartDiscount = (bean?.totalFee ?: 0.0F).toString().toBigDecimal().subtract((bean?.timeRentalFee ?: 0.0F).toString().toBigDecimal())
            // The deduction is the base times one minus discountNum. For example, base 80 with
            // discountNum 0.9 gives 80 - 72 = 8.00, and a discountMax of 5 then returns 5.
            val reduceMoney = priceAfterDepartDiscount.subtract(priceAfterDepartDiscount.multiply(coupon.discountNum.toString().toBigDecimal())).setScale(2, roundingMode)
            return reduceMoney.min(discountMax.toBigDecimal()).toFloat()
        }

        /**
         * 计算可用红包中的最大满减金额
         *
         * @param bean ConfirmOrderBean
         *
         * @return 当前可用红包中能够抵扣的最大额度，0表示没有
         */
        fun calculateTheOrderDiscount(bean: ConfirmOrderBean?): Float {
            val canUseCouponList = bean?.memberOrderVo?.userDiamondCouponVoList?.filter { it.canUse }
            canUseCouponList?.forEach {
                if (it.type == 1) {
                    // This call rounds up, while the two-argument overload rounds down.
                    it.couponMoney = calculateDiscountMoney(it, bean, BigDecimal.ROUND_UP)
                }
            }
            // Returns 0 when the bean or the list is null, or when no coupon is usable.
            return canUseCouponList?.maxByOrNull {
                it.couponMoney ?: 0f
            }?.couponMoney ?: 0f
        }

        @JvmStatic
        fun calculateDiscountMoney(coupon: CouponBean, bean: ConfirmOrderBean?): Float {
            return calculateDiscountMoney(coupon, bean, BigDecimal.ROUND_DOWN)
        }
    }
}
