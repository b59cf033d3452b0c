/*
 * Gives every screen the same set-up and tear-down: content from a binding or a layout id, an
 * optional refresh layout, a main-thread handler, a lazy loading dialog and a set of Rx
 * subscriptions. onDestroy disposes the subscriptions, drops pending handler posts and dismisses
 * the dialog if it is showing.
 */
package com.calmevel.zubajie.base

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ScreenUtils
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.LoadingPopDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Screens give their content as a layout id or a view binding. onCreate sets it, finds the
 * refresh layout (id refreshLayout) if the content has one, then runs initStatusBar and initialize.
 */
abstract class BaseActivity : AppCompatActivity() {

    val context: Context
        get() = this

    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Built only on first use; onDestroy reads isShowing, which builds it then if nothing showed
     * it before.
     */
    val mLoadingPopDialog by lazy { LoadingPopDialog(this) }

    var mRefreshLayout: SmartRefreshLayout? = null

    private val mDisposables = CompositeDisposable()

    /**
     * A screen overrides this or getViewBinding; when both give content, the binding wins.
     */
    open fun getLayoutId(): Int = 0

    open fun getViewBinding(): ViewBinding? = null

    open fun initStatusBar() {}

    abstract fun initialize()

    /**
     * true when the screen handles the QQ login result itself.
     */
    open fun customQQLoginListener(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = getViewBinding()
        if (binding != null) setContentView(binding.root) else setContentView(getLayoutId())
        // Null when the content has no refreshLayout, and the safe cast also gives null if that id
        // belongs to another view type.
        mRefreshLayout = findViewById<View>(R.id.refreshLayout) as? SmartRefreshLayout
        initStatusBar()
        initialize()
    }

    //按 360 的设计尺寸适配资源
    override fun getResources(): Resources {
        // Resources are scaled on every read: a portrait screen 1080 px wide maps 360 design units
        // to 1080 px, so 3 px a unit.
        return if (ScreenUtils.isPortrait()) {
            AdaptScreenUtils.adaptWidth(super.getResources(), 360)
        } else {
            AdaptScreenUtils.adaptHeight(super.getResources(), 360)
        }
    }

    fun autoDispose(disposable: Disposable) {
        mDisposables.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisposables.dispose()
        mHandler.removeCallbacksAndMessages(null)
        if (mLoadingPopDialog.isShowing) mLoadingPopDialog.dismiss()
    }
}
