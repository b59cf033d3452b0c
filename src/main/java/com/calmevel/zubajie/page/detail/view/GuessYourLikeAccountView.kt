/*
 * Shows a horizontal list of recommended accounts, with a close button and a title chosen from the
 * current account's status. setData builds a fresh adapter over a copy of the list, attaches
 * scroll tracing and wires the close callback. Each card's binding in the adapter handles its own
 * long-press menu, feedback removal, price rows and tap-through to the detail page, and records a
 * trace event for each feedback and tap.
 */
package com.calmevel.zubajie.page.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.databinding.ViewGuessYouLikeAccountBinding
import com.calmevel.zubajie.page.common.removeLastZero
import com.calmevel.zubajie.page.detail.activity.AccountDetailActivity
import com.calmevel.zubajie.page.home.bean.GameAccountBean
import com.calmevel.zubajie.page.home.widget.AccountBaseInfoView
import com.calmevel.zubajie.trace.TraceManager
import com.calmevel.zubajie.trace.bean.TraceBean
import com.ooimi.widget.layout.RoundLinearLayout
import f.i.l.f.e.f0.ResUtils
import f.i.l.f.e.f0.SpanBuilder

class GuessYourLikeAccountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching; init adds its root so the views exist before setData is called.
     */
    private val viewBinding: ViewGuessYouLikeAccountBinding by lazy {
        ViewGuessYouLikeAccountBinding.inflate(LayoutInflater.from(context), this, false)
    }

    init {
        addView(viewBinding.root)
    }

    /**
     * Binds one recommendation card per item; the not-like action removes items from the list the
     * adapter was given.
     */
    class GuessYourLikeAdapter(data: MutableList<GameAccountBean>) :
        BaseQuickAdapter<GameAccountBean, BaseViewHolder>(R.layout.account_detail_item_guess_like, data) {
        override fun convert(holder: BaseViewHolder, item: GameAccountBean) {
            val menuHolder = holder.getView<FrameLayout>(R.id.menuHolder)
            // Any scroll in the card's view tree hides an open menu overlay, so the menu does not
            // stay open while the list moves.
            holder.getView<RelativeLayout>(R.id.vRootView).viewTreeObserver.addOnScrollChangedListener {
                if (menuHolder.visibility == View.VISIBLE) menuHolder.visibility = View.GONE
            }
            // Returning true consumes the long press, so the tap handler on the same view does not
            // also fire.
            holder.getView<ConstraintLayout>(R.id.vContent).setOnLongClickListener {
                menuHolder.visibility = View.VISIBLE
                true
            }
            menuHolder.setOnClickListener {
                menuHolder.visibility = View.GONE
            }
            // Records a not-like trace, confirms with a toast, and drops the card at its current
            // absolute position.
            holder.getView<RoundLinearLayout>(R.id.vNotLike).setOnClickListener {
                TraceManager.addTrace(TraceBean(item.id, TraceManager.TraceType.不喜欢.bhvType, "", item.trace))
                menuHolder.visibility = View.GONE
                ToastUtils.showShort("已收到您的反馈")
                remove(holder.absoluteAdapterPosition)
            }
            holder.getView<ImageView>(R.id.imgLongMenu).setOnClickListener {
                holder.setGone(R.id.menuHolder, true)
            }
            // 小时范围
            if (item.priceHour == null) {
                // A missing hourly price hides its whole row rather than showing an empty value.
                holder.setGone(R.id.llPriceHourRoot, true)
            } else {
                holder.setGone(R.id.llPriceHourRoot, false)
                holder.setText(R.id.tvPriceHour, removeLastZero(item.priceHour))
            }
            // 24小时范围
            if (item.price24 == null) {
                holder.setGone(R.id.llPrice24HoursRoot, true)
            } else {
                holder.setGone(R.id.llPrice24HoursRoot, false)
                holder.setText(R.id.tvPrice24Hours, removeLastZero(item.price24))
            }
            // 长租
            if (item.priceHour == null && item.price24 != null) {
                // The long-rent line appears only when the hourly price is missing and a 24-hour
                // price is present, built from longPriceHour with a per-hour suffix; any other mix
                // hides it, e.g. both prices present hides it.
                holder.setGone(R.id.tvPriceLongHour, false).setText(
                    R.id.tvPriceLongHour, SpanBuilder.create("约¥${item.longPriceHour}")
                        .append("/小时")
                        .color(ResUtils.getColor(R.color.black_60))
                        .build()
                )
            } else {
                holder.setGone(R.id.tvPriceLongHour, true)
            }
            // Fills the shared info block; the last lambda opens the same menu overlay as a long
            // press.
            val bottomInfoView = holder.getView<AccountBaseInfoView>(R.id.bottomInfoView)
            bottomInfoView.setWidth(283f)
            bottomInfoView.setBaseInfo(
                item.id ?: "",
                item.title,
                "猜你喜欢",
                false,
                item.serverName,
                item.collectPicUrl,
                item.labels ?: emptyList(),
                null,
                item.cloud,
                true,
                { menuHolder.visibility = View.VISIBLE }
            )
            // A tap records a click trace and opens the detail page for this account, passing an
            // empty id when item.id is null.
            holder.getView<ConstraintLayout>(R.id.vContent).setOnClickListener {
                TraceManager.addTrace(TraceBean(item.id, TraceManager.TraceType.点击.bhvType, "1", item.trace))
                AccountDetailActivity.show(context, item.id ?: "", "猜你喜欢", false,item.trace)
            }
        }
    }

    fun setData(
        data: List<GameAccountBean>,
        status: AccountStatusView.Status,
        close: () -> Unit
    ) {
        viewBinding.rvGuessLike.also { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
            // A copy, so removals made by the not-like action leave the caller's list unchanged.
            val adapter = GuessYourLikeAdapter(data.toMutableList())
            rv.adapter = adapter
            // Scroll tracing looks items up by position in the adapter's copy, after any removals.
            TraceManager.addRecycleViewListener(
                rv
            ) { position -> adapter.data.getOrNull(position) }
                .dealScrollEventDelayed(rv.layoutManager as LinearLayoutManager)
        }
        // Only forwards the tap; hiding or removing this view is up to the close callback.
        viewBinding.imgClose.setOnClickListener {
            close()
        }
        // Only Renting and UnderMaintenance get their own title; every other status, including
        // Rent, RentCloud and OpenOrder, gets the off-shelf wording.
        when (status) {
            AccountStatusView.Status.Renting -> { // 租用中
                viewBinding.tvTitle.setText("当前账号租用中，为您推荐相似账号")
            }

            AccountStatusView.Status.UnderMaintenance -> { // 维护中
                viewBinding.tvTitle.setText("当前账号维护中，为您推荐相似账号")
            }

            else -> { // 已下架
                viewBinding.tvTitle.setText("当前账号已下架，为您推荐相似账号")
            }
        }
    }
}
