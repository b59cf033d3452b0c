/*
 * Shows the phone and WeChat / QQ binding state from the view model's bind-info LiveData. The data
 * is fetched once in initialize and again whenever a UserAuthBus event arrives on the main thread.
 * The activity registers with EventBus in initialize and unregisters in onDestroy, so its
 * subscription lasts as long as the activity does.
 */
package com.calmevel.zubajie.user.activity

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.user.bean.UserAuthBus
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 账号与安全: the phone and the WeChat / QQ accounts bound to the user, asked again on UserAuthBus.
 */
class AccountSecurityActivity : BaseActivity() {
    private val mUserCenterModel by lazy { ViewModelProvider(this)[UserCenterViewModel::class.java] }

    override fun getLayoutId(): Int = R.layout.activity_account_security

    override fun initialize() {
        // Registering before the first fetch means a binding change posted while this screen is
        // open is not missed; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        // A response with null data leaves the texts as they were; a false or null binding flag
        // reads 未绑定.
        mUserCenterModel.mBindInfoLD.observe(this) { bean ->
            val info = bean?.data ?: return@observe
            findViewById<TextView>(R.id.tv_phone).text = info.phone ?: "未绑定"
            findViewById<TextView>(R.id.tv_wx_bind).text = if (info.wxBind == true) "已绑定" else "未绑定"
            findViewById<TextView>(R.id.tv_qq_bind).text = if (info.qqBind == true) "已绑定" else "未绑定"
        }
        mUserCenterModel.getBindInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(bus: UserAuthBus) {
        mUserCenterModel.getBindInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
