/*
 * Checks a custom recharge amount when invoked. An amount over input.maxValue is replaced by that
 * limit, with the cursor at the end and a daily-limit toast; otherwise the raw text goes to
 * changeListener.
 */
package com.calmevel.zubajie.wallet.widget

import com.blankj.utilcode.util.ToastUtils

internal class RechargeCustomMoneyInputTextChanged(
    private val inputText: CharSequence?,
    private val input: RechargeCustomMoneyInput
) : () -> Unit {

    override fun invoke() {
        // Text is read as a double and truncated, so "12.9" gives 12, while empty, null or
        // non-numeric text gives 0.
        val inputValue = inputText?.toString()?.toDoubleOrNull()?.toLong() ?: 0
        if (inputValue > input.maxValue) {
            input.viewBinding.inputMoney.setText(input.maxValue.toString())
            input.viewBinding.inputMoney.text?.run {
                val length = input.viewBinding.inputMoney.text!!.length
                // The cursor moves to the end of the rewritten limit text.
                input.viewBinding.inputMoney.setSelection(length)
            }
            ToastUtils.showShort("单日充值限额${input.maxValue}元")
        } else input.changeListener?.onChange(inputText?.toString() ?: "")
    }
}
