/*
 * Shows the order amount, the account balance and a total derived from the two, and lets the user
 * choose between the Ali pay type and the caller-supplied wxPayType before confirming. initialize
 * wires every view from the layout returned by getLayoutId. mCurrentPayType is the shared state:
 * the two option rows write it, and the confirm button reads it. The last choice is saved under
 * the "recharge_type" key and restored on the next open, but only when canWxPay is true.
 * Confirming hands payClick the chosen type and the price the total view currently displays.
 */
package com.calmevel.zubajie.order.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calmevel.common.dialog.BaseDialog
import com.calmevel.zubajie.R
import com.calmevel.zubajie.extension.subtract
import com.calmevel.zubajie.order.bean.ConfirmOrderBean
import com.calmevel.zubajie.user.widget.PriceRmbGemView
import com.calmevel.zubajie.wallet.RechargeActivity
import com.ooimi.widget.widget.RoundTextView
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.BarUtils
import f.i.l.f.e.f0.FastClickUtils

class PaymentDialog(
    context: Context,
    var canWxPay: Boolean,
    var wxPayType: Int,
    var orderBean: ConfirmOrderBean,
    var payClick: (Int, Float) -> Unit,
) : BaseDialog(context) {

    /**
     * Starts on the Ali type. Only the restore step and the two row click handlers change it, and
     * each confirm tap reads it once.
     */
    private var mCurrentPayType = RechargeActivity.PAY_TYPE_ALI

    override fun getLayoutId(): Int {
        return R.layout.dialog_payment
    }

    override fun initialize() {
        window?.setWindowAnimations(2131755829)

        findViewById<TextView>(R.id.tv_realFee).text = String.format("订单金额￥${orderBean.realFee}")
        findViewById<TextView>(R.id.tv_balance).text = String.format("账户余额￥${orderBean.balance}")
        // The amount shown, and later paid, is whatever subtract returns for the two amounts
        // passed as strings. The confirm handler reads it back from the view with getPrice instead
        // of recomputing it.
        val totalFee = subtract(orderBean.realFee.toString(), orderBean.balance.toString())
        findViewById<PriceRmbGemView>(R.id.tv_total_price).config(totalFee)

        // When canWxPay is false the second row is hidden and the saved choice is never consulted,
        // so the type stays Ali even if the last saved description was the other one.
        if (canWxPay) {
            findViewById<LinearLayout>(R.id.ll_wx_pay_content).visibility = View.VISIBLE
            // Restore the last chosen payment method
            if (SPStaticUtils.getString("recharge_type", RechargeActivity.PAY_DESC_ALI) == RechargeActivity.PAY_DESC_WX) {
                mCurrentPayType = wxPayType
                findViewById<ImageView>(R.id.img_alipay_select).setImageResource(R.drawable.login_check_normal)
                findViewById<ImageView>(R.id.img_wx_pay_select).setImageResource(R.drawable.login_check_selected)
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_wx_pay_content).visibility = View.GONE
        }

        // Each row sets the type, swaps the two check images and saves the matching description,
        // so the restore step above selects it next time.
        findViewById<LinearLayout>(R.id.ll_alipay_content).setOnClickListener {
            mCurrentPayType = RechargeActivity.PAY_TYPE_ALI
            findViewById<ImageView>(R.id.img_alipay_select).setImageResource(R.drawable.login_check_selected)
            findViewById<ImageView>(R.id.img_wx_pay_select).setImageResource(R.drawable.login_check_normal)
            SPStaticUtils.put("recharge_type", RechargeActivity.PAY_DESC_ALI)
        }

        findViewById<LinearLayout>(R.id.ll_wx_pay_content).setOnClickListener {
            mCurrentPayType = wxPayType
            findViewById<ImageView>(R.id.img_alipay_select).setImageResource(R.drawable.login_check_normal)
            findViewById<ImageView>(R.id.img_wx_pay_select).setImageResource(R.drawable.login_check_selected)
            SPStaticUtils.put("recharge_type", RechargeActivity.PAY_DESC_WX)
        }

        findViewById<RoundTextView>(R.id.rl_confirm_pay).setOnClickListener {
            // The price is read from the view at tap time. The dialog does not dismiss itself
            // here.
            payClick(mCurrentPayType, findViewById<PriceRmbGemView>(R.id.tv_total_price).getPrice())
        }

        findViewById<ImageView>(R.id.img_dismiss).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            // Hides the navigation bar each time the dialog window starts.
            BarUtils.setNavBarVisibility(this, false)
        }
    }

    override fun show() {
        // A show() right after another (a quick click) is dropped.
        if (FastClickUtils.isQuickClick()) return
        super.show()
    }
}
