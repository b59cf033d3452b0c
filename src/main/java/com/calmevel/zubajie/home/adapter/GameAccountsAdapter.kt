/*
 * Feeds a multi-type list of MultiItemEntityBean rows whose payload t is a GameAccountBean, and
 * picks a layout for each row by HomeCardType ordinal. convert dispatches on the holder's view
 * type to an account card, a collect card or a shop image. A partial refresh with the "collectPic"
 * payload rebinds only the collect card through updateCollectItemData. Rows whose t is not a
 * GameAccountBean bind nothing.
 */
package com.calmevel.zubajie.home.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule
import com.calmevel.router.RouterManage
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.home.bean.CardSelectorBean
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.calmevel.zubajie.home.widget.AccountInfoView
import com.calmevel.zubajie.home.widget.HomeCollectItemView

class GameAccountsAdapter(
    data: MutableList<MultiItemEntityBean<Any>>,
    var selectCardCallBack: (CardSelectorBean) -> Unit
) : BaseMultiItemQuickAdapter<MultiItemEntityBean<Any>, BaseViewHolder>(data), LoadMoreModule {
    /**
     * View types are the enum ordinals, so reordering HomeCardType changes which layout each
     * stored item type maps to.
     */
    init {
        addItemType(HomeCardType.游戏卡片.ordinal, R.layout.widget_account_info_view)
        addItemType(HomeCardType.收藏卡片.ordinal, R.layout.widget_user_collect_item)
        addItemType(HomeCardType.商店评价卡片.ordinal, R.layout.widget_shop_rate_item)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntityBean<Any>) {
        if (helper.itemViewType == HomeCardType.游戏卡片.ordinal) {
            (item.t as? GameAccountBean)?.run {
                // The dislike callback reads the holder's absolute position when it fires, not at
                // bind time, so the removed row matches the current list even after earlier
                // removals.
                helper.getView<AccountInfoView>(R.id.accountInfo)
                    .setData(this,
                        dislikeCallback = {
                            remove(helper.absoluteAdapterPosition)
                        })
            }
        } else if (helper.itemViewType == HomeCardType.收藏卡片.ordinal) {
            (item.t as? GameAccountBean)?.run {
                updateCollectItemData(helper, this)
            }
        } else if (helper.itemViewType == HomeCardType.商店评价卡片.ordinal) {
            (item.t as? GameAccountBean)?.run {
                helper.getView<ImageView>(R.id.ivShopGame).apply {
                    // A null gameImg is passed as an empty string, with bg_goods_default_img given
                    // as the placeholder.
                    GlideManager.loadImage(this@run.gameImg ?: "", this,
                        R.drawable.bg_goods_default_img)
                    setOnClickListener {
                        RouterManage.executeRouter(context, route)
                    }
                }
            }
        }
    }

    override fun convert(
        helper: BaseViewHolder,
        item: MultiItemEntityBean<Any>,
        payloads: List<Any>
    ) {
        super.convert(helper, item, payloads)
        // Only the "collectPic" payload is handled, and any other payload value adds no binding
        // beyond super.convert.
        for (value in payloads) {
            when (value.toString()) {
                "collectPic" -> {
                    (item.t as? GameAccountBean)?.run {
                        updateCollectItemData(helper, this)
                    }
                }
            }
        }
    }

    private fun updateCollectItemData(helper: BaseViewHolder, item: GameAccountBean?) {
        // The count and all four image slots are reset before filling, so a null item or a short
        // list leaves no pictures from a recycled row.
        helper.setText(R.id.tvCollectCount, "当前收藏 0")
        val collectItem1 = helper.getView<HomeCollectItemView>(R.id.collectItem1)
        val collectItem2 = helper.getView<HomeCollectItemView>(R.id.collectItem2)
        val collectItem3 = helper.getView<HomeCollectItemView>(R.id.collectItem3)
        val collectItem4 = helper.getView<HomeCollectItemView>(R.id.collectItem4)
        collectItem1.loadImage("")
        collectItem2.loadImage("")
        collectItem3.loadImage("")
        collectItem4.loadImage("")
        item?.run {
            helper.setText(R.id.tvCollectCount, "当前收藏 ${this.collectNumber}")
            // Empty URLs are dropped before indexing, and only the first four that remain are
            // shown. For ["a", "", "b"], slots 1 and 2 get a and b, while slots 3 and 4 keep the
            // reset.
            collectPicUrls?.filter { res ->
                !TextUtils.isEmpty(res)
            }?.forEachIndexed { index, b ->
                when (index) {
                    0 -> {
                        collectItem1.loadImage(b)
                    }
                    1 -> {
                        collectItem2.loadImage(b)
                    }
                    2 -> {
                        collectItem3.loadImage(b)
                    }
                    3 -> {
                        collectItem4.loadImage(b)
                    }
                    else -> {}
                }
            }
            // The click listener is set only when item is non-null.
            helper.getView<ConstraintLayout>(R.id.clCollect).setOnClickListener {
                RouterManage.executeRouter(context, route)
            }
        }
    }
}
