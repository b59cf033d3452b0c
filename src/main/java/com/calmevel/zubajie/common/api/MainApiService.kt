package com.calmevel.zubajie.common.api

import com.calmevel.common.bean.SysConfigBean
import com.calmevel.httpmodule.ResponseBean
import com.calmevel.zubajie.home.bean.CardSelectorBean
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.calmevel.zubajie.home.bean.GameBean
import com.calmevel.zubajie.home.bean.GameSelectorBean
import com.calmevel.zubajie.home.bean.OrderNoticeBean
import com.calmevel.zubajie.home.bean.QuickLinkBean
import com.calmevel.zubajie.home.bean.UserBehaviorInfoBean
import com.calmevel.zubajie.order.bean.OrderDetailBean
import com.calmevel.zubajie.trace.bean.TraceBean
import com.google.gson.JsonObject
import retrofit2.http.Body
import com.calmevel.zubajie.message.bean.MessageListBean
import com.calmevel.zubajie.message.bean.MessageTypeBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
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

    /**
     * A page of a game's accounts: gameId, pageNum (from 0), pageSize, sortType, and optionally
     * queryJson (the chosen filters as a JSON string), keyword, quickLinkId, sceneSource, entry.
     */
    @POST("api/account/list")
    suspend fun getAccountList(@Body body: JsonObject): ResponseBean<List<GameAccountBean>>

    /** A game's filter groups and props. */
    @GET("api/game/selector")
    suspend fun getFilterSelector(@Query("gameId") gameId: String): ResponseBean<GameSelectorBean>

    /** The filters shown inside a game's account list. */
    @GET("api/game/cardSelectors")
    suspend fun getCardSelectors(@Query("gameId") gameId: String): ResponseBean<List<CardSelectorBean>>

    /** A game's quick links. */
    @GET("api/game/quickLinks")
    suspend fun getQuickLinks(@Query("gameId") gameId: String): ResponseBean<List<QuickLinkBean>>

    /** The user's orders in progress, for the home cards. */
    @GET("api/order/card")
    suspend fun getOrderCard(): ResponseBean<List<OrderDetailBean>>

    /** The latest orders of all users, for the ticker. */
    @GET("api/order/notice")
    suspend fun getOrderNotice(): ResponseBean<List<OrderNoticeBean>>

    /** The user's collects of a game as the entry card of its list; no data when there are none. */
    @GET("api/collect/homeCard")
    suspend fun getHomeCollectData(@Query("gameId") gameId: String): ResponseBean<GameAccountBean>

    @POST("api/behavior/report")
    suspend fun userBehavior(@Query("type") type: String): ResponseBean<Any>

    @POST("api/trace/add")
    suspend fun addTraces(@Body traces: List<TraceBean>): ResponseBean<Any>

    /** Who is renting: the lines for the home list (type 1) or an account (type 2, id). */
    @GET("api/behavior/info")
    suspend fun getUserBehaviorInfo(@Query("id") id: String, @Query("type") type: Int): ResponseBean<UserBehaviorInfoBean>
    /** The message types with their latest message and unread count. */
    @GET("api/message/type")
    suspend fun getMessageType(): ResponseBean<List<MessageTypeBean>>

    /** A page (from 0) of the messages of a type, newest first; they count as read from then on. */
    @GET("api/message/list")
    suspend fun getMsgList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("sender") sender: Long,
        @Query("switchType") switchType: Int,
    ): ResponseBean<MessageListBean>

    /** Marks every message read. */
    @POST("api/message/readAll")
    suspend fun readAllMsg(): ResponseBean<Any>

    /** The user's own title for an account, shown in place of its title in the user's lists. */
    @FormUrlEncoded
    @POST("api/account/remark")
    suspend fun accountRemark(@Field("id") id: String, @Field("remark") remark: String): ResponseBean<Any>
}
