package com.calmevel.zhwmodule

import kotlin.jvm.internal.Lambda

// Failure callback of moneySafeCheck; its body is implemented in native code,
// which binds to this class and its fields by name.
internal class `ZuHaoWangBridge$moneySafeCheck$2`(
    @JvmField val `$failCallback`: ((errorMsg: String) -> Unit)?,
    @JvmField val `$accountId`: String,
    @JvmField val `this$0`: ZuHaoWangBridge
) : Lambda<Unit>(1), (String) -> Unit {
    /**
     * The arity passed to Lambda is 1, matching the single errorMsg argument.
     */
    override external fun invoke(errorMsg: String)

}
