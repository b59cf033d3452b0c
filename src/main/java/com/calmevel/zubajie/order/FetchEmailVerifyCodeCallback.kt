/*
 * Callback that stores the received code, paired with this order number, in the view model's live
 * data and then shows a toast.
 */
package com.calmevel.zubajie.order

import com.blankj.utilcode.util.ToastUtils

internal class FetchEmailVerifyCodeCallback(
    private val viewModel: OrderDetailActivityViewModel,
    private val orderNo: String
) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.emailVerifyCodeLiveData.setValue(Pair(orderNo, code))
        ToastUtils.showShort("已获取最新验证码")
    }
}
