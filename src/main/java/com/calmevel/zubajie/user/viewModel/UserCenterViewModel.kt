/*
 * Backs the user-center screens. Each public method starts one network request and publishes its
 * outcome into a matching LiveData field that the views observe. Requests through UserCenterRepo
 * return Rx streams that are subscribed here and handed to autoDispose(this). Calls on apiService
 * instead go through safeApiRequest with api, onSuccess and onFailed blocks. Most Rx error paths
 * post null, so observers must read null as failure. Some results also leave through AppBus, and
 * getSettingStaticData reads the last value of userBaseLiveData, so getUserBase should have
 * delivered before the menu is built.
 */
package com.calmevel.zubajie.user.viewModel

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.calmevel.common.bean.HomeCommonImageDialogBean
import com.calmevel.httpmodule.ApiException
import com.calmevel.httpmodule.ResponseBean
import com.calmevel.zubajie.AppBus
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.RxViewModel
import com.calmevel.zubajie.base.autoDispose
import com.calmevel.zubajie.common.ItemType
import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.calmevel.zubajie.message.bean.MessageTypeBean
import com.calmevel.zubajie.order.bean.CouponBean
import com.calmevel.zubajie.order.bean.OrderDetailBean
import com.calmevel.zubajie.user.activity.UserOrderActivity
import com.calmevel.zubajie.user.activity.UserPunishActivity
import com.calmevel.zubajie.user.bean.GemIncomeType
import com.calmevel.zubajie.user.bean.PunishBean
import com.calmevel.zubajie.user.bean.SettingData
import com.calmevel.zubajie.user.bean.UserBindInfoBean
import com.calmevel.zubajie.user.bean.UserHomeDetailBean
import com.calmevel.zubajie.user.fragment.CouponFrom
import com.calmevel.zubajie.user.repo.UserCenterRepo
import com.calmevel.zubajie.wallet.bean.GemListDetailBean
import com.google.gson.JsonObject
import com.ooimi.network.expand.getDefaultApiService
import com.ooimi.network.expand.safeApiRequest
import com.ooimi.network.request.ApiRequest

import java.io.File
import java.util.ArrayList

import com.calmevel.common.dialog.HomeImageDialog

import com.blankj.utilcode.util.ActivityUtils

import com.calmevel.zubajie.user.boot.NewUserBootUtils

class UserCenterViewModel : RxViewModel() {
    val mUserRepo = UserCenterRepo()
    /**
     * Used only by the safeApiRequest-based methods; the repo-based methods never touch it.
     */
    val apiService = getDefaultApiService(MainApiService::class.java)

    //账号绑定信息
    var mBindInfoLD = MutableLiveData<ResponseBean<UserBindInfoBean>>()

    //订单列表
    var mOrderListLD = MutableLiveData<ResponseBean<List<OrderDetailBean>>>()

    //处罚记录列表
    var mPunishRecordListLD = MutableLiveData<ResponseBean<List<PunishBean>>>()

    //处罚记录详情
    var mPunishRecordDetailLD = MutableLiveData<ResponseBean<PunishBean>>()

    //优惠券列表
    var mCouponListLD = MutableLiveData<List<CouponBean>>()

    /**
     * Holds the last user detail from getUserBase; it stays unchanged when that request fails,
     * because onFailed there is empty.
     */
    val userBaseLiveData =
        MutableLiveData<UserHomeDetailBean>()

    /**
     * Shares its name with the method below. Null is posted on failure, so observers can tell an
     * error from an empty page.
     */
    var accountCollectList = MutableLiveData<List<GameAccountBean>?>()

    /**
     * Toasts are switched off, so a failed page load shows up only as the null posted in onFailed.
     */
    fun accountCollectList(
        pageNum: Int,
        pageSize: Int,
        gameId: String,
        state: Int,
        sort: Int,
    ) {
        safeApiRequest<List<GameAccountBean>> {
            setShowToast(false)
            api {
                apiService.accountCollectList(pageNum, pageSize, gameId, state, sort)
            }

            onSuccess {
                accountCollectList.value = it
            }

            onFailed { _, _ ->
                accountCollectList.value = null
            }
        }
    }


    //推荐账号列表V2
    var mRecommendAccountsLDV2 = MutableLiveData<ResponseBean<List<GameAccountBean>>>()

    //删除账户收藏
    val mDeleteUserCollectLD = MutableLiveData<ResponseBean<Void?>>()

    //足迹列表
    var mFootPointListLD = MutableLiveData<ResponseBean<List<GameAccountBean>>>()

    //删除足迹
    val mDeleteUserFootPointLD = MutableLiveData<ResponseBean<Void?>>()

    //获取头像
    var mHeadIconLD = MutableLiveData<List<String>>()

    //修改资料
    var mEditUserProfileLD = MutableLiveData<ResponseBean<String>>()

    //上传图片
    var mUploadImageLD = MutableLiveData<String>()

    //钱包账单
    var userGemWalletBillLD = MutableLiveData<ResponseBean<List<GemListDetailBean>>>()


    /**
     * Filled by getRecommendAccounts, while mRecommendAccountsLDV2 gets results of the same repo
     * call through getRecommendAccountsV2, so the two can be observed separately.
     */
    var mRecommendAccountsLD = MutableLiveData<ResponseBean<List<GameAccountBean>>>()


    /**
     * On success it also sets AppBus.collectChangeLiveData to true so collection views elsewhere
     * can react. On error only null is posted and the bus is left untouched.
     */
    fun deleteUserCollect(accountIds: List<String>) {
        mUserRepo.deleteUserCollect(accountIds)
            .subscribe({
                mDeleteUserCollectLD.value = it
                AppBus.collectChangeLiveData.value = true
            }, {
                mDeleteUserCollectLD.value = null
            }).autoDispose(this)
    }


    fun deleteUserFootPoint(accountIds: List<String>) {
        mUserRepo.deleteUserFootPoint(accountIds)
            .subscribe({
                mDeleteUserFootPointLD.value = it
            }, {
                mDeleteUserFootPointLD.value = null
            }).autoDispose(this)
    }

    fun editUserProfile(body: JsonObject) {
        mUserRepo.editUserProfile(body)
            .subscribe({
                mEditUserProfileLD.value = it
            }, {
                mEditUserProfileLD.value = null
            }).autoDispose(this)
    }

    fun footPointList(
        pageNum: Int,
        pageSize: Int,
        type: Int,
        gameId: String,
        state: Int,
    ) {
        mUserRepo.footPointList(pageNum, pageSize, type, gameId, state)
            .subscribe({
                mFootPointListLD.value = it
            }, {
                mFootPointListLD.value = null
            }).autoDispose(this)
    }

    fun getBindInfo() {
        mUserRepo.bindInfo()
            .subscribe({
                mBindInfoLD.value = it
            }, {
                mBindInfoLD.value = null
            }).autoDispose(this)
    }

    fun getCouponList(pageNum: Int, pageSize: Int, type: Int, from: Int) {
        // The source picks both the endpoint and where the list sits. For 我的优惠券 the coupons come
        // from data.userDiamondCoupons; any other from value uses the history call, whose data is
        // the list itself. A null data becomes an empty list, while an error posts null.
        if (from == CouponFrom.我的优惠券.rawValue) {
            mUserRepo.getCouponList(pageNum, pageSize, type)
                .subscribe({
                    mCouponListLD.value = it.data?.userDiamondCoupons ?: listOf()
                }, {
                    mCouponListLD.value = null
                }).autoDispose(this)
        } else {
            mUserRepo.getCouponHistory(pageNum, pageSize, type)
                .subscribe({
                    mCouponListLD.value = it.data ?: listOf()
                }, {
                    mCouponListLD.value = null
                }).autoDispose(this)
        }
    }

    fun getHeadIcon() {
        mUserRepo.getHeadIcon()
            .subscribe({
                mHeadIconLD.value = it.data
            }, {
                mHeadIconLD.value = null
            }).autoDispose(this)
    }

    fun getOldRecommendAccount(){
        // Assigning the current value to itself makes LiveData dispatch the cached list to active
        // observers again without a new request.
        mRecommendAccountsLDV2.value = mRecommendAccountsLDV2.value
    }

    fun getOrderList(pageNum: Int, pageSize: Int, type: UserOrderActivity.OrderType) {
        mUserRepo.getOrderList(pageNum, pageSize, type)
            .subscribe({
                mOrderListLD.value = it
            }, {
                mOrderListLD.value = null
            }).autoDispose(this)
    }

    fun getPunishRecordDetail(id: String) {
        mUserRepo.getPunishRecordDetail(id)
            .subscribe({
                mPunishRecordDetailLD.value = it
            }, {
                mPunishRecordDetailLD.value = null
            }).autoDispose(this)
    }

    fun getPunishRecordList(pageNum: Int, pageSize: Int, type: UserPunishActivity.RecordType) {
        mUserRepo.getPunishRecordList(pageNum, pageSize, type)
            .subscribe({
                mPunishRecordListLD.value = it
            }, {
                mPunishRecordListLD.value = null
            }).autoDispose(this)
    }

    fun getRecommendAccounts(gameId: String, sceneSource: String) {
        mUserRepo.getRecommendAccounts(gameId, sceneSource)
                .subscribe({
                    mRecommendAccountsLD.value = it
                }, {
                    mRecommendAccountsLD.value = null
                }).autoDispose(this)
    }

    fun getRecommendAccountsV2(gameId: String, sceneSource: String) {
        mUserRepo.getRecommendAccounts(gameId, sceneSource)
            .subscribe({
                mRecommendAccountsLDV2.value = it
            }, {
                mRecommendAccountsLDV2.value = null
            }).autoDispose(this)
    }

    /**
     * Help center and settings are always present. When the cached user base has mappOpen == 1,
     * the account-rental entry is inserted at index 0. For example, mappOpen 1 gives [账号出租, 帮助中心,
     * 设置], while mappOpen 0 or no cached user gives only the two entries.
     */
    fun getSettingStaticData(): ArrayList<SettingData> {
        var data = arrayListOf(
            SettingData(
                ItemType.我的帮助中心.ordinal,
                R.drawable.icon_recommend_help, "帮助中心", true
            ),
            SettingData(
                ItemType.我的设置.ordinal,
                R.drawable.icon_recommend_setting, "设置", true
            )
        )

        userBaseLiveData.value?.let {
            if (it.mappOpen == 1) {
                data.add(
                    0, SettingData(
                        ItemType.我的账号出租.ordinal, R.drawable.icon_recommend_account_lease, "账号出租", true
                    )
                )
            }
        }

        return data
    }


    fun getUnReaderMsgNumber(){
        ApiRequest.safeApiRequest<List<MessageTypeBean>> {
            api{
                apiService.getMessageType()
            }

            onSuccess { list ->
                var number = 0;
                // Null counts are taken as 0; for example, types with 2, null and 5 unread give 7.
                // With no failure block, nothing is pushed when the request fails.
                list.forEach {
                    number += (it.unReadNum ?: 0)
                }
                AppBus.unReadMsgNumberSubject.onNext(number)
            }
        }
    }


    fun getUserBase() {
        safeApiRequest<UserHomeDetailBean> {
            api {
                apiService.getUserBase("")
            }

            onSuccess {
                userBaseLiveData.value = it
            }

            // Failure is deliberately empty, leaving the previous value in userBaseLiveData.
            onFailed { _, _ ->

            }
        }
    }

    /**
     * 获取钱包账单记录
     */
    fun getGemWalletBill(
        date: String,
        incomeType: GemIncomeType,
        pageNum: Int,
        pageSize: Int,
    ) {
        mUserRepo.getGemWalletBill(date, incomeType, pageNum, pageSize)
            .subscribe({
                userGemWalletBillLD.value = it
            }, {
                // Unlike the other Rx paths, errors become a ResponseBean. An ApiException
                // supplies its code and msg, and any other throwable gives code -1 with an empty
                // message, so observers get a non-null bean on failure too.
                userGemWalletBillLD.value =
                    ResponseBean((it as? ApiException)?.code ?: -1, (it as? ApiException)?.msg ?: "")
            }).autoDispose(this)
    }

    /**
     * Claims a new-user reward of the given type with toasts off. Only a successful claim calls
     * NewUserBootUtils.loginReportComplete; a failed one reports nothing.
     */
    fun newUserReceive(type: Int) {
        safeApiRequest<String> {
            setShowToast(false)
            api {
                apiService.newUserReceive(type)
            }

            onSuccess {
                NewUserBootUtils.loginReportComplete()
            }
        }
    }

    fun payPunishRecordBill(id: String) {
        // Both outcomes reload the detail for the same id, so mPunishRecordDetailLD reflects the
        // server's state either way. Only success shows the toast.
        mUserRepo.payPunishRecordBill(id)
            .subscribe({
                ToastUtils.showShort("已成功支付罚款")
                getPunishRecordDetail(id)
            }, {
                getPunishRecordDetail(id)
            }).autoDispose(this)
    }

    fun uploadImage(type: Int, uploadFile: File) {
        mUserRepo.uploadImage(type, uploadFile)
            .subscribe({
                mUploadImageLD.value = it.data
            }, {
                mUploadImageLD.value = null
            }).autoDispose(this)
    }

    fun checkHomeCommonImageDialog() {
        safeApiRequest<HomeCommonImageDialogBean> {
            setShowToast(false)
            api {
                apiService.homeCommonImageDialog()
            }
            
            onSuccess {
                // The dialog attaches to whichever activity ActivityUtils reports as top when the
                // response arrives, which need not be the screen that made the request.
                HomeImageDialog(ActivityUtils.getTopActivity(), it).showDialog()
            }
        }
    }

}
