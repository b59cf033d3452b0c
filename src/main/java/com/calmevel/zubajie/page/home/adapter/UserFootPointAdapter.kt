/*
 * Binds a two-type list: date header rows (type 0) and account rows (type 1), each with a
 * selection checkbox shown only in edit mode. A full bind through convert sets the text, the
 * detail view, checkbox visibility and the check image. A payload bind with "updateCheckDisplay"
 * or "updateCheckStatus" redraws only the checkbox visibility or its image. Both paths read
 * isEditModel and each item's isChecked, so callers change those first and then notify with the
 * matching payload.
 */
package com.calmevel.zubajie.page.home.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.page.home.AccountSimpleDetailView
import com.calmevel.zubajie.page.home.bean.GameAccountBean

import f.i.l.f.e.f0.ResUtils

class UserFootPointAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntityBean<*>, BaseViewHolder>() {
    /**
     * Read on every bind. Changing it has no visible effect until rows are rebound, for example by
     * notifying with "updateCheckDisplay".
     */
    var isEditModel: Boolean = false

    val dayRecord = ArrayList<String>()

    /**
     * Each item's type must be 0 or 1 so that it gets one of these two layouts.
     */
    init {
        addItemType(0, R.layout.item_foot_point_date)
        addItemType(1, R.layout.item_foot_point_name)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntityBean<*>) {
        when (holder.itemViewType) {
            0 -> {
                // A null extendData shows an empty label instead of "null".
                holder.setText(R.id.textView, item.extendData?.toString() ?: "")
                // setGone(true) hides the view, so the checkbox is visible only while isEditModel
                // is true.
                holder.setGone(R.id.ivCheck, !isEditModel)
                holder.setImageResource(
                    R.id.ivCheck, if (item.isChecked) {
                        R.mipmap.btn_selectkuang_selected
                    } else {
                        R.mipmap.btn_selectkuang_normal
                    }
                )
            }

            1 -> {
                // Rows whose data is not a GameAccountBean are left unbound, so a recycled holder
                // keeps whatever it showed before.
                val gameAccountBean = item.t as? GameAccountBean ?: return
                holder.setGone(R.id.iv, !isEditModel)
                val dtlLayout = holder.getView<AccountSimpleDetailView>(R.id.dtlLayout)
                dtlLayout.updateAccountBean(gameAccountBean, "footPoint", false)
                val iv = holder.getView<ImageView>(R.id.iv)
                if (item.isChecked) {
                    iv.setImageDrawable(ResUtils.getDrawable(R.mipmap.btn_selectkuang_selected))
                } else {
                    iv.setImageDrawable(ResUtils.getDrawable(R.mipmap.btn_selectkuang_normal))
                }
                // The position is read at click time, not at bind time, so it stays right after
                // rows move.
                holder.itemView.setOnClickListener {
                    getOnItemClickListener()?.onItemClick(this@UserFootPointAdapter, it, holder.layoutPosition)
                }
                // Taps that the detail view handles itself are forwarded to the same listener with
                // the same position.
                dtlLayout.setOnItemClickListener {
                    getOnItemClickListener()?.onItemClick(this, it, holder.layoutPosition)
                }
            }
        }
    }

    // Partial refresh: only toggles the checkbox visibility or its checked state
    override fun convert(
        holder: BaseViewHolder,
        item: MultiItemEntityBean<*>,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)

        // Queued payloads may arrive together, so both keys can be handled in one pass; any other
        // payload is ignored.
        payloads.forEach {
            if (it.toString() == "updateCheckDisplay") {
                when (holder.itemViewType) {
                    0 -> {
                        holder.setGone(R.id.ivCheck, !isEditModel)
                    }

                    1 -> {
                        holder.setGone(R.id.iv, !isEditModel)
                    }
                }
            }
            if (it.toString() == "updateCheckStatus") {
                when (holder.itemViewType) {
                    0 -> {
                        // This mirrors the full bind, so a partial refresh draws the same image as
                        // a full one.
                        holder.setImageResource(
                            R.id.ivCheck, if (item.isChecked) {
                                R.mipmap.btn_selectkuang_selected
                            } else {
                                R.mipmap.btn_selectkuang_normal
                            }
                        )
                    }

                    1 -> {
                        val iv = holder.getView<ImageView>(R.id.iv)
                        if (item.isChecked) {
                            iv.setImageDrawable(ResUtils.getDrawable(R.mipmap.btn_selectkuang_selected))
                        } else {
                            iv.setImageDrawable(ResUtils.getDrawable(R.mipmap.btn_selectkuang_normal))
                        }
                    }
                }
            }
        }
    }

}
