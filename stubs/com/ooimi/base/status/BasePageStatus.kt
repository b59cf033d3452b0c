// Stand-in for the unserved com.ooimi base library: a page status view (loading, error, empty) shown over a page.
package com.ooimi.base.status

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class BasePageStatus {
    var rootView: View? = null
        internal set

    abstract fun getLayoutResId(): Int

    /** The view that retries the page; null when this status offers no retry. */
    open fun getRetryButtonId(): Int? = null

    open fun updateTips(tips: String?) {
    }

    open fun initData() {
    }

    fun <T : View> findViewById(id: Int): T? = rootView?.findViewById(id)

    companion object {
        /** The page content, no status view over it. */
        const val SUCCEED = 0

        private val creators = HashMap<Int, () -> BasePageStatus>()

        /** Registers the status view shown for a status id (e.g. 1 loading, 2 network error, 4 empty data). */
        fun register(statusId: Int, creator: () -> BasePageStatus) {
            creators[statusId] = creator
        }

        internal fun create(statusId: Int): BasePageStatus? = creators[statusId]?.invoke()
    }
}

/**
 * Shows the registered status view over container's content; SUCCEED or an unregistered id shows
 * the content.
 */
class PageStatusHost(private val container: FrameLayout, private val onRetry: () -> Unit) {
    private var current: BasePageStatus? = null

    fun switch(statusId: Int, tips: String?) {
        current?.rootView?.let { container.removeView(it) }
        current = null
        val status = BasePageStatus.create(statusId) ?: return
        val view = LayoutInflater.from(container.context).inflate(status.getLayoutResId(), container, false)
        view.isClickable = true
        container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        status.rootView = view
        status.getRetryButtonId()?.let { id -> view.findViewById<View>(id)?.setOnClickListener { onRetry() } }
        status.initData()
        status.updateTips(tips)
        current = status
    }
}

