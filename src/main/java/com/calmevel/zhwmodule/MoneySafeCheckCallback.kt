package com.calmevel.zhwmodule

import com.blankj.utilcode.util.ToastUtils

// Failure callback of moneySafeCheck: shows the reason and hands it to the caller's failCallback.
internal class MoneySafeCheckCallback(
    private val failCallback: ((errorMsg: String) -> Unit)?,
    private val accountId: String
) : (String) -> Unit {
    override fun invoke(errorMsg: String) {
        ToastUtils.showShort(errorMsg)
        failCallback?.invoke(errorMsg)
    }

}
