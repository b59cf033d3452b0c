/*
 * Hosts the user's coupon list: one UserCouponListFragment with type 待使用 and source 我的优惠券, while
 * the nav bar's right action opens the coupon history screen.
 */
package com.calmevel.zubajie.user.activity

import android.content.Context
import android.content.Intent
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.common.widget.NavLayoutComponent
import com.calmevel.zubajie.user.fragment.CouponFrom
import com.calmevel.zubajie.user.fragment.CouponType
import com.calmevel.zubajie.user.fragment.UserCouponListFragment
import com.blankj.utilcode.util.FragmentUtils

class UserCouponActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, UserCouponActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initialize() {
        findViewById<NavLayoutComponent>(R.id.nav_component).run {
            setRightClickListener {
                UserCouponHistoryActivity.startActivity(this@UserCouponActivity)
            }
        }
        // The fragment is added, not replaced, into fragment_container, with both enum choices
        // passed as their raw values.
        FragmentUtils.add(
            supportFragmentManager,
            UserCouponListFragment.newInstance(CouponType.待使用.rawValue, CouponFrom.我的优惠券.rawValue),
            R.id.fragment_container
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_coupon
    }
}
