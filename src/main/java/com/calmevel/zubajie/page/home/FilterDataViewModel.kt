/*
 * Builds the account-list filter query from the selector definition loaded by getFilterSelector,
 * the selection flags on its items, and custom min/max ranges kept in rangeMap.
 * getFilterAccountInfo walks the selector groups and then the props tree, writes one JSON entry
 * per property name, and counts the selected values. isFilter reports whether that JSON has any
 * entry. reset drops the given owner's filterChange observers and clears the selector data, after
 * which getFilterAccountInfo returns an empty object with a count of 0.
 */
package com.calmevel.zubajie.page.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.calmevel.zubajie.page.common.api.MainApiService
import com.calmevel.zubajie.page.common.bean.FilterAccountBean
import com.calmevel.zubajie.page.home.bean.CustomRange
import com.calmevel.zubajie.page.home.bean.GameSelectorBean
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.library.im.livedata.SingleLiveEvent
import com.ooimi.base.viewmodel.BaseViewModel
import com.ooimi.network.expand.getDefaultApiService
import com.ooimi.network.expand.safeApiRequest
import java.util.concurrent.ConcurrentHashMap

class FilterDataViewModel : BaseViewModel() {
    private val apiService: MainApiService = getDefaultApiService(MainApiService::class.java)
    val filterSelectorData = MutableLiveData<GameSelectorBean>()
    /**
     * Custom ranges typed by the user for type 1 groups, keyed by propName; they are read only
     * when no preset item of that group is selected.
     */
    val rangeMap = ConcurrentHashMap<String, CustomRange>()
    val filterChange = SingleLiveEvent<Boolean>()
    var filterSort: HomeFilterSort = HomeFilterSort.getDefault()

    private fun getFilterAccountInfoString(): String {
        val query = getFilterAccountInfo().selectJson.toString()
        // An empty object serializes as "{}" and is turned into "", so isFilter is false when
        // nothing is selected.
        if (query.isEmpty() || "{}" == query) {
            return ""
        }
        return query
    }

    fun getFilterAccountInfo(): FilterAccountBean {
        // Counts selected values rather than properties: a multi-select group with three ticked
        // items adds 3.
        var changeNum = 0
        val filterJsonObject = JsonObject()
        val filterSelectorBean = filterSelectorData.value
        filterSelectorBean?.let {
            val selectorPropList = it.selector ?: emptyList()
            for (i in selectorPropList) {
                // Groups whose type is neither 0 nor 1 add nothing to the query or the count.
                when (i.type) {
                    // 区间类型：选中项或自定义区间
                    1 -> {
                        val selectRadioPropItem =
                            i.items?.firstOrNull { it.isSelected }
                        // A selected preset wins over a custom range. The custom range is sent
                        // only if min or max is non-empty, e.g. min "100" and max "" gives
                        // {"min":"100","max":""}.
                        if (selectRadioPropItem == null) {
                            val customRange = rangeMap[i.propName]
                            if (customRange != null && (!customRange.min.isEmpty() || !customRange.max.isEmpty())) {
                                val customJsonObject = JsonObject()
                                customJsonObject.addProperty("min", customRange.min)
                                customJsonObject.addProperty("max", customRange.max)
                                filterJsonObject.add(i.propName, customJsonObject)
                                changeNum++
                            }
                        } else {
                            // A preset whose min and max are both null or empty adds no key and
                            // does not count.
                            if (!(selectRadioPropItem.min ?: "").isEmpty() || !(selectRadioPropItem.max
                                    ?: "").isEmpty()
                            ) {
                                val textJsonObject = JsonObject()
                                textJsonObject.addProperty("min", selectRadioPropItem.min)
                                textJsonObject.addProperty("max", selectRadioPropItem.max)
                                filterJsonObject.add(i.propName, textJsonObject)
                                changeNum++
                            }
                        }
                    }

                    // 选项类型：单选或多选
                    0 -> {
                        val checkboxItem = i.items ?: emptyList()
                        val selectCheckBoxPropList = checkboxItem.filter { it.isSelected }
                        // With multiple == 1 the selected propIds go into an array. Otherwise only
                        // the first selected item's propId is sent as a plain value, and any
                        // further selections are ignored.
                        if (i.multiple == 1) {
                            val array = JsonArray()
                            selectCheckBoxPropList.forEach {
                                array.add(it.propId)
                                changeNum++
                            }
                            // The array is added only when non-empty, so a group with nothing
                            // ticked leaves no key.
                            if (array.size() > 0) {
                                filterJsonObject.add(i.propName, array)
                            }
                        } else {
                            val selectRadioPropItemList = selectCheckBoxPropList.firstOrNull()
                            selectRadioPropItemList?.let {
                                filterJsonObject.addProperty(i.propName, it.propId)
                                changeNum++
                            }
                        }
                    }
                }
            }
            // Collects selected ids from the props tree, de-duplicated by propId, so an id
            // selected under two parents is sent and counted once.
            val propList = arrayListOf<String>()
            filterSelectorBean.props?.items?.forEach {
                // When isGloryKing is 1, selections are read one level deeper, from each item's
                // heroSkins, instead of from the item's own list.
                if (filterSelectorBean.props?.isGloryKing == 1) {
                    it.heroSkins?.forEach {
                        it.items?.filter { it.isSelected }?.forEach {
                            if (propList.find { s -> s == it.propId } == null) {
                                propList.add(it.propId)
                                changeNum++
                            }
                        }
                    }
                } else {
                    it.items?.filter { it.isSelected }?.forEach {
                        if (propList.find { s -> s == it.propId } == null) {
                            propList.add(it.propId)
                            changeNum++
                        }
                    }
                }

            }
            if (propList.size != 0) {
                val array = JsonArray()
                propList.forEach {
                    array.add(it)
                }
                // Every collected id from the props tree is stored under the single key
                // props.propName.
                filterJsonObject.add(filterSelectorBean.props?.propName, array)
            }
        }
        // A new object is built on each call from the current selection state, so repeated calls
        // reflect later changes.
        return FilterAccountBean(filterJsonObject, changeNum)
    }

    fun reset(lifecycleOwner: LifecycleOwner) {
        filterChange.removeObservers(lifecycleOwner)
        filterSelectorData.value = null
    }

    fun getFilterSelector(gameId: String?) {
        safeApiRequest<GameSelectorBean> {
            setApi { apiService.getFilterSelector(gameId) }
            // Only a successful response replaces the selector; on failure the previous value
            // stays.
            onSuccess { filterSelectorData.value = it }
        }
    }

    fun isFilter() = getFilterAccountInfoString().isNotEmpty()
}
