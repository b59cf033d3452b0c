/*
 * Binds a mixed list for a coupon dialog in which each CouponDialogItemBean's itemType picks one
 * of four layouts: a group title, a package discount block built from an AccountDetailBean, a
 * coupon row from a CouponBean, or a placeholder with no bound data. The adapter starts with no
 * data, so items must be supplied later. The discount block builds two optional rows, hourly
 * discounts as one colored string and package prices as child views, and a divider view is shown
 * only when both rows are present.
 */
package com.calmevel.zubajie.page.detail.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.common.expand.toPrice
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.common.ItemType
import com.calmevel.zubajie.page.common.removeLastZero
import com.calmevel.zubajie.page.detail.bean.AccountDetailBean
import com.calmevel.zubajie.page.order.bean.CouponBean

/**
 * 优惠券dialog
 */

class CouponDialogAdapter :
    BaseMultiItemQuickAdapter<CouponDialogItemBean, BaseViewHolder>(null) {

    /**
     * Each item's itemType has to equal one of these ordinals, or the item has no layout to bind.
     */
    init {
        addItemType(ItemType.分组标题.ordinal, R.layout.coupon_dialog_adapter_title)
        addItemType(ItemType.套餐优惠信息.ordinal, R.layout.coupon_dialog_adapter_rent_type)
        addItemType(ItemType.优惠券.ordinal, R.layout.item_order_pay_coupon)
        addItemType(ItemType.占位布局.ordinal, R.layout.coupon_dialog_adapter_occupation)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: CouponDialogItemBean) {
        when (holder.itemViewType) {
            ItemType.分组标题.ordinal -> {
                // The title row shows the item's data as text through toString, so any object can
                // serve as the title.
                holder.getView<TextView>(R.id.title).text = item.data?.toString()
            }
            ItemType.套餐优惠信息.ordinal -> {
                // The cast throws if a row of this type carries anything other than an
                // AccountDetailBean, so item type and data type must be paired when the list is
                // built.
                val data = item.data as AccountDetailBean
                var hasHourPrice = true
                //第一行
                holder.setGone(R.id.rent_hour_end_view, true)
                holder.setGone(R.id.rent_hour_hint, true)
                if (data.hourDiscount.orEmpty().isNotEmpty()) {
                    holder.setGone(R.id.rent_hour_hint, false)
                    // The reduce only runs after the non-empty check above, so it always has at
                    // least one element; the contents are joined with a full-width comma.
                    var content = data.hourDiscount.orEmpty().map { it.content }.reduce { acc, s ->
                        "$acc，$s"
                    } ?: ""
                    // Each match is a run of CJK characters, then digits or dots, ending in 折; for
                    // "满2小时9折" the match is "小时9折", which gets the dark text color.
                    var typeList =
                        Regex("[\\u4e00-\\u9fa5]*([\\d.]*[折])").findAll(content)
                    // Every full-width separator comma is found separately so that it can be
                    // greyed out.
                    var hundreds = Regex("(，)").findAll(content)
                    val res = SpannableString(content)
                    // Match ranges are inclusive while setSpan takes an exclusive end, hence last
                    // + 1.
                    for (item in typeList) {
                        res.setSpan(
                            ForegroundColorSpan(
                                ColorUtils.getColor(
                                    com.calmevel.zubajie.R.color.text_ff212121
                                )
                            ),
                            item.range.first,
                            item.range.last + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    for (item in hundreds) {
                        res.setSpan(
                            ForegroundColorSpan(
                                ColorUtils.getColor(
                                    com.calmevel.zubajie.R.color.text_ff999999
                                )
                            ),
                            item.range.first,
                            item.range.last + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    holder.setText(R.id.rent_hour_content, res)
                    hasHourPrice = true
                } else {
                    hasHourPrice = false
                }
                //第二行
                var hasLongRentPrice = true
                holder.setGone(R.id.rent_type_layout, true)
                if (!data.tcs.isNullOrEmpty()) {
                    holder.setGone(R.id.rent_type_layout, false)
                    // Rows are recycled, so earlier child views are cleared before the package
                    // entries are added again; without this they would pile up.
                    holder.getView<LinearLayout>(R.id.rent_type_layout).removeAllViews()
                    // Each entry's label is its name, or "name (time)" when time is present; the
                    // final argument is true only for the last entry.
                    data.tcs?.forEachIndexed { index, rentPriceBean ->
                        val info = if (rentPriceBean.time.isNullOrEmpty()) {
                            rentPriceBean.name
                        } else {
                            "${rentPriceBean.name} (${rentPriceBean.time})"
                        }
                        holder.getView<LinearLayout>(R.id.rent_type_layout).addView(
                            LongRentItemView(
                                context,
                                info.orEmpty(),
                                rentPriceBean.price.removeLastZero(),
                                rentPriceBean.hourPrice ?: "",
                                index == data.tcs.orEmpty().size - 1,
                            )
                        )
                    }
                } else {
                    hasLongRentPrice = false
                }

                // The divider is shown only when both the hourly row and the package row were
                // filled.
                holder.setGone(R.id.rent_hour_end_view, if (hasHourPrice && hasLongRentPrice) false else true)
            }

            ItemType.优惠券.ordinal -> {
                // The coupon's time text is colored from its descColor string, falling back to red
                // when it is missing or invalid.
                val data = item.data as CouponBean
                holder.setText(R.id.rent_info_price, data.couponMoney?.toPrice() ?: "")
                holder.setText(R.id.desc, data.minimumDesc)
                holder.setText(R.id.title, data.couponName.orEmpty())
                holder.setText(R.id.time, data.subtitle)
                holder.setTextColor(R.id.time,
                    getColorByString(data.descColor ?: ""))
            }
            else -> {}
        }
    }

    /**
     * Empty input returns red_ff3333; a string that Color.parseColor rejects, such as "red1",
     * throws and is caught, and then the same red is returned.
     */
    private fun getColorByString(colorStr: String): Int {
        return try {
            if (!TextUtils.isEmpty(colorStr)) Color.parseColor(colorStr) else ContextCompat.getColor(
                context,
                R.color.red_ff3333
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
            ContextCompat.getColor(context, R.color.red_ff3333)
        }
    }
}
