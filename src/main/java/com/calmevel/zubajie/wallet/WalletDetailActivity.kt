/*
 * Shows one month's wallet bill, filtered by an income type, and pages it through
 * UserCenterViewModel.getGemWalletBill. The month lives in mMonth, a Calendar that starts at the
 * current month and is moved by the previous and next buttons; the type comes from the drop-down
 * list in rv_select. Every change of month or type goes through refreshData, which redraws both
 * labels and restarts at page 0, while load more only advances mPageNum. A single observer passes
 * successful pages to the shared refresh-layout extension.
 */
package com.calmevel.zubajie.wallet

import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.extension.handleRefreshLayoutWhenResponseError
import com.calmevel.zubajie.extension.handleRefreshLayoutWhenResponseSuccess
import com.calmevel.zubajie.user.adapter.DiamondDetailListAdapter
import com.calmevel.zubajie.user.bean.GemIncomeType
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
import com.calmevel.zubajie.wallet.adapter.GemDetailSelectAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The wallet bill of one month, paged, filtered by the income type picked from the type list.
 */
class WalletDetailActivity : BaseActivity() {
    private val mUserCenterViewModel: UserCenterViewModel by viewModels()
    private val mBillAdapter = DiamondDetailListAdapter(mutableListOf())
    /**
     * The order of this list is the drop-down order, and the click handler picks mIncomeType by
     * position in it; the first entry, 全部, is the default.
     */
    private val mTypes = mutableListOf(
        GemIncomeType(TYPE_ALL, "全部", R.drawable.wallet_gem_all),
        GemIncomeType(TYPE_INCOME, "收入", R.drawable.wallet_gem_income),
        GemIncomeType(TYPE_SPEND, "支出", R.drawable.wallet_gem_spend),
    )
    private val mSelectAdapter = GemDetailSelectAdapter(mTypes)
    private var mIncomeType = mTypes[0]
    /**
     * Calendar.getInstance() starts at the present, so the first bill shown is the current
     * month's; afterwards only the month field is moved.
     */
    private val mMonth = Calendar.getInstance()
    private var mPageNum = 0

    companion object {
        /**
         * These are sent as the bill's income type: -1 for all, 0 for spend, 1 for income.
         */
        const val TYPE_ALL = -1
        const val TYPE_SPEND = 0
        const val TYPE_INCOME = 1
        const val PAGE_SIZE = 20
    }

    override fun getLayoutId(): Int = R.layout.activity_wallet_detail

    override fun initialize() {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mBillAdapter
        }
        val rvSelect = findViewById<RecyclerView>(R.id.rv_select)
        rvSelect.layoutManager = LinearLayoutManager(this)
        rvSelect.adapter = mSelectAdapter
        mSelectAdapter.setOnItemClickListener { _, _, position ->
            mIncomeType = mTypes[position]
            rvSelect.visibility = View.GONE
            refreshData()
        }
        findViewById<View>(R.id.tv_type).setOnClickListener {
            // Tapping the type label toggles the drop-down; picking an entry also hides it.
            rvSelect.visibility = if (rvSelect.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        findViewById<View>(R.id.tv_prev_month).setOnClickListener {
            // Calendar.add rolls the year over, so stepping back one month from January gives
            // December of the previous year.
            mMonth.add(Calendar.MONTH, -1)
            refreshData()
        }
        findViewById<View>(R.id.tv_next_month).setOnClickListener {
            mMonth.add(Calendar.MONTH, 1)
            refreshData()
        }
        mUserCenterViewModel.userGemWalletBillLD.observe(this) {
            if (it?.isSuccess == true) {
                // A successful answer with null data is passed on as an empty page.
                mRefreshLayout?.handleRefreshLayoutWhenResponseSuccess(mBillAdapter, it.data ?: listOf())
            } else {
                mRefreshLayout?.handleRefreshLayoutWhenResponseError()
            }
        }
        mRefreshLayout?.setOnRefreshListener { refreshData() }
        // mPageNum is incremented before loading and is not stepped back if the load fails.
        mRefreshLayout?.setOnLoadMoreListener { loadBill(++mPageNum) }
        refreshData()
    }

    private fun refreshData() {
        findViewById<TextView>(R.id.tv_month).text = monthText()
        findViewById<TextView>(R.id.tv_type).text = mIncomeType.name
        mPageNum = 0
        loadBill(mPageNum)
    }

    private fun loadBill(pageNum: Int) {
        // The month text is formatted again on every call, so each load follows the current value
        // of mMonth.
        mUserCenterViewModel.getGemWalletBill(monthText(), mIncomeType, pageNum, PAGE_SIZE)
    }

    /** The month as the server takes it, "yyyy-MM". */
    private fun monthText(): String = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(mMonth.time)
}
