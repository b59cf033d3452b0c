package com.calmevel.zubajie.common.api

import com.calmevel.common.bean.SysConfigBean
import com.calmevel.httpmodule.ResponseBean
import com.calmevel.zubajie.home.bean.GameBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The app server's api. Each method answers the {code, msg, data} envelope.
 */
interface MainApiService {

    /** The app config; update is set when the server holds a newer version than appVersion. */
    @GET("api/system/config")
    suspend fun getSysConfig(@Query("appVersion") appVersion: String): ResponseBean<SysConfigBean>

    /** The games in display order, the recommended entry (gameId "0") first. */
    @GET("api/game/list")
    suspend fun getGameList(): ResponseBean<List<GameBean>>
}
