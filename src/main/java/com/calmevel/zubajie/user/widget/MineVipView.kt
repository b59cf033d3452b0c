/*
 * Shows the member card on the profile page. setData switches between the member and non-member
 * blocks by status and fills in the level, monthly discount and validity text. setNoLogin forces
 * the non-member block without touching any text. A tap on the card or on its open button sends
 * the user to the same web page through RouteTo.baseAppWeb.
 */
package com.calmevel.zubajie.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.calmevel.common.expand.toPrice
import com.calmevel.zubajie.H5Address
import com.calmevel.zubajie.databinding.ViewMineVipBinding
import com.calmevel.zubajie.router.RouteTo
import com.calmevel.zubajie.user.bean.UserMemberInfoBean

import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.TimeUtils

import java.math.BigDecimal

class MineVipView : FrameLayout, View.OnClickListener {
    private val viewBinding: ViewMineVipBinding by lazy { ViewMineVipBinding.inflate(LayoutInflater.from(context)) }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // The height is fixed at 50 pt, converted to pixels by AdaptScreenUtils.
        addView(viewBinding.root, LayoutParams(LayoutParams.MATCH_PARENT, AdaptScreenUtils.pt2Px(50F)))
        viewBinding.openBtn.setOnClickListener(this)
        viewBinding.root.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        RouteTo.baseAppWeb(H5Address.OPEN_VIP)
    }

    /**
     * 设置个人中心会员卡显示信息
     */
    fun setData(data: UserMemberInfoBean?) {
        // A null bean leaves whatever the view showed before.
        if (data == null) return

        viewBinding.notVipStatus.visibility = if (data.status == 1) GONE else VISIBLE
        viewBinding.vipStatus.visibility = if (data.status == 1) VISIBLE else GONE
        /// 会员级别 5: 月卡会员  10: 季卡会员 15: 年卡会员
        when (data.memberLevel ?: 0) {
            5 -> {
                viewBinding.vipLevel.text = "月卡会员"
            }
            10 -> {
                viewBinding.vipLevel.text = "季卡会员"
            }
            15 -> {
                viewBinding.vipLevel.text = "年卡会员"
            }
        }
        // Summing through the numbers' string forms keeps their digits as printed; for example,
        // 12.5 and 3 give "15.5". A null total counts as 0.
        val totalCoupon = BigDecimal((data.discountPriceTotal ?: 0).toString()).add(
            BigDecimal((data.redPacketPriceTotal ?: 0).toString())
        ).toString()
        viewBinding.totalCoupon.text = "每月享${totalCoupon.toPrice()}元优惠"

        // A missing endTime formats millisecond 0, which is the epoch date in the device's time
        // zone.
        viewBinding.validity.text = "有效期至${
            TimeUtils.millis2String(
                data.endTime ?: 0L,
                "yyyy-MM-dd"
            )
        }，已省${(data.hasDiscountMoney ?: 0).toString().toPrice()}元"

    }

    fun setNoLogin() {
        viewBinding.notVipStatus.visibility = VISIBLE
        viewBinding.vipStatus.visibility = GONE
    }
}
