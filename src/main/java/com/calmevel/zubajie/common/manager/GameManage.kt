package com.calmevel.zubajie.common.manager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.home.bean.GameBean
import com.google.gson.reflect.TypeToken
import com.ooimi.network.request.ApiRequest

/**
 * The game list from the server, kept in SP so the next start shows it before the server answers.
 */
object GameManage {
    private const val SP_GAME_LIST = "sp_game_list"
    private const val SP_INIT_GAME_ID = "sp_init_game_id"
    private const val RECOMMEND_GAME_ID = "0"

    private var games: List<GameBean>? = null

    /**
     * The cached games; without the recommended entry (gameId "0") when containRecommend is false.
     */
    fun getGames(containRecommend: Boolean): List<GameBean> {
        val list = games ?: try {
            GsonUtils.fromJson<List<GameBean>>(
                SPStaticUtils.getString(SP_GAME_LIST),
                object : TypeToken<List<GameBean>>() {}.type
            )
        } catch (e: Exception) {
            null
        } ?: emptyList()
        games = list
        return if (containRecommend) list else list.filter { it.gameId != RECOMMEND_GAME_ID }
    }

    /**
     * Index of the game last chosen (SP "sp_init_game_id") in list; 0 when it is not there.
     */
    fun getCachedGameIndex(list: List<GameBean>): Int {
        val gameId = SPStaticUtils.getString(SP_INIT_GAME_ID)
        return list.indexOfFirst { it.gameId == gameId }.coerceAtLeast(0)
    }

    /**
     * Loads the game list and caches it; callback runs only on success.
     */
    fun updateGameInfoFromServer(callback: (List<GameBean>) -> Unit) {
        ApiRequest.safeApiRequest<List<GameBean>> {
            setShowToast(false)
            setApi { ApiRequest.getDefaultApiService(MainApiService::class.java).getGameList() }
            onSuccess {
                games = it
                SPStaticUtils.put(SP_GAME_LIST, GsonUtils.toJson(it))
                callback(it)
            }
        }
    }
}
