/*
 * Renders a rounded action button for an account's rental status and, for the renting and
 * maintenance states, a live hh:mm:ss countdown under the title. configBean stores the bean and
 * maps its numeric status to a Status. Assigning that value to state redraws the button through
 * updateUI, which reads end times from the stored bean. Clicks report the state current at click
 * time. A countdown reaching zero calls the handler given to setOnOrderClickListener, so that
 * listener should be set before a timed state is shown.
 */
package com.calmevel.zubajie.detail.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.calmevel.zubajie.R
import com.calmevel.zubajie.databinding.ViewAccountStatusBinding
import com.calmevel.zubajie.detail.bean.AccountDetailBean
import com.lihang.ShadowLayout
import com.ooimi.expand.dp

/**
 * Both constructors require a non-null AttributeSet, so the view is built from XML layouts, not in
 * code.
 */
class AccountStatusView(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    ShadowLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Inflated without attaching to this layout; init then adds its root, so the binding's views
     * exist from construction on.
     */
    private val viewBinding: ViewAccountStatusBinding by lazy {
        ViewAccountStatusBinding.inflate(
            LayoutInflater.from(
                context
            ),
            this,
            false
        )
    }

    /**
     * Last bean passed to configBean; updateUI reads rentEndTime and coolTime from it, so no
     * countdown can start before configBean is called.
     */
    private var mBean: AccountDetailBean? = null

    enum class Status {
        Rent, // 可租用
        RentCloud,
        OpenOrder, // 打开订单
        Renting, // 租用中
        OffShelves, // 已下架
        UnderMaintenance // 维护中
    }

    /**
     * Holds at most one running timer, because updateUI cancels and clears it before drawing any
     * state.
     */
    private var countDown: CountDownTimer? = null

    /**
     * Every assignment, even of the same value, runs updateUI, which restarts the countdown from
     * the current clock.
     */
    private var state: Status = Status.Rent
        set(value) {
            field = value
            updateUI(value)
        }

    val status: Status
        get() = state

    /**
     * Both callbacks are set together by setOnOrderClickListener and stay null until then.
     */
    private var onClickCallBack: ((Status) -> Unit)? = null
    private var onCountDownFinishHandler: (() -> Unit)? = null

    init {
        addView(viewBinding.root)
        setCornerRadius(24.dp)
        // Reads state when the click happens, so the listener gets the latest status.
        setOnClickListener {
            onClickCallBack?.invoke(state)
        }
    }

    /**
     * Each branch sets the background, title colour and text, and the cloud icon and subtitle
     * visibility; only Renting and UnderMaintenance may start a timer.
     */
    private fun updateUI(state: Status) {
        countDown?.cancel()
        countDown = null
        when (state) {
            Status.Rent -> {
                setLayoutBackground(ContextCompat.getColor(context, R.color.orange))
                viewBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black))
                viewBinding.tvTitle.text = "立即租用"
                viewBinding.imgCloud.visibility = View.GONE
                viewBinding.tvSubtitle.visibility = View.GONE
            }

            Status.RentCloud -> {
                setLayoutBackground(ContextCompat.getColor(context, R.color.blue))
                viewBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
                viewBinding.tvTitle.text = "立即租用"
                viewBinding.imgCloud.visibility = View.VISIBLE
                viewBinding.tvSubtitle.visibility = View.GONE
            }

            Status.OpenOrder -> {
                setLayoutBackground(ContextCompat.getColor(context, R.color.orange))
                viewBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black))
                viewBinding.tvTitle.text = "打开订单"
                viewBinding.imgCloud.visibility = View.GONE
                viewBinding.tvSubtitle.visibility = View.GONE
            }

            Status.Renting -> {
                setLayoutBackground(ContextCompat.getColor(context, R.color.gray))
                viewBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black_30))
                viewBinding.tvSubtitle.setTextColor(ContextCompat.getColor(context, R.color.black_30))
                viewBinding.tvTitle.text = "租用中"
                viewBinding.imgCloud.visibility = View.GONE
                mBean?.rentEndTime?.let { endTime ->
                    val remainingTime = endTime.toLong() - System.currentTimeMillis() + 5000L
                    if (remainingTime <= 0) {
                        viewBinding.tvSubtitle.visibility = View.GONE
                        // This return leaves updateUI itself, not just the let block, so no timer
                        // is created and the subtitle stays hidden.
                        return
                    }
                    viewBinding.tvSubtitle.visibility = View.VISIBLE
                    countDown = object : CountDownTimer(remainingTime, 1000L) {
                        override fun onTick(millisUntilFinished: Long) {
                            // Integer division drops the remainder: 3,725,900 ms gives 3725 s,
                            // shown as 01:02:05.
                            val seconds = millisUntilFinished / 1000
                            viewBinding.tvSubtitle.text = String.format(
                                "%02d:%02d:%02d",
                                seconds / 3600,
                                seconds % 3600 / 60,
                                seconds % 60
                            )
                        }

                        override fun onFinish() {
                            // The view does not change its own state when time runs out; any
                            // follow-up is left to the handler.
                            onCountDownFinishHandler?.invoke()
                        }
                    }.start()
                }
            }

            Status.OffShelves -> {
                setLayoutBackground(ContextCompat.getColor(context, R.color.gray))
                viewBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black_30))
                viewBinding.tvSubtitle.setTextColor(ContextCompat.getColor(context, R.color.black_30))
                viewBinding.tvTitle.text = "已下架"
                viewBinding.imgCloud.visibility = View.GONE
                viewBinding.tvSubtitle.visibility = View.GONE
            }

            Status.UnderMaintenance -> {
                setLayoutBackground(ContextCompat.getColor(context, R.color.gray))
                viewBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black_30))
                viewBinding.tvSubtitle.setTextColor(ContextCompat.getColor(context, R.color.black_30))
                viewBinding.tvTitle.text = "维护中"
                viewBinding.imgCloud.visibility = View.GONE
                mBean?.coolTime?.let { endTime ->
                    val remainingTime = endTime.toLong() - System.currentTimeMillis() + 5000L
                    if (remainingTime <= 0) {
                        viewBinding.tvSubtitle.visibility = View.GONE
                        return
                    }
                    viewBinding.tvSubtitle.visibility = View.VISIBLE
                    countDown = object : CountDownTimer(remainingTime, 1000L) {
                        override fun onTick(millisUntilFinished: Long) {
                            val seconds = millisUntilFinished / 1000
                            viewBinding.tvSubtitle.text = String.format(
                                "%02d:%02d:%02d",
                                seconds / 3600,
                                seconds % 3600 / 60,
                                seconds % 60
                            )
                        }

                        override fun onFinish() {
                            onCountDownFinishHandler?.invoke()
                        }
                    }.start()
                }
            }
        }
    }

    /**
     * mBean must be set before state, since the state setter calls updateUI, which reads the end
     * times from it.
     */
    fun configBean(bean: AccountDetailBean) {
        this.mBean = bean
        // Codes other than -1, 0, 1 and 7 assign nothing, so the previous state remains (Rent on a
        // fresh view).
        when (bean.rentStatus) {
            -1 -> { // 已下架
                state = Status.OffShelves
            }

            0 -> { // 可租用
                state = if (bean.isCloudGame) {
                    Status.RentCloud
                } else {
                    Status.Rent
                }
            }

            1 -> { // 租用中
                // While renting, a non-empty rentingOrderNo shows OpenOrder; a null or empty one
                // shows Renting with its countdown.
                state = if (bean.rentingOrderNo.isNullOrEmpty()) {
                    Status.Renting
                } else {
                    Status.OpenOrder
                }
            }

            7 -> { // 维护中
                state = Status.UnderMaintenance
            }
        }
    }

    /**
     * Replaces both callbacks at once; a timer already running uses the new finish handler, since
     * onFinish reads the field when it fires.
     */
    fun setOnOrderClickListener(
        listener: ((Status) -> Unit),
        onCountDownFinish: () -> Unit
    ) {
        onClickCallBack = listener
        this.onCountDownFinishHandler = onCountDownFinish
    }

    /**
     * The page is gone: its countdown stops with it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDown?.cancel()
    }
}
