/*
 * Pages the user's penalty records for the selected tab, unpaid or paid, through
 * UserCenterViewModel, and shows one record's detail in a dialog. Tab changes and pull to refresh
 * reset mPageNum to 0, while load more bumps it before requesting. The list observer clears mList
 * only for page 0, so later pages append, and a failed page rolls mPageNum back. Tapping a row
 * asks for that record's detail, whose observer opens the dialog; confirming there pays an unpaid
 * fine.
 */
package com.calmevel.zubajie.user.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.user.adapter.PunishRecordAdapter
import com.calmevel.zubajie.user.bean.CommonTabEntity
import com.calmevel.zubajie.user.bean.PunishBean
import com.calmevel.zubajie.user.dialog.AccountSecurityDialog
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * The user's penalty records, unpaid or paid, paged. A tap shows the record's detail; an unpaid
 * fine is paid from the wallet on confirm.
 */
class UserPunishActivity : BaseActivity() {

    /**
     * type is the status value sent as the list filter and the value that PunishRecordAdapter and
     * showDetail compare a record's status against; the names also label the tabs, in this order.
     */
    enum class RecordType(val type: Int) {
        待缴纳(0),
        已缴纳(1),
    }

    companion object {
        const val KEY_RECORD_TYPE = "record_type"

        fun startActivity(context: Context, recordType: RecordType) {
            context.startActivity(Intent(context, UserPunishActivity::class.java).putExtra(KEY_RECORD_TYPE, recordType))
        }
    }

    private val mUserCenterModel by lazy { ViewModelProvider(this)[UserCenterViewModel::class.java] }
    private val mList = mutableListOf<PunishBean>()
    private val mAdapter by lazy { PunishRecordAdapter(mList) }
    private var mRecordType = RecordType.待缴纳
    private var mPageNum = 0

    override fun getLayoutId(): Int = R.layout.activity_user_punish

    override fun initialize() {
        mRecordType = intent.getSerializableExtra(KEY_RECORD_TYPE) as? RecordType ?: RecordType.待缴纳
        findViewById<CommonTabLayout>(R.id.tabLayout).run {
            // Tab positions equal enum ordinals, which onTabSelect relies on to map a position
            // back to a RecordType.
            setTabData(RecordType.values().map { CommonTabEntity(it.name) as CustomTabEntity } as ArrayList<CustomTabEntity>)
            currentTab = mRecordType.ordinal
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    mRecordType = RecordType.values()[position]
                    refresh()
                }

                override fun onTabReselect(position: Int) {}
            })
        }
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        mAdapter.setEmptyView(R.layout.common_view_empty)
        // position indexes mList directly; a record with a null id asks for nothing.
        mAdapter.setOnItemClickListener { _, _, position ->
            mList[position].id?.let { mUserCenterModel.getPunishRecordDetail(it) }
        }
        mRefreshLayout?.setOnRefreshListener { refresh() }
        mRefreshLayout?.setOnLoadMoreListener {
            // The page moves forward before the request; the observer undoes the step if the page
            // fails.
            mPageNum++
            request()
        }
        mUserCenterModel.mPunishRecordListLD.observe(this) {
            val data = it?.data
            // A null response or null data counts as a failure, and the page step is undone so the
            // next load more asks for the same page: page 2 failing leaves mPageNum at 1, and the
            // next load more asks for page 2 again. Both finish calls are made because either a
            // refresh or a load more may be pending.
            if (data == null) {
                if (mPageNum > 0) mPageNum--
                mRefreshLayout?.finishRefresh(false)
                mRefreshLayout?.finishLoadMore(false)
                return@observe
            }
            // Page 0 replaces the list; any later page appends to it.
            if (mPageNum == 0) mList.clear()
            mList.addAll(data)
            mAdapter.notifyDataSetChanged()
            mRefreshLayout?.finishRefresh()
            // Only an empty page ends paging; a short page, such as 13 of 20 rows, still allows
            // another load more.
            if (data.isEmpty()) mRefreshLayout?.finishLoadMoreWithNoMoreData() else mRefreshLayout?.finishLoadMore()
        }
        mUserCenterModel.mPunishRecordDetailLD.observe(this) {
            it?.data?.let { detail -> showDetail(detail) }
        }
        refresh()
    }

    private fun refresh() {
        mPageNum = 0
        request()
    }

    private fun request() {
        mUserCenterModel.getPunishRecordList(mPageNum, 20, mRecordType)
    }

    /**
     * An unpaid record offers to pay its fine; the detail asked again after paying shows it paid,
     * and the list is fetched again.
     */
    private fun showDetail(detail: PunishBean) {
        // Only status 0 (待缴纳.type) counts as unpaid; any other value, null included, is shown as
        // paid.
        val unpaid = detail.status == RecordType.待缴纳.type
        val content = "订单号：${detail.orderNo.orEmpty()}\n${detail.reason.orEmpty()}\n罚款：¥${detail.fine.orEmpty()}\n${detail.createTime.orEmpty()}"
        // The list reloads from page 0 each time a paid detail arrives, including a tap on a row
        // that was already paid.
        if (!unpaid) refresh()
        // The callback pays only when confirm is true, the record was unpaid and it has an id;
        // confirming on a paid record does nothing.
        AccountSecurityDialog(this, if (unpaid) "缴纳罚款" else "罚款已缴纳", content, if (unpaid) "取消" else "关闭") { confirm ->
            if (confirm && unpaid) detail.id?.let { mUserCenterModel.payPunishRecordBill(it) }
        }.show()
    }
}
