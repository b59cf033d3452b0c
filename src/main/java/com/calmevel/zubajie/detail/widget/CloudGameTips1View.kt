/*
 * Shows a fixed two-line cloud-gaming notice inside this FrameLayout. The notice text is built
 * once at construction, with one phrase per line tinted in the textAssist color, and
 * isShowTipsView can hide the whole tips block.
 */
package com.calmevel.zubajie.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.calmevel.zubajie.R

class CloudGameTips1View @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {
    init {
        inflate(context, R.layout.layout_cloud_game_tips_1, this)
        val tipsTv = findViewById<TextView>(R.id.tipsTv)
        val spanUtils = SpanUtils.with(tipsTv)
        // Each setForegroundColor styles only the segment appended just before it, so just the
        // middle phrase of each line gets the textAssist color.
        spanUtils.append("1.云游戏对网络要求较高，建议在").append("WIFI环境")
            .setForegroundColor(ContextCompat.getColor(context, R.color.textAssist))
            .append("下游玩\n")
        spanUtils.append("2.如遇登录验证，需等待号主协助上号（不超过5分钟），将免费")
            .append("赠送30分钟")
            .setForegroundColor(ContextCompat.getColor(context, R.color.textAssist))
            .append("作为补偿")
        // Nothing shows in tipsTv until create() runs, so it must come after all the segments are
        // appended.
        spanUtils.create()

    }

    fun isShowTipsView(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden block takes no layout space.
        findViewById<View>(R.id.tipsLayout).visibility = if (show) VISIBLE else GONE
    }

}
