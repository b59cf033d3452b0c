package com.calmevel.zubajie.common.api

import com.calmevel.common.bean.HomeCommonImageDialogBean
import com.calmevel.common.bean.SysConfigBean
import com.calmevel.httpmodule.ResponseBean
import com.calmevel.zubajie.detail.bean.AccountDetailBean
import com.calmevel.zubajie.detail.bean.CommonPropDetailBean
import com.calmevel.zubajie.detail.bean.MOBAPropDetailBean
import com.calmevel.zubajie.detail.bean.OrderParamsBean
import com.calmevel.zubajie.order.bean.ConfirmOrderBean
import com.calmevel.zubajie.order.bean.CreateOrderBean
import com.calmevel.zubajie.home.bean.CardSelectorBean
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.calmevel.zubajie.home.bean.GameBean
import com.calmevel.zubajie.home.bean.GameSelectorBean
import com.calmevel.zubajie.home.bean.NewUserGuideShowBean
import com.calmevel.zubajie.home.bean.OrderNoticeBean
import com.calmevel.zubajie.home.bean.QuickLinkBean
import com.calmevel.zubajie.home.bean.UserBehaviorInfoBean
import com.calmevel.zubajie.message.bean.MessageTypeBean
import com.calmevel.zubajie.order.bean.CouponBean
import com.calmevel.zubajie.order.bean.OrderDetailBean
import com.calmevel.zubajie.trace.bean.TraceBean
import com.calmevel.zubajie.user.bean.PunishBean
import com.calmevel.zubajie.user.bean.UserBindInfoBean
import com.calmevel.zubajie.user.bean.UserCouponListBean
import com.calmevel.zubajie.user.bean.UserHomeDetailBean
import com.calmevel.zubajie.wallet.bean.GemListDetailBean
import com.calmevel.zubajie.wallet.bean.PayBean
import com.calmevel.zubajie.wallet.bean.RechargeBean
import com.calmevel.zubajie.wallet.bean.RechargeRecordBean
import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.MultipartBody
import com.calmevel.zubajie.login.bean.LoginBean
import retrofit2.http.Body
import com.calmevel.zubajie.message.bean.MessageListBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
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

    /** An account's detail page; isCollect for the token's user. */
    @GET("api/account/detail")
    suspend fun getAccountDetail(@Query("accountId") accountId: String, @Query("channel") channel: String): ResponseBean<AccountDetailBean>

    /** Whether the account can be rented now: a success without data, or the reason. */
    @FormUrlEncoded
    @POST("api/account/check")
    suspend fun checkAccountDetail(@Field("accountId") accountId: String): ResponseBean<Any>

    /** The official packages of a game (checkGame, Base64) for the install and signature checks. */
    @GET("api/order/params")
    suspend fun getOrderParams(@Query("gameType") gameType: Int?, @Query("type") type: Int): ResponseBean<OrderParamsBean>

    @FormUrlEncoded
    @POST("api/account/collect")
    fun setAccountCollect(@Field("accountId") accountId: String, @Field("isCollect") isCollect: Boolean): Observable<ResponseBean<Any>>

    /** Free accounts of the same game, in place of one that can't be rented. */
    @GET("api/account/same")
    fun recommendSameAccounts(@Query("accountId") accountId: String): Observable<ResponseBean<MutableList<GameAccountBean>>>

    @GET("api/account/propDetail")
    fun commonPropDetail(@Query("accountId") accountId: String): Observable<ResponseBean<CommonPropDetailBean>>

    @GET("api/account/wzHero")
    fun wzHeroDetail(@Query("accountId") accountId: String): Observable<ResponseBean<MOBAPropDetailBean>>

    @GET("api/account/wzProp")
    fun wzPropDetail(@Query("accountId") accountId: String): Observable<ResponseBean<MOBAPropDetailBean>>

    /** The account as the order page shows it (type 1 a new order, 2 a renewal). */
    @GET("api/order/accountDetail")
    suspend fun accountDetailForOrder(@Query("accountId") accountId: String, @Query("type") type: Int): ResponseBean<AccountDetailBean>

    /** The price of an order: accountId, accountPriceType, rentHour, chooseCoupon, userCouponId or memberOpen + memberCouponId. */
    @POST("api/order/confirm")
    suspend fun confirmOrder(@Body body: JsonObject): ResponseBean<ConfirmOrderBean>

    /** The price of renewing orderNo by rentHour hours. */
    @POST("api/order/reletConfirm")
    suspend fun reletConfirmOrder(@Body body: JsonObject): ResponseBean<ConfirmOrderBean>

    /** Creates the order when the balance pays it (orderNo), else answers needPay with the shortfall. */
    @POST("api/order/preCreate")
    suspend fun preCreateOrder(@Body body: JsonObject): ResponseBean<CreateOrderBean>

    /** Whether the balance pays realFee (a renewal). */
    @FormUrlEncoded
    @POST("api/order/checkCreate")
    suspend fun checkCreateOrder(@Field("accountId") accountId: String, @Field("realFee") realFee: String): ResponseBean<Any>

    /** Creates the order from the balance (tradeNo: the payment that topped it up). */
    @POST("api/order/create")
    suspend fun createOrder(@Body body: JsonObject): ResponseBean<CreateOrderBean>

    /** Renews an order: type, orderNo, rentHour, tradeNo, blockVipCardNo. */
    @POST("api/order/relet")
    suspend fun reletOrder(@Body body: JsonObject): ResponseBean<CreateOrderBean>

    @GET("api/order/detail")
    suspend fun getOrderDetail(@Query("orderNo") orderNo: String): ResponseBean<OrderDetailBean>

    /** The newest verification code the order's game account got by email. */
    @GET("api/order/emailCode")
    suspend fun fetchEmailVerifyCode(@Query("orderNo") orderNo: String): ResponseBean<String>

    /** 1 when the payment tradeNo has come in. */
    @GET("api/wallet/chargeStatus")
    fun getChargeStatus(@Query("tradeNo") tradeNo: String): Observable<ResponseBean<Int>>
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

    /** The user centre: user, wallet, counters, VIP card, banners. */
    @GET("api/user/home")
    suspend fun getUserBase(@Query("source") source: String): ResponseBean<UserHomeDetailBean>

    /** The user's collected accounts of a game (state and sort as the collect filters set them). */
    @GET("api/user/collect/list")
    suspend fun accountCollectList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("gameId") gameId: String,
        @Query("state") state: Int,
        @Query("sort") sort: Int,
    ): ResponseBean<List<GameAccountBean>>

    /** Claims the new-user gift (type 0 after login, 1 claimed again from the popup). */
    @FormUrlEncoded
    @POST("api/user/newUser/receive")
    suspend fun newUserReceive(@Field("type") type: Int): ResponseBean<String>

    /** Which new-user popup to show; copyText is the clipboard text (an invitation). */
    @GET("api/user/newUser/guide")
    suspend fun newUserGuideShow(@Query("copyText") copyText: String): ResponseBean<NewUserGuideShowBean>

    /** Claims the VIP gift; copyText is the clipboard text. */
    @FormUrlEncoded
    @POST("api/user/member/receive")
    suspend fun memberReceive(@Field("copyText") copyText: String): ResponseBean<Any>

    /** The home popup picture, if any. */
    @GET("api/home/imageDialog")
    suspend fun homeCommonImageDialog(): ResponseBean<HomeCommonImageDialogBean>

    /** Recommended accounts of a game ("" for all) for a scene ("HR": the user centre). */
    @GET("api/account/recommend")
    fun getRecommendAccounts(
        @Query("gameId") gameId: String,
        @Query("sceneSource") sceneSource: String,
    ): Observable<ResponseBean<List<GameAccountBean>>>

    /** Removes accounts (ids joined by ",") from the user's collect. */
    @FormUrlEncoded
    @POST("api/user/collect/delete")
    fun deleteUserCollect(@Field("accountIds") accountIds: String): Observable<ResponseBean<Void?>>

    /** The accounts the user viewed (type 0 all, or by date). */
    @GET("api/user/footpoint/list")
    fun footPointList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: Int,
        @Query("gameId") gameId: String,
        @Query("state") state: Int,
    ): Observable<ResponseBean<List<GameAccountBean>>>

    /** Removes accounts (ids joined by ",") from the user's footprints. */
    @FormUrlEncoded
    @POST("api/user/footpoint/delete")
    fun deleteUserFootPoint(@Field("accountIds") accountIds: String): Observable<ResponseBean<Void?>>

    @POST("api/user/profile/edit")
    fun editUserProfile(@Body body: JsonObject): Observable<ResponseBean<String>>

    @GET("api/user/bind/info")
    fun bindInfo(): Observable<ResponseBean<UserBindInfoBean>>

    /** The user's coupons of a status (CouponType: 0 usable). */
    @GET("api/user/coupon/list")
    fun getCouponList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: Int,
    ): Observable<ResponseBean<UserCouponListBean>>

    /** The user's expired (1) or used (2) coupons. */
    @GET("api/user/coupon/history")
    fun getCouponHistory(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: Int,
    ): Observable<ResponseBean<List<CouponBean>>>

    /** The avatars a user may pick. */
    @GET("api/user/head/icons")
    fun getHeadIcon(): Observable<ResponseBean<List<String>>>

    /** The customer service's WeChat QR code picture url. */
    @GET("api/user/service/qrcode")
    fun getWXQRCode(): Observable<ResponseBean<String>>

    /** Links the user to the friend whose invitation code this is. */
    @FormUrlEncoded
    @POST("api/user/invite/submit")
    fun submitInviteCode(@Field("inviteCode") inviteCode: String): Observable<ResponseBean<Any>>

    /** The user's orders of a kind (UserOrderActivity.OrderType.type). */
    @GET("api/order/list")
    fun getOrderList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: Int,
    ): Observable<ResponseBean<List<OrderDetailBean>>>

    @GET("api/user/punish/list")
    fun getPunishRecordList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: Int,
    ): Observable<ResponseBean<List<PunishBean>>>

    @GET("api/user/punish/detail")
    fun getPunishRecordDetail(@Query("id") id: String): Observable<ResponseBean<PunishBean>>

    @FormUrlEncoded
    @POST("api/user/punish/pay")
    fun payPunishRecordBill(@Field("id") id: String): Observable<ResponseBean<Any>>

    /** The wallet bill of a month ("yyyy-MM") and income type. */
    @GET("api/user/wallet/bill")
    fun getGemWalletBill(
        @Query("date") date: String,
        @Query("incomeType") incomeType: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<ResponseBean<List<GemListDetailBean>>>

    /** Uploads a picture (type 1: avatar); answers its url. */
    @Multipart
    @POST("api/upload/image")
    fun uploadImage(@Query("type") type: Int, @Part file: MultipartBody.Part): Observable<ResponseBean<String>>
    /** Sends a login SMS code to the phone (type 0: login). */
    @FormUrlEncoded
    @POST("api/login/sendCode")
    suspend fun sendLoginVCode(@Field("phone") phone: String, @Field("type") type: Int): ResponseBean<Any>

    /** Logs in with the phone and the SMS code sent to it. */
    @FormUrlEncoded
    @POST("api/login/phone")
    suspend fun phoneLogin(@Field("phone") phone: String, @Field("code") code: String): ResponseBean<LoginBean>

    /** Logs in with what the one-tap login handed over. */
    @FormUrlEncoded
    @POST("api/login/integrated")
    suspend fun postIntegratedLogin(@Field("content") content: String, @Field("type") type: Int): ResponseBean<LoginBean>

    /** Ends the login of the token the request carries. */
    @POST("api/login/logout")
    suspend fun logout(): ResponseBean<Any>

    /** The recharge screen: tiers, pay types, limit and the caller's balance (platform 2: Android). */
    @GET("api/wallet/diamondGoods")
    suspend fun getDiamondGoods(@Query("platform") platform: Int): ResponseBean<RechargeBean>

    /** Whether the caller has passed the real-name check. */
    @GET("api/user/realName/state")
    suspend fun isRealName(): ResponseBean<Boolean>

    /** The address of the real-name page. */
    @GET("api/user/realName/detection")
    suspend fun realNameDetection(): ResponseBean<String>

    /** Makes a recharge pay order of amount yuan, paid with the pay type. */
    @FormUrlEncoded
    @POST("api/wallet/pay")
    suspend fun walletPay(@Field("type") type: Int, @Field("amount") amount: Float): ResponseBean<PayBean>

    /** The caller's recharges, newest first, pageNum from 0. */
    @GET("api/wallet/record/list")
    suspend fun getRechargeRecords(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): ResponseBean<List<RechargeRecordBean>>
}
