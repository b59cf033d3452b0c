/*
 * Loads account pages, quick links and a collected account for a home tab. It reports a list-view
 * exposure event once a first page has loaded and the page is visible. getAccountData builds its
 * request from FilterDataViewModel's filter JSON and sort, publishes the results as multi-item
 * entries, and on page 0 records the exposure data in exposureState. Both setPageVisible and the
 * page-0 success path call tryTrackExposure, so the event is sent by whichever happens second, and
 * each first-page load is reported at most once.
 */
package com.calmevel.zubajie.page.home

import androidx.lifecycle.MutableLiveData
import com.calmevel.tracking.v2.DataTrackingSDKV2
import com.calmevel.zubajie.page.common.api.MainApiService
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.page.home.adapter.BaseHomeAccountAdapter
import com.calmevel.zubajie.page.home.bean.GameAccountBean
import com.calmevel.zubajie.page.home.bean.QuickLinkBean
import com.calmevel.zubajie.page.home.bean.RentAccountStatusBean
import com.google.gson.JsonObject
import com.ooimi.base.viewmodel.BaseViewModel
import com.ooimi.expand.safeGet
import com.ooimi.network.expand.getDefaultApiService
import com.ooimi.network.expand.safeApiRequest
import com.ooimi.network.request.ApiRequest
import kotlinx.coroutines.Job

class HomeChildFragmentViewModel : BaseViewModel() {
    private val apiService: MainApiService = getDefaultApiService(MainApiService::class.java)
    /**
     * A second service built from the "CAPTURE_API_URL" setting, used only by refreshHomeCollect.
     */
    private val captureApiService = ApiRequest.getApiService("CAPTURE_API_URL", MainApiService::class.java)
    val quickLinksData = MutableLiveData<List<QuickLinkBean>>()
    val accountData = MutableLiveData<List<MultiItemEntityBean<GameAccountBean>>>()
    var homeCollectData: MutableLiveData<GameAccountBean> = MutableLiveData()
    val updateAccountStatus = MutableLiveData<Map<Long, RentAccountStatusBean>>()
    private var statusQueryJob: Job? = null

    // 曝光相关状态
    val exposureState = ExposureState()

    /**
     * 尝试埋点上报（仅在生命周期和数据都准备好时）
     */
    private fun tryTrackExposure() {
        if (exposureState.canTrack()) {
            // The flag is cleared before submitting, so a later visibility change does not report
            // the same load again.
            exposureState.hasPendingTrackData = false
            DataTrackingSDKV2.trackProductListView(
                "HomeChildFragment",
                exposureState.gameId,
                sortMethod = exposureState.sortMethod,
                hasFilterData = exposureState.hasFilterData
            ).submit()
        }
    }

    /**
     * 是否存在收藏的入口
     */
    fun isExistCollectEntrance(adapter: BaseHomeAccountAdapter): Boolean {
        // Without a collect item type the adapter has no entrance to look for.
        adapter.collectItemType ?: return false
        // Only the first adapter entry is checked; an empty list yields false.
        adapter.data.safeGet(0)?.t?.let {
            return it.itemType == adapter.collectItemType
        }
        return false
    }

    /**
     * 设置页面可见状态
     *
     * @param visible 页面是否可见
     */
    fun setPageVisible(visible: Boolean) {
        // Hiding the page does not clear pending data, so a load that finished while hidden is
        // reported when the page becomes visible again.
        exposureState.isPageVisible = visible
        if (visible) {
            tryTrackExposure()
        }
    }
    
    /**
     * 获取账号列表
     *
     * @param gameId 游戏id
     * @param pageNum 页码
     */
    fun getAccountData(gameId: String?, pageNum: Int?, filterViewModel: FilterDataViewModel) {
        // 获取参数
        val params = JsonObject()
        params.addProperty("gameId", gameId)
        params.addProperty("pageNum", pageNum)
        params.addProperty("pageSize", getPageSize())
        params.addProperty("sceneSource", "HG")
        params.addProperty("entry", 0)
        val filterQuery = filterViewModel.getFilterAccountInfo().selectJson.toString()
        // "{}" means no filter is selected; in that case queryJson is omitted from the request.
        if ("{}" != filterQuery) {
            params.addProperty("queryJson", filterViewModel.getFilterAccountInfo().selectJson.toString())
        }
        // The sort id is sent as a string.
        params.addProperty("sortType", filterViewModel.filterSort.id.toString())

        // 请求账号数据
        safeApiRequest<List<GameAccountBean>> {
            setApi { apiService.getAccountList(params) }
            onSuccess { it ->
                val resultList = it.mapTo(ArrayList(it.size)) {
                    // A null itemType maps to 0.
                    MultiItemEntityBean(it.itemType ?: 0, it)
                }
                accountData.value = resultList

                // 首页的数据
                if (pageNum == 0) {
                    // 保存曝光所需的数据
                    exposureState.gameId = gameId
                    // These values are read back later by tryTrackExposure. A null pageNum never
                    // records exposure.
                    exposureState.sortMethod = filterViewModel.filterSort.id
                    // Mirrors whether queryJson was sent, i.e. whether any filter was active for
                    // this load.
                    exposureState.hasFilterData = params.has("queryJson")
                    exposureState.hasPendingTrackData = true

                    // 尝试上报（如果生命周期也准备好了）
                    tryTrackExposure()
                }
            }
            // On failure observers receive null rather than an empty list, so they must handle
            // null.
            onFailed { accountData.value = null }
        }
    }

    /**
     * 获取游戏快捷入口数据
     *
     * @param gameId 游戏id
     */
    fun getQuickLinks(gameId: String?) {
        safeApiRequest<List<QuickLinkBean>> {
            setApi { apiService.getQuickLinks(gameId) }
            onSuccess { quickLinksData.value = it }
        }
    }

    fun refreshHomeCollect(gameId: String) {
        ApiRequest.safeApiRequest<GameAccountBean> {
            setApi {
                captureApiService.refreshHomeCollect(
                    gameId
                )
            }
            onSuccessEmptyData { homeCollectData.value = it }
        }
    }

    /**
     * 曝光状态数据类
     *
     * @param isPageVisible 页面是否可见（true=在当前页面内）
     * @param hasPendingTrackData 是否有待上报的数据
     * @param hasFilterData 是否有筛选数据
     * @param sortMethod 排序方式
     * @param gameId 游戏id
     */
    class ExposureState(
        var isPageVisible: Boolean = false,
        var hasPendingTrackData: Boolean = false,
        var hasFilterData: Boolean = false,
        var sortMethod: Int = 0,
        var gameId: String? = null
    ) {

        /**
         * 是否可以进行曝光上报
         */
        fun canTrack(): Boolean {
            // Both conditions are needed: data from a first-page load that has not yet been
            // reported, and a visible page.
            return isPageVisible && hasPendingTrackData
        }
    }
}
