/*
 * Account card bound from a GameAccountBean through setData. A tap may first log behaviour events
 * through a lazily built CommonRepo, then records a click trace with TraceManager, then opens the
 * account detail page. The rest of setData toggles the recharge label and renting overlay. It
 * picks one of three price layouts depending on which of the hourly and daily prices are zero, and
 * hands the labels to HomeTagView.
 */
package com.calmevel.zubajie.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.removeLastZero
import com.calmevel.zubajie.common.cbean.UserBehaviorEnum
import com.calmevel.zubajie.common.crepo.CommonRepo
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.detail.activity.AccountDetailActivity
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.calmevel.zubajie.order.widget.PriceUnitView
import com.calmevel.zubajie.trace.TraceManager
import com.calmevel.zubajie.trace.bean.TraceBean
import com.ooimi.widget.image.RoundImageView
import com.ooimi.widget.layout.RoundFrameLayout

class AccountInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The repo is created on first access, which happens only inside the tap handler when from ==
     * 1. Cards never tapped with that flag never build one.
     */
    private val mCommonRepo by lazy { CommonRepo() }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_account_info, this)
    }

    @SuppressLint("SetTextI18n")
    fun setData(info: GameAccountBean, from: Int = 0, dislikeCallback: (() -> Unit)? = null) {
        findViewById<RoundFrameLayout>(R.id.cv_content).setOnClickListener {
            // Only from == 1 sends the behaviour events. The uv event and then the pv event are
            // sent on every such tap.
            if (from == 1) {
                mCommonRepo.userBehaviorV2(UserBehaviorEnum.收藏页面点击精选的用户数uv)
                mCommonRepo.userBehaviorV2(UserBehaviorEnum.收藏页面点击精选的用户数pv)
            }
            // The trace is recorded before navigation. It carries the fixed value "1", and a null
            // trace is sent as an empty string.
            TraceManager.addTrace(
                TraceBean(
                    info.id,
                    TraceManager.TraceType.点击.bhvType,
                    "1",
                    info.trace ?: ""
                )
            )
            // A null id is passed as an empty string, while the trace is passed through unchanged.
            AccountDetailActivity.show(context, info.id ?: "", info.trace)
        }
        GlideManager.loadImage(
            info.gameImg ?: "",
            findViewById<RoundImageView>(R.id.img_cover), R.drawable.ic_home_list_default
        )
        findViewById<TextView>(R.id.tv_title).text = info.title
        // Null or 0f hides the recharge label. Any other worth is formatted with removeLastZero
        // after the "已充值¥" prefix.
        if ((info.worth ?: 0f) == 0f) {
            findViewById<TextView>(R.id.tv_worth).visibility = GONE
        } else {
            findViewById<TextView>(R.id.tv_worth).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_worth).text =
                "已充值¥" + (info.worth?.removeLastZero())
        }
        // Only rentStatus == 1 shows the renting overlay; null or any other value hides it.
        if (info.rentStatus != null && info.rentStatus == 1) {
            findViewById<FrameLayout>(R.id.fl_renting).visibility = VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.fl_renting).visibility = GONE
        }
        // There are three layouts. With no hourly price, the daily price goes in the first slot
        // with an approximate hourly line. With an hourly but no daily price, only the hourly
        // price shows. With both, the first slot shows the hourly price and the second shows the
        // daily price.
        if ((info.priceHour ?: 0f) == 0f) {
            findViewById<PriceUnitView>(R.id.tv_price_2).visibility = View.GONE
            findViewById<PriceUnitView>(R.id.tv_price_1).setUnit("/天")
            findViewById<PriceUnitView>(R.id.tv_price_1).setMoney(info.price24.removeLastZero())
            findViewById<TextView>(R.id.tv_pre_hour_price).visibility = VISIBLE
            // The approximate hourly text comes from longPriceHour, not from a value computed out
            // of price24.
            findViewById<TextView>(R.id.tv_pre_hour_price).text =
                "约¥${info.longPriceHour}/时"
        } else {
            // From here on priceHour is non-zero. A null or zero daily price drops the second
            // slot.
            if ((info.price24 ?: 0f) == 0f) {
                findViewById<PriceUnitView>(R.id.tv_price_2).visibility = View.GONE
                findViewById<PriceUnitView>(R.id.tv_price_1).setUnit("/小时")
                findViewById<PriceUnitView>(R.id.tv_price_1).setMoney(info.priceHour.removeLastZero())
                findViewById<TextView>(R.id.tv_pre_hour_price).visibility = GONE
            } else {
                findViewById<PriceUnitView>(R.id.tv_price_2).visibility = View.VISIBLE
                findViewById<PriceUnitView>(R.id.tv_price_1).setUnit("/小时")
                findViewById<PriceUnitView>(R.id.tv_price_1).setMoney(info.priceHour.removeLastZero())
                findViewById<PriceUnitView>(R.id.tv_price_2).setUnit("/天")
                findViewById<PriceUnitView>(R.id.tv_price_2).setMoney(info.price24.removeLastZero())
                findViewById<TextView>(R.id.tv_pre_hour_price).visibility = GONE
            }
        }
        // Labels go to HomeTagView with no null or empty check. AccountBaseInfoView, by contrast,
        // hides its tag view in those cases.
        findViewById<HomeTagView>(R.id.homeTag).setData(info.labels)
    }
}
