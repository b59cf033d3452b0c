/*
 * Displays a price built from four text views: an optional currency symbol, the integer part, the
 * decimal part and an optional unit. The constructor inflates the layout, reads styled attributes
 * with defaults (14/24/18/12 dp sizes, black text, 500 ms animation), applies them, and then shows
 * the configured money or "0.00". setMoney splits a string at the dot into the integer and decimal
 * views and records it in currentMoney. setAnimMoney uses that recorded value as the start of a
 * ValueAnimator that counts toward the new amount, calling setMoney on every frame.
 */
package com.calmevel.zubajie.order.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calmevel.qugame.util.interpolator.AmountEvaluator
import com.calmevel.zubajie.R
import com.calmevel.zubajie.utils.listener.AnimatorEndListener
import com.ooimi.expand.getDp
import com.ooimi.expand.safetyExecute
import java.math.BigDecimal

class PriceUnitView : FrameLayout {
    private val symbolView: TextView
    private val moneyTenView: TextView
    private val moneyDecimalView: TextView
    private val unitView: TextView
    /**
     * This default is overwritten by pu_a_animDuration in the constructor.
     */
    private var animDuration = 500L //动画时长
    /**
     * Kept so a new setAnimMoney call can cancel a running count before starting another.
     */
    private var valueAnim: ValueAnimator? = null
    /**
     * Holds the last string passed to setMoney, or "" for null. setAnimMoney parses it as the
     * animation's start value.
     */
    private var currentMoney: String = ""

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_price_unit, this)

        symbolView = findViewById(R.id.symbolView)
        moneyTenView = findViewById(R.id.moneyTenView)
        moneyDecimalView = findViewById(R.id.moneyDecimalView)
        unitView = findViewById(R.id.unitTextView)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PriceUnitView)
        val symbol = typedArray.getString(R.styleable.PriceUnitView_pu_f_symbol)
        val unit = typedArray.getString(R.styleable.PriceUnitView_pu_l_unit)
        val textColor = typedArray
            .getColor(R.styleable.PriceUnitView_pu_h_textColor, Color.BLACK)
        val numberTextSize = typedArray.getDimension(
            R.styleable.PriceUnitView_pu_e_numberTextSize, getDp(14f)
        )
        val moneyTextSize = typedArray.getDimension(
            R.styleable.PriceUnitView_pu_b_moneyTextSize,
            getDp(24f)
        )
        val moneyPointTextSize = typedArray.getDimension(
            R.styleable.PriceUnitView_pu_c_moneyPointTextSize,
            getDp(18f)
        )
        val unitTextSize =
            typedArray.getDimension(R.styleable.PriceUnitView_pu_k_unitTextSize, getDp(12f))
        // A value of 0 means "not set", and the unit then takes the main text color.
        val unitTextColor = typedArray.getColor(R.styleable.PriceUnitView_pu_j_unitTextColor, 0)
        val unitMarginStart =
            typedArray.getDimension(R.styleable.PriceUnitView_pu_i_unitMarginStart, 0f)
        // These ints go straight to View.setVisibility, so 0 is VISIBLE, 4 is INVISIBLE and 8 is
        // GONE.
        val unitVisibility = typedArray.getInt(R.styleable.PriceUnitView_pu_m_unitVisibility, 0)
        val symbolVisibility = typedArray.getInt(R.styleable.PriceUnitView_pu_g_symbolVisibility, 0)
        val money = typedArray.getString(R.styleable.PriceUnitView_pu_d_money)
        animDuration = typedArray.getInt(R.styleable.PriceUnitView_pu_a_animDuration, 500).toLong()
        typedArray.recycle()

        setSymbol(symbol)
        setUnit(unit)
        setTextColor(textColor)
        setTextSize(symbolView, numberTextSize)
        setTextSize(moneyTenView, moneyTextSize)
        setTextSize(moneyDecimalView, moneyPointTextSize)
        setTextSize(unitView, unitTextSize)
        // Only the start margin comes from attributes; the bottom margin is always reset to 0
        // here.
        setUnitMargin(unitMarginStart, 0f)

        if (unitTextColor != 0) {
            unitView.setTextColor(unitTextColor)
        } else {
            unitView.setTextColor(textColor)
        }
        setUnitVisibility(unitVisibility)
        setSymbolVisibility(symbolVisibility)
        // Skips loading the asset font in the layout editor preview.
        if (!isInEditMode) {
            setFontStyle()
        }

        // An empty or missing pu_d_money shows "0.00", which setAnimMoney treats as having nothing
        // to animate from.
        if (!money.isNullOrEmpty()) {
            setMoney(money)
        } else {
            setMoney("0.00")
        }
    }

    private fun setFontStyle() {
        // Only the two number views get this font; the symbol and unit keep their default
        // typeface.
        val typeface = Typeface.createFromAsset(context.assets, "fonts/gotham_medium.otf")
        typeface?.let {
            moneyTenView.typeface = it
            moneyDecimalView.typeface = it
        }
    }


    /**
     * The unit view is excluded, because the constructor colors it separately.
     */
    private fun setTextColor(color: Int) {
        symbolView.setTextColor(color)
        moneyTenView.setTextColor(color)
        moneyDecimalView.setTextColor(color)
    }

    /**
     * Sizes from getDimension are already in pixels, so COMPLEX_UNIT_PX applies them without
     * further scaling.
     */
    private fun setTextSize(view: TextView, size: Float) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }


    fun setAnimMoney(text: String?) {
        // With no previous amount, or a previous amount of exactly "0.00", the value is set at
        // once without animation. For example, the first call after construction with no
        // pu_d_money jumps straight to the target.
        if (currentMoney.isEmpty() || TextUtils.equals(currentMoney, "0.00")) {
            setMoney(text)
        } else {
            safetyExecute {
                valueAnim?.let {
                    it.cancel()
                }
                // Frames are rounded to the target's decimal places. "12.50" has scale 2, so
                // frames read like "7.33". "100" has scale 0, so frames are whole numbers. A
                // negative scale, as in "1E+3", is clamped to 0.
                var fixedNumber = BigDecimal(text!!).scale()
                if (fixedNumber <= 0) {
                    fixedNumber = 0
                }

                // currentMoney changes on every frame through setMoney, so cancelling and
                // restarting begins from the last displayed frame value, not from the old target.
                val currentMoneyDouble = BigDecimal(currentMoney).toDouble()
                val nowMoneyDouble = BigDecimal(text ?: "0").toDouble()
                valueAnim = ValueAnimator.ofObject(
                    AmountEvaluator(),
                    currentMoneyDouble,
                    nowMoneyDouble
                )
                // Each frame goes through setMoney, which also overwrites currentMoney.
                valueAnim?.addUpdateListener { valueAnimator ->
                    val v = valueAnimator.animatedValue
                    setMoney(
                        BigDecimal(v.toString())
                            .setScale(fixedNumber, BigDecimal.ROUND_HALF_UP)
                            .toPlainString()
                    )
                }
                valueAnim?.addListener(object : AnimatorEndListener() {
                    override fun onAnimationEnd() {
                    }
                })
                valueAnim?.interpolator = AccelerateDecelerateInterpolator()
                valueAnim?.duration = animDuration
                valueAnim?.start()
            }
        }
    }

    fun setMoney(text: String?) {
        currentMoney = text ?: ""
        text?.let { moneyStr ->
            try {
                // "12.50" gives ["12","50"], shown as "12" and ".50". "12" gives one part and
                // hides the decimal view. Parts after the second are ignored, so "1.2.3" shows "1"
                // and ".2".
                val parts = moneyStr.split(".")
                if (parts.isEmpty())
                    return

                moneyDecimalView.visibility = if (parts.size > 1) View.VISIBLE else View.GONE
                if (parts.size > 1) {
                    val strInt: String = parts[0]
                    val strFloat: String = parts[1]
                    moneyTenView.text = strInt
                    moneyDecimalView.text = ".$strFloat"
                } else {
                    val strInt: String = parts[0]
                    moneyTenView.text = strInt
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A null symbol leaves the current text unchanged rather than clearing it.
     */
    fun setSymbol(symbol: String?) {
        symbol?.let {
            symbolView.text = it
        }
    }

    fun setSymbolVisibility(visibility: Int) {
        symbolView.visibility = visibility
    }

    /**
     * A null unit likewise keeps the existing text.
     */
    fun setUnit(unit: String?) {
        unit?.let {
            unitView.text = it
        }
    }

    fun setUnitMargin(start: Float, bottom: Float) {
        (unitView.layoutParams as ConstraintLayout.LayoutParams).run {
            marginStart = start.toInt()
            bottomMargin = bottom.toInt()
            unitView.layoutParams = this
        }
    }

    fun setUnitVisibility(visibility: Int) {
        unitView.visibility = visibility
    }
}
