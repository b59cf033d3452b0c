package com.calmevel.zubajie.user.bean

import androidx.annotation.Keep
import com.calmevel.zubajie.order.bean.CouponBean

/**
 * The user's coupons of one status.
 */
@Keep
data class UserCouponListBean(val userDiamondCoupons: List<CouponBean>?)
