package com.calmevel.zubajie.home

import androidx.annotation.Keep

/**
 * The account list's sort orders; the id is the sortType the server sorts by.
 */
@Keep
class HomeFilterSort(name: String, id: Int) : FilterTypeSealed(name, id) {
    companion object {
        @JvmStatic
        val default = HomeFilterSort("综合排序", 0)

        /**
         * The same orders serve every game.
         */
        @JvmStatic
        fun getSortList(gameId: String): List<FilterTypeSealed> = listOf(
            default,
            HomeFilterSort("价格从低到高", 1),
            HomeFilterSort("价格从高到低", 2),
            HomeFilterSort("最新上架", 3),
        )
    }
}
