/*
 * Renders payment-method rows for PayTypeBean items, picking the label and icon from typeDesc and
 * hiding rows whose typeDesc is not pdd, ali, wx or huabei. Because holders are recycled, convert
 * first resets visibility, height, icon styling and indicator views to defaults, and then each
 * branch applies only its own differences. A row is hidden by collapsing its height to 0, and the
 * next bind of that holder restores WRAP_CONTENT.
 */
package com.calmevel.zubajie.wallet.adapter

import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.wallet.bean.PayTypeBean
import com.ooimi.expand.dp

class PayTypeAdapter : BaseQuickAdapter<PayTypeBean, BaseViewHolder>(R.layout.item_pay_type, null) {

    override fun convert(helper: BaseViewHolder, item: PayTypeBean) {
        val container = helper.getView<LinearLayout>(R.id.container)
        val itemView = helper.itemView
        val layoutParams = itemView.layoutParams // item最外层添加隐藏效果集合使用

        itemView.visibility = View.VISIBLE
        // 显示 item 时 - 初始化 gone 的最外层 item 容器的高度
        if (layoutParams != null && layoutParams.height == 0) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = layoutParams
        }

        val pLeft = 12.dp // 统一的左边 padding 值
        val pCtx = 14.dp // 上下 padding 值
        val pBottom = 6.dp // 正中间 padding 下值
        // The last position gets 14dp bottom padding to match its top, and every other row gets
        // 6dp; with four items, only position 3 is padded 14/14.
        if (helper.bindingAdapterPosition == data.size - 1) {
            container.setPadding(pLeft, pCtx, pLeft, pCtx)
        } else {
            container.setPadding(pLeft, pCtx, pLeft, pBottom)
        }

        if (item.isSelected) {
            helper.setImageResource(R.id.selectIv, R.drawable.ic_select_pay)
        } else {
            helper.setImageResource(R.id.selectIv, R.drawable.ic_un_select_pay)
        }
        val iconIv = helper.getView<ImageView>(R.id.iconIv)
        val couponIv = helper.getView<LinearLayout>(R.id.couponIv)
        val tipsIv = helper.getView<ImageView>(R.id.tipsIv)
        val selectIv = helper.getView<ImageView>(R.id.selectIv)
        // Reset to defaults so that a previous pdd bind does not leak: coupon and tips hidden,
        // selection indicator shown, and the icon without background, padding or clipping.
        couponIv.visibility = View.GONE
        tipsIv.visibility = View.GONE
        selectIv.visibility = View.VISIBLE
        iconIv.background = null
        iconIv.setPadding(0, 0, 0, 0)
        iconIv.clipToOutline = false
        // 默认视图的大小形状
        iconIv.outlineProvider = ViewOutlineProvider.BACKGROUND

        when (item.typeDesc) {
            "pdd" -> {
                helper.setText(R.id.name, "拼多多充值卡")
                    .setImageResource(R.id.iconIv, R.drawable.ic_recharge_pdd)
                // The pdd icon sits on a bordered background inset by 2dp, and it shows the coupon
                // and tips views in place of the selection indicator.
                iconIv.setBackgroundResource(R.drawable.shape_pdd_pay_icon)
                val p = 2.dp // 统一的边框 padding 值
                iconIv.setPadding(p, p, p, p)
                couponIv.visibility = View.VISIBLE
                tipsIv.visibility = View.VISIBLE
                selectIv.visibility = View.GONE
            }
            "ali" -> {
                helper.setText(R.id.name, "支付宝")
                    .setImageResource(R.id.iconIv, R.drawable.ic_ali_pay)
            }
            "wx" -> {
                helper.setText(R.id.name, "微信支付")
                    .setImageResource(R.id.iconIv, R.drawable.ic_wechat_pay)
            }
            "huabei" -> {
                helper.setText(R.id.name, "花呗支付")
                    .setImageResource(R.id.iconIv, R.drawable.ic_ali_huabei_pay)
            }
            else -> {
                // Unknown types are collapsed rather than removed, so they still hold an adapter
                // position and count toward data.size in the last-row padding check.
                itemView.visibility = View.GONE
                if (layoutParams != null) {
                    layoutParams.height = 0
                    itemView.layoutParams = layoutParams
                }
            }
        }

    }

}
