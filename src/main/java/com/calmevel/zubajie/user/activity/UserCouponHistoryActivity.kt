/*
 * Shows coupon history as two tabs over a ViewPager2, with 已使用 and 已过期 lists built as
 * UserCouponListFragments from the 历史优惠券 source. Tabs and pages are matched by index: selecting a
 * tab moves the pager, and a page change moves the tab. Both lists must therefore keep the same
 * order and length.
 */
package com.calmevel.zubajie.user.activity

import android.content.Context
import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.common.widget.ScreenSlidePagerAdapter
import com.calmevel.zubajie.user.bean.CommonTabEntity
import com.calmevel.zubajie.user.fragment.CouponFrom
import com.calmevel.zubajie.user.fragment.CouponType
import com.calmevel.zubajie.user.fragment.UserCouponListFragment
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

class UserCouponHistoryActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, UserCouponHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Tab labels; index i here must match fragmentList[i], since both listeners pass positions
     * straight across.
     */
    private val mTempTabEntity = arrayListOf<CustomTabEntity>(
        CommonTabEntity("已使用"),
        CommonTabEntity("已过期")
    )
    /**
     * Both fragments are created when the activity is constructed, before initialize, and are
     * handed to ScreenSlidePagerAdapter in this order.
     */
    private val fragmentList = arrayListOf(
        UserCouponListFragment.newInstance(CouponType.已使用.rawValue, CouponFrom.历史优惠券.rawValue),
        UserCouponListFragment.newInstance(CouponType.已过期.rawValue, CouponFrom.历史优惠券.rawValue)
    )

    private fun initVp() {
        findViewById<CommonTabLayout>(R.id.tabLayout).run {
            setTabData(mTempTabEntity)
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Passing false jumps straight to the page without a scroll animation.
                    // Reselecting a tab sets the same page again.
                    this@UserCouponHistoryActivity.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(position, false)
                }

                override fun onTabReselect(position: Int) {
                    this@UserCouponHistoryActivity.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(position, false)
                }
            })
        }
        findViewById<ViewPager2>(R.id.view_pager).apply {
            adapter = ScreenSlidePagerAdapter(this@UserCouponHistoryActivity, fragmentList)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val tabLayout = this@UserCouponHistoryActivity.findViewById<CommonTabLayout>(R.id.tabLayout)
                    // Skips setting the tab when it already matches. For example, after
                    // onTabSelect(1) moves the pager, this callback fires with position 1, and
                    // tabLayout.currentTab is already 1.
                    if (tabLayout.currentTab != position) {
                        tabLayout.currentTab = position
                    }
                }
            })
            // Opens on page 0, the 已使用 list, without animation.
            setCurrentItem(0, false)
        }
    }

    override fun initialize() {
        initVp()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon_history_user
    }
}
