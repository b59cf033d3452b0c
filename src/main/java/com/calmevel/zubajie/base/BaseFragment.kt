package com.calmevel.zubajie.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.LoadingPopDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Pages give their content as a layout id or a view binding. initialize runs once the view exists;
 * lazyInit runs on the first onResume. Paged lists start at page 0 with mPagerSize rows a page.
 */
abstract class BaseFragment : Fragment() {

    val mHandler = Handler(Looper.getMainLooper())

    val mLoadingPopDialog by lazy { LoadingPopDialog(requireContext()) }

    var mRefreshLayout: SmartRefreshLayout? = null

    var mPageNum = 0

    var mPagerSize = 20

    /** What a list shows while its first page loads. */
    val loadingView: View by lazy { layoutInflater.inflate(R.layout.page_status_loading, null) }

    private var mIsLoaded = false

    private val mDisposables = CompositeDisposable()

    open fun getLayoutId(): Int = 0

    open fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? = null

    abstract fun initialize()

    open fun lazyInit() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        getViewBinding(inflater, container)?.root ?: inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRefreshLayout = view.findViewById<View>(R.id.refreshLayout) as? SmartRefreshLayout
        initialize()
    }

    override fun onResume() {
        super.onResume()
        if (!mIsLoaded) {
            mIsLoaded = true
            lazyInit()
        }
    }

    fun autoDispose(disposable: Disposable) {
        mDisposables.add(disposable)
    }

    /**
     * Page 0 replaces the list, later pages append to it. An empty page ends loading more.
     */
    fun <T> handleRefreshLayoutWhenResponseSuccess(adapter: RecyclerView.Adapter<*>, list: MutableList<T>, data: List<T>) {
        if (mPageNum == 0) list.clear()
        list.addAll(data)
        adapter.notifyDataSetChanged()
        mRefreshLayout?.finishRefresh()
        if (data.isEmpty()) mRefreshLayout?.finishLoadMoreWithNoMoreData() else mRefreshLayout?.finishLoadMore()
    }

    /**
     * A failed load-more gives its page number back, so the next try asks for the same page.
     */
    fun handleRefreshLayoutWhenResponseError() {
        if (mPageNum > 0) mPageNum--
        mRefreshLayout?.finishRefresh(false)
        mRefreshLayout?.finishLoadMore(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mIsLoaded = false
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisposables.dispose()
        mHandler.removeCallbacksAndMessages(null)
    }
}
