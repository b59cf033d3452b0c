/*
 * Runs the wallet recharge screen: it loads recharge levels and pay types through WalletViewModel,
 * shows them in a grid and a list, and takes either a preset level or a typed custom amount. On
 * commit it checks real-name status, asks the view model for payment parameters and hands them to
 * the Alipay SDK or to UnionPay.wechatPay. A grid selection and a non-empty custom amount clear
 * each other, so commit reads exactly one source. After a payment result, refreshGoodsVo reloads
 * the data, and the observer then reapplies the default level and pay type.
 */
package com.calmevel.zubajie.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.pay.UnionPay
import com.calmevel.pay.listener.PayResultListener
import com.calmevel.zubajie.MainApplication
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.common.widget.AuthRealNameDialog
import com.calmevel.zubajie.extension.safeGet
import com.calmevel.zubajie.wallet.adapter.PayTypeAdapter
import com.calmevel.zubajie.wallet.adapter.RechargeTypeAdapter
import com.calmevel.zubajie.wallet.bean.DiamondGoodsVo
import com.calmevel.zubajie.wallet.bean.PayResult
import com.calmevel.zubajie.wallet.bean.PayTypeBean
import com.calmevel.zubajie.wallet.bean.RechargeBean
import com.calmevel.zubajie.wallet.widget.RechargeCustomMoneyInput
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.SPStaticUtils
import f.i.l.f.e.f0.SpanBuilder
import f.i.l.f.e.f0.ResUtils
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.activity_recharge.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@SuppressLint("NotifyDataSetChanged")
class RechargeActivity : BaseActivity() {
    /**
     * Created on first use and scoped to this activity; both the goods observer and the commit
     * coroutine go through it.
     */
    private val mWalletViewModel: WalletViewModel by lazy {
        ViewModelProvider(this).get(WalletViewModel::class.java)
    }
    private val scope = MainScope()
    /**
     * Backs the level grid; the item-click handler, the custom-input listener and the grid
     * decoration all read or change its selection flags.
     */
    private val mGoodsData = ArrayList<DiamondGoodsVo>()
    private var mRechargeBean: RechargeBean? = null
    private var mRequireRefresh = false
    /**
     * Read from the launching Intent and cleared after the first default-level pass, so later
     * reloads ignore it.
     */
    var desc: String = ""
    private val mRechargeTypeAdapter: RechargeTypeAdapter by lazy {
        RechargeTypeAdapter(mGoodsData).apply {
            // Keeps at most one level selected, and empties the custom input so commit uses the
            // grid value.
            setOnItemClickListener { adapter, view, position ->
                mGoodsData.forEach { it.isSelected = false }
                mGoodsData[position].isSelected = true
                notifyDataSetChanged()
                customMoneyInput.setText("")
                customMoneyInput.clearFocus()
            }
        }
    }
    private val mPayTypeAdapter: PayTypeAdapter by lazy {
        PayTypeAdapter().apply {
            // Records the clicked row's type for commit and stores its typeDesc, which
            // configDefaultRechargeType reads back to restore the choice.
            setOnItemClickListener { adapter, view, position ->
                data.forEach { it.isSelected = false }
                val bean = data[position]
                bean.isSelected = true
                mCurrentPayType = bean.type
                SPStaticUtils.put("recharge_type", bean.typeDesc)
                notifyDataSetChanged()
            }
        }
    }
    /**
     * Starts as Alipay; configDefaultRechargeType and pay-type clicks overwrite it.
     */
    private var mCurrentPayType: Int = PAY_TYPE_ALI
    private val mAuthRealNameDialog: AuthRealNameDialog by lazy {
        AuthRealNameDialog(this)
    }

    companion object {
        var RECHARGE_PLATFORM_ANDROID = 2
        var PAY_TYPE_ALI = 2
        var PAY_DESC_ALI = "ali"
        var PAY_DESC_WX = "wx"
        var PAY_DESC_HUABEI = "huabei"

        /**
         * The desc extra may carry a number that picks the default level; see
         * configDefaultRechargeLevel.
         */
        fun startActivity(context: Context, desc: String) {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("desc", desc)
            context.startActivity(intent)
        }
    }

    /**
     * initIntent must run before initVm so desc is set when the first goods result arrives, and
     * refreshGoodsVo runs last, after the observer is registered.
     */
    override fun initialize() {
        initIntent()
        initUi()
        initListener()
        initRv()
        initVm()
        refreshGoodsVo()
    }

    private fun initIntent() {
        desc = intent.getStringExtra("desc") ?: ""
    }

    private fun initUi() {
        // Without LinkMovementMethod the ClickableSpan below would not receive taps.
        tv_desc.movementMethod = LinkMovementMethod.getInstance()
        tv_desc.text = SpanBuilder.create("温馨提示：").apply {
            append("\n")
            append("1. 如遇充值问题，请联系QQ：123456789")
            append("\n")
            append("2. 充值或有延迟，退款问题")
            append("点这里").color(ResUtils.getColor(R.color.text_color_2474f2)).clickable(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    RechargeRecordActivity.startActivity(this@RechargeActivity)
                }

                // Keeps the link colour but drops the default underline that ClickableSpan draws.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ResUtils.getColor(R.color.text_color_2474f2)
                    ds.isUnderlineText = false
                }
            })
        }.build()

        customMoneyInput.setInputChangeListener(object :
            RechargeCustomMoneyInput.OnInputChangeListener {
            override fun onChange(data: String) {
                // Text ending in "." (such as "12.") leaves the grid selection as it is until a
                // digit follows.
                if (data.isNotEmpty() && data[data.length - 1].toString() == ".") {
                    return
                }
                if (data.isNotEmpty()) {
                    mGoodsData.forEach {
                        it.isSelected = false
                    }
                    mRechargeTypeAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending commit coroutine along with the activity.
        scope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Set by sendWxPay, so returning from WeChat reloads balance and levels once.
        if (mRequireRefresh) {
            refreshGoodsVo()
            mRequireRefresh = false
        }
    }

    private fun initListener() {
        sl_commit_recharge.setOnClickListener {
            scope.launch {
                // The loading dialog is dismissed on every early return and before the pay call is
                // dispatched.
                mLoadingPopDialog.showDialog()
                // Users who are not verified get the real-name dialog, and no payment is
                // requested.
                if (!mWalletViewModel.isRealName()) {
                    mLoadingPopDialog.dismiss()
                    mAuthRealNameDialog.show()
                    return@launch
                }
                val customMoney = customMoneyInput.getText()
                val sendValue: Float =
                    if (customMoney.isNotEmpty()) {
                        // A decimal amount is no whole number of yuan: it is refused like one over
                        // the limit.
                        val onceMax = customMoney.toLongOrNull() ?: Long.MAX_VALUE
                        // Before the first goods result mRechargeBean is null, the limit counts as
                        // 0, and every custom amount is refused; with a limit of 5000, "6000" is
                        // refused and "500" passes.
                        if (onceMax > (mRechargeBean?.onceMaxRmbLong ?: 0L)) {
                            mLoadingPopDialog.dismiss()
                            ToastUtils.showShort("单日充值限额${mRechargeBean?.onceMaxRmbLong}元，请更改金额后重试")
                            return@launch
                        }
                        // Only reached for whole-number strings at or under the limit.
                        customMoney.toFloat()
                    } else {
                        // Falls back to 0f when no level is selected.
                        mGoodsData.find { it.isSelected }?.goodsNum?.toFloat() ?: 0f
                    }
                val payBean = mWalletViewModel.walletPayAwait(
                    mCurrentPayType, sendValue
                )
                mLoadingPopDialog.dismiss()
                val payParam = payBean?.payment ?: ""
                // Both the "ali" and "huabei" rows map to PAY_TYPE_ALI, so both use Alipay; every
                // other type goes to WeChat.
                if (mCurrentPayType == PAY_TYPE_ALI) {
                    sendAlipay(payParam)
                } else {
                    sendWxPay(payParam)
                }
            }
        }

        nav_component.setRightClickListener {
            ActivityUtils.startActivity(WalletDetailActivity::class.java)
        }
    }

    private fun initRv() {
        rv_type.apply {
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Columns 0 and 2 get a 2*halfSpan inset on their outer side, and column 1
                    // gets halfSpan on each side. Every cell then loses the same width, and both
                    // gaps come to 3*halfSpan. For example, if AdaptScreenUtils.pt2Px(13f) gives 39, halfSpan is 13
                    // and each gap is 39.
                    val halfSpan = AdaptScreenUtils.pt2Px(13f) / 3
                    // Position 0 gives index 1 (right inset 2*halfSpan), position 1 gives index 2
                    // (halfSpan on both sides), and position 2 gives index 0 (left inset
                    // 2*halfSpan); the pattern repeats every row.
                    val itemIndex = ((parent.getChildLayoutPosition(view)) + 1) % 3
                    when (itemIndex) {
                        0 -> {
                            outRect.left = halfSpan * 2
                        }
                        1 -> {
                            outRect.right = halfSpan * 2
                        }
                        2 -> {
                            outRect.left = halfSpan
                            outRect.right = halfSpan
                        }
                    }
                    // The last three positions get no bottom offset. Every other item gets a
                    // AdaptScreenUtils.pt2Px(13F) bottom gap.
                    if (mGoodsData.size - parent.getChildLayoutPosition(view) <= 3) {
                        outRect.bottom = AdaptScreenUtils.pt2Px(0F)
                    } else {
                        outRect.bottom = AdaptScreenUtils.pt2Px(13F)
                    }
                }
            })
            adapter = mRechargeTypeAdapter
        }

        rv_pay_type.apply {
            layoutManager = LinearLayoutManager(this@RechargeActivity)
            adapter = mPayTypeAdapter
        }
    }

    private fun initVm() {
        // Runs on every getDiamondGoods result, including the reloads after payment.
        mWalletViewModel.mDiamondGoodsLD.observe(this) { responseBean ->
            responseBean?.data?.let { data ->
                mRechargeBean = data
                // mRechargeBean must be set before configDefaultRechargeType, which reads
                // currentWxPayType from it.
                tv_balance.text = (data.balance ?: "")
                customMoneyInput.setMaxValue(data.onceMaxRmbLong)
                configDefaultRechargeLevel(data)
                configDefaultRechargeType(data)
            }
        }

    }

    /**
     * Picks the level to preselect in this order: the first level above the number in desc, the
     * level flagged isDefault == 1, then the first entry.
     */
    private fun configDefaultRechargeLevel(data: RechargeBean) {
        var defaultBean: DiamondGoodsVo? = null
        if (desc.isNotEmpty()) {
            try {
                val number = patternDigit(desc)
                // Levels are compared with a strict greater-than, and a null goodsNum counts as 0;
                // with desc number 120 and levels 60, 120, 300, the result is 300.
                defaultBean = data.diamondGoodsVos?.firstOrNull {
                    (it?.goodsNum?.toFloat() ?: 0f) > number
                }
                if (defaultBean == null) {
                    // If no level is larger, the last one is taken; on an empty list last()
                    // throws, and the catch falls through to the later rules.
                    defaultBean = data.diamondGoodsVos?.last()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Clearing desc in finally limits the desc rule to the first load, even when
                // parsing failed.
                desc = ""
            }
        }

        if (defaultBean == null) {
            defaultBean = data.diamondGoodsVos?.firstOrNull {
                it?.isDefault == 1
            }
        }

        if (defaultBean == null) {
            defaultBean = data.diamondGoodsVos.safeGet(0)
        }
        // The flag is set before replaceData so the adapter draws the selection.
        defaultBean?.isSelected = true
        mRechargeTypeAdapter.replaceData(data.diamondGoodsVos ?: emptyList())
    }


    /**
     * Returns the last run of digits; for "level 2 costs 500" it returns 500. With no digits,
     * toFloat throws, and the caller's catch handles it.
     */
    private fun patternDigit(desc: String): Float {
        val p = Pattern.compile("\\d+")
        val matcher = p.matcher(desc)
        var digit = ""
        while (matcher.find()) {
            digit = matcher.group()
        }
        return digit.toFloat()
    }

    private fun configDefaultRechargeType(data: RechargeBean) {
        // Defaults to "ali" when no choice has been stored yet.
        val preRechargeType = SPStaticUtils.getString("recharge_type", PAY_DESC_ALI)
        if (PAY_DESC_WX == preRechargeType && (data.payTypeList ?: emptyList()).contains(
                "wx"
            )
        ) {
            // WeChat is restored only if the server still offers it; otherwise mCurrentPayType
            // keeps its earlier value.
            mCurrentPayType = data.currentWxPayType ?: 8
        }
        val typeList = (data.payTypeList ?: emptyList<String>()).map {
            var selected = false
            // A row is marked selected only when it matches mCurrentPayType; a "huabei" row is
            // never preselected, and it shares its type value with "ali".
            if (it == PAY_DESC_WX && mCurrentPayType == (data.currentWxPayType
                    ?: 8)
            ) {
                //微信
                selected = true
            } else if (it == PAY_DESC_ALI && mCurrentPayType == PAY_TYPE_ALI) {
                //支付宝
                selected = true
            }
            // Unknown descriptors fall back to the Alipay type.
            val payType = when {
                it == PAY_DESC_ALI -> PAY_TYPE_ALI
                it == PAY_DESC_HUABEI -> PAY_TYPE_ALI
                it == PAY_DESC_WX -> mRechargeBean?.currentWxPayType
                    ?: 8
                else -> PAY_TYPE_ALI
            }
            PayTypeBean(it, payType, selected)
        }
        mPayTypeAdapter.replaceData(typeList)
    }

    private fun refreshGoodsVo() {
        // The result arrives through mDiamondGoodsLD; the custom input is emptied so the reapplied
        // grid selection is what counts.
        mWalletViewModel.getDiamondGoods(RECHARGE_PLATFORM_ANDROID)
        customMoneyInput.setText("")
        customMoneyInput.clearInputFocus()
    }

    private fun sendAlipay(payParam: String) {
        // walletPayAwait returning null gives an empty param, which stops here with a toast.
        if (payParam.isEmpty()) {
            ToastUtils.showShort("支付参数异常")
            return
        }
        // payV2 blocks until the Alipay flow returns, so it runs on the IO pool, and the result is
        // handled back on the UI thread.
        ThreadUtils.getIoPool().execute {
            val result = PayTask(this).payV2(payParam, true)
            val payResult = PayResult(result)
            runOnUiThread {
                // Only status "9000" is treated as success and triggers a reload; any other status
                // shows the SDK's memo text.
                if ("9000" == payResult.resultStatus) {
                    ToastUtils.showShort("恭喜您 充值成功")
                    refreshGoodsVo()
                } else {
                    payResult.memo.let {
                        ToastUtils.showShort(it)
                    }
                }
            }

        }
    }

    private fun sendWxPay(payParam: String) {
        // Makes onResume reload once after the user returns from WeChat.
        mRequireRefresh = true
        UnionPay.wechatPay(
            MainApplication.mContext, payParam,
            object : PayResultListener {
                override fun onPayResult(succeed: Boolean, msg: String) {
                    if (msg.isNotEmpty()) ToastUtils.showShort(msg)
                    // Reloads whether or not the payment succeeded.
                    refreshGoodsVo()
                }
            }
        )
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_recharge
    }
}
