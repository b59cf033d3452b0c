/*
 * A multi-type adapter for home-page order entries wrapped in MultiItemEntityBean. Type 0 shows an
 * account's hourly and daily prices, and type 1 shows an order with a countdown. Timers are kept
 * in the time TextView's tag, so each rebind cancels the timer that the reused view still holds
 * before it starts a new one. endCallBack is set directly or through setEndCallback, and it runs
 * when a timer finishes.
 */
package com.calmevel.zubajie.page.home.adapter

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.work.R

import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.common.expand.toPrice
import com.calmevel.zhwmodule.extension.getFormatDate5
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.page.detail.activity.AccountDetailActivity
import com.calmevel.zubajie.page.order.OrderDetailActivity
import com.calmevel.zubajie.page.order.bean.OrderDetailBean
import com.calmevel.zubajie.page.order.widget.PriceUnitView
import com.ooimi.expand.getResColor
import com.ooimi.widget.image.NetworkRoundImageView

class HomeOrderInfoAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntityBean<OrderDetailBean>, BaseViewHolder>() {

    var endCallBack: (() -> Unit)? = null

    /**
     * Each item type gets its own layout resource, and convert branches on the same two type
     * values.
     */
    init {
        addItemType(1, 2131558671)
        addItemType(0, 2131558672)
    }

    /**
     * Cancels any timer stored on the view, ticks once a second for expireMilliSecond, then stores
     * the new timer in the tag for the next bind to find.
     */
    private fun startCountDownTime(view: TextView, bean: OrderDetailBean) {
        val lastCountTimer = view.tag as? CountDownTimer
        lastCountTimer?.let {
            it.cancel()
        }
        val countDownTimer: CountDownTimer =
            object : CountDownTimer(bean.expireMilliSecond, 1000) {
                override fun onTick(l: Long) {
                    // Milliseconds left become whole seconds by integer division, e.g. 65400
                    // becomes 65, before getFormatDate5.
                    view.text = (l / 1000).getFormatDate5().toString()
                }

                override fun onFinish() {
                    // The text is set to an all-zero time because the last tick need not land
                    // exactly on zero.
                    view.text = "00小时00分00秒"
                    endCallBack?.invoke()
                }
            }
        countDownTimer.start()
        view.tag = countDownTimer
    }


    override fun convert(holder: BaseViewHolder, item: MultiItemEntityBean<OrderDetailBean>) {
        val bean = item.t
        when (holder.itemViewType) {
            0 -> {
                holder.getView<PriceUnitView>(2131362674).also {
                    val priceUnitView = holder.getView<PriceUnitView>(2131363065)
                    holder.setText(R.id.title, bean.accountTitle)
                    holder.getView<NetworkRoundImageView>(2131362368)
                        .load(bean.collectPicUrl)
                    // A coupon price wins when it is present and gets its own colour. Otherwise
                    // the current real hourly price is used, and a null one prices as 0.0. E.g.
                    // couponHourPrice "12" is passed through toPrice with the coupon colour, while
                    // an empty coupon falls back to currentAccountRealPriceHour.
                    val currentPrice: Pair<String, Int> =
                        if (!TextUtils.isEmpty(bean.couponHourPrice)) {
                            Pair(
                                (bean.couponHourPrice ?: "0.0").toPrice(),
                                holder.itemView.context.getResColor(2131099915)
                            )
                        } else {
                            Pair(
                                (bean.currentAccountRealPriceHour ?: "0.0").toPrice(),
                                holder.itemView.context.getResColor(com.calmevel.scan.code.login.R.color.black_50)
                            )
                        }
                    // The same choice for the daily price, made from the day fields.
                    val currentPriceDay: Pair<String, Int> =
                        if (!TextUtils.isEmpty(bean.couponDayPrice)) { //到手价
                            Pair(
                                (bean.couponDayPrice ?: "0.0").toPrice(),
                                holder.itemView.context.getResColor(2131099915)
                            )
                        } else {
                            Pair(
                                (bean.currentAccountRealPriceDay ?: "0.0").toPrice(),
                                holder.itemView.context.getResColor(com.calmevel.scan.code.login.R.color.black_50)
                            )
                        }

                    // model -1 shows both views, hour first and day second; 0 shows hours only,
                    // and 2 shows the day price in the first view. Other values leave visibility
                    // as the recycled view had it.
                    when (bean.model) {
                        -1 -> {
                            holder.setGone(2131362674, false)
                            holder.setGone(2131363065, false)
                            it.setUnit("/时")
                            it.setMoney(currentPrice.first)
                            it.setUnitTextColor(currentPrice.second)
                            priceUnitView.setUnit("/天")
                            priceUnitView.setMoney(currentPriceDay.first)
                            priceUnitView.setUnitTextColor(currentPriceDay.second)
                        }
                        0 -> {
                            holder.setGone(2131362674, false)
                            holder.setGone(2131363065, true)
                            it.setUnit("/时")
                            it.setMoney(currentPrice.first)
                            it.setUnitTextColor(currentPrice.second)
                        }
                        2 -> {
                            holder.setGone(2131362674, false)
                            holder.setGone(2131363065, true)
                            it.setUnit("/天")
                            it.setMoney(currentPriceDay.first)
                            it.setUnitTextColor(currentPriceDay.second)
                        }
                    }
                    // The coupon marker is hidden only when both coupon prices are empty.
                    holder.setGone(
                        2131362130,
                        !(!TextUtils.isEmpty(bean.couponDayPrice) || !TextUtils.isEmpty(bean.couponHourPrice))
                    )
                    ClickUtils.applySingleDebouncing(holder.itemView, 500L) {
                        // Inside this lambda, it is the clicked row view, not the price view from
                        // also.
                        AccountDetailActivity.Companion.show(it.context, bean.accountId.orEmpty(), "首页订单信息", false)
                    }
                }
            }
            1 -> {
                holder.getView<NetworkRoundImageView>(2131362368).load(bean.gameIcon)
                val type = when (bean.accountStartType) {
                    9 -> "· 云游戏"
                    10 -> "· 快速上号"
                    20 -> "· 扫码上号"
                    else -> ""
                }
                holder.setText(2131362371, bean.gameName.orEmpty() + type)
                // The old timer is cancelled even when timingStop is true; otherwise it would keep
                // overwriting the static text.
                val tvLastTime = holder.getView<TextView>(R.id.time)
                val lastCountTimer = tvLastTime.tag as? CountDownTimer
                lastCountTimer?.let {
                    it.cancel()
                }
                // A stopped order shows its time left once, without ticking; only null or false
                // starts a timer.
                if (bean.timingStop == true) {
                    tvLastTime.text = (bean.expireMilliSecond / 1000).getFormatDate5().toString()
                } else {
                    startCountDownTime(tvLastTime, bean)
                }
                // The inner view and the whole row open the same order detail.
                ClickUtils.applySingleDebouncing(holder.getView<View>(2131362612), 500L) {
                    OrderDetailActivity.jump(it.context, klass = "HomeOrderInfoAdapter", orderNo = bean.orderNo.orEmpty())
                }
                ClickUtils.applySingleDebouncing(holder.itemView, 500L) {
                    OrderDetailActivity.jump(it.context, klass = "HomeOrderInfoAdapter", orderNo = bean.orderNo.orEmpty())
                }
            }
        }
    }

    /**
     * Works the same as assigning endCallBack, and it replaces any earlier callback rather than
     * adding to it.
     */
    fun setEndCallback(callback: () -> Unit) {
        this.endCallBack = callback
    }
}
