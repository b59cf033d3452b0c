/*
 * Lists the accounts behind one quick link as a two-column grid, paged 20 at a time. startActivity
 * packs the game id, link id and name into the intent, and initialize reads them back. Load-more
 * increments mPageNum and calls loadAccounts, and the HomeViewModel.mGameAccountLD observer puts
 * each page into mAccounts: page 0 replaces the list and later pages append. The two companion
 * flags are set when the screen opens, for other code to read.
 */
package com.calmevel.zubajie.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.home.adapter.GameAccountsAdapter
import com.calmevel.zubajie.home.bean.QuickLinkBean

/**
 * The accounts of a quick link (type 1) of a game, two a row, paged by load-more.
 */
@SuppressLint("NotifyDataSetChanged")
class QuickLinkActivity : BaseActivity() {

    private val mHomeViewModel by lazy { ViewModelProvider(this).get(HomeViewModel::class.java) }
    /**
     * This is the list the adapter holds; it is changed in place and then notifyDataSetChanged is
     * called.
     */
    private val mAccounts = ArrayList<MultiItemEntityBean<Any>>()
    private val mAdapter by lazy { GameAccountsAdapter(mAccounts) {} }
    private var mGameId = ""
    private var mQuickLinkId = ""
    /**
     * The zero-based page index sent to filterAccount. It goes up before a load-more request and
     * back down when that request fails.
     */
    private var mPageNum = 0
    private val mPageSize = 20

    override fun getLayoutId(): Int = R.layout.activity_quick_link

    override fun initialize() {
        mGameId = intent.getStringExtra(KEY_GAME_ID).orEmpty()
        mQuickLinkId = intent.getStringExtra(KEY_LINK_ID).orEmpty()
        findViewById<TextView>(R.id.tv_quick_link_title).text = intent.getStringExtra(KEY_LINK_NAME)
        // The next account detail and order opened from here count as the link's behaviour.
        USER_CLICK_ACCOUNT_DETAIL = true
        USER_CLICK_CONFIRM_ORDER = true
        findViewById<RecyclerView>(R.id.rv_quick_link_accounts).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = mAdapter
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mPageNum++
            loadAccounts()
        }
        mHomeViewModel.mGameAccountLD.observe(this) { page ->
            if (page == null) {
                // A null page means the request failed, so the index is rolled back and the next
                // load-more retries the same page. For example, a failed page 3 leaves mPageNum at
                // 2, and the next attempt asks for 3 again.
                if (mPageNum > 0) mPageNum--
                mAdapter.loadMoreModule.loadMoreFail()
                return@observe
            }
            // Page 0 replaces what is shown; any later page appends.
            if (mPageNum == 0) mAccounts.clear()
            mAccounts.addAll(page)
            mAdapter.notifyDataSetChanged()
            // An empty page ends paging. A non-empty one allows another load-more, even if it held
            // fewer than 20 accounts.
            if (page.isEmpty()) mAdapter.loadMoreModule.loadMoreEnd() else mAdapter.loadMoreModule.loadMoreComplete()
        }
        loadAccounts()
    }

    private fun loadAccounts() {
        // Always uses the default sort, with the link id and the scene tag QL as extra filters.
        mHomeViewModel.filterAccount(
            mGameId, mPageNum, mPageSize, HomeFilterSort.default.id.toString(),
            quickLinkId = mQuickLinkId, sceneSource = "QL"
        )
    }

    companion object {
        private const val KEY_GAME_ID = "game_id"
        private const val KEY_LINK_ID = "quick_link_id"
        private const val KEY_LINK_NAME = "quick_link_name"

        /**
         * These are process-wide flags with no reset in this class; they stay true after the
         * screen closes until other code clears them.
         */
        var USER_CLICK_ACCOUNT_DETAIL = false
        var USER_CLICK_CONFIRM_ORDER = false

        fun startActivity(context: Context, gameId: String, bean: QuickLinkBean) {
            context.startActivity(Intent(context, QuickLinkActivity::class.java).apply {
                putExtra(KEY_GAME_ID, gameId)
                putExtra(KEY_LINK_ID, bean.id)
                putExtra(KEY_LINK_NAME, bean.name)
            })
        }
    }
}
