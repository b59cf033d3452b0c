/*
 * Shows one type of the user's orders as a paged, pull-to-refresh list, where each row carries
 * status colours, a complaint label, an action button and a live countdown. initialize reads the
 * arguments, wires the RecyclerView and the refresh listeners, observes the view model's
 * order-list LiveData and requests page 0. Paging goes through mPageNum: refreshData resets it to
 * 0, load-more increments it, and getListFromNet sends it with the order type to the view model.
 * The observer merges each response into listData, which the adapter also holds. An
 * OrderListChangeEvent posted on EventBus reloads from page 0.
 */
package com.calmevel.zubajie.user.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.common.utils.ClipboardHelper
import com.calmevel.tracking.v2.DataTrackingSDKV2
import com.calmevel.zhwmodule.extension.formatTimeLeft
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseFragment
import com.calmevel.zubajie.databinding.FragmentMyOrderListBinding
import com.calmevel.zubajie.common.cbean.BottomTabSelectEvent
import com.calmevel.zubajie.common.widget.EmptyCommonView
import com.calmevel.zubajie.detail.activity.AccountDetailActivity
import com.calmevel.zubajie.home.widget.AccountBaseInfoView
import com.calmevel.zubajie.main.activity.MainActivity
import com.calmevel.zubajie.main.view.BottomNavigationView
import com.calmevel.zubajie.order.OrderDetailActivity
import com.calmevel.zubajie.order.bean.OrderDetailBean
import com.calmevel.zubajie.order.bean.OrderListChangeEvent
import com.calmevel.zubajie.order.bean.OrderStatus
import com.calmevel.zubajie.user.activity.UserOrderActivity.OrderType
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
import com.calmevel.zubajie.user.widget.PriceRmbGemView
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.ooimi.expand.dp
import f.i.l.f.e.f0.ResUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyOrderListFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(type: OrderType, previousPage: String = "") = MyOrderListFragment().apply {
            // The keys written here must match the ones initialize reads back; a missing
            // previous_page becomes an empty string there.
            arguments = Bundle().apply {
                putSerializable("order_type", type)
                putString("previous_page", previousPage)
            }
        }
    }

    /**
     * Obtained with the fragment as owner, so the view model, and the order-list LiveData it
     * holds, follow this fragment's lifecycle.
     */
    private lateinit var viewModel: UserCenterViewModel
    /**
     * Assigned in getViewBinding; initialize reaches it only through safe calls, so the list is
     * set up only once this has been assigned.
     */
    private var viewBinding: FragmentMyOrderListBinding? = null
    /**
     * Assigned only inside the arguments block of initialize, so the fragment must be built with
     * arguments, as newInstance does, before getListFromNet reads it.
     */
    private lateinit var orderType: OrderType
    private var previousPage = ""
    override fun initialize() {
        // Registration pairs with the unregister in onDestroy; onCreateOrder can only receive
        // events between the two.
        EventBus.getDefault().register(this)
        viewModel = ViewModelProvider(this).get(UserCenterViewModel::class.java)
        arguments?.let {
            // A missing or wrongly typed argument falls back to OrderType.All.
            orderType = (it.getSerializable("order_type") as? OrderType)?: OrderType.All
            previousPage = it.getString("previous_page", "")
        }
        viewBinding?.recycleView?.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context)
            // As a space divider with first and last shown, there is a 10dp gap above the first
            // row, between rows and below the last row.
            DividerDecoration.builder(context).apply {
                asSpace()
                size(10.dp)
                showFirstDivider()
                showLastDivider()
            }.build().addTo(this)
        }

        // Only a successful response with non-null data is merged. The empty view is enabled only
        // when listData is still empty after merging. Any other response goes to the error
        // handler. Either way the header or footer is closed.
        viewModel.mOrderListLD.observe(this) {
            if (it?.isSuccess == true && it.data != null) {
                handleRefreshLayoutWhenResponseSuccess(listAdapter, listData, it.data)
                listAdapter.isUseEmpty = listData.isEmpty()
            } else
                handleRefreshLayoutWhenResponseError()
            // The view is tracked only for page 0, with the size of this response, or 0 when data
            // is missing.
            if (mPageNum == 0) {
                DataTrackingSDKV2.trackOrderListView("MyOrderListFragment", previousPage, it?.data?.size ?: 0).submit()
            }
            viewBinding?.refreshLayout?.closeHeaderOrFooter()
        }
        // The listeners are set before the first request, so a pull made during the initial load
        // already goes through refreshData.
        initRefresh()
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initRefresh() {
        mRefreshLayout?.setOnRefreshListener {
            refreshData()
        }
        mRefreshLayout?.setOnLoadMoreListener {
            // The page is incremented before the request, so after pages 0 and 1 the next
            // load-more asks for page 2.
            mPageNum++
            getListFromNet()
        }
    }

    private fun refreshData() {
        // Clearing the no-more-data flag lets load-more run again after an earlier load reached
        // the end.
        mPageNum = 0
        mRefreshLayout?.setNoMoreData(false)
        getListFromNet()
    }

    private fun getListFromNet() {
        viewModel.getOrderList(mPageNum, mPagerSize, orderType)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? {
        viewBinding = FragmentMyOrderListBinding.inflate(inflater, container, false)
        return viewBinding
    }

    /**
     * 订单相关按钮动作
     *
     * @param orderStatus 当前订单状态
     * @param accountId 当前账号id
     * @param orderNo 当前订单号
     * @param rentStatus 当前租方状态
     */
    private fun orderAction(orderStatus: OrderStatus, accountId: String?, orderNo: String, rentStatus: Int) {
        // In-progress orders open the order detail, cancelled or ended orders open the account
        // detail labelled with this page's source, and every other status does nothing.
        when (orderStatus) {
            OrderStatus.InProgress -> OrderDetailActivity.startActivity(
                requireContext(),
                orderNo
            ) //订单详情
            OrderStatus.Cancel, OrderStatus.End -> AccountDetailActivity.show(
                requireContext(),
                accountId?:"",
                "我的订单"
            )
            else -> {}
        }
    }

    private fun orderDetail(orderNo: String) {
        OrderDetailActivity.startActivity(
            requireContext(),
            orderNo
        ) //订单详情
    }

    /**
     * The same list instance is handed to the adapter and to
     * handleRefreshLayoutWhenResponseSuccess, so rows appended or replaced there show up in the
     * adapter.
     */
    private val listData = arrayListOf<OrderDetailBean>()
    /**
     * Lazy because building the empty view calls requireContext; its first use is in initialize.
     */
    private val listAdapter by lazy {
        RecycleViewAdapter(listData).apply {
            // Tapping the empty view opens MainActivity and posts an event asking for the Home
            // tab.
            setEmptyView(EmptyCommonView(requireContext()).setUI(EmptyCommonView.Type.Order).setOnClickListener {
                requireContext().startActivity(Intent(requireContext(), MainActivity::class.java))
                EventBus.getDefault().post(BottomTabSelectEvent(BottomNavigationView.TabBarItems.Home.index))
            })
            // Rows without an order number do nothing when tapped; the others are tracked first
            // and then open the order detail.
            setOnItemClickListener { _, _, position ->
                listData[position].orderNo?.let {
                    listData[position].let {  orderDetailBean ->
                        DataTrackingSDKV2.trackOrderListClick(
                            "MyOrderListFragment",
                            orderDetailBean.orderNo,
                            orderDetailBean.orderStatus,
                            orderDetailBean.wholeRealFee,
                            orderDetailBean.gameId,
                            null,
                            orderDetailBean.accountId
                        ).submit()
                    }
                    orderDetail(it)
                }
            }
            // Disabled at first so the empty view does not flash before the first response; the
            // observer turns it on when the list is empty.
            isUseEmpty = false
        }

    }

    /**
     * Delivered on the main thread, so refreshData and the RecyclerView updates it starts run on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateOrder(event: OrderListChangeEvent) {
        // 订单列表变化，刷新当前页面
        refreshData()
    }

    /**
     * Inner so that convert can call orderAction on the fragment.
     */
    inner class RecycleViewAdapter(data: MutableList<OrderDetailBean>) :
        BaseQuickAdapter<OrderDetailBean, OrderListViewHolder>(R.layout.item_my_order_list, data) {
        override fun convert(holder: OrderListViewHolder, item: OrderDetailBean) {
            holder.setText(R.id.tvOrderNoValue, item.orderNo)
            holder.setText(R.id.tvGameIdValue, item.accountGameId)
            holder.getView<View>(R.id.ivCopyBtn).setOnClickListener {
                ClipboardHelper().copyText(item.orderNo)
                ToastUtils.showShort("复制成功")
            }
            holder.getView<AccountBaseInfoView>(R.id.accountView).apply {
                setBaseInfo(
                    item.accountId ?: "",
                    item.accountTitle,
                    item.serverName,
                    item.collectPicUrl,
                    item.labels ?: listOf(),
                    null,
                    if (item.accountStartType == 9) 1 else 0,
                    false
                )
            }
            holder.setText(R.id.tvCreateTimeValue, item.createTime)
            holder.setText(R.id.tvOrderStatusValue, item.orderStatusName)
            val cardView: CardView = holder.getView(R.id.statusView)
            // Only these three statuses change the badge colours; other statuses leave the card
            // and text colours unchanged.
            when (item.mOrderStatus) {
                OrderStatus.InProgress -> {
                    cardView.setCardBackgroundColor(ResUtils.getColor(R.color.blue_100))
                    holder.setTextColor(R.id.tvOrderStatusValue, ResUtils.getColor(R.color.blue_500))
                }
                OrderStatus.End -> {
                    cardView.setCardBackgroundColor(ResUtils.getColor(R.color.green_100))
                    holder.setTextColor(R.id.tvOrderStatusValue, ResUtils.getColor(R.color.green_500))
                }
                OrderStatus.Cancel -> {
                    cardView.setCardBackgroundColor(ResUtils.getColor(R.color.black_100))
                    holder.setTextColor(R.id.tvOrderStatusValue, ResUtils.getColor(R.color.black_50))
                }
                else -> {}
            }
            // The button text and colours come from the status enum; each colour is applied only
            // when the status provides one.
            holder.setText(R.id.tvFunctionButton, item.mOrderStatus?.title)
            item.mOrderStatus?.textColor?.let {
                holder.setTextColor(R.id.tvFunctionButton, it)
            }
            item.mOrderStatus?.backColor?.let {
                holder.getView<CardView>(R.id.flFunction).apply {
                    setCardBackgroundColor(it)
                }
            }
            holder.setText(R.id.tvComplaintStatusValue, item.complaintStatusName)

            // 申诉状态显示逻辑
            var showFunction: Boolean
            showFunction = true
            // A complaint status of null, or any value other than 1 or 2, hides the complaint
            // label. A status of 1 shows the label and suppresses the action button. A status of 2
            // shows the label only.
            if (item.complaintStatus == null) {
                holder.setGone(R.id.tvComplaintStatusValue, true)
            } else if (item.complaintStatus == 1) {
                showFunction = false
                holder.setGone(R.id.tvComplaintStatusValue, false)
            } else if (item.complaintStatus == 2) {
                holder.setGone(R.id.tvComplaintStatusValue, false)
            } else {
                holder.setGone(R.id.tvComplaintStatusValue, true)
            }

            // 功能按钮显示逻辑
            if (showFunction) {
                if (item.reletOption == 0 && item.mOrderStatus == OrderStatus.InProgress) {
                    holder.setGone(R.id.flFunction, true)
                } else {
                    holder.setGone(R.id.flFunction, false)
                }
            } else {
                holder.setGone(R.id.flFunction, true)
            }
            val functionBtn = holder.getView<View>(R.id.flFunction)
            functionBtn.setOnClickListener {
                val orderStatus: OrderStatus? = item.mOrderStatus
                val orderNo: String? = item.orderNo
                val accountId: String? = item.accountId
                // The action runs only when status, order number and account id are all present; a
                // missing rentStatus is passed as 0.
                if (orderStatus != null && orderNo != null && accountId != null) {
                    orderAction(
                        orderStatus,
                        accountId,
                        orderNo,
                        item.rentStatus ?: 0
                    )
                }
            }
            holder.setText(R.id.tvRentDurationValue, "租用时长：" + item.wholeRentHour + "小时")
            val totalCost = item.wholeRealFee
            // The price view is configured only when a total fee is present.
            if (totalCost != null) {
                holder.getView<PriceRmbGemView>(R.id.viewPrice).config(
                    totalCost.toFloat()
                )
            }
            // A countdown is shown only for a positive expireSecond; zero, negative or null values
            // cancel any running timer and hide the countdown text.
            val expireSecond = item.expireSecond
            if (expireSecond != null && expireSecond > 0L) {
                // When timingStop is true, the remaining time is shown as fixed text, and a timer
                // left from the holder's earlier item is stopped rather than started.
                if (item.timingStop == true) {
                    holder.cancelTimer()
                    holder.setGone(R.id.tvCountDown, false)
                    holder.setText(
                        R.id.tvCountDown,
                        "剩余时间：" + formatTimeLeft(item.expireSecond)
                    )
                } else {
                    // Each tick writes the remaining seconds back to the item, so a row rebound
                    // after scrolling restarts from the latest value rather than the original one.
                    holder.startTimer(item.expireSecond ?: 0L) {
                        item.expireSecond = it
                    }
                }
            } else {
                holder.cancelTimer()
            }
        }

    }

    /**
     * Each holder owns at most one timer, which lives as long as the recycled view rather than one
     * item, so convert must start or cancel it on every bind.
     */
    class OrderListViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var countDownTimer: CountDownTimer? = null
        /**
         * Hides the countdown text as well, so a recycled row shows no stale time.
         */
        fun cancelTimer() {
            countDownTimer?.cancel()
            countDownTimer = null
            setGone(R.id.tvCountDown, true)
        }

        fun startTimer(remainTime: Long, callbackHandler: (Long) -> Unit) {
            setGone(R.id.tvCountDown, false)
            // The previous timer is cancelled first, so a reused holder never has two timers
            // writing to the same TextView.
            countDownTimer?.cancel()
            countDownTimer = null
            // The remaining time is given in seconds and converted to milliseconds, with a tick
            // every second; for example, 90 seconds gives a 90000 ms timer.
            countDownTimer = object : CountDownTimer(remainTime * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division floors the value, so 89999 ms left is shown as 89 seconds.
                    val leftTime = millisUntilFinished / 1000
                    setText(
                        R.id.tvCountDown,
                        "剩余时间：" + formatTimeLeft(leftTime)
                    )
                    callbackHandler.invoke(leftTime)
                }

                // When the timer finishes, it hides the countdown and clears the field, so the
                // next bind starts fresh.
                override fun onFinish() {
                    setGone(R.id.tvCountDown, true)
                    countDownTimer?.cancel()
                    countDownTimer = null
                }
            }
            countDownTimer?.start()
        }

    }
}
