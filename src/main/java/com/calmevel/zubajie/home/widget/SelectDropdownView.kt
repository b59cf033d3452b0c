/*
 * Provides a tappable dropdown header whose arrow flips while its list is open. The title comes
 * from the title attribute in XML, or a fixed default text when that attribute is absent. A tap,
 * debounced to one per 500 ms, sets isShowAll to true and then calls callHandler. Nothing in this
 * class sets it back, so the caller must set isShowAll to false when the list closes. update
 * changes the title and tints the text and arrow together.
 */
package com.calmevel.zubajie.home.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.calmevel.zubajie.R
import com.ooimi.widget.layout.RoundConstraintLayout
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import f.i.l.f.e.f0.ResUtils

class SelectDropdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var isShowAll: Boolean = false
        set(value) {
            // The arrow is rotated only when the value changes, so assigning the same value again
            // does nothing.
            if (field != value){
                field = value
                rotation(value)
            }
        }
    var callHandler: (() -> Unit)? = null

    init {
        LayoutInflater.from(context)?.inflate(R.layout.f_choice_drop, this, true)
        // The typed array is recycled right after the title is read, because a recycled array must
        // not be used again.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.SelectDropdownView)
        findViewById<TextView>(R.id.tv_title).text = typeArray.getString(R.styleable.SelectDropdownView_title) ?: "综合排序"
        typeArray.recycle()
        ClickUtils.applySingleDebouncing(findViewById<RoundConstraintLayout>(R.id.cl_content), 500L){
            isShowAll = true
            callHandler?.invoke()
        }
    }

    /**
     * The rotation is absolute, 180 degrees while open and 0 otherwise, so repeated calls do not
     * add up.
     */
    private fun rotation(isShow: Boolean){
        if (isShow){
            findViewById<AppCompatImageView>(R.id.img_arrow).rotation = 180f
        } else {
            findViewById<AppCompatImageView>(R.id.img_arrow).rotation = 0f
        }
    }

    fun setTransparentBackGround(){
        findViewById<RoundConstraintLayout>(R.id.cl_content).setBackgroundColor(ResUtils.getColor(context, R.color.transparent))
    }

    /**
     * isHighlight picks one colour for both the title text and the arrow tint, so the two always
     * match.
     */
    fun update(title: String, isHighlight: Boolean){
        findViewById<AppCompatTextView>(R.id.tv_title).text = title
        if (isHighlight){
            findViewById<AppCompatTextView>(R.id.tv_title).setTextColor(ColorUtils.getColor(R.color.cl_4D7AF2))
            findViewById<AppCompatImageView>(R.id.img_arrow).imageTintList = ColorStateList.valueOf(ColorUtils.getColor(R.color.cl_4D7AF2))
        } else {
            findViewById<AppCompatTextView>(R.id.tv_title).setTextColor(ColorUtils.getColor(R.color.cl_1C1F26))
            findViewById<AppCompatImageView>(R.id.img_arrow).imageTintList = ColorStateList.valueOf(ColorUtils.getColor(R.color.cl_1C1F26))
        }
    }

}
