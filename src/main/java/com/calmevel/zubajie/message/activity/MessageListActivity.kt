/*
 * Shows a paged list of messages for one sender and message type, both read from the launching
 * intent. initData sets the title, attaches the adapter and refresh listeners, then loads page 0.
 * Refresh resets pagerNumber to 0, and load-more raises it before asking the view model for that
 * page. The observer passes each result to the refresh layout and rolls pagerNumber back on a null
 * result, so refresh, load-more and the observer all share that counter. Tapping a row's button
 * opens that row's buttonRoute through the router.
 */
package com.calmevel.zubajie.message.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.calmevel.router.RouterManage
import com.calmevel.zubajie.common.widget.EmptyCommonView
import com.calmevel.zubajie.databinding.ActivityMessageListBinding
import com.calmevel.zubajie.extension.handleRefreshLayoutWhenResponseError
import com.calmevel.zubajie.extension.handleRefreshLayoutWhenResponseSuccess
import com.calmevel.zubajie.message.MsgViewModel
import com.calmevel.zubajie.message.adapter.MessageListAdapter
import com.ooimi.base.activity.BaseActivity

class MessageListActivity : BaseActivity<MsgViewModel, ActivityMessageListBinding>() {
    var title = ""
    var type = 0
    var sender: Long = 0

    /**
     * Built lazily, so it is first created when initRv reads it, and the empty view is then made
     * with the activity as context.
     */
    private val mAdapter by lazy {
        MessageListAdapter().apply {
            setEmptyView(EmptyCommonView(this@MessageListActivity).setUI(EmptyCommonView.Type.Message))
            // Only messageBtn and messageBottomBtn are registered for child clicks in the adapter,
            // so both open the same route for the tapped position.
            setOnItemChildClickListener() { adapter, view, position ->
                RouterManage.executeRouter(
                    this@MessageListActivity,
                    data[position].buttonRoute
                )
            }
        }
    }

    override fun createdObserve() {
        viewModel.messageList.observe(this) {
            // A null value marks a failed request; a non-null result with a null list counts as an
            // empty page.
            it?.let { vbToData ->
                viewBinding.refreshLayout.handleRefreshLayoutWhenResponseSuccess(mAdapter, vbToData.list ?: listOf())
            } ?: run {
                // A failed page gives its number back, so the next load-more asks for it again.
                if (pagerNumber > 0) pagerNumber--
                viewBinding.refreshLayout.handleRefreshLayoutWhenResponseError()
            }
        }

    }

    private fun initRefresh() {
        viewBinding.refreshLayout.run {
            setOnRefreshListener {
                refreshData()
            }
            setOnLoadMoreListener {
                // The counter is raised before the request, so after a refresh at 0 the first
                // load-more asks for page 1, and a failure rolls it back to 0.
                ++pagerNumber
                viewModel.getMsgList(pagerNumber, sender, type)
            }
        }
    }

    private fun initRv() {
        viewBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    override fun initData() {
        // The elvis fallbacks cover a missing extras bundle, and the getString default covers a
        // missing key; type and sender fall back to 0.
        title = intent.extras?.getString("title", "消息") ?: "消息"
        type = intent.extras?.getInt("type") ?: 0
        sender = intent.extras?.getLong("sender") ?: 0
        title.let {
            viewBinding.title.setTitle(it)
        }
        initRv()
        initRefresh()
        refreshData()
    }

    override fun onRetryClick() {
        switchPageStatus(1)
        refreshData()
    }

    fun refreshData() {
        pagerNumber = 0
        viewModel.getMsgList(pagerNumber, sender, type)
    }
}
