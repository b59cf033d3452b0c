package com.calmevel.zhwmodule

import com.blankj.utilcode.util.ToastUtils
import kotlin.jvm.internal.Lambda

// Failure callback of moneySafeCheck: shows the reason and hands it to the caller's failCallback.
internal class `ZuHaoWangBridge$moneySafeCheck$2`(
    @JvmField val `$failCallback`: ((errorMsg: String) -> Unit)?,
    @JvmField val `$accountId`: String,
    @JvmField val `this$0`: ZuHaoWangBridge
) : Lambda<Unit>(1), (String) -> Unit {
    /**
     * The arity passed to Lambda is 1, matching the single errorMsg argument.
     */
    override fun invoke(errorMsg: String) {
        ToastUtils.showShort(errorMsg)
        `$failCallback`?.invoke(errorMsg)
    }

}
