/*
 * Hands ViewPager2 the list's fragments by position, and the page count is the list size.
 */
package com.calmevel.zubajie.common.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 pages made of the given fragments, in order.
 */
class ScreenSlidePagerAdapter(activity: FragmentActivity, private val fragments: List<Fragment>) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the instance the list holds for that position, not a new fragment.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
