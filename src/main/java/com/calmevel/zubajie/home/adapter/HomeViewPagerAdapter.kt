/*
 * Supplies one HomeChildFragment per game to a ViewPager2, keyed by gameId. Item ids are the
 * gameId hash, and containsItem checks against the same ids, so fragments for games that leave the
 * list can be dropped.
 */
package com.calmevel.zubajie.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.calmevel.zubajie.home.HomeChildFragment
import com.calmevel.zubajie.home.bean.GameBean
import com.ooimi.expand.safetyExecute

class HomeViewPagerAdapter(
    activity: FragmentActivity,
    val games: List<GameBean>
) : FragmentStateAdapter(activity) {
    /**
     * A null gameId hashes as the empty string, which gives 0; result also stays 0 if the block
     * never assigns it.
     */
    override fun getItemId(position: Int): Long {
        var result = 0L
        safetyExecute {
            result = games[position].gameId.orEmpty().hashCode().toLong()
        }
        return result
    }

    override fun containsItem(itemId: Long): Boolean =
        games.indices.any { getItemId(it) == itemId }

    override fun createFragment(position: Int): Fragment {
        return HomeChildFragment.newInstance(games[position].gameId.orEmpty())
    }

    override fun getItemCount(): Int {
        return games.size
    }
}
