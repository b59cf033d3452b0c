/*
 * A card view that inflates a fixed layout and shows one game account: its title, cover, hourly
 * and daily prices, badges and a rental-status mask. Setting accountBean drives the card. The
 * setter calls config to rewrite the views, and the click listener added in init reads the stored
 * bean to open the detail screen. Views are looked up by id on every call rather than kept in
 * fields.
 */
package com.calmevel.zubajie.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.removeLastZero
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.detail.activity.AccountDetailActivity
import com.calmevel.zubajie.extension.isVisibility
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.calmevel.zubajie.order.widget.PriceUnitView
import com.ooimi.widget.image.RoundImageView
import com.ooimi.widget.widget.RoundTextView

class AccountSimpleDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigning null skips config, so the previous rendering stays on screen while the bean is
     * cleared and later taps do nothing.
     */
    var accountBean: GameAccountBean? = null
        set(value) {
            value?.let {
                config(value)
            }
            field = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_simple_account_detail_view, this, true)
        findViewById<ConstraintLayout>(R.id.cl_content).setOnClickListener {
            accountBean?.let {
                // A bean with a null id still opens the detail screen, passing an empty string as
                // the id.
                AccountDetailActivity.show(context, it.id ?: "")
            }
        }
    }

    /**
     * Prices, badges and the mask set their visibility in both branches, so rebinding with another
     * bean does not carry over the last bean's state.
     */
    private fun config(bean: GameAccountBean) {
        // rentStatus -1: taken off the shelf, shown dimmed
        if (bean.rentStatus != -1) {
            findViewById<ConstraintLayout>(R.id.cl_content).alpha = 1.0f
        } else {
            findViewById<ConstraintLayout>(R.id.cl_content).alpha = 0.5f
        }

        // A null or empty remarkTitle falls back to title. A remarkTitle made only of spaces is
        // still shown as it is.
        if ((bean.remarkTitle ?: "").isNotEmpty()) {
            findViewById<TextView>(R.id.tv_title).text = bean.remarkTitle
        } else {
            findViewById<TextView>(R.id.tv_title).text = bean.title
        }

        bean.collectPicUrl?.let {
            GlideManager.loadImage(it, findViewById<RoundImageView>(R.id.imgCover))
        }
        bean.priceHour?.let {
            findViewById<PriceUnitView>(R.id.ll_hour_price).visibility = View.VISIBLE
            findViewById<PriceUnitView>(R.id.ll_hour_price).setUnit("/小时")
            findViewById<PriceUnitView>(R.id.ll_hour_price).setMoney(bean.priceHour.removeLastZero())
        } ?: kotlin.run {
            findViewById<PriceUnitView>(R.id.ll_hour_price).visibility = View.GONE
        }

        bean.price24?.let {
            findViewById<PriceUnitView>(R.id.ll_day_price).visibility = View.VISIBLE
            findViewById<PriceUnitView>(R.id.ll_day_price).setUnit("/天")
            findViewById<PriceUnitView>(R.id.ll_day_price).setMoney(bean.price24.removeLastZero())
        } ?: kotlin.run {
            findViewById<PriceUnitView>(R.id.ll_day_price).visibility = View.GONE
        }
        // The coupon badge shows only when useCoupon is 1 and isFootPrint is false. For example,
        // useCoupon 1 with isFootPrint true hides it.
        findViewById<RoundTextView>(R.id.userCoupon).isVisibility(bean.useCoupon == 1 && !bean.isFootPrint)
        findViewById<RoundImageView>(R.id.img_cloud).visibility = if (bean.cloud == 1) View.VISIBLE else View.GONE
        // Null or empty highlights hide the area text.
        findViewById<TextView>(R.id.tv_area).isVisibility(!bean.highlights.isNullOrEmpty())
        findViewById<TextView>(R.id.tv_area).text = bean.highlights
        // Codes -1, 1 and 7 show the mask with their own label, while 0 and any other code hide
        // it. For example, rentStatus 3 hides the mask and keeps full opacity.
        when (bean.rentStatus) {
            -1 -> {
                findViewById<RoundTextView>(R.id.tv_mask).visibility = View.VISIBLE
                findViewById<RoundTextView>(R.id.tv_mask).text = "已下架"
            }
            0 -> {
                findViewById<RoundTextView>(R.id.tv_mask).visibility = View.GONE
            }
            1 -> {
                findViewById<RoundTextView>(R.id.tv_mask).visibility = View.VISIBLE
                findViewById<RoundTextView>(R.id.tv_mask).text = "租用中"
            }
            7 -> {
                findViewById<RoundTextView>(R.id.tv_mask).visibility = View.VISIBLE
                findViewById<RoundTextView>(R.id.tv_mask).text = "维护中"
            }
            else -> {
                findViewById<RoundTextView>(R.id.tv_mask).visibility = View.GONE
            }
        }
    }

}
