package com.calmevel.zubajie.extension

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

/**
 * A page arrived: a load-more appends it, any other load replaces the list. An empty page ends
 * loading more.
 */
fun <T> SmartRefreshLayout.handleRefreshLayoutWhenResponseSuccess(adapter: BaseQuickAdapter<T, *>, list: List<T>) {
    if (state == RefreshState.Loading) adapter.addData(list) else adapter.setList(list)
    finishRefresh()
    if (list.isEmpty()) finishLoadMoreWithNoMoreData() else finishLoadMore()
}

fun SmartRefreshLayout.handleRefreshLayoutWhenResponseError() {
    finishRefresh(false)
    finishLoadMore(false)
}
