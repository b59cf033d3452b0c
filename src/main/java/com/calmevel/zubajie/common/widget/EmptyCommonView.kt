/*
 * Inflates common_view_empty into itself and lets a caller pick one of the preset Type entries,
 * which supply both the line and the picture. setUI and setOnClickListener return this, so calls
 * can be chained right after construction.
 */
package com.calmevel.zubajie.common.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.calmevel.zubajie.R

/**
 * The picture and line a list shows when it has nothing to show, per kind of list.
 */
class EmptyCommonView(context: Context) : FrameLayout(context) {

    /**
     * Each entry pairs its line with a drawable id. Error alone uses the error icon; the other
     * four entries share the empty icon.
     */
    enum class Type(val text: String, val icon: Int) {
        Home("暂无相关账号", R.drawable.common_empty_icon),
        Message("暂无消息", R.drawable.common_empty_icon),
        Order("暂无订单，去看看账号吧", R.drawable.common_empty_icon),
        Coupon("暂无可用优惠券", R.drawable.common_empty_icon),
        Error("加载失败，点击重试", R.drawable.common_error_icon),
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.common_view_empty, this, true)
    }

    fun setUI(type: Type): EmptyCommonView {
        findViewById<ImageView>(R.id.img_empty).setImageResource(type.icon)
        findViewById<TextView>(R.id.tv_empty).text = type.text
        return this
    }

    fun setOnClickListener(onClick: () -> Unit): EmptyCommonView {
        // The Kotlin lambda is wrapped into a View.OnClickListener set on the whole view, so a tap
        // anywhere on it calls onClick.
        super.setOnClickListener(OnClickListener { onClick() })
        return this
    }
}
