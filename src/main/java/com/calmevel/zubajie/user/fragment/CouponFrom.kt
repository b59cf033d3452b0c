package com.calmevel.zubajie.user.fragment

/**
 * Which list a coupon page shows: the user's coupons or their used and expired history.
 */
enum class CouponFrom(val rawValue: Int) {
    我的优惠券(0),
    历史优惠券(1),
}
