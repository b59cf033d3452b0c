/*
 * A text view that fetches broadcast lines for an id and type, then rotates through them on the
 * main looper. refreshData replaces the lines and restarts from the first one; pauseLooper and
 * continueLooper stop and resume the rotation; release drops pending posts and the lines. initData
 * should run first, since refreshData sends mId and mType.
 */
package com.calmevel.zubajie.home.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.home.bean.BroadcastMessageVo
import com.ooimi.network.request.ApiRequest

/**
 * The "who is renting" strip: shows the server's lines one after another, each for showMill ms,
 * and hides itself when there are none.
 */
class UserBehaviorInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val mHandler = Handler(Looper.getMainLooper())
    private var mId = ""
    private var mType = 0
    private var mMessages: List<BroadcastMessageVo> = emptyList()
    private var mIndex = 0
    private var mShowMill = DEFAULT_SHOW_MILL
    private var mPaused = false

    private val mLooper = object : Runnable {
        override fun run() {
            if (mMessages.isEmpty()) return
            // mIndex is taken modulo the size, so with three lines the order is 0, 1, 2, 0 and so
            // on.
            text = mMessages[mIndex % mMessages.size].content
            mIndex++
            if (!mPaused) mHandler.postDelayed(this, mShowMill)
        }
    }

    init {
        visibility = GONE
    }

    fun initData(id: String, type: Int) {
        mId = id
        mType = type
        refreshData()
    }

    fun refreshData() {
        ApiRequest.safeApiRequest {
            setShowToast(false)
            setApi { ApiRequest.getDefaultApiService(MainApiService::class.java).getUserBehaviorInfo(mId, mType) }
            onSuccess { info ->
                mHandler.removeCallbacks(mLooper)
                mMessages = info.broadcastMessageVos.orEmpty()
                // A missing, zero or negative showMill falls back to 3000 ms.
                mShowMill = info.showMill?.takeIf { it > 0 } ?: DEFAULT_SHOW_MILL
                mIndex = 0
                visibility = if (mMessages.isEmpty()) GONE else VISIBLE
                // Shows the first line at once rather than after a delay. When paused, it sets the
                // text without posting the next run.
                mLooper.run()
            }
        }
    }

    fun pauseLooper() {
        mPaused = true
        mHandler.removeCallbacks(mLooper)
    }

    fun continueLooper() {
        // Only a paused strip resumes; otherwise a second loop would be posted beside the one
        // already running.
        if (!mPaused) return
        mPaused = false
        mHandler.postDelayed(mLooper, mShowMill)
    }

    fun release() {
        // Passing null removes every callback and message queued on this handler, not just the
        // rotation.
        mHandler.removeCallbacksAndMessages(null)
        mMessages = emptyList()
    }

    companion object {
        private const val DEFAULT_SHOW_MILL = 3000L
    }
}
