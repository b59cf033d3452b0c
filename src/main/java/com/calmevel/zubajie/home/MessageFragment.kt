/*
 * Lists the message types and routes a tap either to MessageListActivity or to the
 * customer-service web page. Data flows from MsgViewModel.messageType into the adapter. onResume
 * and pull-to-refresh both go through onRefreshPageData, which asks the view model to fetch again,
 * and the observer ends the refresh animation when any result arrives, null included.
 */
package com.calmevel.zubajie.home

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.calmevel.zubajie.base.WebViewActivity
import com.calmevel.zubajie.databinding.FragmentMessageBinding
import com.calmevel.zubajie.message.MsgViewModel
import com.calmevel.zubajie.message.activity.MessageListActivity
import com.calmevel.zubajie.message.adapter.MessageTypeAdapter
import com.ooimi.base.fragment.BaseFragment

/**
 * The Message tab: the message types with their unread counts and the customer-service entry;
 * a type opens its messages. The list is fetched again each time the page shows.
 */
class MessageFragment : BaseFragment<MsgViewModel, FragmentMessageBinding>() {

    private val mAdapter by lazy {
        MessageTypeAdapter().apply {
            // An item whose switchType equals CUSTOM_MESSAGE_TYPE opens the customer-service page
            // with its name as the title. Every other type opens MessageListActivity with title,
            // type and sender extras; a null type becomes 0 and a null sender 0L.
            setOnItemClickListener { _, _, position ->
                val item = data[position]
                if (item.switchType != CUSTOM_MESSAGE_TYPE) {
                    startActivity(
                        Intent(requireContext(), MessageListActivity::class.java)
                            .putExtra("title", item.switchTypeName)
                            .putExtra("type", item.switchType ?: 0)
                            .putExtra("sender", item.sender ?: 0L)
                    )
                } else {
                    WebViewActivity.openQiYuService(requireContext(), item.switchTypeName ?: "")
                }
            }
        }
    }

    override fun createdObserve() {
        viewModel.messageType.observe(viewLifecycleOwner) {
            // The refresh is finished before the null check, so the spinner stops even when no
            // list came back; a null leaves the previous rows on screen.
            viewBinding.refreshLayout.finishRefresh()
            it?.let { list -> mAdapter.setList(list) }
        }
    }

    override fun initData() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = mAdapter
        // Only pull-to-refresh is used, because the list is not paged.
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setOnRefreshListener { onRefreshPageData() }
        viewBinding.readAll.setOnClickListener { viewModel.readAllMsg() }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume keeps the unread counts current after the user returns from a
        // message list.
        onRefreshPageData()
    }

    override fun onRefreshPageData() {
        viewModel.getMessageType()
    }

    override fun resetRefreshStatus() {
        viewBinding.refreshLayout.finishRefresh()
    }

    companion object {
        /** The switchType of the built-in customer-service entry; the server's types are positive. */
        const val CUSTOM_MESSAGE_TYPE = -1

        fun newInstance() = MessageFragment()
    }
}
