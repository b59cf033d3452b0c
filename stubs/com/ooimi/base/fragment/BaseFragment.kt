// Stand-in for the unserved com.ooimi base library: a fragment whose view model and view binding come from its type arguments.
package com.ooimi.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.ooimi.base.LoadingDialog
import com.ooimi.base.observeSignals
import com.ooimi.base.status.BasePageStatus
import com.ooimi.base.status.PageStatusHost
import com.ooimi.base.typeArgument
import com.ooimi.base.viewmodel.BaseViewModel

abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding> : Fragment() {
    lateinit var viewModel: VM

    /** The binding while the view exists. */
    var rawViewBinding: VB? = null
        private set
    val viewBinding: VB
        get() = rawViewBinding!!

    private var pageStatusHost: PageStatusHost? = null
    private var lazyInitDone = false
    private val loadingDialog by lazy { LoadingDialog(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bindingClass = typeArgument<VB>(javaClass, BaseFragment::class.java, 1)
        @Suppress("UNCHECKED_CAST")
        val binding = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as VB
        rawViewBinding = binding
        val frame = FrameLayout(inflater.context)
        frame.addView(binding.root)
        pageStatusHost = PageStatusHost(frame) { onRetry() }
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(typeArgument<VM>(javaClass, BaseFragment::class.java, 0))
        viewModel.bindActivity(requireActivity())
        viewModel.observeSignals(viewLifecycleOwner, { loadingDialog }, { status, tips ->
            switchPageStatus(status, tips)
            resetRefreshStatus()
        }) { requireActivity().finish() }
        switchPageStatus(defaultPageStatus())
        createdObserve()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (!lazyInitDone) {
            lazyInitDone = true
            lazyInit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingDialog.dismiss()
        rawViewBinding = null
        pageStatusHost = null
        lazyInitDone = false
    }

    abstract fun createdObserve()

    abstract fun initData()

    /** First time the page shows (again after its view was made anew). */
    open fun lazyInit() {
    }

    /** The status shown when the view is made; the content by default. */
    open fun defaultPageStatus(): Int = BasePageStatus.SUCCEED

    open fun onRetry() {
        switchPageStatus(defaultPageStatus())
        onRefreshPageData()
    }

    open fun onRefreshPageData() {
    }

    /** A request ended: stop whatever refresh the page shows. */
    open fun resetRefreshStatus() {
    }

    fun switchPageStatus(status: Int, tips: String? = null) {
        pageStatusHost?.switch(status, tips)
    }

    fun switchPageSucceedStatus() = switchPageStatus(BasePageStatus.SUCCEED)
}
