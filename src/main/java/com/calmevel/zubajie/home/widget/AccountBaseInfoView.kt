/*
 * Compact account card that inflates its own layout and is filled in by one setBaseInfo call. That
 * call shows or hides the title, server name, cover, payment row, labels and cloud badge according
 * to the values passed in. Click and long-click listeners on the content area are attached only
 * when the caller asks for them. setWidth is separate and changes only the rounded container's
 * width.
 */
package com.calmevel.zubajie.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.detail.activity.AccountDetailActivity
import com.calmevel.zubajie.detail.bean.Label
import com.calmevel.zubajie.extension.nullAsFalse
import com.ooimi.widget.layout.RoundFrameLayout
import com.blankj.utilcode.util.AdaptScreenUtils

class AccountBaseInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_account_base_view, this)
    }

    /**
     * Width is given in pt. For example, 100f becomes AdaptScreenUtils.pt2Px(100f) pixels. The
     * value is written straight into the existing layoutParams, so it takes effect on the next
     * layout pass.
     */
    fun setWidth(width: Float) {
        findViewById<RoundFrameLayout>(R.id.rf_layout).apply {
            layoutParams.width = AdaptScreenUtils.pt2Px(width)
        }
    }

    fun setBaseInfo(
        accountId: String,
        title: String?,
        serverName: String?,
        gameImg: String?,
        labels: List<Label>?,
        wholeRealFee: Float?,
        cloud: Int?,
        clickable: Boolean? = true,
        longClickCallback: (() -> Boolean)? = null,
    ) {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_server_type).text = serverName
        // nullAsFalse turns a null clickable into false. Only true, which is also the default,
        // attaches the detail-page click.
        if (clickable.nullAsFalse()) {
            findViewById<LinearLayout>(R.id.cl_content).setOnClickListener {
                // With an empty accountId the tap does nothing, so no detail page opens without an
                // id.
                if (accountId.isNotEmpty()) {
                    AccountDetailActivity.show(context, accountId)
                }
            }
        }
        if (longClickCallback != null) {
            findViewById<LinearLayout>(R.id.cl_content).setOnLongClickListener {
                longClickCallback.invoke()
                // Returning true consumes the long press whatever the callback returns, so the
                // normal click does not also fire.
                true
            }
        }
        // A null image URL is passed on as an empty string. The drawable and 10 are GlideManager's
        // placeholder and rounding arguments.
        GlideManager.loadRoundImage(
            gameImg ?: "", findViewById(R.id.img_cover), R.drawable.ic_default_cover, 10
        )
        // Null and 0f both hide the payment row. For example, 12.5f shows the row with the text
        // "12.5".
        if ((wholeRealFee ?: 0f) == 0f) {
            findViewById<LinearLayout>(R.id.ll_pay_content).visibility = GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_pay_content).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_gem_number).text = wholeRealFee.toString()
        }
        if (labels.isNullOrEmpty()) {
            findViewById<HomeTagView>(R.id.homeTag).visibility = GONE
        } else {
            findViewById<HomeTagView>(R.id.homeTag).visibility = VISIBLE
            findViewById<HomeTagView>(R.id.homeTag).setData(labels)
        }
        // Only cloud == 1 shows the cloud badge; null or any other value hides it.
        if (cloud != null && cloud == 1) {
            findViewById<ImageView>(R.id.img_cloud).visibility = VISIBLE
        } else {
            findViewById<ImageView>(R.id.img_cloud).visibility = GONE
        }
    }
}
