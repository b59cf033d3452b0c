/*
 * Pages the recharge records from WalletViewModel into RechargeRecordAdapter, twenty at a time.
 * Refresh resets mPageNum to 0, and load more increments it before the call. Each answer comes
 * back through the view model's LiveData to a single observer, which passes the page to the shared
 * refresh-layout extensions and treats a null or unsuccessful response as an error.
 */
package com.calmevel.zubajie.wallet

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.common.widget.NavLayoutComponent
import com.calmevel.zubajie.extension.handleRefreshLayoutWhenResponseError
import com.calmevel.zubajie.extension.handleRefreshLayoutWhenResponseSuccess
import com.calmevel.zubajie.wallet.adapter.RechargeRecordAdapter

/**
 * The caller's recharges, newest first, with pull-to-refresh and paging; a row opens its refund
 * detail page.
 */
class RechargeRecordActivity : BaseActivity() {
    private val mWalletViewModel: WalletViewModel by lazy {
        ViewModelProvider(this).get(WalletViewModel::class.java)
    }
    private val mAdapter = RechargeRecordAdapter(mutableListOf())
    private var mPageNum = 0

    companion object {
        const val PAGE_SIZE = 20

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, RechargeRecordActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_recharge_record

    override fun initialize() {
        findViewById<NavLayoutComponent>(R.id.nav_component).setTitle("充值记录")
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        mWalletViewModel.mRechargeRecordLD.observe(this) {
            val list = it?.data
            if (it?.isSuccess == true) {
                // A successful answer with null data is passed on as an empty page.
                mRefreshLayout?.handleRefreshLayoutWhenResponseSuccess(mAdapter, list ?: listOf())
            } else {
                mRefreshLayout?.handleRefreshLayoutWhenResponseError()
            }
        }
        mRefreshLayout?.setOnRefreshListener { refreshData() }
        mRefreshLayout?.setOnLoadMoreListener {
            // The page is advanced before the request and is not stepped back when the request
            // fails: if page 1 fails, mPageNum stays at 1 and the next load more asks for page 2.
            mWalletViewModel.getRechargeRecords(++mPageNum, PAGE_SIZE)
        }
        refreshData()
    }

    private fun refreshData() {
        // Page numbering starts at 0, the value the load-more increment counts up from.
        mPageNum = 0
        mWalletViewModel.getRechargeRecords(mPageNum, PAGE_SIZE)
    }
}
