/*
 * Builds the set of main-tab fragments for the caller, creating a new instance of each of the four
 * on every call.
 */
package com.calmevel.zubajie.page.main.activity

import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.home.HomeCollectFragment
import com.calmevel.zubajie.page.home.HomeFragment
import com.calmevel.zubajie.page.home.HomeMineFragment
import com.calmevel.zubajie.page.home.MessageFragment
import com.calmevel.zubajie.page.main.navigation.NavigationUtils
import com.ooimi.base.fragment.BaseFragment
import java.util.HashMap

/**
 * Fills the given map with the main tab fragments, keyed by navigation id.
 */
class HomeFragmentHelper {

    @Suppress("SpellCheckingInspection")
    fun getFragments(
        fragments: HashMap<String, BaseFragment<*, *>>
    ) {
        // Each key comes from NavigationUtils.getId on a menu resource, and any entry already
        // stored under that key is replaced, so calling this twice swaps in new fragments.
        fragments[NavigationUtils.getId(R.menu.menu_navigation)] =
            HomeFragment.newInstance()
        fragments[NavigationUtils.getId(R.menu.menu_navigation_colloct)] =
            HomeCollectFragment.newInstance()
        fragments[NavigationUtils.getId(R.menu.menu_navigation_msg)] =
            MessageFragment.newInstance()
        fragments[NavigationUtils.getId(R.menu.menu_navigation_home_mine)] = HomeMineFragment.newInstance()
    }
}
