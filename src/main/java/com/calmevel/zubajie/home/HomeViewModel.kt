/*
 * Home screen view model that loads accounts, selector data, order cards, order notices, quick
 * links and collected data, and publishes each result into its own LiveData. Most repo requests
 * write null into their LiveData on failure, so observers can tell a failed request from an empty
 * result. filterAccount builds the account query from the selector state currently held in
 * mGameSelectorLD plus any slider ranges in mRangeMap, then getAccounts posts the result list. So
 * gameSelector must succeed before filtering carries any queryJson; until then only paging,
 * sorting and keyword fields are sent.
 */
package com.calmevel.zubajie.home

import androidx.lifecycle.MutableLiveData
import com.calmevel.httpmodule.ResponseBean
import com.calmevel.zubajie.base.RxViewModel
import com.calmevel.zubajie.base.autoDispose
import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.home.adapter.HomeCardType
import com.calmevel.zubajie.home.bean.CardSelectorBean
import com.calmevel.zubajie.home.bean.CustomRange
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.calmevel.zubajie.home.bean.GameSelectorBean
import com.calmevel.zubajie.home.bean.OrderNoticeBean
import com.calmevel.zubajie.home.bean.QuickLinkBean
import com.calmevel.zubajie.order.bean.NewCardV2Bean
import com.calmevel.zubajie.order.bean.OrderDetailBean
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.library.im.livedata.SingleLiveEvent
import com.ooimi.network.expand.getDefaultApiService
import com.ooimi.network.request.ApiRequest
import java.util.concurrent.ConcurrentHashMap

class HomeViewModel : RxViewModel(){

    /**
     * 引入repo
     */
    private val mHomeRepo by lazy { HomeRepo() }

    /**
     * 网络请求的接口service
     */
    private val apiService: MainApiService = getDefaultApiService(MainApiService::class.java)

    /**
     * 自定义的范围筛选值，key为propName
     */
    val mRangeMap: ConcurrentHashMap<String, CustomRange> = ConcurrentHashMap()

    /**
     * 游戏筛选选择器数据
     */
    var mGameSelectorLD = MutableLiveData<ResponseBean<GameSelectorBean>>()

    /**
     * 账号列表刷新控制
     */
    var mAccountRefreshLD = SingleLiveEvent<Boolean>()

    /**
     * Which selector page is shown; filterAccount puts it back to the price range page after every
     * query.
     */
    var mCardPagerIndex = HomeFragment.SelectorPageTypeEnum.价格范围

    /**
     * Adapter-ready account items; null means the last request failed, while an empty list means
     * the server returned no accounts.
     */
    var mGameAccountLD = MutableLiveData<List<MultiItemEntityBean<Any>>?>()

    /**
     * 主页订单数据
     */
    var mOrderCardLD = MutableLiveData<ResponseBean<List<OrderDetailBean>>?>()


    var mNewUserGift = MutableLiveData<ResponseBean<NewCardV2Bean>>()

    /**
     * 订单滚动消息
     */
    var mOrderNoticeLD = MutableLiveData<ResponseBean<List<OrderNoticeBean>>?>()


    /**
     * 快速链接数据
     */
    var mQuickLinksLD = MutableLiveData<ResponseBean<List<QuickLinkBean>>?>()


    /**
     * An empty list when the server sends no data, null when the request fails.
     */
    var mListSelectorsLD = MutableLiveData<List<CardSelectorBean>?>()


    /**
     * Wraps each account with its item type. A missing itemType is treated as a game card, and so
     * is any value that matches neither card ordinal.
     */
    private fun getAccounts(jsonBody: JsonObject) {
        val disposable = mHomeRepo.getAccounts(jsonBody)
                .subscribe({
                    // Null data becomes an empty list, so null is left to mean failure only.
                    val list = it.data ?: emptyList()
                    mGameAccountLD.value = list.map { bean->
                        val type = bean.itemType ?: HomeCardType.游戏卡片.ordinal
                        if(type == HomeCardType.游戏卡片.ordinal) {
                            MultiItemEntityBean(HomeCardType.游戏卡片.ordinal, bean)
                        } else if(type == HomeCardType.收藏卡片.ordinal) {
                            MultiItemEntityBean(HomeCardType.收藏卡片.ordinal, bean)
                        } else {
                            MultiItemEntityBean(HomeCardType.游戏卡片.ordinal, bean)
                        }
                    }
                }, {
                    mGameAccountLD.value = null
                })
        autoDispose(disposable, this)
    }
    /**
     * 游戏筛选器请求信息保存
     */
    data class FilterAccountBean(var selectJson: JsonObject, var filterCount: Int)

    /**
     * 得到筛选请求的参数和已选数量
     */
    private fun getFilterAccountInfo(): FilterAccountBean {
        /**
         * Counts every selected value sent, not every selector group; this total is what
         * filterAccount returns.
         */
        val selectJson = JsonObject()
        var count = 0
        /**
         * With no selector data loaded, this block is skipped and the result is an empty object
         * with count 0.
         */
        mGameSelectorLD.value?.data?.let { game ->
            val selector = game.selector ?: emptyList()
            for (bean in selector) {
                // Type 0 with multiple 1 sends an array of the selected propIds. For example, two
                // ticked items add a two-element array and 2 to count. An empty array is not
                // added.
                if(bean.type == 0 && bean.multiple == 1) {
                    val chooseProp = bean.items ?: emptyList()
                    //可多选
                    val array = JsonArray()
                    for (item in chooseProp.filter { it.isSelected }) {
                        array.add(item.propId)
                        count++
                    }
                    if(array.size()> 0) {
                        selectJson.add(bean.propName, array)
                    }
                } else if(bean.type == 0) {
                    val chooseProp = bean.items ?: emptyList()
                    //单选
                    val item = chooseProp.find { it.isSelected }
                    item ?: continue
                    selectJson.addProperty(bean.propName, item.propId)
                    count++
                } else if(bean.type == 1) {
                    //自定义范围
                    val item = bean.items?.find { it.isSelected }
                    // For a custom range, a tapped preset item wins. Only when none is selected is
                    // the dragged slider range read from mRangeMap by propName.
                    if(null == item) {
                        //拖动进度条
                        val range = mRangeMap[bean.propName] ?: continue
                        // One filled side is enough. For example, min "100" with an empty max
                        // sends {"min":"100","max":""} and adds 1 to count. A range with both
                        // sides empty is ignored.
                        if(range.min.isNotEmpty() || range.max.isNotEmpty()) {
                            val rangeJson = JsonObject()
                            rangeJson.addProperty("min", range.min)
                            rangeJson.addProperty("max", range.max)
                            selectJson.add(bean.propName, rangeJson)
                            count++
                        }
                    } else if((item.min?:"").isNotEmpty() || (item.max?:"").isNotEmpty()) {
                        //点击的自定义范围
                        val rangeJson = JsonObject()
                        rangeJson.addProperty("min", item.min)
                        rangeJson.addProperty("max", item .max)
                        selectJson.add(bean.propName, rangeJson)
                        count++
                    }
                }
            }
            // Selected items across all props entries collect into this one shared array, which is
            // sent under game.props.propName.
            val array = JsonArray()
            for (bean in game.props?.items?:emptyList()) {
                // When isGloryKing is 1, selections come from each hero's skin items instead of
                // bean.items, and the rest of the loop body is skipped.
                if(game.props?.isGloryKing==1) {
                    //英雄王者，每个英雄分开的
                    for(hero in bean.heroSkins?: emptyList()) {
                        for(item in (hero.items?: emptyList()).filter { it.isSelected }) {
                            // The contains check drops a propId that was already added, so a skin
                            // chosen under two heroes is sent and counted once.
                            if(!array.contains(JsonPrimitive(item.propId))) {
                                array.add(item.propId)
                                count++
                            }
                        }
                    }
                    continue
                }
                val chooseProp = bean.items?: emptyList()
                //maybe multiple choose
                for(item in chooseProp.filter { it.isSelected }) {
                    if(!array.contains(JsonPrimitive(item.propId))) {
                        array.add(item.propId)
                        count++
                    }
                }
            }
            // With nothing selected in props, the key is left out.
            if(array.size()>0) {
                selectJson.add(game.props?.propName, array)
            }
        }
        return FilterAccountBean(selectJson, count)
    }

    /**
     * 游戏筛选器确定后的请求账号列表
     * @param keyWord 搜索关键字，默认没有
     * @param entry 从哪个入口进入的，只有为1时才传
     * @param sceneSource 场景来源，默认HG
     * return 已选筛选项的数量
     */
    fun filterAccount(gameId: String, pageNum: Int, pagerSize: Int, sortType: String,
                  keyWord: String = "", quickLinkId: String = "", entry:Int = 0, sceneSource: String = "HG"): Int {
        val pair = getFilterAccountInfo()
        val json = JsonObject()
        json.addProperty("gameId", gameId)
        json.addProperty("pageNum", pageNum)
        json.addProperty("pageSize", pagerSize)
        json.addProperty("sceneSource", sceneSource)
        // entry is sent only when it equals 1; other values, including the default 0, are omitted.
        if(entry == 1) {
            json.addProperty("entry", entry)
        }
        if(keyWord.isNotEmpty()) {
            json.addProperty("keyword", keyWord)
        }
        if(quickLinkId.isNotEmpty()) {
            json.addProperty("quickLinkId", quickLinkId)
        }
        // The filter object is sent as a JSON string inside queryJson, and is omitted when nothing
        // is selected, since an empty JsonObject prints as "{}".
        if ("{}" != pair.selectJson.toString()) {
            json.addProperty("queryJson", pair.selectJson.toString())
        }
        json.addProperty("sortType", sortType)
        // The request is asynchronous, so the returned count is ready before mGameAccountLD is
        // updated.
        getAccounts(json)
        mCardPagerIndex = HomeFragment.SelectorPageTypeEnum.价格范围
        // Number of selected filter values, as tallied in getFilterAccountInfo.
        return pair.filterCount
    }

    /**
     * 获取游戏的选择器数据
     */
    fun gameSelector(gameId: String) {
        // On success this stores the selectors and fires mAccountRefreshLD, so observers can
        // reload accounts against the new selector. On failure the selectors are cleared and no
        // refresh event fires, which leaves later filter queries without queryJson.
        val disposable = mHomeRepo.gameSelector(gameId)
                .subscribe({
                    mGameSelectorLD.value = it
                    mAccountRefreshLD.value = true
                }, {
                    mGameSelectorLD.value = null
                })
        autoDispose(disposable, this)
    }

    /**
     * 获取主页订单数据
     */
    fun getOrderCard() {
        // Success passes the whole ResponseBean through; observers must check its data themselves.
        val disposable = mHomeRepo.getOrderCard()
                .subscribe({
                    mOrderCardLD.value = it
                }, {
                    mOrderCardLD.value = null
                })
        autoDispose(disposable, this)
    }

    /**
     * 新用户礼包，当前不发起请求
     */
    fun getNewUserGift() {
    }


    /**
     * 订单滚动消息
     */
    fun getOrderNotice() {
        // Same pattern as getOrderCard: the raw response on success, null on error.
        val disposable = mHomeRepo.getOrderNotice()
            .subscribe({
                mOrderNoticeLD.value = it
            }, {
                mOrderNoticeLD.value = null
            })
        autoDispose(disposable, this)
    }

    /**
     * 其它卡片筛选
     */
    fun listSelectors(gameId: String) {
        // Unlike the other loaders, this stores the unwrapped list rather than the ResponseBean.
        val disposable = mHomeRepo.listSelectors(gameId)
                .subscribe({
                    mListSelectorsLD.value = it.data ?: emptyList()
                }, {
                    mListSelectorsLD.value = null
                })
        autoDispose(disposable, this)
    }

    /**
     * 快速链接数据
     */
    fun quickLinks(gameId: String) {
        // The whole response is stored as is; null signals a failed request.
        val disposable = mHomeRepo.quickLinks(gameId)
                .subscribe({ t ->
                    mQuickLinksLD.value = t
                }, {
                    mQuickLinksLD.value = null
                })
        autoDispose(disposable, this)
    }



    /**
     * 首页收藏数据
     */
    var homeCollectData = MutableLiveData<GameAccountBean>()
    /**
     * Goes through ApiRequest.safeApiRequest on apiService rather than HomeRepo. A success with
     * data posts the bean, and a success without data posts null.
     */
    fun getHomeCollectData(gameId:String){
        ApiRequest.safeApiRequest<GameAccountBean> {
            setApi { apiService.getHomeCollectData(gameId)}
            onSuccess(
                {
                    homeCollectData.value = it
                })
            onSuccessEmpty {
                homeCollectData.value = null
            }
        }
    }




}
