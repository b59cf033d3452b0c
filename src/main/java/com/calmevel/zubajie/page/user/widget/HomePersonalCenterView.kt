/*
 * Shows the personal-center header and entry list for the current user, switching between a
 * logged-in header and a guest header. initData stores the bean and then refreshes, in order, the
 * user header, the banner, the renting-order bubble and the other-entry list; it can be called
 * again to repaint with new data. Clicks on the registered ids arrive in onViewClick. Most of them
 * first call isNeedLogin, which opens login and stops the action when no user is logged in.
 * setRecommendTitleVisible is driven separately and loads the recommend header image only when the
 * title is shown.
 */
package com.calmevel.zubajie.page.user.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.zubajie.login.UserManager
import com.calmevel.common.utils.ClipboardHelper
import com.calmevel.common.utils.SystemConfigUtils
import com.calmevel.zubajie.H5Address
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.WebViewActivity
import com.calmevel.zubajie.databinding.ViewHomePersonalCenterBinding
import com.calmevel.zubajie.page.common.ItemType
import com.calmevel.zubajie.common.cbean.BottomTabSelectEvent
import com.calmevel.zubajie.page.common.widget.BaseCustomView
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.page.main.navigation.NavigationUtils
import com.calmevel.zubajie.page.user.activity.EditUserIconActivity
import com.calmevel.zubajie.page.user.activity.SettingActivity
import com.calmevel.zubajie.page.user.activity.UserCouponActivity
import com.calmevel.zubajie.page.user.activity.UserOrderActivity
import com.calmevel.zubajie.page.user.adapter.SettingItemAdapter
import com.calmevel.zubajie.page.user.bean.SettingData
import com.calmevel.zubajie.page.user.bean.UserHomeDetailBean
import com.calmevel.zubajie.page.wallet.RechargeActivity
import com.calmevel.zubajie.router.RouteTo
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.ooimi.expand.dp
import com.ooimi.expand.removeAllItemDecoration

import f.i.l.f.e.f0.ResUtils
import com.blankj.utilcode.util.SpanUtils

import org.greenrobot.eventbus.EventBus

class HomePersonalCenterView(context: Context, attrs: AttributeSet?) : BaseCustomView(context, attrs) {
    constructor(context: Context) : this(context, null)

    //===============================================数据================================================
    private var data: UserHomeDetailBean? = null
    
    
    //===============================================UI相关================================================
    
    private val viewBinding: ViewHomePersonalCenterBinding by lazy { ViewHomePersonalCenterBinding.inflate(LayoutInflater.from(context)) }
    
    init {
        addView(viewBinding.root)
        // These are the ids handled in onViewClick; an id left out of this list gets no click
        // handling.
        addViewClicks(
          R.id.imgAvatar,
          R.id.layoutUserInfo,
          R.id.btnEdit,
          R.id.imgCopy,
          R.id.layoutCoupon,
          R.id.layoutBalance,
          R.id.layoutCollect,
          R.id.rentingOrder,
          R.id.punishOrder,
          R.id.endOrder,
          R.id.allOrder
        )
        
    }
    
    
    /**
     * 初始化广告数据
     */
    private fun initBannerInfo() {
        // Only a null list hides the banner; an empty list still leaves it visible here.
        viewBinding.bannerView.visibility = if (data?.userBannerVoList != null) VISIBLE else GONE
        viewBinding.bannerView.setData(data?.userBannerVoList)
    }
    
    /**
     * 初始化订单入口信息
     */
    private fun initOrderEntry() {
        // Elvis binds tighter than the comparison, so this reads (count ?: 0) > 0. Null data or a
        // count of 0 hides the bubble, and a count of 3 shows "3". INVISIBLE keeps the bubble's
        // layout space.
        if (data?.goingRentOrderNum ?: 0 > 0) {
            viewBinding.tvBubble1.visibility = VISIBLE
            viewBinding.tvBubble1.text = data?.goingRentOrderNum.toString()
        } else {
            viewBinding.tvBubble1.visibility = INVISIBLE
        }
    }
    
    /**
     * 初始化设置入口信息
     */
    private fun initOtherEntry() {
        // A new layout manager and adapter are created on every initData, so the entry list always
        // reflects the current mappOpen value.
        viewBinding.otherEntry.layoutManager = LinearLayoutManager(viewBinding.otherEntry.context)
        val adapter = SettingItemAdapter(getOtherEntryItems())
        adapter.setOnItemClickListener { adapter, view, position ->
            if (isNeedLogin()) {
                return@setOnItemClickListener
            }
            // If the item is not a SettingData, the safe cast yields null and the click does
            // nothing.
            val bean: SettingData? = adapter.data[position] as? SettingData
            bean?.let {
                val parent = viewBinding.otherEntry
                when (it.id) {
                    // Item ids are ItemType ordinals, matching how getOtherEntryItems builds them.
                    ItemType.我的账号出租.ordinal -> {
                        RouteTo.baseAppWeb(H5Address.GAME_MERCHANT)
                    }
                    
                    ItemType.我的帮助中心.ordinal -> {
                        // The userId parameter is added only when the app's package name equals
                        // this literal.
                        val url = if (parent.context.packageName == "com.calmevel.zubajie")
                            H5Address.HELP_CENTER + "&userId=${UserManager.getUserId()}" else H5Address.HELP_CENTER
                        WebViewActivity.open(parent.context, url)
                    }
                    
                    ItemType.我的设置.ordinal -> {
                        parent.context?.startActivity(Intent(parent.context, SettingActivity::class.java))
                    }
                }
            }
        }
        viewBinding.otherEntry.adapter = adapter
        // Existing decorations are cleared first so that repeated initData calls do not stack the
        // 16dp spacing.
        viewBinding.otherEntry.removeAllItemDecoration()
        DividerDecoration.builder(viewBinding.otherEntry.context)
          .asSpace()
          .size(16.dp)
          .showSideDividers()
          .showLastDivider()
          .showFirstDivider()
          .build()
          .addTo(viewBinding.otherEntry)
    }
    
    /**
     * 获取其他入口的item
     */
    private fun getOtherEntryItems(): ArrayList<SettingData> {
        // This local list shadows the data field, which is why the field is reached as this.data
        // below.
        val data = ArrayList<SettingData>()
        data.add(
          SettingData(
            ItemType.我的帮助中心.ordinal,
            R.drawable.icon_recommend_help,
            "帮助中心",
            true
          )
        )
        data.add(
          SettingData(
            ItemType.我的设置.ordinal,
            R.drawable.icon_recommend_setting,
            "设置",
            true
          )
        )
        // When mappOpen is 1 the order is account-rent, help, settings; otherwise only help and
        // settings are shown.
        if ((this.data?.mappOpen ?: 0) == 1) {
            data.add(0,
                     SettingData(
                       ItemType.我的账号出租.ordinal,
                       R.drawable.icon_recommend_account_lease,
                       "账号出租",
                       true
                     )
            )
        }
        return data
    }
    
    /**
     * 初始化推荐账号的角标信息
     */
    private fun initRecommendAccountTitle() {
        // Runs only when data is non-null. It uses the system-config header URL when present and
        // the placeholder drawable otherwise.
        data?.apply {
            val recommendHeaderImg = SystemConfigUtils.getSysConfigBean()?.userAccountHeaderUrl
            if (recommendHeaderImg != null) {
                GlideManager.loadImage(recommendHeaderImg, viewBinding.imgSelectedHeader)
            } else {
                viewBinding.imgSelectedHeader.setImageResource(R.drawable.default_rectangle_placeholder)
            }
        }
    }
    
    /**
     * 初始化用户信息
     */
    private fun initUserInfo() {
        // Both a null bean and a no-identity user fall through to the guest header.
        data?.run {
            if (UserManager.isNoIdentity()) {
                showNoIdentityHeader()
            } else {
                showLoginUserHeader(this)
            }
        } ?: kotlin.run {
            showNoIdentityHeader()
        }
    }
    
    private fun showLoginUserHeader(data: UserHomeDetailBean) {
        viewBinding.tvNickname.text = data.nickName
        viewBinding.tvSubTitle.text = "用户ID: ${data.userId}"
        // The copy icon is hidden for visitor users even when they are logged in.
        viewBinding.imgCopy.visibility = if (!UserManager.isVisitor()) VISIBLE else GONE
        viewBinding.tvBalance.text = "¥${data.balance}"
        viewBinding.tvCoupon.text = (data.couponCount ?: 0).toString()
        viewBinding.tvCollectNum.text = (data.collectNum ?: 0).toString()
        GlideManager.loadImage(data.userIcon ?: "", viewBinding.imgAvatar)
        
        //设置vip状态
        viewBinding.vipView.setData(data.memberBaseVo)
    }
    
    /**
     * 显示未登录或未注册的用户
     */
    private fun showNoIdentityHeader() {
        // These fixed texts and zero values overwrite any earlier logged-in values, so switching
        // to guest resets the header.
        viewBinding.tvNickname.text = "登录/注册"
        viewBinding.tvSubTitle.text = SpanUtils().append("首次登录送红包").create()
        viewBinding.imgCopy.visibility = GONE
        viewBinding.tvBalance.text = "¥0.00"
        viewBinding.tvCoupon.text = "0"
        viewBinding.tvCollectNum.text = "0"
        viewBinding.imgAvatar.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_recommend_user_default))
        //设置vip状态
        viewBinding.vipView.setNoLogin()
    }
    
    /**
     * Has a side effect: when no user is logged in it routes to login and returns true, so callers
     * simply return.
     */
    private fun isNeedLogin(): Boolean {
        if (!UserManager.isLogin()) {
            RouteTo.goLogin()
        }
        return !UserManager.isLogin()
    }
    
    /**===============================================流程管理=========================================================*/
    
    fun initData(data: UserHomeDetailBean?) {
        // The field must be set first, because every init helper below reads it.
        this.data = data
        initUserInfo()
        initBannerInfo()
        initOrderEntry()
        initOtherEntry()
    }
    
    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.imgAvatar,
            R.id.layoutUserInfo,
            R.id.btnEdit -> {
                if (isNeedLogin()) {
                    return
                }
                ActivityUtils.startActivity(EditUserIconActivity::class.java)
            }
            
            R.id.imgCopy -> {
                // This is the only registered click that is not login-gated. The toast is shown
                // whatever userId holds.
                ClipboardHelper().copyText(data?.userId)
                ToastUtils.showShort("内容复制成功")
            }
            
            R.id.layoutBalance -> {
                if (isNeedLogin()) {
                    return
                }
                RechargeActivity.startActivity(context, "", "HomePersonalCenterView")
            }
            
            R.id.layoutCollect -> {
                if (isNeedLogin()) {
                    return
                }
                // Switches the bottom tab through an EventBus event instead of starting an
                // activity.
                EventBus.getDefault().post(BottomTabSelectEvent(NavigationUtils.getId(2131821087)))
            }
            
            R.id.layoutCoupon -> {
                if (isNeedLogin()) {
                    return
                }
                UserCouponActivity.startActivity(context)
            }
            
            R.id.rentingOrder -> {
                if (isNeedLogin()) {
                    return
                }
                showUserOrder(UserOrderActivity.OrderType.Renting)
            }
            
            R.id.punishOrder -> {
                if (isNeedLogin()) {
                    return
                }
                showUserOrder(UserOrderActivity.OrderType.Punish)
            }
            
            R.id.endOrder -> {
                if (isNeedLogin()) {
                    return
                }
                showUserOrder(UserOrderActivity.OrderType.End)
            }
            
            R.id.allOrder -> {
                if (isNeedLogin()) {
                    return
                }
                showUserOrder(UserOrderActivity.OrderType.All)
            }
        }
    }
    
    /**
     * 设置推荐的title是否可见
     */
    fun setRecommendTitleVisible(visible: Boolean) {
        // The image is loaded only when the title is shown; hiding it leaves the current image in
        // place.
        viewBinding.recommendTitle.visibility = if (visible) VISIBLE else GONE
        if (visible) {
            initRecommendAccountTitle()
        }
    }
    
    private fun showUserOrder(orderType: UserOrderActivity.OrderType) {
        // The caller tag is passed as the source string along with the order type.
        UserOrderActivity.startActivity(context, "HomePersonalCenterView", orderType)
    }
}
