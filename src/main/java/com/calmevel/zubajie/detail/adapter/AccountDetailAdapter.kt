/*
 * Binds the sections of an account detail screen in a RecyclerView, choosing a layout and binding
 * routine from each entry's item type. Every entry wraps one AccountDetailBean, and convert reads
 * a different slice of it depending on the type: prices, banner and discounts; props and
 * game-specific grids; or free text with a column of detail images. Nested RecyclerViews get fresh
 * adapters, layout managers and spacing on every bind. Coupon taps are passed back through the
 * constructor callback. Two small nested adapters render prop count cells and long-rent price
 * tags.
 */
package com.calmevel.zubajie.detail.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.common.game.GameEnum
import com.calmevel.zubajie.common.ItemType
import com.calmevel.zubajie.common.removeLastZero
import com.calmevel.zubajie.common.activity.ViewBigPictureActivity
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.detail.bean.AccountDetailBean
import com.calmevel.zubajie.detail.bean.LongPrice
import com.calmevel.zubajie.detail.bean.PropCount
import com.calmevel.zubajie.detail.view.AccountDetailPropView
import com.calmevel.zubajie.extension.isVisibility
import com.calmevel.zubajie.extension.removeAllItemDecoration
import com.calmevel.zubajie.home.widget.HomeTagView
import com.calmevel.zubajie.order.widget.PriceUnitView
import com.calmevel.zubajie.utils.decoration.GridItemDecoration
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.calmevel.zubajie.R
import com.ooimi.expand.dp
import com.ooimi.widget.image.RoundImageView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.blankj.utilcode.util.AdaptScreenUtils
import f.i.l.f.e.f0.ResUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader

/**
 * Multi-type adapter whose rows are MultiItemEntityBean wrappers; redPacketClickCallback is a var,
 * so the owner can swap the coupon handler after construction.
 */
class AccountDetailAdapter(
    data: MutableList<MultiItemEntityBean<AccountDetailBean>>,
    var redPacketClickCallback: () -> Unit
) :
    BaseMultiItemQuickAdapter<MultiItemEntityBean<AccountDetailBean>, BaseViewHolder>(data) {
    /**
     * Maps each ItemType ordinal to its row layout; convert must switch on the same ordinals, so
     * adding a section needs an entry both here and there.
     */
    init {
        addItemType(ItemType.账号详情基础信息.ordinal, R.layout.item_account_detail_base_info)
        addItemType(ItemType.账号详情本机上号标签.ordinal, R.layout.item_account_detail_tag_data)
        addItemType(ItemType.账号详情云游戏上号标签.ordinal, R.layout.item_account_detail_tag)
        addItemType(ItemType.账号详情虚机上号标签.ordinal, R.layout.item_account_detail_vrs)
        addItemType(ItemType.账号详情账号道具信息.ordinal, R.layout.item_account_detail_props)
        addItemType(ItemType.账号详情通用模版信息.ordinal, R.layout.item_account_detail_type)
    }

    /**
     * Clears every decoration on the flexbox list and then adds two FlexboxItemDecorations: the
     * vertical one uses the 5dp divider drawable, the horizontal one the 0dp drawable. Removing at
     * index 0 n times empties the list because each removal shifts the rest down, so a rebind does
     * not stack spacing.
     */
    private fun addFlexSpacing(view: RecyclerView) {
        val n = view.itemDecorationCount
        for (i in 0 until n) {
            view.removeItemDecorationAt(0)
        }
        val divider = FlexboxItemDecoration(view.context)
        divider.setOrientation(FlexboxItemDecoration.VERTICAL)
        val drawable0 = ResUtils.getDrawable(R.drawable.common_divider_5dp)
        divider.setDrawable(drawable0)
        view.addItemDecoration(divider)

        val divider1 = FlexboxItemDecoration(view.context)
        divider1.setOrientation(FlexboxItemDecoration.HORIZONTAL)
        val drawable = ResUtils.getDrawable(R.drawable.common_divider_0dp)
        divider1.setDrawable(drawable)
        view.addItemDecoration(divider1)
    }


    /**
     * Entries whose payload t is null are skipped and their views keep whatever they were last
     * bound with.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, item: MultiItemEntityBean<AccountDetailBean>) {
        val data = item.t ?: return
        when (item.itemType) {
            ItemType.账号详情基础信息.ordinal -> {
                // The per-hour and per-day price views hide when their price is null, but unit and
                // money are set either way.
                helper.getView<PriceUnitView>(R.id.order_price_per_hour).let {
                    it.isVisibility(data.priceHour != null)
                    it.setUnit("/小时")
                    it.setMoney(data.priceHour.removeLastZero())
                }
                helper.getView<PriceUnitView>(R.id.order_price_per_day).let {
                    it.isVisibility(data.price24 != null)
                    it.setUnit("/天")
                    it.setMoney(data.price24.removeLastZero())
                }
                val startRentHours = data.minHour
                val showStartRentHour =
                    (startRentHours ?: 0) > 1 && (startRentHours ?: 0) < 24
                helper.setVisible(
                    R.id.tv_start_rent_hours,
                    showStartRentHour
                )
                helper.setText(
                    R.id.tv_start_rent_hours,
                    "${(startRentHours ?: 0)}小时起租"
                )

                // The approximate hourly price built from longPriceHour only appears when there is
                // a daily price but no hourly price.
                if ( data.priceHour == null &&  data.price24 != null)
                {
                    helper.setGone(R.id.tv_hour_long_discount_price_temp,true)
                    helper.setText(R.id.tv_hour_long_discount_price_temp,
                        "约\u00a5${data.longPriceHour}/时")
                }else{
                    helper.setGone(R.id.tv_hour_long_discount_price_temp,false)
                }


                val charge = data.worth
                // A null worth counts as 0, so the recharge amount and its help button only appear
                // for a positive value, and the help click is only registered then.
                if ((charge ?: 0f) > 0) {
                    helper.setText(
                        R.id.account_total_recharge,
                        "充值金额\uffe5${if (data.worth != null) data.worth.removeLastZero() else null}"
                    )
                    helper.setGone(R.id.account_recharge_help, true)
                    helper.addOnClickListener(R.id.account_recharge_help)
                } else {
                    helper.setGone(R.id.account_recharge_help, false)
                }
                // The rented-order count shows only for a positive orderNum.
                if (data.orderNum != null && (data.orderNum ?: 0) > 0) {
                    helper.setGone(R.id.tv_base_info_order_num, true)
                    helper.setText(R.id.tv_base_info_order_num, "已租${data.orderNum}单")
                } else {
                    helper.setGone(R.id.tv_base_info_order_num, false)
                }
                helper.setText(R.id.account_item_title, data.title)
                helper.setText(R.id.tv_detail_server, "${data.serverName}")
                // Banner images come from data.images, with a default placeholder drawable while
                // loading; tapping a slide opens the full-size viewer on the whole image list at
                // the tapped position.
                helper.getView<Banner<String, BannerImageAdapter<String>>>(R.id.iv_account_detail_banner)?.let {

                    val adapter =
                        object : BannerImageAdapter<String>(data.images ?: emptyList()) {
                            override fun onBindView(
                                holder: BannerImageHolder,
                                data: String,
                                position: Int,
                                size: Int
                            ) {
                                GlideManager.loadImage(data, holder.imageView, R.drawable.zubajie_default_bg_rect_w_343h_180rt_8)
                            }
                        }

                    adapter.setOnBannerListener { _, position ->
                        ViewBigPictureActivity.startActivity(
                            it.context,
                            data.images as ArrayList<String>,
                            position
                        )
                    }

                    it.setAdapter(adapter)
                    // Ties banner playback to the adapter's context, which therefore has to be a
                    // LifecycleOwner such as the hosting activity; the cast throws otherwise.
                    it.addBannerLifecycleObserver(context as LifecycleOwner)
                    it.setIndicator(CircleIndicator(context), true)
                }
                // The tag view is hidden for a null or empty label list and only receives data
                // when there is at least one label.
                helper.getView<HomeTagView>(R.id.home_tag_view).let {
                    if ((data.labels ?: emptyList()).isEmpty()) {
                        it.setVisibility(View.GONE)
                    } else {
                        it.setVisibility(View.VISIBLE)
                        it.setData(data.labels)
                    }
                }
                // Each discount header shows only when its list is non-empty; its list below is
                // still bound to an empty adapter otherwise.
                helper.setGone(
                    R.id.tv_hour_discount,
                    !(data.hourDiscount ?: emptyList()).isNullOrEmpty()
                )
                // Hourly discount chips wrap across rows with a flexbox layout, and addFlexSpacing
                // resets their spacing on every bind.
                helper.getView<RecyclerView>(R.id.rcv_account_hour_discount)?.let {
                    val adapter = RentHourAdapter(data.hourDiscount ?: emptyList())
                    it.adapter = adapter
                    it.layoutManager =
                        FlexboxLayoutManager(it.context, FlexDirection.ROW, FlexWrap.WRAP)
                    addFlexSpacing(it)
                }
                helper.setGone(
                    R.id.tv_long_discount,
                    !(data.longPrice ?: emptyList()).isNullOrEmpty()
                )
                helper.getView<RecyclerView>(R.id.rcv_account_24log_discount)?.let {
                    val adapter = RentLongAdapter(data.longPrice ?: emptyList())
                    it.adapter = adapter
                    it.layoutManager =
                        FlexboxLayoutManager(it.context, FlexDirection.ROW, FlexWrap.WRAP)
                    addFlexSpacing(it)
                }
                // Despite its name, noPrice is true when either discount list has entries, and
                // that shows the discount help icon and separator line; with both lists empty they
                // are hidden.
                val noPrice = !(data.hourDiscount ?: emptyList()).isNullOrEmpty() || !(data.longPrice ?: emptyList()).isNullOrEmpty()
                helper.setGone(R.id.iv_discount_price_help, noPrice)
                helper.setGone(R.id.view_discount_price_line, noPrice)
                helper.addOnClickListener(R.id.tv_hour_discount)
                    .addOnClickListener(R.id.tv_long_discount)

                //优惠券
                if ((data.coupons ?: emptyList()).isEmpty()) {
                    // The coupon block is hidden when coupons is null or empty.
                    helper.setGone(R.id.cl_tag_coupon, false)
                } else {
                    helper.setGone(R.id.cl_tag_coupon, true)
                    helper.getView<RecyclerView>(R.id.rcv_coupon).let {
                        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)
                        it.layoutManager = manager
                        val adapter = RedPacketHorizontalAdapter(
                            data.coupons ?: mutableListOf()
                        )
                        // A click on any coupon cell calls the same callback; position and view
                        // are ignored.
                        adapter.setOnItemClickListener { adapter, view, position ->
                            redPacketClickCallback.invoke()
                        }
                        it.adapter = adapter
                        // The whole coupon block is also registered as a child click, so the
                        // owner's item-child listener receives taps on it.
                        helper.addOnClickListener(R.id.cl_tag_coupon)
                    }
                }
            }
            // Cloud-game tag items have nothing to bind
            ItemType.账号详情云游戏上号标签.ordinal -> {
            }
            // Props section: a count grid, one AccountDetailPropView per prop group, a
            // game-specific grid, and a national heroes strip.
            ItemType.账号详情账号道具信息.ordinal -> {
                helper.getView<RecyclerView>(R.id.detail_props_rcv)?.let {
                    // Prop counts are laid out four per row with 18pt spacing on all sides; old
                    // decorations are removed first so repeated binds don't add up spacing.
                    if (data.propCounts != null && data.propCounts.isNotEmpty() == true) {
                        val adapter = DetailAdapter(data.propCounts)
                        it.adapter = adapter
                        val manager = GridLayoutManager(it.context, 4)
                        it.layoutManager = manager
                        it.removeAllItemDecoration()
                        DividerDecoration.builder(context).asSpace().size(AdaptScreenUtils.pt2Px(18f))
                            .showSideDividers()
                            .showFirstDivider()
                            .showLastDivider()
                            .build().addTo(it)
                        it.setVisibility(View.VISIBLE)
                    } else {
                        it.setVisibility(View.GONE)
                    }
                }


                // 检查并添加视图
                helper.getView<LinearLayout>(R.id.item_detail_props_info_ll)?.let {
                    // The container is cleared before adding views because the holder is reused
                    // and views would otherwise pile up across binds.
                    it.removeAllViews()
                    if ( data.propList != null &&  data.propList.isNotEmpty() ) {
                        for (prop in data.propList) {
                            // Prop groups whose items are null or empty get no view; each
                            // remaining group gets its own view built from the group and the
                            // account id.
                            if ( prop.items != null &&  prop.items.isNotEmpty()) {
                                val view = AccountDetailPropView(it.context)
                                view.setProp(Pair(prop, data.id))
                                val layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                // Every prop view, including the first, gets a 10pt top margin.
                                layoutParams.setMargins(0, AdaptScreenUtils.pt2Px(10f), 0, 0)
                                it.addView(view, layoutParams)
                            }
                        }
                    }
                    // With no qualifying prop groups the container collapses instead of leaving an
                    // empty block.
                    if (it.childCount > 0) {
                        it.setVisibility(View.VISIBLE)
                    } else {
                        it.setVisibility(View.GONE)
                    }
                }

                //和平精英和王者荣耀的不同 view
                val danRcv = helper.getView<RecyclerView>(R.id.detail_dan_rcv)
                // Only one of the dan grid and the skin count grid is visible, chosen by gameId.
                val skinTypeCount =
                    helper.getView<RecyclerView>(R.id.detail_skin_type_count_rcv)
                // For GameEnum.和平精英 the dan grid shows peaceHonour three per row; an empty
                // peaceHonour hides the dan grid.
                if (data.gameId == GameEnum.和平精英.id) {
                    if (!data.peaceHonour.isNullOrEmpty()) {
                        skinTypeCount.setVisibility(View.GONE)
                        danRcv.setVisibility(View.VISIBLE)

                        danRcv.layoutManager = GridLayoutManager(context, 3)
                        val adapter =
                            AccountDetailPropsInfoDanAdapter()
                        adapter.setNewData(data.peaceHonour)
                        danRcv.adapter = adapter
                    } else {
                        danRcv.setVisibility(View.GONE)
                    }
                } else if (data.gameId == GameEnum.王者荣耀.id) {
                    // For GameEnum.王者荣耀 the skin count grid shows skinTypeCounts two per row with
                    // 10dp GridItemDecoration spacing, cleared before being added again.
                    if (!data.skinTypeCounts.isNullOrEmpty()) {
                        skinTypeCount.setVisibility(View.VISIBLE)
                        danRcv.setVisibility(View.GONE)


                        skinTypeCount.layoutManager = GridLayoutManager(context, 2)
                        skinTypeCount.removeAllItemDecoration()
                        skinTypeCount.addItemDecoration(
                            GridItemDecoration(
                                10.dp,
                                10.dp,
                            )
                        )
                        val adapter =
                            AccountDetailPropsInfoSkinCountAdapter()
                        adapter.setNewData(data.skinTypeCounts)
                        skinTypeCount.adapter = adapter
                    } else {
                        skinTypeCount.setVisibility(View.GONE)
                    }
                } else {
                    // Any other game hides both grids.
                    danRcv.setVisibility(View.GONE)
                    skinTypeCount.setVisibility(View.GONE)
                }



                //国服英雄信息
                if (data.wzNationalHeroes.isNullOrEmpty()) {
                    // The national heroes block is hidden when wzNationalHeroes is null or empty.
                    helper.setGone(R.id.item_detail_props_info_national_heroes_ll, false)
                } else {
                    helper.setGone(R.id.item_detail_props_info_national_heroes_ll, true)
                    // The heroes list is a horizontal strip found under the id content.
                    val propatyRecycler = helper.getView<RecyclerView>(R.id.content)
                    propatyRecycler.layoutManager =
                        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    val wzPropsNationHeroesAdapter =
                        AccountDetailPropsInfoGbHeroAdapter()

                    wzPropsNationHeroesAdapter.setNewData(data.wzNationalHeroes)


                    propatyRecycler.adapter = wzPropsNationHeroesAdapter

                    // Old spacing is removed before the 10dp side spacing is added, for the same
                    // rebinding reason as the grids above.
                    propatyRecycler.removeAllItemDecoration()
                    //设置RecyclerView间距，10dp
                    DividerDecoration.builder(context)
                        .asSpace().size(10.dp)
                        .showSideDividers()
                        .build().addTo(propatyRecycler)
                }
            }

            // Generic template section: the same four-column count grid as the props section, plus
            // a description and a column of detail images.
            ItemType.账号详情通用模版信息.ordinal -> {
                helper.getView<RecyclerView>(R.id.detail_props_rcv)?.let {
                    if (data.propCounts != null && data.propCounts?.isNotEmpty() == true) {
                        val adapter = DetailAdapter(data.propCounts ?: mutableListOf())
                        it.adapter = adapter
                        val manager = GridLayoutManager(it.context, 4)
                        it.layoutManager = manager
                        it.removeAllItemDecoration()
                        // Spacing here is 12pt, tighter than the 18pt used in the props section.
                        DividerDecoration.builder(context).asSpace().size(AdaptScreenUtils.pt2Px(12f))
                            .showSideDividers()
                            .showFirstDivider()
                            .showLastDivider()
                            .build().addTo(it)
                        it.setVisibility(View.VISIBLE)
                    } else {
                        it.setVisibility(View.GONE)
                    }
                }
                // A null describe is shown as an empty string rather than left unchanged.
                helper.setText(R.id.tv_add_desc, data.describe ?: "")
                // Image views are rebuilt on every bind; the parent is cleared first so its child
                // indices line up with the indices of imgs.
                helper.getView<LinearLayout>(R.id.sl_add_scroll_parent_iv).let { parent ->
                    parent.removeAllViews()
                    val imgs = data.detailImages ?: arrayListOf()
                    imgs.forEachIndexed { index, img ->
                        val scrollImageView = RoundImageView(context)
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        )
                        // The first image has no top margin and each later one has an 8pt gap; for
                        // three images the margins are 0, 8pt, 8pt.
                        layoutParams.setMargins(0, if (index == 0) 0 else AdaptScreenUtils.pt2Px(8f), 0, 0)
                        scrollImageView.layoutParams = layoutParams
                        scrollImageView.setAdjustViewBounds(true)
                        // A single image gets the radius on all four corners. With several images
                        // only the first and the last get setRadius calls, each with radius on two
                        // of the four arguments, and middle images get none.
                        val radius = AdaptScreenUtils.pt2Px(8f).toFloat()
                        if (imgs.size <= 1) {
                            scrollImageView.setRadius(radius, radius, radius, radius)
                        } else {
                            if (index == 0) {
                                scrollImageView.setRadius(radius, radius, 0f, 0f)
                            }
                            if (index == imgs.size - 1) {
                                scrollImageView.setRadius(0f, 0f, radius, radius)
                            }
                        }
                        // Loads as a bitmap into the view; adjustViewBounds with wrap_content
                        // height lets each image keep its aspect ratio at full width.
                        Glide.with(scrollImageView).asBitmap().load(img).into(scrollImageView)
                        // Opens the image viewer at this index over all images. The update
                        // callback maps the viewer's position back to the parent's child at that
                        // position, which depends on children being added in the same order as
                        // imgs.
                        scrollImageView.setOnClickListener {
                            XPopup.Builder(scrollImageView.context).asImageViewer(
                                it as ImageView,
                                index,
                                imgs.toList(),
                                { popupView, position ->
                                    popupView.updateSrcView(
                                        parent.getChildAt(position) as? ImageView
                                    )
                                },
                                SmartGlideImageLoader(
                                    true,
                                    R.drawable.zubajie_default_bg_rect_w_343h_180rt_8
                                )
                            ).show()
                        }
                        // Added without an index, so children end up in list order.
                        parent.addView(scrollImageView)
                    }
                }
            }
        }
    }

    /**
     * Grid cell adapter for prop counts; it copies the incoming list into a mutable list for the
     * base adapter.
     */
    class DetailAdapter(data: List<PropCount>) :
        BaseQuickAdapter<PropCount, BaseViewHolder>(R.layout.item_account_detail_prop, data.toMutableList()) {
        override fun convert(helper: BaseViewHolder, item: PropCount) {
            if (item != null) {
                helper.setText(R.id.content_top, item.upContent)
                // Top text color is only changed when upColor is a non-empty string; otherwise the
                // cell keeps its current color.
                if ((item.upColor ?: "").isNullOrEmpty().not()) {
                    try {
                        // A color string that Color.parseColor rejects throws, and the catch
                        // leaves the existing color in place.
                        helper.setTextColor(R.id.content_top, Color.parseColor(item.upColor))
                    } catch (e: Exception) {
                    }
                }
                // The bottom text is set without any color handling.
                helper.setText(R.id.content_bottom, item.downContent)
            }
        }

    }

    /**
     * Tag adapter for long-rent prices; like DetailAdapter, it copies the incoming list into a
     * mutable list for the base adapter.
     */
    class RentLongAdapter(data: List<LongPrice>) :
        BaseQuickAdapter<LongPrice, BaseViewHolder>(R.layout.item_tag_long_rent, data.toMutableList()) {
        override fun convert(helper: BaseViewHolder, item: LongPrice) {
            // Builds the tag text by concatenating priceDesc, the price after removeLastZero, and
            // "元", converted to strings with no separators.
            helper.setText(R.id.content, "" + item?.priceDesc + item?.price?.let { it.removeLastZero() } + "元")
        }

    }
}
