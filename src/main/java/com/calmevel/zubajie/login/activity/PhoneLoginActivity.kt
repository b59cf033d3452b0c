/*
 * Phone-number login screen. Asking for a code calls AccountViewModel.sendLoginVCode, and a
 * non-null reply starts the countdown timer. Logging in calls phoneLogin, going through an
 * agreement dialog if the checkbox is unticked, and a non-null login result is posted on EventBus
 * before the screen closes. QQ or WeChat login events posted elsewhere also close it. onDestroy
 * announces the closing, unregisters from EventBus and cancels the timer.
 */
package com.calmevel.zubajie.login.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.zubajie.H5Address
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.home.AccountViewModel
import com.calmevel.zubajie.login.bean.LoginPageCloseBus
import com.calmevel.zubajie.login.bean.LoginRequestBean
import com.calmevel.zubajie.login.bean.QQLoginBus
import com.calmevel.zubajie.login.bean.WxLoginBus
import com.calmevel.zubajie.login.widget.LoginAgreementGuideDialog
import com.calmevel.zubajie.router.RouteTo

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class PhoneLoginActivity : BaseActivity() {
    /**
     * Built on first access with a 60,000 ms span and 1,000 ms ticks. The onDestroy cancel stops
     * ticks from writing to this activity's views after it is gone.
     */
    private val countDownTimer: CodeCountDownTimer by lazy {
        CodeCountDownTimer(this, 60000)
    }
    /**
     * Scoped to this activity, so both observers in initVm and both click handlers share one
     * instance.
     */
    internal val mAccountViewModel: AccountViewModel by lazy {
        ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_login
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, PhoneLoginActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Starts false and is flipped only by the img_login_check click handler. When false, the login
     * click goes through LoginAgreementGuideDialog instead of logging in directly.
     */
    var isAgreementConfirm: Boolean = false

    /**
     * Sets the check icon from the current flag and widens its tap area by 10. The clear button is
     * hidden while the phone field is empty and empties the field when tapped.
     */
    private fun initUi() {
        if (isAgreementConfirm) {
            findViewById<ImageView>(R.id.img_login_check).setImageResource(R.drawable.login_check_selected)
        } else {
            findViewById<ImageView>(R.id.img_login_check).setImageResource(R.drawable.login_check_normal)
        }
        ClickUtils.expandClickArea(findViewById<ImageView>(R.id.img_login_check), 10)

        findViewById<ImageView>(R.id.phoneClean).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.et_phone).setText("")
        }

        findViewById<AppCompatEditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Elvis binds tighter than ==, so a null Editable counts as empty and hides the
                // clear button.
                if (s?.length ?: 0 == 0) {
                    findViewById<ImageView>(R.id.phoneClean).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.phoneClean).visibility = View.VISIBLE
                }
            }
        })
    }


    /**
     * Both observers are bound to this activity's lifecycle, so they stop delivering after
     * destruction.
     */
    private fun initVm() {
        mAccountViewModel.mLoginVCodeLD.observe(this) {
            // Dismissed even for a null reply, which closes the loading dialog opened by the code
            // button. The countdown starts only for a non-null reply.
            mLoadingPopDialog.dismiss()
            if (it != null) {
                countDownTimer.start()
            }
        }
        mAccountViewModel.mPhoneLoginLD.observe(this) {
            if (it != null) {
                // The login result rides on a LoginRequestBean built with 4 and an empty string.
                // The screen closes only after posting.
                EventBus.getDefault().post(LoginRequestBean(4, "").apply {
                    loginBean = it
                })
                finish()
            }
        }
    }

    private fun onViewClicked() {
        findViewById<ImageView>(R.id.closeBtn).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.getCodeBtn).setOnClickListener {
            var phone =
                findViewById<AppCompatEditText>(R.id.et_phone).text.toString()
            // Only the length is checked. For example, a 10-character entry is rejected with a
            // toast before the view model is called, while 11 non-digits pass.
            if (phone.length != 11) {
                ToastUtils.showShort("请输入正确的手机号")
                return@setOnClickListener
            }
            // Dismissed by the mLoginVCodeLD observer once the view model publishes a reply.
            mLoadingPopDialog.showDialog()
            mAccountViewModel.sendLoginVCode(phone, 0)
        }

        findViewById<TextView>(R.id.login_btn).setOnClickListener {
            var phone =
                findViewById<AppCompatEditText>(R.id.et_phone).text.toString()
            if (phone.length != 11) {
                ToastUtils.showShort("请输入正确的手机号")
                return@setOnClickListener
            }
            var code =
                findViewById<AppCompatEditText>(R.id.et_code).text.toString()
            // An empty code stops here, but the code's length and content are not checked.
            if (code.isEmpty()) {
                ToastUtils.showShort("请输入验证码")
                return@setOnClickListener
            }
            // An unticked box does not block login. The dialog receives the phoneLogin call as a
            // lambda, and the flag itself is left unchanged.
            if (!isAgreementConfirm) {
                val dialog =
                    LoginAgreementGuideDialog(this@PhoneLoginActivity) {
                        mAccountViewModel.phoneLogin(phone, code)
                    }
                dialog.show()
            } else {
                mAccountViewModel.phoneLogin(phone, code)
            }

        }


        // Builds the agreement line with two coloured clickable spans, which open the agreement
        // and privacy pages through RouteTo.baseAppWeb.
        SpanUtils.with(findViewById(R.id.agreement)).append("阅读并同意")
            .append("《用户协议》").setForegroundColor(ColorUtils.getColor(R.color.login_agreement_link))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    RouteTo.baseAppWeb(H5Address.AGREEMENT_URL)
                }

                override fun updateDrawState(ds: TextPaint) {
                    //去除超链接的下划线
                    ds.isUnderlineText = false
                }
            })
            .append("、")
            .append("《隐私政策》").setForegroundColor(ColorUtils.getColor(R.color.login_agreement_link))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    RouteTo.baseAppWeb(H5Address.PRIVACY_URL)
                }

                override fun updateDrawState(ds: TextPaint) {
                    //去除超链接的下划线
                    ds.isUnderlineText = false
                }
            })
            .create()
        // Uses the same flag-to-icon mapping as initUi, so the icon always matches
        // isAgreementConfirm.
        findViewById<ImageView>(R.id.img_login_check).setOnClickListener {
            isAgreementConfirm = !isAgreementConfirm
            if (isAgreementConfirm) {
                findViewById<ImageView>(R.id.img_login_check).setImageResource(R.drawable.login_check_selected)
            } else {
                findViewById<ImageView>(R.id.img_login_check).setImageResource(R.drawable.login_check_normal)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Every close path goes through here, including the close button, login success and the
        // EventBus handlers, so all of them play the exit animation.
        overridePendingTransition(0, R.anim.login_page_exit)
    }

    override fun initialize() {
        // Registration is needed before the two @Subscribe handlers can receive QQ or WeChat login
        // events. onDestroy pairs it with unregister.
        EventBus.getDefault().register(this)
        initUi()
        initVm()
        onViewClicked()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destruction, whether the screen closed after a successful login or after
        // the close button.
        EventBus.getDefault().post(LoginPageCloseBus())
        EventBus.getDefault().unregister(this)
        countDownTimer.cancel()
    }

    /**
     * MAIN mode delivers on the main thread whatever thread posted, so finish runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQQLoginSuccess(qqLoginBus: QQLoginBus) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxInfoSuccess(wxLoginBus: WxLoginBus) {
        finish()
    }
}
