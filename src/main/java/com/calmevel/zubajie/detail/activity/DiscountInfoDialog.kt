/*
 * Fills a shared detail dialog with one line per benefit of an account. When type is 1 it lists
 * the coupons; otherwise it lists the hour discounts, package prices and discount packages, in
 * that order. The title follows the same type test, and the button only dismisses.
 */
package com.calmevel.zubajie.detail.activity

import android.content.Context
import android.widget.TextView
import com.calmevel.common.dialog.BaseDialog
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.removeLastZero
import com.calmevel.zubajie.detail.bean.AccountDetailBean

/**
 * What renting the account brings: type 1 its red packets (coupons), type 2 its discount
 * packages (time discounts, package prices and the packages sold with it).
 */
class DiscountInfoDialog(context: Context, private val type: Int, private val bean: AccountDetailBean?) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_common_detail

    override fun initialize() {
        // A null bean or null list counts as empty, and when every list is empty the content reads
        // 暂无. A null hour prints 0, so hour null gives a line starting 满0小时.
        val lines = if (type == 1) {
            bean?.coupons.orEmpty().map { "${it.couponName ?: ""} ¥${it.couponMoney.removeLastZero()} ${it.minimumDesc ?: ""}" }
        } else {
            bean?.hourDiscount.orEmpty().map { "满${it.hour ?: 0}小时${it.discount.removeLastZero()}折" } +
                bean?.longPrice.orEmpty().map { "${it.priceDesc ?: ""}${it.price.removeLastZero()}元" } +
                bean?.discountPackages.orEmpty().map { "${it.name ?: ""} ${it.price.removeLastZero()}元 ${it.desc ?: ""}" }
        }
        findViewById<TextView>(R.id.tv_title).text = if (type == 1) "红包情况" else "折扣套餐"
        findViewById<TextView>(R.id.tv_content).text = lines.ifEmpty { listOf("暂无") }.joinToString("\n")
        findViewById<TextView>(R.id.tv_confirm).apply {
            text = "我知道了"
            setOnClickListener { dismiss() }
        }
    }

    fun showDialog() = show()
}
