// Stand-in for the unserved com.ooimi base library: an activity whose view model and view binding come from its type arguments.
package com.ooimi.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.ooimi.base.LoadingDialog
import com.ooimi.base.observeSignals
import com.ooimi.base.status.PageStatusHost
import com.ooimi.base.typeArgument
import com.ooimi.base.viewmodel.BaseViewModel

abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {
    lateinit var viewModel: VM
    lateinit var viewBinding: VB

    /** The page number of a paged list. */
    var pagerNumber: Int = 0

    private val loadingDialog by lazy { LoadingDialog(this) }
    private val pageStatusHost by lazy {
        PageStatusHost(findViewById<FrameLayout>(android.R.id.content)) { onRetryClick() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bindingClass = typeArgument<VB>(javaClass, BaseActivity::class.java, 1)
        @Suppress("UNCHECKED_CAST")
        viewBinding = bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(viewBinding.root)
        viewModel = ViewModelProvider(this).get(typeArgument<VM>(javaClass, BaseActivity::class.java, 0))
        viewModel.bindActivity(this)
        viewModel.observeSignals(this, { loadingDialog }, ::switchPageStatus) { finish() }
        createdObserve()
        initData()
    }

    abstract fun createdObserve()

    abstract fun initData()

    open fun onRetryClick() {
    }

    fun switchPageStatus(status: Int, tips: String? = null) = pageStatusHost.switch(status, tips)

    fun addViewClicks(vararg ids: Int) {
        ids.forEach { id -> findViewById<View>(id)?.setOnClickListener { onViewClick(it) } }
    }

    open fun onViewClick(view: View) {
    }

    fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) ToastUtils.showShort(message)
    }

    fun showLoading(message: String = "加载中...") = loadingDialog.show(message)

    fun dismissLoading() = loadingDialog.dismiss()

    fun configBar(keyboardEnable: Boolean = false, statusBarDarkFont: Boolean = false) {
        ImmersionBar.with(this).keyboardEnable(keyboardEnable).statusBarDarkFont(statusBarDarkFont).init()
    }

    override fun onDestroy() {
        loadingDialog.dismiss()
        super.onDestroy()
    }
}
