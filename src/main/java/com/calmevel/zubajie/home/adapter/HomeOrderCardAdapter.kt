/*
 * Binds a list of OrderDetailBean orders into RecyclerView cards that share one layout. Each bind
 * first stops the countdown the reused view may still run, then picks a look by orderStatus.
 * Status 1 runs a countdown and calls endCallBack when it ends. Any other status shows a styled
 * line with the game name and hourly price. A tap on the detail area opens the account page by
 * accountId, and a tap on the card opens the order page by orderNo.
 */
package com.calmevel.zubajie.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.iwgang.countdownview.DynamicConfig

import com.blankj.utilcode.util.ClickUtils
import com.calmevel.zubajie.R
import com.calmevel.zubajie.databinding.ItemviewHomeOrderCardBinding
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.detail.activity.AccountDetailActivity
import com.calmevel.zubajie.order.OrderDetailActivity
import com.calmevel.zubajie.order.bean.OrderDetailBean

import f.i.l.f.e.f0.ResUtils
import com.blankj.utilcode.util.SpanUtils

/**
 * The list is indexed directly by position in onBindViewHolder and getItemCount, so a caller that
 * changes it must notify the adapter itself.
 */
class HomeOrderCardAdapter(
    var context: Context,
    var data: ArrayList<OrderDetailBean>, private var endCallBack: () -> Unit,
) : RecyclerView.Adapter<HomeOrderCardAdapter.HomeOrderCardViewHolder>() {

    override fun onBindViewHolder(holder: HomeOrderCardViewHolder, position: Int) {
        val bean = data[position]
        holder.viewBinding.apply {
            GlideManager.loadRoundImage(bean.collectPicUrl.orEmpty(), imgCover, 8)
            // Holders are reused, so the countdown left from an earlier bean is stopped before
            // either branch runs; otherwise a card of another status could keep ticking and fire
            // endCallBack.
            cvLastTime.stop()
            when (bean.orderStatus) {
                // status 1: show the remaining-time countdown
                1 -> {
                    tvPrice.visibility = View.GONE
                    slLastTime.visibility = View.VISIBLE
                    cvLastTime.visibility = View.VISIBLE

                    // expireMilliSecond is taken as the time left from this bind onward, so a
                    // rebind restarts from the bean's value, not from where the view had got to.
                    cvLastTime.start(bean.expireMilliSecond)
                    // Days are folded into hours so a long wait stays in one field, e.g. 26 hours
                    // rather than 1 day and 2 hours.
                    val dynamicConfig = DynamicConfig.Builder()
                        .setConvertDaysToHours(true)
                        .build()
                    cvLastTime.dynamicShow(dynamicConfig)
                    // The listener is replaced on every bind, so only the countdown of the bean
                    // bound last fires the callback from this view.
                    cvLastTime.setOnCountdownEndListener {
                        endCallBack()
                    }
                    slOrderDetail.visibility = View.GONE
                    tvOrderDetail.visibility = View.VISIBLE
                    slStatus.visibility = View.GONE
                    slStatus.setLayoutBackground(ResUtils.getColor(R.color.home_card_status_pay_bg))
                    tvStatusName.setTextColor(ResUtils.getColor(R.color.home_card_status_pay_text))
                    this.flContent.setBackgroundColor(ResUtils.getColor(R.color.home_card_pay_bg))
                }
                else -> {
                    tvPrice.visibility = View.VISIBLE
                    slLastTime.visibility = View.GONE
                    cvLastTime.visibility = View.GONE
                    slStatus.visibility = View.VISIBLE
                    // SpanUtils styles the text appended just before each set call: the game name
                    // coloured and bold, a bold ¥, the price at 1.2 times size, then the per-hour
                    // suffix, e.g. name A and price 12 give "A ¥12/小时".
                    tvPrice.text =
                        SpanUtils().append("${bean.gameName.orEmpty()} ")
                            .setForegroundColor(ResUtils.getColor(R.color.home_card_game_name)).setBold()
                            .append("¥").setBold()
                            .setForegroundColor(ResUtils.getColor(R.color.home_card_price))
                            .append(bean.accountRealPriceHour.orEmpty())
                            .setFontProportion(1.2f)
                            .setForegroundColor(ResUtils.getColor(R.color.home_card_price)).setBold()
                            .append("/小时")
                            .create()
                    slOrderDetail.visibility = View.VISIBLE
                    tvOrderDetail.visibility = View.GONE

                    slStatus.setLayoutBackground(ResUtils.getColor(R.color.home_card_status_bg))
                    tvStatusName.setTextColor(ResUtils.getColor(R.color.home_card_status_text))
                    this.flContent.setBackgroundColor(ResUtils.getColor(R.color.home_card_bg))

                }
            }
            tvTitle.text = bean.accountTitle
            tvStatusName.text = bean.orderStatusName
            // Debounced for 500 ms so that a double tap opens the account page only once.
            ClickUtils.applySingleDebouncing(slOrderDetail, 500L) {
                AccountDetailActivity.show(context, bean.accountId.orEmpty())
            }
            flContent.setOnClickListener {
                OrderDetailActivity.startActivity(context, bean.orderNo.orEmpty())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeOrderCardViewHolder {
        return HomeOrderCardViewHolder(ItemviewHomeOrderCardBinding.inflate(LayoutInflater.from(context), parent, false))
    }
    override fun getItemCount(): Int = data.size

    class HomeOrderCardViewHolder(val viewBinding: ItemviewHomeOrderCardBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

}
