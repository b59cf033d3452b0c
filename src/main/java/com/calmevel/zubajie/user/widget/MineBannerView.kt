/*
 * Wraps an inflated banner layout and fills it through setData, which hides the whole view when
 * the list is null or empty. Tapping a slide passes that item's route to
 * RouterManage.executeRouter with this view's context. Each setData call builds a fresh adapter
 * and indicator.
 */
package com.calmevel.zubajie.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.calmevel.router.RouterManage
import com.calmevel.zubajie.R
import com.calmevel.zubajie.user.adapter.MineBannerAdapter
import com.calmevel.zubajie.user.bean.BannerListBean
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class MineBannerView : FrameLayout {
    var banner: Banner<BannerListBean, MineBannerAdapter>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflate(context, R.layout.fragment_mine_banner, this)
        // In the layout preview the banner stays null, and each banner call below uses ?., so
        // setData then only changes visibility.
        if (!isInEditMode) {
            banner = findViewById(R.id.mine_banner)
        }
    }

    /**
     * 加载 banner 数据
     * */
    fun setData(data: List<BannerListBean>?, time: Long? = 1000L) {
        if (!data.isNullOrEmpty()) {
            visibility = View.VISIBLE
            val adapter = MineBannerAdapter(data)
            banner?.setAdapter(adapter)
            banner?.setIndicator(CircleIndicator(context))
            // The delay also falls back to 1000 ms when a caller passes null explicitly.
            banner?.setLoopTime(time ?: 1000L)
            banner?.isAutoLoop(true)
            // The banner is tied to the activity's lifecycle only when the view's context is an
            // AppCompatActivity. Inside other contexts this step is skipped.
            if (context is AppCompatActivity) banner?.addBannerLifecycleObserver(context as AppCompatActivity)
            banner?.setOnBannerListener { data, _ -> RouterManage.executeRouter(context, data?.route) }
        } else {
            visibility = View.GONE
        }
    }

}
