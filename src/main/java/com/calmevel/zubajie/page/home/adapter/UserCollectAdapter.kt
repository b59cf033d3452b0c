/*
 * Shows collected game accounts in a multi-type list. Type 0 rows wrap a GameAccountBean in an
 * AccountSimpleDetailView with a checkbox image for edit mode, and type 1 rows show an
 * expand/collapse arrow. isEditModel and headerExpand are shared by every row and read on each
 * bind. After changing them, callers must refresh the affected rows, either fully or with one of
 * the string payloads handled by the payload overload.
 */
package com.calmevel.zubajie.page.home.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.extension.isVisibility
import com.calmevel.zubajie.page.common.bean.CommonAdapterBean
import com.calmevel.zubajie.page.home.AccountSimpleDetailView
import com.calmevel.zubajie.page.home.bean.GameAccountBean
import com.ooimi.base.R

import f.i.l.f.e.f0.ResUtils

class UserCollectAdapter : BaseMultiItemQuickAdapter<CommonAdapterBean<GameAccountBean>, BaseViewHolder>() {

    var isEditModel: Boolean = false

    var headerExpand: Boolean = false

    /**
     * View types 0 and 1 map to two layouts, and each item's type decides which convert branch
     * runs.
     */
    init {
        addItemType(0, 2131558704)
        addItemType(1, 2131558705)
    }

    override fun convert(holder: BaseViewHolder, item: CommonAdapterBean<GameAccountBean>) {
        when (holder.itemViewType) {
            0 -> {
                // A type 0 item with null data binds nothing, leaving the recycled views
                // untouched.
                val accountBean = item.data ?: return
                holder.getView<FrameLayout>(2131363090)
                    .isVisibility(accountBean.rootViewVisible)

                // The checkbox image is hidden unless isEditModel is true.
                holder.setGone(2131362533,!isEditModel)
                val accountView = holder.getView<AccountSimpleDetailView>(2131361870)
                accountView.updateAccountBean(accountBean, "收藏", false)

                val rivSelected = holder.getView<ImageView>(2131362533)
                if (accountBean.isChecked) {
                    rivSelected.setImageDrawable(ResUtils.getDrawable(2131231522))
                } else {
                    rivSelected.setImageDrawable(ResUtils.getDrawable(2131231525))
                }
                // Taps on the content view and on the account view both go to the adapter's own
                // item click listener. They use layoutPosition at click time rather than a
                // position captured during bind, so a moved row reports where it is now.
                holder.getView<View>(R.id.content).setOnClickListener {
                    getOnItemClickListener()?.onItemClick(
                        this,
                        it,
                        holder.layoutPosition
                    )
                }

                accountView.setOnItemClickListener {
                    getOnItemClickListener()?.onItemClick(
                        this,
                        it,
                        holder.layoutPosition
                    )
                }
            }
            1 -> {
                val loadMoreView = holder.getView<TextView>(2131363437)
                val rivArrow = holder.getView<ImageView>(2131362447)
                // The arrow is turned 180 degrees when the header is expanded and back to 0 when
                // it is collapsed.
                if (headerExpand) {
                    rivArrow.rotation = 180f
                } else {
                    rivArrow.rotation = 0f
                }
            }
        }
    }

    /**
     * Handles partial refreshes. For type 0 rows, each payload's string form picks one part of the
     * row to update and leaves the rest as it is, and unknown payloads are ignored. Type 1 rows
     * redraw the arrow whatever the payloads are.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: CommonAdapterBean<GameAccountBean>,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        when (holder.itemViewType) {
            0 -> {
                val accountBean = item.data ?: return
                payloads.forEach {
                    when (it.toString()) {
                        "updateExpandStatus" -> {
                            holder.getView<FrameLayout>(2131363090)
                                .isVisibility(accountBean.rootViewVisible)
                        }
                        "updateCheckStatus" -> {
                            val rivSelected = holder.getView<ImageView>(2131362533)
                            if (accountBean.isChecked) {
                                rivSelected.setImageDrawable(ResUtils.getDrawable(2131231522))
                            } else {
                                rivSelected.setImageDrawable(ResUtils.getDrawable(2131231525))
                            }
                        }
                        "updateCheckDisplay" -> {
                            holder.setGone(2131362533,!isEditModel)
                        }
                        "updateRentStatus" -> {
                            // Only the rent display of AccountSimpleDetailView is refreshed from
                            // the current bean.
                            val accountView = holder.getView<AccountSimpleDetailView>(2131361870)
                            accountView.updateRentStatus(accountBean)
                        }
                    }
                }
            }
            1 -> {
                val loadMoreView = holder.getView<TextView>(2131363437)
                val rivArrow = holder.getView<ImageView>(2131362447)
                if (headerExpand) {
                    rivArrow.rotation = 180f
                } else {
                    rivArrow.rotation = 0f
                }
            }
        }
    }
}
