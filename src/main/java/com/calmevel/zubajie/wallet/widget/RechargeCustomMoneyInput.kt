package com.calmevel.zubajie.wallet.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calmevel.zubajie.databinding.ViewRechargeCustomMoneyInputBinding

/**
 * The custom recharge amount: an input capped at maxValue (the single recharge limit); each change
 * goes to changeListener.
 */
class RechargeCustomMoneyInput @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val viewBinding = ViewRechargeCustomMoneyInputBinding.inflate(LayoutInflater.from(context), this)

    private var mMaxValue: Long = Long.MAX_VALUE

    val maxValue: Long
        get() = mMaxValue

    var changeListener: OnInputChangeListener? = null

    init {
        viewBinding.inputMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                RechargeCustomMoneyInputTextChanged(s?.toString(), this@RechargeCustomMoneyInput).invoke()
            }
        })
    }

    fun setMaxValue(value: Long) {
        mMaxValue = value
    }

    fun setInputChangeListener(listener: OnInputChangeListener) {
        changeListener = listener
    }

    fun setText(text: String) {
        viewBinding.inputMoney.setText(text)
    }

    fun getText(): String = viewBinding.inputMoney.text.toString()

    fun clearInputFocus() {
        viewBinding.inputMoney.clearFocus()
    }

    interface OnInputChangeListener {
        fun onChange(data: String)
    }
}
