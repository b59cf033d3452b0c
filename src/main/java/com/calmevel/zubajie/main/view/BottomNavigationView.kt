/*
 * Custom bottom tab bar that switches the visible fragment inside its host activity's
 * main_container. A tap goes through setCurrentItem, which may redirect to login. It then restyles
 * the tabs, notifies the listener and last hides the current fragment and shows or adds the target
 * one. setFragmentList must supply the tab-to-fragment map before taps can switch content, and the
 * view's context must be a FragmentActivity. A repeat tap on Home posts a scroll-to-top event when
 * the host has reported that it is not at the top.
 */
package com.calmevel.zubajie.main.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.event.HomeToTopEvent
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.router.RouteTo

import com.blankj.utilcode.util.SizeUtils
import f.i.l.f.e.f0.ResUtils

import org.greenrobot.eventbus.EventBus

class BottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * index skips 2 and also builds the fragment tags, so Message gives "TAG3".
     */
    enum class TabBarItems(val index: Int, @IdRes private val titleId: Int, @IdRes private val imageId: Int,@IdRes private val bgId:Int,private val normalIcon: Int, private val selectedIcon: Int) {
        Home(0, R.id.tv_tab_0, R.id.img_tab_0,R.id.fl_str_0, R.drawable.main_home, R.drawable.main_home_selected),
        Collect(1, R.id.tv_tab_1, R.id.img_tab_1,R.id.fl_str_1, R.drawable.main_collect, R.drawable.main_collect_selected),
        Message(3, R.id.tv_tab_3, R.id.img_tab_3,R.id.fl_str_3, R.drawable.main_message, R.drawable.main_message_selected),
        User(4, R.id.tv_tab_4, R.id.img_tab_4,R.id.fl_str_4, R.drawable.main_my, R.drawable.main_my_selected);

        /**
         * A selected tab gets its selected icon, a visible bold dark title and its background
         * frame. An unselected tab gets the normal icon, and its title and background are hidden.
         * Views that are not found are skipped by the safe calls.
         */
        fun setSelected(parentView: View, isSelected: Boolean) {
            parentView.findViewById<ImageView>(this.imageId)?.apply {
                if (isSelected) {
                    setImageResource(selectedIcon)
                } else {
                    setImageResource(normalIcon)
                }
            }

            parentView.findViewById<TextView>(this.titleId)?.apply {
                if (isSelected) {
                    visibility = View.VISIBLE
                    setTextColor(ResUtils.getColor(R.color.color_333333))
                    setTypeface(null, Typeface.BOLD)
                } else {
                    visibility = View.GONE
                    setTextColor(ResUtils.getColor(R.color.color_888888))
                    setTypeface(null, Typeface.NORMAL)
                }
            }

            parentView.findViewById<FrameLayout>(this.bgId)?.apply {
                if (isSelected) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    private var mOnBottomTabSelectListener: OnBottomTabSelectListener? = null

    /**
     * Because this view is passed as the root, contentView is this FrameLayout. It is declared
     * before init, so the layout is inflated before the click listeners are looked up.
     */
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.main_bottom_navigation_view, this)
    /**
     * No styling is applied for this starting value; the first setBottomTabUi call deselects it
     * before selecting the new tab.
     */
    private var mCurrentItem = TabBarItems.Home

    private var mFragments: Map<TabBarItems, Fragment> = emptyMap()
    private var mCurrentFragment: Fragment? = null

    /**
     * The host reports this through setTopChanged, and it is read only when Home is tapped again.
     */
    private var isTop = true //是否在顶部

    init {
        // merge标签 要加入到当前父容器中 否则加载不出来
        findViewById<LinearLayout>(R.id.cl_tab_0)?.setOnClickListener {
            setCurrentItem(TabBarItems.Home)
        }
        findViewById<LinearLayout>(R.id.cl_tab_1)?.setOnClickListener {
            setCurrentItem(TabBarItems.Collect)
        }
        findViewById<LinearLayout>(R.id.cl_tab_3)?.setOnClickListener {
            setCurrentItem(TabBarItems.Message)
        }
        findViewById<LinearLayout>(R.id.cl_tab_4)?.setOnClickListener {
            setCurrentItem(TabBarItems.User)
        }

    }

    fun setTopChanged(top: Boolean){
        isTop = top
    }


    /**
     * A count of 0 hides the badge and narrows the message frame to 24dp. A count of 99 or more
     * shows "99" at 34dp, so 150 displays as "99". Any other count, such as 5, shows "5" at 34dp.
     */
    fun setUnReadNotify(unReadMsgNum: Int) {
        if (unReadMsgNum == 0) {
            findViewById<TextView>(R.id.tv_unread).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_msg_content).layoutParams.width = SizeUtils.dp2px(24f)
            findViewById<FrameLayout>(R.id.fl_msg_content).requestLayout()
        } else if (unReadMsgNum >= 99) {
            findViewById<TextView>(R.id.tv_unread).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_unread).text = "99"
            findViewById<FrameLayout>(R.id.fl_msg_content).layoutParams.width = SizeUtils.dp2px(34f)
            findViewById<FrameLayout>(R.id.fl_msg_content).requestLayout()
        } else {
            findViewById<FrameLayout>(R.id.fl_msg_content).layoutParams.width = SizeUtils.dp2px(34f)
            findViewById<FrameLayout>(R.id.fl_msg_content).requestLayout()
            findViewById<TextView>(R.id.tv_unread).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_unread).text = "" + unReadMsgNum
        }
    }

    /**
     * The previous tab is deselected before the new one is selected, so tapping the same tab again
     * still leaves it selected.
     */
    private fun setBottomTabUi(item: TabBarItems) {
        mCurrentItem.setSelected(contentView, false)
        item.setSelected(contentView, true)
        mCurrentItem = item

    }

    private fun switchContent(tagPage: TabBarItems) {
        // A tab with no mapped fragment switches nothing, although setCurrentItem has already
        // restyled the tabs and notified the listener.
        val targetFragment = mFragments[tagPage] ?: return
        if (mCurrentFragment != targetFragment) {
            // This cast throws ClassCastException unless the host context is a FragmentActivity.
            val fm = (context as FragmentActivity).supportFragmentManager
            val transaction = fm.beginTransaction()
            if (mCurrentFragment != null) {
                transaction.hide(mCurrentFragment!!)
            }

            if (!targetFragment.isAdded) {
                // A fragment already registered under this tab's tag (one restored with the
                // activity) is shown in place of the target, not added a second time.
                val tagFragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("TAG" + tagPage.index)
                if (tagFragment == null) {
                    // commitAllowingStateLoss lets the switch go through even after the activity
                    // has saved its state, at the cost that the change may be lost on restore.
                    transaction.add(R.id.main_container, targetFragment, "TAG" + tagPage.index).commitAllowingStateLoss()
                } else {
                    transaction.show(tagFragment).commitAllowingStateLoss()
                    mCurrentFragment = tagFragment
                    return
                }
            } else {
                transaction.show(targetFragment).commitAllowingStateLoss()
            }
            mCurrentFragment = targetFragment
        } else {
            // setBottomTabUi has already set mCurrentItem to the tapped tab, so this branch
            // handles a repeat tap on that tab.
            when (mCurrentItem) {
                TabBarItems.Home -> {
                    // 首页点击
                    if (!isTop) {
                        EventBus.getDefault().post(HomeToTopEvent().apply {
                            this.styleType = 0
                        })
                    }
                }
                else -> {

                }
            }
        }
    }

    fun getCurrentIndex(): Int {
        return mCurrentItem.index
    }

    fun setCurrentItem(item: TabBarItems) {
        when (item) {
            // Collect and Message require login. A logged-out tap opens login and returns before
            // any UI, listener or fragment change, so the previous tab stays selected.
            TabBarItems.Collect,TabBarItems.Message -> {
                if (!UserManager.isLogin()) {
                    RouteTo.goLogin()
                    return
                }
            }
            else -> {

            }
        }
        setBottomTabUi(item)
        mOnBottomTabSelectListener?.onBottomTabSelect(item)
        switchContent(item)
    }


    /**
     * Until this is called mFragments is empty, so switchContent returns at once on every tap.
     */
    fun setFragmentList(fragment: Map<TabBarItems, Fragment>, onBottomTabSelectListener: OnBottomTabSelectListener) {
        mOnBottomTabSelectListener = onBottomTabSelectListener
        mFragments = fragment
    }

    interface OnBottomTabSelectListener {
        fun onBottomTabSelect(index: TabBarItems)
    }
}
