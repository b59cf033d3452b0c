/*
 * Reads the order number from the intent, observes the view model's order and verification-code
 * LiveData, and binds each OrderDetailChildClickId view to onChildClick. onResume requests the
 * order every time the page shows, and setOrder fills the views from each answer. Clicks act on
 * the last order received, so they do nothing before the first answer arrives.
 */
package com.calmevel.zubajie.order

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.common.widget.NavLayoutComponent
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.order.bean.OrderDetailBean

/**
 * An order: its account, times and state, the game account and password to log in with (copied
 * with a tap), the newest email verification code, and renewing (opens confirm order to renew).
 */
class OrderDetailActivity : BaseActivity() {
    private val viewModel: OrderDetailActivityViewModel by viewModels()
    private var mOrderNo = ""

    companion object {
        /**
         * The order number travels as the "order_no" extra, the key initialize reads back.
         */
        fun startActivity(context: Context, orderNo: String) {
            context.startActivity(Intent(context, OrderDetailActivity::class.java).putExtra("order_no", orderNo))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_order_detail

    override fun initialize() {
        // A missing extra leaves an empty order number, which is still sent in the detail request.
        mOrderNo = intent?.getStringExtra("order_no") ?: ""
        findViewById<NavLayoutComponent>(R.id.nav_component).setTitle("订单详情")
        viewModel.orderDetailLiveData.observe(this) { setOrder(it) }
        viewModel.emailVerifyCodeLiveData.observe(this) {
            // A code is shown only if it was fetched for this page's order, matched by the pair's
            // first element.
            if (it.first == mOrderNo) findViewById<TextView>(R.id.tv_verify_code).text = it.second
        }
        OrderDetailChildClickId.values().forEach { clickId ->
            findViewById<View>(clickId.viewId)?.setOnClickListener { onChildClick(clickId) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from renewing, the order shows its new end time.
        viewModel.getOrderDetail(mOrderNo)
    }

    private fun setOrder(order: OrderDetailBean) {
        GlideManager.loadImage(order.collectPicUrl, findViewById<ImageView>(R.id.iv_account_pic))
        findViewById<TextView>(R.id.tv_account_title).text = order.accountTitle
        findViewById<TextView>(R.id.tv_server_name).text = order.serverName
        findViewById<TextView>(R.id.tv_order_status).text = order.orderStatusName
        findViewById<TextView>(R.id.tv_order_no).text = order.orderNo
        findViewById<TextView>(R.id.tv_create_time).text = order.createTime
        // Missing times print as empty and a missing hour count as 0; for example, no times and
        // rentHour 3 give " 至 （3小时）".
        findViewById<TextView>(R.id.tv_rent_time).text =
            "${order.startTime ?: ""} 至 ${order.endTime ?: ""}（${order.rentHour ?: 0}小时）"
        findViewById<TextView>(R.id.tv_real_fee).text = "¥${order.wholeRealFee ?: 0f}"
        findViewById<TextView>(R.id.tv_game_account).text = order.gameAccount
        findViewById<TextView>(R.id.tv_game_password).text = order.gamePassword
        // The login, its codes and renewing are there only while the order is renting.
        val renting = order.orderStatus == 1
        findViewById<View>(R.id.ll_login_info).visibility = if (renting) View.VISIBLE else View.GONE
        // Renew shows only when renting and reletOption is 1, so status 1 with a null reletOption
        // hides it.
        findViewById<View>(R.id.order_relet_tv).visibility =
            if (renting && order.reletOption == 1) View.VISIBLE else View.GONE
    }

    private fun onChildClick(clickId: OrderDetailChildClickId) {
        // Before any order has arrived, every click is ignored, the code fetch included.
        val order = viewModel.orderDetailLiveData.value ?: return
        when (clickId) {
            OrderDetailChildClickId.复制订单号 -> copy(order.orderNo)
            OrderDetailChildClickId.复制账号 -> copy(order.gameAccount)
            OrderDetailChildClickId.复制密码 -> copy(order.gamePassword)
            OrderDetailChildClickId.显示邮箱验证码 -> viewModel.fetchEmailVerifyCode(mOrderNo)
            // Copies the last fetched code; with none fetched yet, copy gets null and does
            // nothing.
            OrderDetailChildClickId.复制邮箱验证码 -> copy(viewModel.emailVerifyCodeLiveData.value?.second)
            OrderDetailChildClickId.续租 ->
                ConfirmOrderActivity.startActivity(this, order.accountId ?: "", true, order.orderNo)
            else -> {}
        }
    }

    private fun copy(text: String?) {
        // Null or empty text is neither copied nor toasted.
        if (text.isNullOrEmpty()) return
        ClipboardUtils.copyText(text)
        ToastUtils.showShort("已复制")
    }
}
