/*
 * Home account feed adapter with three card layouts chosen by view type: a full account card drawn
 * by AccountInfoView, a collection card with up to four saved pictures and a count, and a
 * store-evaluation banner that opens the item's route. fromEntry and trackingListener are fixed at
 * construction and handed to every account card. Partial refreshes go through the payload
 * overload, which redraws only the collection card or only the rent status.
 */
package com.calmevel.zubajie.page.home.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.router.RouterManage
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.page.home.bean.GameAccountBean
import com.calmevel.zubajie.page.home.widget.AccountInfoView
import com.calmevel.zubajie.page.home.widget.HomeCollectItemView

class GameAccountsAdapterV2(
    val fromEntry: FromEntry,
    val trackingListener: AccountInfoView.AccountTrackingListener
) : BaseHomeAccountAdapter(), LoadMoreModule {

    init {
        // Item types match the HomeCardType ordinals checked in convert
        addItemType(0, R.layout.item_game_account_card_truevip)
        addItemType(1, R.layout.item_account_collect_info)
        addItemType(2, R.layout.item_account_shop_eval_info)
    }

    /**
     * Reports view type 1, the collection card layout registered in init.
     */
    override val collectItemType: Int
        get() = 1

    override fun convert(holder: BaseViewHolder, item: MultiItemEntityBean<GameAccountBean>) {
        when (holder.itemViewType) {
            HomeCardType.游戏卡片.ordinal -> {
                // The as? cast and let skip binding when t is null or not a GameAccountBean.
                val itemData = item.t as? GameAccountBean
                itemData?.let {
                    holder.getView<AccountInfoView>(R.id.accountInfoView)
                        .setData(
                            accountBean = it,
                            accountFromEntry =  when(fromEntry){
                                FromEntry.Home -> AccountInfoView.FromEntry.Home
                                FromEntry.QuickLink -> AccountInfoView.FromEntry.QuickLink
                            },
                            accountTrackingListener = trackingListener
                        )
                }

            }

            HomeCardType.收藏卡片.ordinal -> {
                val itemData = item.t as? GameAccountBean
                itemData?.let {
                    updateCollectItemData(holder, it)
                }
            }

            HomeCardType.商店评价卡片.ordinal -> {
                val itemData = item.t as? GameAccountBean
                itemData?.let {
                    GlideManager.loadImage(
                        url = it.gameImg ?: "",
                        imageView = holder.getView(R.id.ivEvaluationGotoStore),
                        placeHolder = R.drawable.game_evaluation_bg
                    )
                    // The click handler is set again on every bind, so it always routes with the
                    // currently bound item's route.
                    holder.getView<ImageView>(R.id.ivEvaluationGotoStore).setOnClickListener { _ ->
                        RouterManage.executeRouter(context, it.route)
                    }
                }
            }
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: MultiItemEntityBean<GameAccountBean>,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // Each payload is matched by its toString(). collectPic rebinds only the collection
        // pictures and count, updateRentStatus updates only the rent status, and any other value
        // is ignored.
        payloads.forEach {
            when (it.toString()) {

                "collectPic" -> {
                    item.t?.let { updateCollectItemData(holder, it) }
                }

                "updateRentStatus"->{ // 只更新租赁状态
                    item.t?.let {
                        holder.getView<AccountInfoView>(R.id.accountInfoView).updateAccountRentStatus(item.t!!)
                    }
                }
            }
        }

    }

    /**
     * Clears all four picture slots first so a recycled card never keeps pictures from another
     * item, then fills the slots in order with the first four non-empty URLs. For urls [a, "", b]
     * the filter leaves [a, b], so slots 1 and 2 load them and slots 3 and 4 stay cleared; any
     * fifth or later URL is ignored.
     */
    private fun updateCollectItemData(helper: BaseViewHolder, data: GameAccountBean) {
        helper.setText(R.id.btnCollect, "当前收藏 0")
        val collectPic1 = helper.getView<HomeCollectItemView>(R.id.collectItem1)
        val collectPic2 = helper.getView<HomeCollectItemView>(R.id.collectItem2)
        val collectPic3 = helper.getView<HomeCollectItemView>(R.id.collectItem3)
        val collectPic4 = helper.getView<HomeCollectItemView>(R.id.collectItem4)
        collectPic1.loadImage("")
        collectPic2.loadImage("")
        collectPic3.loadImage("")
        collectPic4.loadImage("")
        data.let { item ->
            helper.setText(R.id.btnCollect, "当前收藏 ${item.collectNumber}")
            item.collectPicUrls?.filter { url -> !TextUtils.isEmpty(url) }?.forEachIndexed { index, url ->
                when (index) {
                    0 -> collectPic1.loadImage(url)
                    1 -> collectPic2.loadImage(url)
                    2 -> collectPic3.loadImage(url)
                    3 -> collectPic4.loadImage(url)
                }
            }
            // The listener captures this item's route and is replaced on each bind.
            helper.getView<ConstraintLayout>(R.id.clCollect).setOnClickListener {
                RouterManage.executeRouter(context,item.route)
            }
        }
    }

    /**
     * Entry point the host passes in; it is converted to AccountInfoView.FromEntry for each
     * account card.
     */
    enum class FromEntry{
        Home,QuickLink
    }

}
