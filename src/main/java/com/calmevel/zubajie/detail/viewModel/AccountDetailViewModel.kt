/*
 * Backs an account detail screen. getAccountDetail loads the account into mAccountDetail, and the
 * two install checks read that value afterwards, so they depend on it having loaded first. The
 * three suspend functions wrap a request callback or local checks in suspendCancellableCoroutine
 * and resume with true to allow or false to block, showing a toast or a download dialog when
 * blocking. The other methods each fire one request, either through the repo as an Rx stream
 * passed to autoDispose or through safeApiRequest, and publish the result into a LiveData field,
 * where null marks an Rx error.
 */
package com.calmevel.zubajie.detail.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.common.utils.ChannelUtils
import com.calmevel.common.utils.SystemConfigUtils
import com.calmevel.httpmodule.ResponseBean
import com.calmevel.safety.check.bean.AppSignBean
import com.calmevel.safety.check.dialog.GameLauncherDownloadDialog
import com.calmevel.safety.check.utils.SafetyCheckUtils
import com.calmevel.zubajie.AppBus
import com.calmevel.zubajie.base.RxViewModel
import com.calmevel.zubajie.base.autoDispose
import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.detail.bean.AccountDetailBean
import com.calmevel.zubajie.detail.bean.CommonPropDetailBean
import com.calmevel.zubajie.detail.bean.MOBAPropDetailBean
import com.calmevel.zubajie.detail.repo.AccountDetailRepo
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.google.gson.reflect.TypeToken
import com.ooimi.expand.safeResume
import com.ooimi.network.expand.getDefaultApiService
import com.ooimi.network.expand.safeApiRequest
import com.ooimi.network.request.ApiRequest
import com.blankj.utilcode.util.GsonUtils
import f.i.i.a.l.Base64Decoder
import kotlinx.coroutines.suspendCancellableCoroutine

class AccountDetailViewModel : RxViewModel() {
    /**
     * The repo serves the Rx-based loaders below; apiService and zhwApiService serve the
     * safeApiRequest calls.
     */
    private val repo = AccountDetailRepo()
    private val apiService =
        getDefaultApiService(MainApiService::class.java)
    /**
     * Uses the host registered under "ZHW_HOST" with the same MainApiService interface; only
     * checkTencentGameInstallAndSign calls it.
     */
    private val zhwApiService =
        ApiRequest.getApiService("ZHW_HOST", MainApiService::class.java)

    /**
     * Shared state for both install checks; while it is null, the NetEase check ends in the
     * config-error toast and the Tencent check sends a null gameType.
     */
    val mAccountDetail = MutableLiveData<AccountDetailBean>()
    /**
     * Only getAccountDetail sets this, always to true, and nothing here resets it.
     */
    val mPreLoadLauncherLD = MutableLiveData<Boolean>()//是否预加载
    val mSetCollectLD = MutableLiveData<Boolean>()//设置收藏
    /**
     * Both wzHeroDetail and wzPropDetail write here, so observers receive either result through
     * this one field.
     */
    val wzPropDetailLD = MutableLiveData<ResponseBean<MOBAPropDetailBean>>()//道具详情
    val commonPropDetailLD = MutableLiveData<ResponseBean<CommonPropDetailBean>>()//道具详情
    val mRecommendSameAccountsLD = MutableLiveData<ResponseBean<MutableList<GameAccountBean>>>()//推荐账号列表

    /**
     * 请求校验账号，成功返回 true，失败返回 false
     */
    suspend fun checkAccountDetail(accountId: String) = suspendCancellableCoroutine<Boolean> {
        // The caller resumes only from the success-empty and failure callbacks below.
        safeApiRequest{
            showToast = true
            api = {
                apiService.checkAccountDetail(accountId)
            }
            onSuccessEmpty {
                it.safeResume(true)
            }
            onFailed{ _, _, ->
                it.safeResume(false)
            }
        }
    }

    /**
     * 检测网易多游戏盒子、启动器是否安装
     */
    suspend fun checkNetEaseMultiBoxGameInstall(context: Context) =
        suspendCancellableCoroutine<Boolean> {
            // Only an explicit false skips the check; a null detail or a null flag goes on to the
            // launcher and game checks.
            if (mAccountDetail.value?.isMultiGame == false) {
                it.safeResume(true)
                return@suspendCancellableCoroutine
            }

            val launcherInfo = mAccountDetail.value?.launcherInfoVo
            val gameInfo = mAccountDetail.value?.launcherGameInfo
            // Both entries are required; missing either one counts as a configuration error, not
            // as an uninstalled app.
            if (launcherInfo == null || gameInfo == null) {
                it.safeResume(false)
                ToastUtils.showShort("数据配置异常 请联系客服")
                return@suspendCancellableCoroutine
            }

            // Null fields are passed as empty strings, so the check still runs and its result
            // decides.
            val isLauncherInstallCorrect = SafetyCheckUtils.checkIsInstallCorrect(
                launcherInfo.packageName ?: "", launcherInfo.version ?: "",
                launcherInfo.appSign ?: "", launcherInfo.isLauncher
            )
            val isInstallCorrect = SafetyCheckUtils.checkIsInstallCorrect(
                gameInfo.packageName ?: "",
                gameInfo.version ?: "",
                gameInfo.appSign ?: "",
                gameInfo.isLauncher
            )
            // Worked cases: game and launcher both correct gives true; game wrong with
            // downPageOpen 0 gives a toast and false; any other failure, such as a correct game
            // with a wrong launcher, shows the download dialog and gives false.
            if (isInstallCorrect && isLauncherInstallCorrect) {
                it.safeResume(true)
                return@suspendCancellableCoroutine
            }
            if (!isInstallCorrect
                && mAccountDetail.value?.downPageOpen == 0
                && mAccountDetail.value != null
            ) {
                ToastUtils.showShort("请安装最新版的 ${gameInfo.name}")
                it.safeResume(false)
                return@suspendCancellableCoroutine
            }


            // The caller still gets false, so launching stays blocked until this check is run
            // again.
            GameLauncherDownloadDialog(
                context, launcherInfo, gameInfo, false
            ).showDialog()

            it.safeResume(false)
        }

    /**
     * 检测腾讯游戏安装和签名
     */
    suspend fun checkTencentGameInstallAndSign(context: Context) =
        suspendCancellableCoroutine<Boolean> { scope ->
            if (mAccountDetail.value?.isCloudGame == true) {
                // Cloud-game accounts skip the install and signature checks and do not send a
                // request.
                scope.safeResume(true)
                return@suspendCancellableCoroutine
            }
            safeApiRequest {
                api = {
                    zhwApiService.getOrderParams(mAccountDetail.value?.gameType, 1)
                }
                onSuccess {
                    try {
                        // Each failure toast carries its own code: 10013 for an empty checkGame,
                        // 10012 for an empty parsed list, and 10011 for any exception while
                        // decoding, parsing or checking.
                        if (it.checkGame.isNullOrEmpty()) {
                            ToastUtils.showShort("环境检测异常，请稍后再试（10013）")
                            scope.safeResume(false)
                            return@onSuccess
                        }
                        // checkGame is decoded with Base64Decoder and then parsed by Gson as a
                        // list of AppSignBean; malformed input throws and lands in the catch
                        // below.
                        val list: List<AppSignBean>? = GsonUtils.fromJson(
                            Base64Decoder.decode(it.checkGame ?: ""),
                            object : TypeToken<List<AppSignBean>>() {}.type
                        )
                        if (list.isNullOrEmpty()) {
                            ToastUtils.showShort("环境检测异常，请稍后再试（10012）")
                            scope.safeResume(false)
                            return@onSuccess
                        }

                        // The install check runs before the signature check. Either failure still
                        // allows the launch when publisher is 1, and otherwise blocks it with a
                        // toast.
                        if (!SafetyCheckUtils.checkMultipleIsInstallApp(list)) {
                            if (it.publisher == 1) {//publisher 为 1 时检测失败仍放行
                                scope.safeResume(true)
                                return@onSuccess
                            }
                            // The server-supplied popMsg is the message shown for a failed install
                            // check.
                            ToastUtils.showShort(it.popMsg.toString())
                            scope.safeResume(false)
                            return@onSuccess
                        }

                        if (!SafetyCheckUtils.checkMultipleSign(context, list)) {
                            if (it.publisher == 1) {//publisher 为 1 时检测失败仍放行
                                scope.safeResume(true)
                                return@onSuccess
                            }
                            // Prefers the configured text from SystemConfigUtils and falls back to
                            // the built-in message when the config or its field is null.
                            ToastUtils.showShort(
                                SystemConfigUtils.getSysConfigBean()?.safeCheckSignErrorShow
                                    ?: "「检测到您安装的游戏非官方版本，请先前往商店下载官方最新版本」"
                            )
                            scope.safeResume(false)
                            return@onSuccess
                        }

                        scope.safeResume(true)
                    } catch (e: Exception) {
                        ToastUtils.showShort("环境检测异常，请稍后再试（10011）")
                        scope.safeResume(false)
                        return@onSuccess
                    }
                }
                // A failed request blocks the launch without showing a toast here.
                onFailed { _, _, ->
                    scope.safeResume(false)
                }
            }
        }


    fun commonPropDetail(accountId: String) {
        autoDispose(
            repo.commonPropDetail(accountId)
                .subscribe({
                    // On success the whole response wrapper is stored; on error null is stored, so
                    // observers must treat null as failure.
                    commonPropDetailLD.value = it
                }, {
                    commonPropDetailLD.value = null
                }), this
        )
    }

    fun getAccountDetail(accountId: String, isInit: Boolean = false) {
        safeApiRequest {
            api = {
                apiService.getAccountDetail(accountId, ChannelUtils.getChannel())
            }
            onSuccess {
                // Replacing this value also changes what later install checks read.
                mAccountDetail.value = it
                //首次加载且 startType 为 10 时通知预加载启动器
                if (isInit && it.startType == 10) {
                    // Raised only on the initial load when startType is 10; refreshes with isInit
                    // false never raise it.
                    mPreLoadLauncherLD.value = true
                }
            }
        }
    }

    fun recommendSameAccounts(accountId: String) {
        autoDispose(
            repo.recommendSameAccounts(accountId)
                .subscribe({
                    mRecommendSameAccountsLD.value = it
                }, {
                    mRecommendSameAccountsLD.value = null
                }), this
        )
    }

    fun setAccountCollect(accountId: String, isCollect: Boolean) {
        autoDispose(
            repo.setAccountCollect(accountId, isCollect)
                .subscribe({
                    // On success the requested state is posted and the app-wide
                    // AppBus.collectChangeLiveData flag is set to true.
                    mSetCollectLD.value = isCollect
                    AppBus.collectChangeLiveData.value = true
                }, {
                    // Failure posts false even when uncollecting, so observers cannot tell a
                    // failed uncollect from a successful one.
                    mSetCollectLD.value = false
                }), this
        )
    }

    fun wzHeroDetail(accountId: String) {
        autoDispose(
            repo.wzHeroDetail(accountId)
                .subscribe({
                    wzPropDetailLD.value = it
                }, {
                    wzPropDetailLD.value = null
                }), this
        )
    }

    fun wzPropDetail(accountId: String) {
        autoDispose(
            repo.wzPropDetail(accountId)
                .subscribe({
                    // As with the other loaders, an error clears the field to null.
                    wzPropDetailLD.value = it
                }, {
                    wzPropDetailLD.value = null
                }), this
        )
    }
}
