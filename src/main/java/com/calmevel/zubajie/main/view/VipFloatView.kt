/*
 * A FrameLayout that starts hidden and shows the VIP icon only while three things hold: it was not
 * closed, an icon URL is set, and the Home tab is selected. setTabType, setData and the close
 * button each change one of these inputs and then call updateVisibility, so they may be called in
 * any order.
 */
package com.calmevel.zubajie.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calmevel.common.bean.SysConfigBean
import com.calmevel.zubajie.H5Address
import com.calmevel.zubajie.databinding.ViewHomeVipFloatWindowBinding
import com.calmevel.zubajie.router.RouteTo

/**
 * The VIP float on the Home tab: the config's icon, a tap opens the VIP page; closed, it stays
 * away until the next start.
 */
class VipFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = ViewHomeVipFloatWindowBinding.inflate(LayoutInflater.from(context), this, true)
    private var tabType = BottomNavigationView.TabBarItems.Home.index
    private var icon: String? = null
    /**
     * This is kept in memory only, so a closed float shows again once the view is created anew.
     */
    private var isClosed = false

    init {
        visibility = GONE
        binding.icon.setOnClickListener {
            RouteTo.baseAppWeb(H5Address.OPEN_VIP)
        }
        binding.closeBtn.setOnClickListener {
            isClosed = true
            updateVisibility()
        }
    }

    fun setTabType(type: Int) {
        tabType = type
        updateVisibility()
    }

    fun setData(config: SysConfigBean) {
        icon = config.vipFloatIcon
        binding.icon.load(icon)
        updateVisibility()
    }

    private fun updateVisibility() {
        // For example, with an icon set, switching away from Home hides the float, and coming back
        // to Home shows it again unless it was closed.
        visibility = if (!isClosed && !icon.isNullOrEmpty() && tabType == BottomNavigationView.TabBarItems.Home.index) VISIBLE else GONE
    }
}
