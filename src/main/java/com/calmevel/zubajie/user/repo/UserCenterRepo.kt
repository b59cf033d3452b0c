/*
 * Wraps MainApiService calls for the user centre, one method per endpoint, each passed through
 * RxSchedulers.handleResult so callers get the composed stream. Arguments are adapted to what the
 * API takes: id lists become comma-joined strings, enums become their type ints, and a file
 * becomes a multipart part. The repo holds no state beyond the api instance, which is made once
 * when the repo is created.
 */
package com.calmevel.zubajie.user.repo

import com.calmevel.httpmodule.RxSchedulers
import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.user.activity.UserOrderActivity
import com.calmevel.zubajie.user.activity.UserPunishActivity
import com.calmevel.zubajie.user.bean.GemIncomeType
import com.google.gson.JsonObject
import com.ooimi.network.request.ApiRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * The user centre's requests: answers on the main thread, a refused request as an ApiException.
 */
class UserCenterRepo {
    /**
     * Resolved when the repo is constructed, so each UserCenterRepo asks ApiRequest for the
     * service once.
     */
    private val api = ApiRequest.getDefaultApiService(MainApiService::class.java)

    /**
     * Ids are joined with commas and no spaces, so ["a1", "b2"] is sent as "a1,b2".
     */
    fun deleteUserCollect(accountIds: List<String>) =
        api.deleteUserCollect(accountIds.joinToString(",")).compose(RxSchedulers.handleResult())

    /**
     * Uses the same comma-joined form as deleteUserCollect.
     */
    fun deleteUserFootPoint(accountIds: List<String>) =
        api.deleteUserFootPoint(accountIds.joinToString(",")).compose(RxSchedulers.handleResult())

    fun editUserProfile(body: JsonObject) = api.editUserProfile(body).compose(RxSchedulers.handleResult())

    fun footPointList(pageNum: Int, pageSize: Int, type: Int, gameId: String, state: Int) =
        api.footPointList(pageNum, pageSize, type, gameId, state).compose(RxSchedulers.handleResult())

    fun bindInfo() = api.bindInfo().compose(RxSchedulers.handleResult())

    /**
     * Takes the same paging and type arguments as getCouponHistory; the two differ only in the
     * endpoint called.
     */
    fun getCouponList(pageNum: Int, pageSize: Int, type: Int) =
        api.getCouponList(pageNum, pageSize, type).compose(RxSchedulers.handleResult())

    fun getCouponHistory(pageNum: Int, pageSize: Int, type: Int) =
        api.getCouponHistory(pageNum, pageSize, type).compose(RxSchedulers.handleResult())

    fun getHeadIcon() = api.getHeadIcon().compose(RxSchedulers.handleResult())

    fun getWXQRCode() = api.getWXQRCode().compose(RxSchedulers.handleResult())

    fun submitInviteCode(inviteCode: String) = api.submitInviteCode(inviteCode).compose(RxSchedulers.handleResult())

    /**
     * Only OrderType.type is sent, so Renting sends 1.
     */
    fun getOrderList(pageNum: Int, pageSize: Int, type: UserOrderActivity.OrderType) =
        api.getOrderList(pageNum, pageSize, type.type).compose(RxSchedulers.handleResult())

    fun getPunishRecordDetail(id: String) = api.getPunishRecordDetail(id).compose(RxSchedulers.handleResult())

    /**
     * Only RecordType.type is sent: 0 for 待缴纳 and 1 for 已缴纳.
     */
    fun getPunishRecordList(pageNum: Int, pageSize: Int, type: UserPunishActivity.RecordType) =
        api.getPunishRecordList(pageNum, pageSize, type.type).compose(RxSchedulers.handleResult())

    fun getRecommendAccounts(gameId: String, sceneSource: String) =
        api.getRecommendAccounts(gameId, sceneSource).compose(RxSchedulers.handleResult())

    /**
     * Only incomeType.type is sent, for example -1 for WalletDetailActivity's 全部 entry; date is
     * passed on as given.
     */
    fun getGemWalletBill(date: String, incomeType: GemIncomeType, pageNum: Int, pageSize: Int) =
        api.getGemWalletBill(date, incomeType.type, pageNum, pageSize).compose(RxSchedulers.handleResult())

    fun payPunishRecordBill(id: String) = api.payPunishRecordBill(id).compose(RxSchedulers.handleResult())

    fun uploadImage(type: Int, uploadFile: File) = api.uploadImage(
        type,
        MultipartBody.Part.createFormData("file", uploadFile.name, uploadFile.asRequestBody("image/*".toMediaTypeOrNull()))
    ).compose(RxSchedulers.handleResult())
}
