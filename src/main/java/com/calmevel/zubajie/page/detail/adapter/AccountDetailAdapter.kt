/*
 * Binds one account-detail bean into a multi-type list in which each row type shows one part of
 * it: prices and image banner, prop and game statistics, login method tips, a free-text template
 * with images, and a spacer. convert switches on itemType, and the base-info branch runs four row
 * helpers whose boolean results decide whether their shared container is shown. Template images
 * load in a coroutine on the host activity: placeholders first, then decoded bitmaps sized to the
 * container. It then sends a partial refresh with the "updateImage" payload, which the payload
 * overload answers with a relayout. Login-type rows take the listener stored by
 * setViewClickListener, so it must be set before those rows bind.
 */
package com.calmevel.zubajie.page.detail.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.common.expand.toPrice
import com.calmevel.common.game.GameEnum
import com.calmevel.common.utils.SystemConfigUtils
import com.calmevel.safety.check.utils.SandBoxUtils
import com.calmevel.scan.code.login.R
import com.calmevel.zhwmodule.utils.BitmapUtils
import com.calmevel.zubajie.extension.isVisibility
import com.calmevel.zubajie.extension.size
import com.calmevel.zubajie.page.common.ItemType
import com.calmevel.zubajie.page.common.activity.ViewBigPictureActivity
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.page.common.removeLastZero
import com.calmevel.zubajie.page.common.widget.LoginTypeTipsView
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.page.detail.bean.AccountDetailBean
import com.calmevel.zubajie.page.detail.bean.PropCount
import com.calmevel.zubajie.page.detail.view.AccountDetailPropView
import com.calmevel.zubajie.page.home.widget.HomeTagView
import com.calmevel.zubajie.page.order.widget.PriceUnitView
import com.calmevel.zubajie.utils.decoration.GridItemDecoration
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.ooimi.base.activity.BaseActivity
import com.ooimi.expand.getDp
import com.ooimi.expand.getResColor
import com.ooimi.expand.removeAllItemDecoration
import com.ooimi.widget.image.RoundImageView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import popup.PopupDefaults

/**
 * 账号详情的一级Adapter
 */
class AccountDetailAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntityBean<AccountDetailBean>, BaseViewHolder>(null) {

    /**
     * Runs when any coupon in the horizontal red-packet list is tapped. No coupon or position is
     * passed, so the receiver decides what to show, and while it is null taps do nothing.
     */
    var redPacketClickCallback: (() -> Unit)? = null

    /**
     * Handed to each login-type tips view as it binds. A row bound before setViewClickListener
     * keeps the earlier value, possibly null, until it is bound again.
     */
    private var viewClick: View.OnClickListener? = null

    /**
     * Layouts are keyed by enum ordinal, which convert compares against item.itemType. Reordering
     * ItemType therefore changes which layout and branch an existing itemType value gets.
     */
    init {
        addItemType(ItemType.账号详情基础信息.ordinal, R.layout.item_account_detail_base)
        addItemType(ItemType.账号详情账号道具信息.ordinal, R.layout.item_account_detail_props_info)
        addItemType(ItemType.上号方式.ordinal, R.layout.item_detail_warning)
        addItemType(ItemType.账号详情通用模版信息.ordinal, R.layout.item_account_detail_template_info)
        addItemType(ItemType.占位10.ordinal, R.layout.item_common_place_holder_10)
    }

    /**
     * 红包Item
     */
    private fun couponRow(
        bean: AccountDetailBean,
        holder: BaseViewHolder,
        adapter: AccountDetailAdapter
    ): Boolean {
        // Returns whether any coupon exists, and convert combines that result with the other row
        // helpers to show or hide fl_red_packet_root.
        val coupons = bean.coupons

        // Null and empty lists both hide the row and leave rvCoupons' previous adapter in place,
        // which is harmless only because its root is gone.
        if (coupons.isNullOrEmpty()) {
            holder.setGone(R.id.llRedPacketRoot, true)
        } else {
            holder.setGone(R.id.llRedPacketRoot, false)

            holder.getView<RecyclerView>(R.id.rvCoupons)
                .apply {
                    // A fresh horizontal manager is set on every bind, so recycled holders never
                    // keep a manager from another layout.
                    this.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
                }.apply {
                    // toMutableList gives the child adapter its own list, so later changes to the
                    // bean's coupons do not reach it.
                    val redPacketAdapter = RedPacketHorizontalAdapter(coupons.toMutableList())
                    // All three click arguments are ignored, so every coupon triggers the same
                    // callback.
                    redPacketAdapter.setOnItemClickListener { _, _, _ ->
                        adapter.redPacketClickCallback?.invoke()
                    }
                    this.adapter = redPacketAdapter
                }
        }
        return !bean.coupons.isNullOrEmpty()
    }

    /**
     * 返回值代表内容不为空
     */
    private fun hourRentRow(holder: BaseViewHolder, bean: AccountDetailBean): Boolean {
        // Even when the discounts are null or empty, an adapter over an empty list is still set,
        // so a recycled row cannot show the previous account's entries.
        val hourDiscount = bean.hourDiscount
        holder.setGone(R.id.ll_hour_discount_root, hourDiscount.isNullOrEmpty())
        holder.getView<RecyclerView>(R.id.rvHourDiscount).apply {
            this.adapter = AccountDotDecorationAdapter.hourDiscount(bean.hourDiscount.orEmpty().toMutableList())
            this.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        }
        return !bean.hourDiscount.isNullOrEmpty()
    }
    /**
     * 返回值代表内容不为空
     */
    private fun longRentRow(holder: BaseViewHolder, bean: AccountDetailBean): Boolean {
        // Same pattern as hourRentRow: hide the root when longPrice is null or empty, always set
        // an adapter, and report whether entries exist.
        val longPrice = bean.longPrice
        holder.setGone(R.id.ll_long_price_root, longPrice.isNullOrEmpty())
        holder.getView<RecyclerView>(R.id.rvLongPrice).apply {
            this.adapter = AccountDotDecorationAdapter.longPrice(bean.longPrice.orEmpty().toMutableList())
            this.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        }
        return !bean.longPrice.isNullOrEmpty()
    }
    /**
     * 返回值代表内容不为空
     */
    private fun serviceRow( bean: AccountDetailBean, holder: BaseViewHolder): Boolean {
        val list = ArrayList<String>()
        // Only minHour values from 2 to 23 add a minimum-rent label. For example, 3 gives "3小时起租",
        // while null, 1 or 24 add nothing.
        if ((bean.minHour ?: 0) > 1 && (bean.minHour ?: 0) < 24) {
            list.add("${bean.minHour}小时起租")
        }
        val startType = bean.startType
        // Every branch of this chain adds exactly one label, so the list holds at least one entry
        // from here on. The same startType values are matched again in the 上号方式 branch of convert.
        if (startType == 9) {
            list.add("云游戏")
        } else if (bean.startType == 10) {
            list.add("快速上号")
        } else if (bean.startType == 1) {
            list.add("账密登录")
        } else {
            list.add("本机上号")
        }
        // Visibility and the boolean result both follow the list, so the caller sees the same
        // state the row shows.
        holder.setGone(R.id.ll_service_root, list.isEmpty())
        holder.getView<RecyclerView>(R.id.rvService).apply {
            this.adapter = AccountDotDecorationAdapter.string(list)
            this.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        }
        return list.isNotEmpty()
    }

    /**
     * Handles partial refreshes. Rows refreshed with a payload skip the full convert, so template
     * images are not loaded again.
     */
    public override fun convert(holder: BaseViewHolder, item: MultiItemEntityBean<AccountDetailBean>, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        //图片加载完成后的局部刷新 只重新布局该条目
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                // "updateImage" is the payload sent by loadUniversalTemplateImage once its images
                // have been resized. A relayout is enough because the child views already hold the
                // new bitmaps.
                if (it.toString() == "updateImage") {
                    holder.itemView.requestLayout()
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun convert(holder: BaseViewHolder, item: MultiItemEntityBean<AccountDetailBean>) {
        // Every branch below reads from this one bean, because each row type shows a different
        // part of the same account.
        val t = item.t
        when (item.itemType) {
            ItemType.账号详情基础信息.ordinal -> {
                // A non-empty couponHourPrice wins over priceHour and turns the unit text red.
                // Without one, the base hourly price shows with black_50 units.
                val priceHour = if (!TextUtils.isEmpty(t.couponHourPrice)) {
                    val price = t.couponHourPrice.orEmpty().ifEmpty { "0.0" }.toPrice()
                    Pair(price, context.getResColor(R.color.color_FF1A1A))
                } else {
                    // When priceHour is null the hourly view is hidden just below, so the text
                    // built from a null price is never seen.
                    val price = t.priceHour.toString().toPrice() ?: "0.0"
                    Pair(price, context.getResColor(R.color.black_50))
                }
                // Same choice for the daily price: couponDayPrice in red if present, otherwise
                // price24 in black_50.
                val price24h = if (!TextUtils.isEmpty(t.couponDayPrice)) {
                    val price = t.couponDayPrice.orEmpty().ifEmpty { "0.0" }.toPrice()
                    Pair(price, context.getResColor(R.color.color_FF1A1A))
                } else {
                    val price = t.price24.toString().toPrice() ?: "0.0"
                    Pair(price, context.getResColor(R.color.black_50))
                }

                val tvHourPrice = holder.getView<PriceUnitView>(R.id.tvHourPrice)
                // Visibility follows only the base price. A coupon hourly price alone, with
                // priceHour null, still leaves this view hidden.
                tvHourPrice.isVisibility(t.priceHour != null)
                tvHourPrice.setUnit("/小时")
                tvHourPrice.setMoney(priceHour.first)
                tvHourPrice.setUnitTextColor(priceHour.second)

                val tv1DayPrice = holder.getView<PriceUnitView>(R.id.tv1DayPrice)
                tv1DayPrice.isVisibility(t.price24 != null)
                tv1DayPrice.setUnit("/天")
                tv1DayPrice.setMoney(price24h.first)
                tv1DayPrice.setUnitTextColor(price24h.second)
                // The coupon price block is hidden only when both coupon prices are empty.
                holder.setGone(
                    R.id.ll_coupon_price_root,
                    TextUtils.isEmpty(t.couponHourPrice) && TextUtils.isEmpty(t.couponDayPrice)
                )

                //没有小时价且没有日租优惠价时 展示折算的小时价
                if (t.priceHour == null && t.price24 != null && TextUtils.isEmpty(t.couponDayPrice)) {
                    holder.setGone(R.id.tvLongRent, false)
                    // The converted hourly figure is shown only in the case checked above, for
                    // example priceHour null, price24 set and no day coupon.
                    holder.setText(R.id.tvLongRent, "约¥${t.longPriceHour.toString()}/时")
                } else {
                    holder.setGone(R.id.tvLongRent, true)
                }
                val fWorth = t.worth
                // A null worth counts as 0, so the recharge row shows only for a strictly positive
                // amount.
                if ((fWorth ?: 0f) > 0f) {
                    holder.setText(R.id.tvRechargeWorth, "充值金额￥${t.worth?.removeLastZero()}")
                    holder.setGone(R.id.llRechargeWorth, false)
                } else {
                    holder.setGone(R.id.llRechargeWorth, true)
                }
                // A null orderNum counts as 0, so the rented-count label shows only from one order
                // up.
                if ((t.orderNum ?: 0) > 0) {
                    holder.setGone(R.id.tvOrderCount, false)
                    holder.setText(R.id.tvOrderCount, "已租${t.orderNum}单")
                } else {
                    holder.setGone(R.id.tvOrderCount, true)
                }

                holder.setText(R.id.tvTitle, t.title)
                holder.setText(R.id.tv_account_detail_server, t.serverName.toString())
                // The banner height is 204dp only when template is 1 and templateSpider is exactly
                // false. A null templateSpider takes the 270dp branch.
                val iv = holder.getView<View>(R.id.banner_detail_product)
                if (t.template == 1 && t.templateSpider == false) {
                    iv.size(0, 204.getDp())
                } else {
                    iv.size(0, 270.getDp())
                }

                val banner = holder.getView<Banner<String, BannerImageAdapter<String>>>(R.id.banner_detail_product)
                val bannerImages = t.images
                // Null images give an empty banner instead of failing.
                val bannerAdapters = bannerImages ?: emptyList()
                val bannerAdapter = object : BannerImageAdapter<String>(bannerAdapters) {
                    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                        val imageView: ImageView = holder.imageView
                        GlideManager.loadImage(data, imageView, R.drawable.ic_common_banner_ph)
                    }
                }
                // Opens the full-screen viewer over t.images at the tapped banner position. The
                // data argument is not used.
                bannerAdapter.setOnBannerListener { data, position ->
                    ViewBigPictureActivity.startActivity(
                        banner.context,
                        t.images as ArrayList<String>,
                        position
                    )
                }
                banner.setAdapter(bannerAdapter)
                // The banner's context is cast to LifecycleOwner, so the host must be a lifecycle
                // owner, or this cast throws.
                banner.addBannerLifecycleObserver(banner.context as LifecycleOwner)
                banner.setIndicator(CircleIndicator(banner.context), true)

                val homeTagView = holder.getView<HomeTagView>(R.id.lutv_product_detail)
                // Null and empty labels both hide the tag view, and setData is called only when
                // there is something to show.
                if (t.labels.isNullOrEmpty()) {
                    homeTagView.visibility = View.GONE
                } else {
                    homeTagView.visibility = View.VISIBLE
                    homeTagView.setData(t.labels)
                }
                // All four helpers run on every bind, so each sub-row is refreshed. The outer
                // container hides only when none of the four reports content.
                val hasCoupon = couponRow(t, holder, this)
                val hasHourRent = hourRentRow(holder, t)
                val hasLongRent = longRentRow(holder, t)
                val hasService = serviceRow(t, holder)
                if (!hasCoupon && !hasHourRent && !hasLongRent && !hasService) {
                    holder.setGone(R.id.fl_red_packet_root, true)
                } else {
                    holder.setGone(R.id.fl_red_packet_root, false)
                }
            }
            // No binding is done for this type.
            ItemType.账号详情云游戏上号标签.ordinal -> {
            }
            ItemType.账号详情账号道具信息.ordinal -> {
                // A four-column grid of prop counts. Decorations are cleared before one is added,
                // so rebinding a recycled row does not stack spacing.
                holder.getView<RecyclerView>(R.id.rvDetailCount).apply {
                    if (!t.propCounts.isNullOrEmpty()) {
                        val adapter =
                            DetailAdapter(t.propCounts?.toMutableList() ?: mutableListOf())
                        this.adapter = adapter
                        this.layoutManager = GridLayoutManager(this.context, 4)
                        this.removeAllItemDecoration()
                        GridItemDecoration(
                            0,
                            10.getDp()
                        ).apply {
                            setIncludeEdge(true)
                            setHasHeader(false)
                        }.also(this::addItemDecoration)
                        this.visibility = View.VISIBLE
                    } else {
                        this.visibility = View.GONE
                    }
                }
                // Description fallback order: propCountDesc first, then propDesc, and the view is
                // hidden when both are null or empty.
                if (!t.propCountDesc.isNullOrEmpty()) {
                    holder.setText(R.id.tvPrivateDesc, t.propCountDesc)
                    holder.setGone(R.id.tvPrivateDesc, false)
                }else if (!t.propDesc.isNullOrEmpty()) {
                    holder.setText(R.id.tvPrivateDesc, t.propDesc)
                    holder.setGone(R.id.tvPrivateDesc, false)
                } else {
                    holder.setGone(R.id.tvPrivateDesc, true)
                }

                // The container is rebuilt from scratch each bind so recycled rows do not collect
                // duplicate prop views. Groups whose items are null or empty are skipped.
                holder.getView<LinearLayout>(R.id.llDetailPropContainer).apply {
                    this.removeAllViews()
                    t.propList?.forEach {
                        if (!it.items.isNullOrEmpty()) {
                            val propView = AccountDetailPropView(this.context).apply {
                                // Each prop view gets its group paired with the account id.
                                setProp(Pair(it, t.id))
                                setH5Route(it.h5Route)
                            }
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height
                            // fitted to content, with a 10dp top gap.
                            val params:LinearLayout.LayoutParams =  LinearLayout.LayoutParams(-1,-2).apply {
                                setMargins( 0,10.getDp(),0,0)
                            }
                            this@apply.addView(propView,params)
                        }
                    }
                    // The container stays visible only if at least one group produced a view.
                    if (this.childCount>0){
                        this.visibility = View.VISIBLE
                    }else{
                        this.visibility = View.GONE
                    }
                }
                val rvDetailPropsInfoList = holder.getView<RecyclerView>(R.id.rvPeaceInfo)
                val rvSkinCounts = holder.getView<RecyclerView>(R.id.rvSkinCounts)
                // gameId decides which statistics list appears. 和平精英 shows honours in three
                // columns, 王者荣耀 shows skin counts in two, and other games hide both.
                when (t.gameId) {
                    GameEnum.和平精英.id-> {
                        if (!t.peaceHonour.isNullOrEmpty()) {
                            rvSkinCounts.visibility = View.GONE
                            rvDetailPropsInfoList.visibility = View.VISIBLE
                            rvDetailPropsInfoList.layoutManager = GridLayoutManager(context, 3)
                            rvDetailPropsInfoList.adapter =
                                AccountDetailPropsInfoDanAdapter().apply {
                                    this.setNewInstance(t.peaceHonour?.toMutableList())
                                }
                        } else {
                            rvDetailPropsInfoList.visibility = View.GONE
                        }

                    }

                    GameEnum.王者荣耀.id -> {
                        if (!t.skinTypeCounts.isNullOrEmpty()
                        ) {
                            rvSkinCounts.visibility = View.VISIBLE
                            rvDetailPropsInfoList.visibility = View.GONE
                            rvSkinCounts.layoutManager = GridLayoutManager(context, 2)
                            rvSkinCounts.removeAllItemDecoration()
                            // Spacing is set to 10dp both ways, after old decorations are removed,
                            // so rebinding does not add spacing twice.
                            GridItemDecoration(10.getDp(), 10.getDp())
                                .also(rvSkinCounts::addItemDecoration)
                            rvSkinCounts.adapter = AccountDetailPropsInfoSkinCountAdapter()
                                .apply {
                                    this.setNewInstance(t.skinTypeCounts?.toMutableList())
                                }
                        } else {
                            rvSkinCounts.visibility = View.GONE
                        }
                    }

                    else -> {
                        // For any other game both lists are hidden, so a recycled row cannot keep
                        // another game's stats.
                        rvSkinCounts.visibility = View.GONE
                        rvDetailPropsInfoList.visibility = View.GONE
                    }
                }

                // The national-heroes block is shown only for a non-empty list. Its RecyclerView
                // is found by the base module's content id inside this row.
                if (t.wzNationalHeroes.isNullOrEmpty()) {
                    holder.setGone(R.id.ll_nation_hero_count, true)
                } else {
                    holder.setGone(R.id.ll_nation_hero_count, false)

                    holder.getView<RecyclerView>(com.ooimi.base.R.id.content)
                        .apply {
                            this.layoutManager = LinearLayoutManager(
                                this@AccountDetailAdapter.context,
                                RecyclerView.HORIZONTAL,
                                false
                            )
                        }.apply {
                            this.adapter = AccountDetailPropsInfoGbHeroAdapter().apply {
                                this.setNewInstance(item.t.wzNationalHeroes?.toMutableList())
                            }
                            this.removeAllItemDecoration()
                            // A 10dp space with side dividers adds gaps at both ends of the
                            // horizontal list as well as between heroes.
                            DividerDecoration
                                .builder(this@AccountDetailAdapter.context)
                                .asSpace()
                                .size(10.getDp())
                                .showSideDividers()
                                .build().addTo(this)
                        }
                }
            }
            ItemType.账号详情虚机上号标签.ordinal -> {
                // The text is built from the installed app's name when the row binds.
                holder.setText(R.id.tvDescription, "使用" + AppUtils.getAppName() + "上号器自动上号")
            }
            ItemType.账号详情通用模版信息.ordinal -> {
                // A null describe becomes the text "null", but both views are then hidden because
                // describe ?: "" is empty.
                holder.setText(R.id.tvDescription, t.describe.toString())

                holder.setGone(R.id.tvDescription, TextUtils.isEmpty(t.describe ?: ""))
                holder.setGone(R.id.tiDescText, TextUtils.isEmpty(t.describe ?: ""))
                // layoutPosition is passed so the loader can later refresh this exact row. Null
                // detailImages become an empty list, which just clears the container.
                loadUniversalTemplateImage(t.detailImages ?: ArrayList<String>(), holder.getView<LinearLayout>(R.id.llUniversalTemplateContainer),holder.layoutPosition)

            }

            ItemType.上号方式.ordinal -> {
                val tvCountDownTime = holder.getView<LoginTypeTipsView>(R.id.loginTypeTipsView).apply {
                    this.setViewClickListener(viewClick)
                }
                when (t.startType) {
                    9 -> {
                        tvCountDownTime.showCloudGame(true)
                    }

                    10 -> {
                        val showDownload = SystemConfigUtils.getSysConfigBean()?.hideDownloadLauncher == true ||
                                SandBoxUtils.isInstallApplication(t.launcherInfoVo)
                        tvCountDownTime.showSandboxGame(!showDownload)
                    }

                    1 -> {
                        tvCountDownTime.showInputAccountGame(true)
                    }

                    else -> {
                        tvCountDownTime.showScanQrGame(true)
                    }
                }

            }
        }
    }

    // 加载统用模板 图片
    private fun loadUniversalTemplateImage(
        list: List<String>?,
        container: ViewGroup,
        position: Int,
    ) {
        (context as? BaseActivity)?.launch(Dispatchers.Main) {
            // The container is cleared first so repeated binds do not add a second set of images.
            container.removeAllViews()
            // One placeholder is added per URL, in order, so child index equals URL index. The
            // bitmap and click steps below depend on that match.
            list?.forEachIndexed { index, bitmap ->
                //全屏幕的roundimageview 用于占位
                val roundImageView = RoundImageView(context)
                roundImageView.layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
                    // Every image after the first gets a 2dp top gap, so the stack reads as one
                    // block.
                    this.setMargins(0, if (index == 0) 0 else 2.getDp(), 0, 0)
                }.also {
                    if (list.size <= 1) {
                        //如果图片只有一张 则8f dp 圆角
                        roundImageView.setRadius(8f.getDp(), 8f.getDp(), 8f.getDp(), 8f.getDp())
                    } else {
                        if (index == 0) {
                            //如果图片只有多张 图片则头部上半圆角
                            roundImageView.setRadius(
                                8f.getDp(),
                                8f.getDp(),
                                0f.getDp(),
                                0f.getDp()
                            )
                        }
                        if (index == list.size - 1) {
                            //如果图片只有多张 图片则尾部下半圆角
                            roundImageView.setRadius(
                                0f.getDp(),
                                0f.getDp(),
                                8f.getDp(),
                                8f.getDp()
                            )
                        }
                    }
                }
                // Placeholders crop to fill. Children that receive a real bitmap are switched to
                // FIT_CENTER below.
                roundImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                roundImageView.setImageResource(R.drawable.ic_common_banner_ph)
                container.addView(roundImageView)
            }
            // The map converts URLs one after another and gives one entry per URL, null where
            // loading failed. No real image is shown until every URL has been tried.
            val bitmaps = list?.map { BitmapUtils.urlToBitmap(context, it) }
            //然后添加正规图片 加载失败的图片保留占位
            bitmaps?.forEachIndexed { index, bitmap ->
                if (bitmap == null) return@forEachIndexed
                try {
                    val bitmapWidth = bitmap.width
                    val bitmapHeight = bitmap.height
                    val containerWidth = container.width
                    // Height keeps the bitmap's aspect ratio at container width. For example, an
                    // 800×600 bitmap in a 1080px container gets 1080/800×600 = 810px. A container
                    // not yet laid out has width 0 and gives height 0.
                    val containerHeight = (containerWidth.toFloat() / bitmapWidth * bitmapHeight).toInt()

                    // The same index finds the matching placeholder, thanks to the
                    // one-placeholder-per-URL order above.
                    val child = container.getChildAt(index) as? RoundImageView
                    child?.let {
                        it.layoutParams.apply {
                            this.width = containerWidth
                            this.height = containerHeight
                        }.also { layoutParams ->
                            it.layoutParams = layoutParams
                        }
                        it.scaleType = ImageView.ScaleType.FIT_CENTER
                        // The tag stores the image index for the click handler below. Children
                        // whose bitmap failed never get one.
                        it.tag = index

                        // Glide is given the already decoded bitmap, so no second network fetch
                        // happens here.
                        Glide.with(it).load(bitmap).into(it)
                    }
                } catch (e: Exception) {
                    // A failure on one image is only logged, and that child keeps its placeholder
                    // while the loop goes on.
                    e.printStackTrace()
                }
            }
            // Sends the payload that the payload overload of convert answers with requestLayout,
            // so the row remeasures to the new heights without running this loader again.
            notifyItemChanged(position, "updateImage")

            // Every child gets a listener, placeholders included. An untagged child opens the
            // viewer at index 0, so tapping a failed third image opens the first one.
            container.children.forEach { child ->
                child.setOnClickListener { view ->
                    val index = view.tag.let { if (it is Int) it else 0 }
                    // The viewer gets the full URL list and the tapped index. Its callback finds
                    // the child at the viewer's current index, so the viewer always points at the
                    // matching image view.
                    val popup = PopupDefaults.PopupBuilder(context)
                    popup.createImageViewer(
                        view as ImageView,
                        index,
                        list,
                        { imageViewer, index ->
                            imageViewer.updateSrcView(container.getChildAt(index) as? ImageView)
                        },
                        SmartGlideImageLoader(true, R.drawable.ic_common_banner_ph),
                    ).show()
                }
            }
        }
    }

    /**
     * Stores the listener that later 上号方式 rows hand to their tips view. Rows already bound keep
     * the old one until they bind again.
     */
    fun setViewClickListener(click: View.OnClickListener) {
        this.viewClick = click
    }
    /**
     * 道具数量的子适配器
     */
    class DetailAdapter(data: MutableList<PropCount>)
        : BaseQuickAdapter<PropCount, BaseViewHolder>(R.layout.item_account_detail, data) {
        /**
         * Binds one prop-count cell: the top value with an optional colour, and the bottom
         * description.
         */
        public override fun convert(holder: BaseViewHolder, item: PropCount) {
            holder.setText(R.id.tvCount, item.upContent)
            // upColor is parsed only when non-empty. An unparsable string makes parseColor throw,
            // which is caught, so the count keeps whatever text colour the view already had.
            if (item.upColor.orEmpty().isNotEmpty() == true) {
                val color =
                    try {
                        Color.parseColor(item.upColor)
                    } catch (e: Exception) {
                        null
                    }
                color?.let { holder.setTextColor(R.id.tvCount, it) }
            }
            holder.setText(R.id.tvDesc, item.downContent)
        }
    }


}
