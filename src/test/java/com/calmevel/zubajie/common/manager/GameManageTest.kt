/*
 * Loads the game list from the StubServerRule's server through GameManage. It then checks the
 * order getGames returns, and that getCachedGameIndex finds the game whose id is stored under
 * sp_init_game_id.
 */
package com.calmevel.zubajie.common.manager

import com.blankj.utilcode.util.SPStaticUtils
import com.calmevel.zubajie.home.bean.GameBean
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class GameManageTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun gameListLoadsAndTheChosenGameIsFound() {
        var loaded: List<GameBean>? = null
        GameManage.updateGameInfoFromServer { loaded = it }
        server.await { loaded != null }
        assertEquals(listOf("1", "2", "4", "3"), GameManage.getGames(false).map { it.gameId })
        SPStaticUtils.put("sp_init_game_id", "4")
        // With id 4 stored, index 3 is expected in getGames(true). In the getGames(false) list, id
        // 4 sits at index 2, so the true list must differ from the false one.
        assertEquals(3, GameManage.getCachedGameIndex(GameManage.getGames(true)))
    }
}
