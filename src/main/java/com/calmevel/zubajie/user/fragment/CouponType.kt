package com.calmevel.zubajie.user.fragment

/**
 * A coupon's status as the server filters by and CouponListAdapter draws it: 1 expired, 2 used.
 */
enum class CouponType(val rawValue: Int) {
    待使用(0),
    已过期(1),
    已使用(2),
}
