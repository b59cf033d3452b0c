/*
 * Maps the view ids of clickable child views in an order detail item to named actions, so a click
 * handler can turn a clicked view id into one case of this enum.
 */
package com.calmevel.zubajie.order

import com.calmevel.zubajie.R

enum class OrderDetailChildClickId(val viewId: Int) {
    复制订单号(R.id.copy_order_tv),
    上号教程(R.id.game_tip),
    复制账号(R.id.copy_account),
    复制密码(R.id.copy_password),
    账号信息(R.id.phone_tip_tv),
    续租(R.id.order_relet_tv),
    申请售后(R.id.order_apply_cs),
    客服(R.id.customer_service),
    显示邮箱验证码(R.id.show_email_code),
    复制邮箱验证码(R.id.copy_verify_code);

    companion object {
        /**
         * Scans the cases in declaration order and returns the first whose viewId equals id, or
         * null when no case uses that id.
         */
        fun from(id: Int): OrderDetailChildClickId? {
            OrderDetailChildClickId.values().forEach {
                if (it.viewId == id) {
                    return it
                }
            }
            return null
        }
    }

}
