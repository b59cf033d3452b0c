/*
 * Shows the order confirmation screen for renting an account, either as a new order or as a
 * renewal of an existing one. On start it reads the intent extras, registers LiveData observers,
 * then asks the order ViewModel for account details. That result fills the rent-mode list and hour
 * stepper and triggers a price quote, and each quote redraws the VIP, coupon, fee and total views.
 * The pay button runs a money safety check before either a renewal check or a pre-create request;
 * payments go through the wallet ViewModel via Alipay or WeChat, and createOrder then submits the
 * order with the payment's trade number. The selected price type, hour bounds and coupon ids are
 * fields shared by the quote request and the order request, so both describe the same selection.
 */
package com.calmevel.zubajie.order

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.common.expand.toPrice
import com.calmevel.common.utils.SystemConfigUtils
import com.calmevel.download.DownloadManager
import com.calmevel.pay.UnionPay
import com.calmevel.pay.listener.PayResultListener
import com.calmevel.safety.check.utils.SafetyCheckUtils
import com.calmevel.zhwmodule.ZuHaoWangBridge
import com.calmevel.zubajie.AppBus
import com.calmevel.zubajie.MainApplication
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.common.cbean.UserBehaviorEnum
import com.calmevel.zubajie.common.crepo.CommonRepo
import com.calmevel.zubajie.common.widget.BingPhoneDialog
import com.calmevel.zubajie.common.widget.NavLayoutComponent
import com.calmevel.zubajie.detail.adapter.RentHourAdapter
import com.calmevel.zubajie.detail.bean.AccountDetailBean
import com.calmevel.zubajie.extension.divRatio
import com.calmevel.zubajie.extension.nullAsFalse
import com.calmevel.zubajie.extension.safeGet
import com.calmevel.zubajie.home.QuickLinkActivity
import com.calmevel.zubajie.home.widget.AccountBaseInfoView
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.order.adapter.RecentMethodAdapter
import com.calmevel.zubajie.order.bean.ConfirmOrderBean
import com.calmevel.zubajie.order.bean.CouponBean
import com.calmevel.zubajie.order.bean.OrderListChangeEvent
import com.calmevel.zubajie.order.widget.CouponSelectView
import com.calmevel.zubajie.order.widget.PaymentDialog
import com.calmevel.zubajie.order.widget.PriceUnitView
import com.calmevel.zubajie.order.widget.VipDiscountView
import com.calmevel.zubajie.order.widget.VipOpenView
import com.calmevel.zubajie.router.RouteTo
import com.calmevel.zubajie.trace.TraceManager
import com.calmevel.zubajie.trace.bean.TraceBean
import com.calmevel.zubajie.user.widget.PriceRmbGemView
import com.calmevel.zubajie.wallet.RechargeActivity
import com.calmevel.zubajie.wallet.WalletViewModel
import com.calmevel.zubajie.wallet.bean.PayBean
import com.calmevel.zubajie.wallet.bean.PayResult
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject
import com.ooimi.widget.layout.RoundLinearLayout
import com.ooimi.widget.widget.RoundTextView

import f.i.l.f.e.f0.ResUtils

import org.greenrobot.eventbus.EventBus

class ConfirmOrderActivity : BaseActivity() {
    /**
     * Activity-scoped ViewModel whose LiveData values (account detail, latest quote, create
     * results) are read back by click handlers and createOrder as the current server state.
     */
    private val mOrderViewModel by lazy { ViewModelProvider(this).get(OrderViewModel::class.java) }
    /**
     * Holds the Alipay and WeChat payment responses; createOrder takes the trade number from one
     * of them, and onResume uses the WeChat one to poll the charge status.
     */
    private val mWalletViewModel by lazy { ViewModelProvider(this).get(WalletViewModel::class.java) }
    private val mCommonRepo by lazy { CommonRepo() }
    private val mOrderRepo by lazy { OrderRepo() }
    /**
     * Starts false and is set true only when the account detail's payTypeList contains "wx";
     * passed to PaymentDialog.
     */
    private var mCanWxPay = false
    /**
     * Used as given when the account detail has no currentWxPayType; forwarded to PaymentDialog
     * unchanged.
     */
    private var mCurrentWxPayType: Int = 8
    /**
     * Read from the "id" extra; sent as accountId in every new-order quote and order request.
     */
    var mAccountId: String = ""
    /**
     * Read from the "order_no" extra and used only by the renewal requests reletConfirmOrder and
     * reletOrder.
     */
    private var mOrderNo: String = ""
    /**
     * Read from the boolean "type" extra; picks the renewal or new-order branch in the UI, the
     * quote, the pay button and createOrder.
     */
    private var mIsRenew = false
    /**
     * Coupon id sent as userCouponId while VIP opening is off; an empty string means no coupon.
     */
    private var mCurrentCouponId: String = ""
    /**
     * Coupon id sent as memberCouponId while VIP opening is on; kept separate so toggling VIP does
     * not overwrite the ordinary coupon choice.
     */
    private var mCurrentVipCouponId: String = ""

    // 租赁方式相关
    private var mCurrentAccountPriceType: Int = 0
    /**
     * Lower bound for the rent-hour stepper, taken from the selected Tc, or 1 when the Tc has
     * none.
     */
    private var mCurrentMinHour: Int = 1
    /**
     * Upper bound for the stepper, taken from the selected Tc, or 9999 when the Tc has none.
     */
    private var mCurrentMaxHour: Int = 9999

    // 重新获取订单金额 0 未选 1 已选
    private var mChooseCoupon: Int = 0

    /**
     * Set from the PaymentDialog callback; createOrder compares it with
     * RechargeActivity.PAY_TYPE_ALI to pick the Alipay response, and any other value picks the
     * WeChat response.
     */
    private var mCurrentPayType: Int? = 0

    companion object {
        /**
         * Lives in the companion object, so it is shared by all instances; set when the user
         * leaves for the gem wallet so the next onResume fetches a fresh quote.
         */
        var mShouldRefresh = false

        /**
         *续租时传递 order_no 订单号
         */
        fun startActivity(
            context: Context,
            accountId: String,
            renew: Boolean = false,
            orderNo: String? = "",
            trace: String? = ""
        ) {
            // Login is required, so a logged-out user is routed to login and no activity is
            // started.
            if (!UserManager.isLogin()) {
                RouteTo.goLogin()
                return
            }
            // Extra keys must match initIntent; a null orderNo or trace is stored as null and read
            // back as an empty string there.
            Intent(context, ConfirmOrderActivity::class.java).apply {
                putExtra("id", accountId)
                putExtra("type", renew)
                putExtra("order_no", orderNo)
                putExtra("trace", trace)
                context.startActivity(this)
            }
        }
    }

    /**
     * Passed unchanged as the last field of both trace records (加购 and 购买).
     */
    var mTrace = ""
    /**
     * Unit price captured when pay is pressed and reported in the trace detail as
     * "hours,unitPrice".
     */
    var mUnitPrice = ""
    /**
     * Rent hours captured when pay is pressed, so the purchase trace reports the same hours as the
     * add-to-cart trace.
     */
    var mRentHour = ""
    /**
     * Kept so createOrder can dismiss the dialog once payment has succeeded.
     */
    private var mPaymentDialog: PaymentDialog? = null

    /**
     * Must run before initVm and the account detail request in initialize, because both depend on
     * mAccountId and mIsRenew; missing extras fall back to "" or false.
     */
    private fun initIntent() {
        mAccountId = intent?.getStringExtra("id") ?: ""
        mTrace = intent?.getStringExtra("trace") ?: ""
        mIsRenew = intent?.getBooleanExtra("type", false) ?: false
        mOrderNo = intent?.getStringExtra("order_no") ?: ""
    }

    /**
     * Set when a WeChat payment is launched; while true, each onResume polls the charge status,
     * and only a status of 1 clears it and creates the order.
     */
    private var mRequireCheckPayResult = false

    private fun initListener() {
        // The flag is set before the null check, so a later onResume requotes even if no quote was
        // loaded yet.
        findViewById<RoundLinearLayout>(R.id.sl_gem_recharge).setOnClickListener {
            mShouldRefresh = true
            // 充值
            val info = mOrderViewModel.mConfirmOrderLD.value
            if (info != null) {
                val balance = info.balance ?: 0f
                val needRealFee = info.realFee ?: 0f
                // Example: balance 30 and realFee 50 give cost 20.0, so the wallet opens with a
                // message asking for 20.0 more diamonds; with enough balance the message is empty.
                if (balance >= needRealFee) {
                    RouteTo.userGemWallet(this, "")
                } else {
                    val cost = needRealFee - balance
                    RouteTo.userGemWallet(this, "账号余额不足。本单您还需充值${cost}钻石")
                }
            }
        }
        // Does nothing until both the account detail and a quote have arrived.
        findViewById<RoundTextView>(R.id.sl_recent_account).setOnClickListener {
            val accountInfo = mOrderViewModel.mAccountDetailForOrderLD.value
            if (accountInfo != null) {
                val orderInfo = mOrderViewModel.mConfirmOrderLD.value
                if (orderInfo != null) {
                    // The order flow continues only inside successCallBack, using the quote
                    // captured at click time for renewal fee and blockVipCardNo.
                    ZuHaoWangBridge.moneySafeCheck(
                        this@ConfirmOrderActivity,
                        accountInfo.id,
                        accountInfo.startType,
                        accountInfo.launcherInfoVo,
                        accountInfo.launcherGameInfo,
                        SystemConfigUtils.getSysConfigBean()?.safeCheckPlugShow ?: "",
                        successCallBack = {
                        mRentHour = findViewById<RoundTextView>(R.id.tv_rent_time).text.toString().trim()
                        mUnitPrice = orderInfo.totalFee.toString().divRatio(mRentHour, 0)
                        if (mIsRenew) {
                            // Renewal path: the mCheckCreateOrderLD observer calls createOrder
                            // when this check succeeds.
                            mOrderViewModel.checkCreateOrder(mAccountId, (orderInfo.realFee ?: 0f).toString())
                        } else {
                            // New-order path: the body repeats the fields refreshOrderPrice sends,
                            // plus blockVipCardNo from the last quote, so the server sees the
                            // selection that was priced; chooseCoupon is not sent here.
                            mOrderViewModel.preCreateOrder(JsonObject().also {
                                it.addProperty("accountId", mAccountId)
                                it.addProperty("accountPriceType", mCurrentAccountPriceType)
                                it.addProperty(
                                    "rentHour", mRentHour
                                )
                                it.addProperty("blockVipCardNo", orderInfo.blockVipCardNo)
                                //开通会员的时候不使用优惠券
                                if (findViewById<VipOpenView>(R.id.vipOpenView).isOpen) {
                                    it.addProperty("memberOpen", findViewById<VipOpenView>(R.id.vipOpenView).isOpen)
                                    it.addProperty("memberCouponId", mCurrentVipCouponId)
                                } else {
                                    it.addProperty("userCouponId", mCurrentCouponId)
                                }
                            })
                        }
                        TraceManager.addTrace(
                            TraceBean(
                                mAccountId,
                                TraceManager.TraceType.加购.bhvType,
                                "$mRentHour,$mUnitPrice",
                                mTrace
                            )
                        )
                    })
                }
            }
        }
    }

    private fun checkEnvironment(): Boolean {
        // Returns false and shows the bind-phone dialog when no phone is bound; the payment dialog
        // callback calls wallet pay only when this returns true.
        return if (!UserManager.isBindPhone()) {
            BingPhoneDialog(context).show()
            false
        } else true
    }

    /**
     *微信支付成功，但未加购成功，需重新加购
     */
    private fun onResumeCheckCharge(data: PayBean) {
        // 此处需要去查询用户是否充值成功
        val disposable = mOrderRepo.getChargeStatus(data.tradeNo ?: "")
            .subscribe({
                // Every outcome dismisses the loading dialog shown in onResume; only data equal to
                // 1 creates the order.
                mLoadingPopDialog.dismiss()
                if (it.data == 1) {
                    // Cleared before createOrder so a later onResume does not query and create
                    // again; any other status keeps the flag, so the next resume polls again.
                    mRequireCheckPayResult = false
                    createOrder()
                }
            }, {
                mLoadingPopDialog.dismiss()
            })
        // Hands the subscription to autoDispose from BaseActivity.
        autoDispose(disposable)
    }

    override fun onResume() {
        super.onResume()
        // Requotes once after returning from the gem wallet, then resets the shared flag.
        if (mShouldRefresh) {
            refreshOrderPrice()
            mShouldRefresh = false
        }
        if (mRequireCheckPayResult) {
            // Polls only when a WeChat payment response exists, waiting one second after resume
            // before querying with its trade number.
            mWalletViewModel.mWxPayLD.value?.data?.let {
                mLoadingPopDialog.showDialog()
                mHandler.postDelayed({ onResumeCheckCharge(it) }, 1000L)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initUi() {
        // Title and pay button text depend only on the renewal flag.
        if (mIsRenew) {
            findViewById<NavLayoutComponent>(R.id.nav_component).setTitle("订单续租")
            findViewById<RoundTextView>(R.id.sl_recent_account).text = "立即续租"
        } else {
            findViewById<NavLayoutComponent>(R.id.nav_component).setTitle("确认订单")
            findViewById<RoundTextView>(R.id.sl_recent_account).text = "立即支付"
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun initVm() {
        // Each account detail result resets the view: base info, the first Tc as the selected
        // mode, stepper listeners, pay types and both lists; it ends with a fresh quote.
        mOrderViewModel.mAccountDetailForOrderLD.observe(this) {
            if (it != null) {
                findViewById<AccountBaseInfoView>(R.id.account_base).setBaseInfo(
                    it.id, it.title, it.serverName, it.collectPicUrl ?: "", it.labels ?: emptyList(), null, it.cloud
                )
                // setTc also writes the starting hour text, so it must run before the stepper
                // reads tv_rent_time.
                it.tcs?.safeGet(0)?.let { tc -> setTc(tc) }

                // Stepper parses the hour text as an integer. Example: with min 2 and value 2 the
                // text stays 2, yet a quote is still requested.
                findViewById<ImageView>(R.id.sl_op_reduce).setOnClickListener {
                    val currData = findViewById<RoundTextView>(R.id.tv_rent_time).text.toString().toInt()
                    if (currData > mCurrentMinHour) {
                        findViewById<TextView>(R.id.tv_rent_time).text = (currData - 1).toString()
                    }
                    refreshOrderPrice()
                }
                // Increments only below mCurrentMaxHour. Example: max 10 and value 10 stays 10,
                // and a quote is still requested.
                findViewById<ImageView>(R.id.sl_op_plus).setOnClickListener {
                    val currData = findViewById<RoundTextView>(R.id.tv_rent_time).text.toString().toInt()
                    if (currData < mCurrentMaxHour) {
                        findViewById<TextView>(R.id.tv_rent_time).text = (currData + 1).toString()
                    }
                    refreshOrderPrice()
                }
                // When "wx" is absent both fields keep their previous values.
                if (it.payTypeList?.contains("wx") ?: false) {
                    mCanWxPay = true
                    mCurrentWxPayType = it.currentWxPayType ?: 8
                }
                // Hour-discount tiers are laid out with a flexbox manager; addFlexSpacing replaces
                // its decorations so repeated results do not stack spacing.
                with(findViewById<RecyclerView>(R.id.rv_discount)) {
                    layoutManager = FlexboxLayoutManager(context)
                    adapter = RentHourAdapter(it.hourDiscount ?: emptyList())
                }
                addFlexSpacing(findViewById<RecyclerView>(R.id.rv_discount))
                with(findViewById<RecyclerView>(R.id.rv_types)) {
                    layoutManager = LinearLayoutManager(this@ConfirmOrderActivity, LinearLayoutManager.HORIZONTAL, false)
                    val recentMethodAdapter = RecentMethodAdapter(it.tcs ?: emptyList())
                    // A tap clears every Tc's selected flag, selects the tapped one through setTc
                    // (which resets the hour text to its recommended value), redraws and requotes.
                    recentMethodAdapter.setOnItemClickListener { _, _, position ->
                        it.tcs?.forEach {
                            it.selected = false
                        }
                        it.tcs?.safeGet(position)?.let { tc -> setTc(tc) }
                        recentMethodAdapter.notifyDataSetChanged()
                        refreshOrderPrice()
                    }
                    adapter = recentMethodAdapter
                }

                it.launcherGameInfo?.let {
                    // When the check reports needDelete, the file at the game's download URL is
                    // deleted on the IO pool so the UI thread is not blocked.
                    val needDelete = SafetyCheckUtils.checkIsInstallCorrect(
                        it.packageName,
                        it.version,
                        it.appSign,
                        it.isLauncher
                    )
                    if (needDelete) {
                        ThreadUtils.getIoPool().execute {
                            DownloadManager.deleteApk(it.downloadUrl)
                        }
                    }
                }
                // First quote for this account, sent with the Tc and hours just chosen by setTc.
                refreshOrderPrice()
            }
        }
        // Each quote redraws VIP, coupons, total, rental fee, balance and final price from the
        // same bean.
        mOrderViewModel.mConfirmOrderLD.observe(this) {
            if (it != null) {
                setupVipOpenView(it)
                setupCouponViews(it)
                findViewById<PriceRmbGemView>(R.id.tv_total_price).config(it.totalFee)
                setupRentalFeeViews(it)
                findViewById<PriceRmbGemView>(R.id.tv_gem_balance).config(it.balance.toString())
                setUpPriceResultView(it)
            }
        }
        mOrderViewModel.mCheckCreateOrderLD.observe(this) {
            // Renewal path continues straight into order creation when the check succeeds.
            if (it?.isSuccess == true) {
                createOrder()
            }
        }
        mOrderViewModel.mDirectPayOrderLD.observe(this) {
            // Builds the payment dialog from the latest quote; if no quote is held, nothing is
            // shown.
            val info = mOrderViewModel.mConfirmOrderLD.value
            info?.let {
                mPaymentDialog = PaymentDialog(
                    this, mCanWxPay, mCurrentWxPayType, it
                ) { payType, money ->
                    if (checkEnvironment()) {
                        mLoadingPopDialog.showDialog()
                        // Recorded before paying so createOrder later reads the trade number from
                        // the matching payment LiveData.
                        mCurrentPayType = payType
                        mWalletViewModel.walletPay(payType, money)
                    }
                }.apply {
                    show()
                }
            }
        }

        mWalletViewModel.mAliPayLD.observe(this) {
            mLoadingPopDialog.dismiss()
            // A missing payment string becomes "", which sendAlipay rejects with a toast.
            sendAlipay(it?.data?.payment ?: "")
        }

        mWalletViewModel.mWxPayLD.observe(this) {
            mLoadingPopDialog.dismiss()
            if (it != null && it.data != null) {
                // Set before launching WeChat so that onResume polls the charge status; the
                // listener below only shows a message and does not create the order.
                mRequireCheckPayResult = true
                UnionPay.wechatPay(MainApplication.mContext, it.data!!.payment, object : PayResultListener {
                    override fun onPayResult(succeed: Boolean, msg: String) {
                        if (msg.isNotEmpty()) {
                            ToastUtils.showShort(msg)
                        }
                    }
                })
            }
        }

        mWalletViewModel.mPayFailedLD.observe(this) {
            // Failure only ends the loading state; the user may retry from the dialog.
            mLoadingPopDialog.dismiss()
        }

        // Loading is dismissed on every result; the follow-up steps run only when data is present.
        mOrderViewModel.mCreateOrderLD.observe(this) {
            mLoadingPopDialog.dismiss()
            if (it != null) {
                val data = it.data
                if (data != null) {
                    // Static flag from QuickLinkActivity, consumed once: the behaviour stat is
                    // reported and the flag is reset.
                    if (QuickLinkActivity.USER_CLICK_CONFIRM_ORDER) {
                        mCommonRepo.userBehaviorV2(UserBehaviorEnum.穿搭下单用户数)
                        QuickLinkActivity.USER_CLICK_CONFIRM_ORDER = false
                    }
                    TraceManager.addTrace(
                        TraceBean(
                            mAccountId,
                            TraceManager.TraceType.购买.bhvType,
                            "$mRentHour,$mUnitPrice",
                            mTrace
                        )
                    )
                    // Posted before leaving so subscribers can reload their order lists; then the
                    // order detail opens and this screen finishes.
                    EventBus.getDefault().post(OrderListChangeEvent())
                    OrderDetailActivity.startActivity(this, data.orderNo ?: "")
                    finish()
                }
            }
        }
        // Any emission on this shared subject closes the screen; the subscription is handed to
        // autoDispose.
        AppBus.closeConfirmOrderSubject.subscribe {
            finish()
        }.run {
            autoDispose(this)
        }
    }

    private fun setupVipOpenView(it: ConfirmOrderBean) {
        when {
            // Renewal hides the coupon, VIP opening and VIP discount views.
            mIsRenew -> {
                //续租不加购会员
                findViewById<CouponSelectView>(R.id.couponSelectView).visibility = View.GONE
                findViewById<VipOpenView>(R.id.vipOpenView).visibility = View.GONE
                findViewById<VipDiscountView>(R.id.vipDiscountView).visibility = View.GONE
            }
            else -> {
                findViewById<CouponSelectView>(R.id.couponSelectView).visibility = View.VISIBLE
                findViewById<VipOpenView>(R.id.vipOpenView).visibility = View.VISIBLE
                findViewById<VipDiscountView>(R.id.vipDiscountView).visibility = View.VISIBLE
                // Discount view visibility then follows the VIP toggle, replacing the VISIBLE just
                // set.
                if (findViewById<VipOpenView>(R.id.vipOpenView).isOpen) {
                    findViewById<VipDiscountView>(R.id.vipDiscountView).visibility = View.VISIBLE
                } else {
                    findViewById<VipDiscountView>(R.id.vipDiscountView).visibility = View.GONE
                }
                // With member order data the toggle callback keeps discount visibility and the VIP
                // coupon id in step with the toggle and requotes; without it the VIP opener is
                // hidden and the discount view shown.
                if (it.memberOrderVo != null) {
                    findViewById<VipOpenView>(R.id.vipOpenView).visibility = View.VISIBLE
                    findViewById<VipOpenView>(R.id.vipOpenView).setData(it) {
                        if (findViewById<VipOpenView>(R.id.vipOpenView).isOpen) {
                            findViewById<VipDiscountView>(R.id.vipDiscountView).visibility = View.VISIBLE
                            // On opening, the VIP coupon id comes from the view's current coupon;
                            // on closing, the stored id stays unchanged.
                            mCurrentVipCouponId =
                                findViewById<VipOpenView>(R.id.vipOpenView).currentCoupon?.couponId ?: ""

                        } else {
                            findViewById<VipDiscountView>(R.id.vipDiscountView).visibility = View.GONE
                        }
                        refreshOrderPrice()
                    }
                } else {
                    findViewById<VipOpenView>(R.id.vipOpenView).visibility = View.GONE
                    findViewById<VipDiscountView>(R.id.vipDiscountView).visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setupRentalFeeViews(it: ConfirmOrderBean) {
        // A rental fee of exactly 0 shows the "no reduction" text instead of a price.
        if (it.timeRentalFee == 0f) {
            findViewById<PriceRmbGemView>(R.id.tv_reduce_price).visibility = View.GONE
            findViewById<TextView>(R.id.tv_no_reduce).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_no_reduce).visibility = View.GONE
            findViewById<PriceRmbGemView>(R.id.tv_reduce_price).visibility = View.VISIBLE
            findViewById<PriceRmbGemView>(R.id.tv_reduce_price).config(it.timeRentalFee)
        }
    }

    private fun setUpPriceResultView(it: ConfirmOrderBean) {
        // Member price defaults to 0; the "含¥…元会员" unit label appears only while VIP opening is
        // on.
        val realPrice = it.memberOrderVo?.realPrice ?: 0
        findViewById<PriceUnitView>(R.id.real_price).setAnimMoney(it.realFee.toString())
        findViewById<PriceUnitView>(R.id.real_price).setUnit(if (findViewById<VipOpenView>(R.id.vipOpenView).isOpen) "含¥${realPrice.toString().toPrice()}元会员" else "")
        findViewById<PriceUnitView>(R.id.real_price).setUnitVisibility(if (findViewById<VipOpenView>(R.id.vipOpenView).isOpen) View.VISIBLE else View.GONE)
    }

    private fun setTc(tc: AccountDetailBean.Tc) {
        // Only sets this Tc's flag; clearing the others is left to the caller, as the list click
        // handler does.
        tc.selected = true
        mCurrentAccountPriceType = tc.accountPriceType ?: 0
        mCurrentMinHour = tc.minHour ?: 1
        mCurrentMaxHour = tc.maxHour ?: 9999
        // Example: minHour 24 and maxHour 24 hide both stepper buttons, because the hour cannot
        // change.
        if (tc.minHour == tc.maxHour) {
            findViewById<ImageView>(R.id.sl_op_plus).visibility = View.GONE
            findViewById<ImageView>(R.id.sl_op_reduce).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.sl_op_plus).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.sl_op_reduce).visibility = View.VISIBLE
        }
        //accountPriceType 为 1 时才会显示减免
        if (tc.accountPriceType == 1) {
            val accountInfo = mOrderViewModel.mAccountDetailForOrderLD.value
            if (accountInfo?.hourDiscount?.isNotEmpty() == true) {
                findViewById<LinearLayout>(R.id.ll_reduce_content).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_discount_content).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_reduce_content).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_discount_content).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_reduce_content).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_discount_content).visibility = View.GONE
        }
        // Starting hours are recHour, else minHour, else 1; the quote reads this text as rentHour.
        findViewById<TextView>(R.id.tv_rent_time).text = "${tc.recHour ?: tc.minHour ?: 1}"
    }

    private fun setupCouponViews(it: ConfirmOrderBean) {
        // Coupons apply only to new orders.
        if (!mIsRenew) {
            //是否打开会员
            val coupons = when {
                // With VIP on, the member coupon list is filtered to usable coupons; otherwise the
                // user's full list is offered.
                findViewById<VipOpenView>(R.id.vipOpenView).isOpen -> it.memberOrderVo?.userDiamondCouponVoList?.filter { it.canUse }
                    ?: mutableListOf()
                else -> it.userDiamondCouponVoList ?: mutableListOf()
            }
            // Before the first quote (mChooseCoupon 0) the default is the server's
            // sysAutoCouponId; afterwards the stored id is kept. VIP coupons match by couponId and
            // ordinary ones by userCouponId.
            val defaultCoupon = coupons.firstOrNull { coupon ->
                if (findViewById<VipOpenView>(R.id.vipOpenView).isOpen) {
                    //选择非置顶，用的是会员ID
                    coupon.couponId == if (mChooseCoupon == 1) mCurrentVipCouponId else it.sysAutoCouponId
                } else {
                    coupon.userCouponId == if (mChooseCoupon == 1) mCurrentCouponId else it.sysAutoCouponId
                }
            }
            // First callback stores the chosen coupon and requotes; the second hides this view.
            findViewById<VipDiscountView>(R.id.vipDiscountView).setData(
                findViewById<VipOpenView>(R.id.vipOpenView).isOpen,
                defaultCoupon,
                it,
                {
                    setCouponIdAndRefreshPrice(it)
                },
                {
                    findViewById<VipDiscountView>(R.id.vipDiscountView).visibility = View.GONE
                })

            findViewById<CouponSelectView>(R.id.couponSelectView).setData(
                findViewById<VipOpenView>(R.id.vipOpenView).isOpen,
                defaultCoupon,
                it,
                {
                    setCouponIdAndRefreshPrice(it)
                }
            )
            // Stores the default's id for the current mode. Example: first quote with
            // sysAutoCouponId "A" stores "A"; if a later list lacks the stored id, it becomes "".
            if (findViewById<VipOpenView>(R.id.vipOpenView).isOpen) {
                mCurrentVipCouponId = defaultCoupon?.couponId ?: ""
            } else {
                mCurrentCouponId = defaultCoupon?.userCouponId ?: ""
            }
            // From now on quotes send chooseCoupon 1, and later defaults follow the stored ids
            // instead of the server pick.
            mChooseCoupon = 1
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The coupon used in SelectCouponActivity (its row shows only while VIP is not opened).
        if (requestCode == CouponSelectView.REQUEST_SELECT_COUPON && resultCode == RESULT_OK) {
            // Only RESULT_OK for the coupon request code is forwarded; the "id" extra may be null.
            findViewById<CouponSelectView>(R.id.couponSelectView).onCouponUsed(data?.getStringExtra("id"))
        }
    }

    private fun setCouponIdAndRefreshPrice(selectCoupon: CouponBean?) {
        // Writes to whichever id matches the current VIP state; a null coupon clears it to "",
        // then the price is requoted.
        if (findViewById<VipOpenView>(R.id.vipOpenView).isOpen) {
            mCurrentVipCouponId = selectCoupon?.couponId ?: ""
        } else {
            mCurrentCouponId = selectCoupon?.userCouponId ?: ""
        }
        refreshOrderPrice()
    }

    override fun initialize() {
        // Intent extras first, observers next, and the account detail request last, so no response
        // arrives before it can be observed; renewal passes 2, otherwise 1.
        initIntent()
        initVm()
        initUi()
        initListener()
        mOrderViewModel.accountDetailForOrder(mAccountId, if (mIsRenew) 2 else 1)
    }

    override fun getLayoutId(): Int = R.layout.activity_confirm_order


    private fun refreshOrderPrice() {
        // Renewal quotes send only the original order number and hours; new orders send the full
        // selection, including chooseCoupon.
        if (mIsRenew) {
            mOrderViewModel.reletConfirmOrder(JsonObject().also {
                it.addProperty("orderNo", mOrderNo)
                it.addProperty("rentHour", findViewById<RoundTextView>(R.id.tv_rent_time).text.toString().trim())
            })
        } else {
            mOrderViewModel.confirmOrder(JsonObject().also {
                it.addProperty("accountId", mAccountId)
                it.addProperty("accountPriceType", mCurrentAccountPriceType)
                it.addProperty("chooseCoupon", mChooseCoupon)
                it.addProperty("rentHour", findViewById<RoundTextView>(R.id.tv_rent_time).text.toString().trim())
                //开通会员的时候不使用优惠券
                if (findViewById<VipOpenView>(R.id.vipOpenView).isOpen) {
                    it.addProperty("memberOpen", findViewById<VipOpenView>(R.id.vipOpenView).isOpen)
                    it.addProperty("memberCouponId", mCurrentVipCouponId)
                } else {
                    it.addProperty("userCouponId", mCurrentCouponId)
                }
            })
        }
    }

    private fun createOrder() {
        // The payment dialog is closed before order creation, and loading is shown until
        // mCreateOrderLD delivers.
        if (mPaymentDialog?.isShowing.nullAsFalse()) {
            mPaymentDialog?.dismiss()
        }
        mLoadingPopDialog.showDialog()
        //续租时需要透传原订单号码
        if (mIsRenew) {
            // Renewal passes the original order number with type 1, the hours, the payment trade
            // number, and blockVipCardNo when a quote is held.
            mOrderViewModel.reletOrder(JsonObject().also {
                it.addProperty("type", 1)
                it.addProperty("orderNo", mOrderNo)
                it.addProperty("rentHour", findViewById<RoundTextView>(R.id.tv_rent_time).text.toString().trim())
                it.addProperty(
                    "tradeNo",
                    (if (mCurrentPayType == RechargeActivity.PAY_TYPE_ALI) mWalletViewModel.mAliPayLD.value else mWalletViewModel.mWxPayLD.value)?.data?.tradeNo
                        ?: ""
                )
                mOrderViewModel.mConfirmOrderLD.value?.let { c ->
                    it.addProperty(
                        "blockVipCardNo",
                        c.blockVipCardNo
                    )
                }
            })
        } else {
            mOrderViewModel.createOrder(JsonObject().also {
                it.addProperty("accountId", mAccountId)
                it.addProperty("accountPriceType", mCurrentAccountPriceType)
                it.addProperty("rentHour", findViewById<RoundTextView>(R.id.tv_rent_time).text.toString().trim())
                // When the chosen payment LiveData holds no data, tradeNo is sent as an empty
                // string.
                it.addProperty(
                    "tradeNo",
                    (if (mCurrentPayType == RechargeActivity.PAY_TYPE_ALI) mWalletViewModel.mAliPayLD.value else mWalletViewModel.mWxPayLD.value)?.data?.tradeNo
                        ?: ""
                )
                mOrderViewModel.mConfirmOrderLD.value?.let { c ->
                    it.addProperty(
                        "blockVipCardNo",
                        c.blockVipCardNo
                    )
                }
                //开通会员的时候不使用优惠券
                if (findViewById<VipOpenView>(R.id.vipOpenView).isOpen) {
                    it.addProperty("memberOpen", findViewById<VipOpenView>(R.id.vipOpenView).isOpen)
                    it.addProperty("memberCouponId", mCurrentVipCouponId)
                } else {
                    it.addProperty("userCouponId", mCurrentCouponId)
                }
            })
        }

    }

    /**
     * 支付宝支付
     */
    private fun sendAlipay(payParam: String) {
        // An empty payment string is rejected with a toast before the SDK is called.
        if (payParam.isEmpty()) {
            ToastUtils.showShort("支付参数异常")
            return
        }
        // payV2 blocks, so it runs on the IO pool, and the result is handled back on the UI
        // thread.
        ThreadUtils.getIoPool().execute {
            val alipay = PayTask(this)

            val result: Map<String, String> = alipay.payV2(payParam, true)
            val payResult = PayResult(result)

            runOnUiThread {
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                if ("9000" == payResult.resultStatus) {
                    createOrder()
                } else {
                    ToastUtils.showShort(payResult.memo)
                }
            }
        }
    }

    private fun addFlexSpacing(view: RecyclerView) {
        // Removes index 0 once per existing decoration, which empties the list whatever its size,
        // so repeated calls do not stack spacing.
        for (i in 0 until view.itemDecorationCount) {
            view.removeItemDecorationAt(0)
        }
        // Vertical divider drawable between items in a line, plus a horizontal one between lines.
        val flexboxItemDecoration = FlexboxItemDecoration(view.context)
        flexboxItemDecoration.setOrientation(FlexboxItemDecoration.VERTICAL)
        flexboxItemDecoration.setDrawable(ResUtils.getDrawable(R.drawable.common_divider_5dp))
        view.addItemDecoration(flexboxItemDecoration)

        val secondFlexboxItemDecoration = FlexboxItemDecoration(view.context)
        secondFlexboxItemDecoration.setOrientation(FlexboxItemDecoration.HORIZONTAL)
        secondFlexboxItemDecoration.setDrawable(ResUtils.getDrawable(R.drawable.common_divider_0dp))
        view.addItemDecoration(secondFlexboxItemDecoration)
    }
}
