/*
 * Shows a price with a currency icon and an optional leading text, sized and coloured from XML
 * attributes once in init. config sets the price text, and getPrice parses it back to a Float.
 */
package com.calmevel.zubajie.user.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.StyleableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.calmevel.zubajie.R

import com.blankj.utilcode.util.AdaptScreenUtils

class PriceRmbGemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    init {

        val mInflater = LayoutInflater.from(context)
        // The layout is attached to this view at once, so the findViewById calls below can already
        // find the inflated children.
        mInflater.inflate(R.layout.layout_rmb_price_gem, this, true)

        val array =
            context.obtainStyledAttributes(attrs, R.styleable.PriceRmbGemView)

        // The leading text and the icon share one size attribute and default to 11 pt, while the
        // price defaults to 18 pt. All sizes are applied in pixels.
        setDimensionText(array, findViewById(R.id.tv_append_str), R.styleable.PriceRmbGemView_rmb_h_symbolTextSize, AdaptScreenUtils.pt2Px(11F).toFloat())
        setDimensionText(array, findViewById(R.id.tv_rmb_icon), R.styleable.PriceRmbGemView_rmb_h_symbolTextSize, AdaptScreenUtils.pt2Px(11F).toFloat())
        setDimensionText(array, findViewById(R.id.tv_rmb_price), R.styleable.PriceRmbGemView_rmb_i_priceTextSize, AdaptScreenUtils.pt2Px(18F).toFloat())

        val color = array.getColor(
            R.styleable.PriceRmbGemView_rmb_b_textColor,
            ContextCompat.getColor(context, R.color.orange_fe8f13)
        )
        findViewById<AppCompatTextView>(R.id.tv_rmb_icon).setTextColor(color)
        findViewById<AppCompatTextView>(R.id.tv_rmb_price).setTextColor(color)
        findViewById<TextView>(R.id.tv_append_str).setTextColor(color)
        // The leading text is shown only when the appendStr attribute holds a non-empty string;
        // otherwise it is removed from layout.
        findViewById<TextView>(R.id.tv_append_str).visibility = if (array.getString(R.styleable.PriceRmbGemView_rmb_a_appendStr).isNullOrEmpty()) GONE else VISIBLE
        // Every attribute read happens above, so the array can be recycled here.
        array.recycle()
    }


    private fun setDimensionText(array: TypedArray, view: TextView, @StyleableRes index: Int, defaultValue: Float) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(index, defaultValue))
    }

    /**
     * 设置价格
     */
    fun config(price: Float?) {
        if (price == null) return
        // Float.toString keeps at least one decimal place, so 10f shows as "10.0" and 9.9f shows
        // as "9.9".
        findViewById<AppCompatTextView>(R.id.tv_rmb_price).text = price.toString()
    }

    fun getPrice(): Float {
        // This throws NumberFormatException if the text is not a plain number, for example after
        // config(String) was given other text.
        return findViewById<AppCompatTextView>(R.id.tv_rmb_price).text.toString().toFloat()
    }

    fun config(price: String?) {
        if (price == null) return

        findViewById<AppCompatTextView>(R.id.tv_rmb_price).text = price
    }
}
