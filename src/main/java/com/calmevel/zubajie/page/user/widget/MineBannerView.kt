/*
 * Wraps a Banner view for the personal-center page and fills it from a list of banner items.
 * setData either sets up an auto-looping banner with a circle indicator and route-on-click, or
 * hides the whole view when the list is null or empty.
 */
package com.calmevel.zubajie.page.user.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.calmevel.router.RouterManage
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.user.adapter.MineBannerAdapter
import com.calmevel.zubajie.page.user.bean.BannerListBean
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

/**
 * 个人中心banner
 */
class MineBannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    constructor(context: Context) : this(context, null)

    /**
     * Stays null in the layout editor, so every use below is safe-called.
     */
    private var banner: Banner<BannerListBean, MineBannerAdapter>? = null

    init {
        inflate(context, R.layout.view_mine_banner_view, this)
        if (!isInEditMode) {
            banner = findViewById<Banner<BannerListBean, MineBannerAdapter>>(R.id.banner)
        }
    }

    fun setData(bannerList: List<BannerListBean>?, loopDurationMili: Long? = 3000L) {
        // A null or empty list hides the view; otherwise the view is made visible and the banner
        // is reconfigured.
        bannerList?.takeIf { it.isNotEmpty() }?.run {
            visibility = VISIBLE
            banner?.setAdapter(MineBannerAdapter(this))
            banner?.setIndicator(CircleIndicator(context))
            // A null loop time falls back to 3000 ms.
            banner?.setLoopTime(loopDurationMili ?: 3000L)
            banner?.isAutoLoop(true)
            // Looping is tied to the activity lifecycle only when the context is an
            // AppCompatActivity.
            if (context is AppCompatActivity) {
                banner?.addBannerLifecycleObserver(context as AppCompatActivity?)
            }
            // A click hands the item's route to RouterManage, with a null item passing a null
            // route.
            banner?.setOnBannerListener { data, position ->
                RouterManage.executeRouter(context, data?.route)
            }
        } ?: kotlin.run {
            visibility = GONE
        }
    }
}
