/*
 * Lists one kind of coupon, chosen by the type and from ints stored in its arguments, through
 * UserCenterViewModel.getCouponList. initialize wires the list, the refresh and load-more
 * listeners and the observer, while the first request is sent from lazyInit. mPageNum, mPagerSize,
 * mRefreshLayout and the response handlers are inherited. Tapping a row's status button switches
 * the bottom bar to Home and closes the activity.
 */
package com.calmevel.zubajie.user.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseFragment
import com.calmevel.zubajie.common.cbean.BottomTabSelectEvent
import com.calmevel.zubajie.main.view.BottomNavigationView
import com.calmevel.zubajie.order.bean.CouponBean
import com.calmevel.zubajie.user.adapter.CouponListAdapter
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
import org.greenrobot.eventbus.EventBus

/**
 * One list of the user's coupons (a CouponType from a CouponFrom), paged with pull to refresh and
 * load more. "去使用" goes to the Home tab to rent an account.
 */
class UserCouponListFragment : BaseFragment() {
    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_FROM = "from"

        /**
         * type is a CouponType rawValue and from is a CouponFrom rawValue; both are kept as plain
         * ints and read again on every request.
         */
        fun newInstance(type: Int, from: Int) = UserCouponListFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_TYPE, type)
                putInt(KEY_FROM, from)
            }
        }
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so each coupon page has its
     * own LiveData and the answers of sibling pages do not mix.
     */
    private val mViewModel by lazy { ViewModelProvider(this)[UserCenterViewModel::class.java] }
    private val mList = mutableListOf<CouponBean>()
    private val mAdapter by lazy { CouponListAdapter(mList) }

    override fun getLayoutId(): Int = R.layout.fragment_user_coupon_list

    override fun initialize() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        mAdapter.setEmptyView(R.layout.common_view_empty)
        // Only the child with id status reacts; the posted index selects the Home tab, and the
        // coupon screen is then finished.
        mAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id == R.id.status) {
                EventBus.getDefault().post(BottomTabSelectEvent(BottomNavigationView.TabBarItems.Home.index))
                requireActivity().finish()
            }
        }
        mRefreshLayout?.setOnRefreshListener {
            // Refresh restarts at page 0, while load more increments mPageNum before asking.
            mPageNum = 0
            request()
        }
        mRefreshLayout?.setOnLoadMoreListener {
            mPageNum++
            request()
        }
        mViewModel.mCouponListLD.observe(viewLifecycleOwner) {
            // A null answer goes to the error handler; anything else goes to the shared success
            // handler along with the adapter and mList.
            if (it == null) handleRefreshLayoutWhenResponseError()
            else handleRefreshLayoutWhenResponseSuccess(mAdapter, mList, it)
        }
    }

    /**
     * Only the first load is sent from here; later loads come from the refresh and load-more
     * listeners.
     */
    override fun lazyInit() {
        request()
    }

    private fun request() {
        // Both values are read with requireArguments, which throws if the fragment has no
        // arguments, so it must be made through newInstance.
        mViewModel.getCouponList(mPageNum, mPagerSize, requireArguments().getInt(KEY_TYPE), requireArguments().getInt(KEY_FROM))
    }
}
