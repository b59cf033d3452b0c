/*
 * Binds a collected account row (GameAccountBean) to its views and switches it between a normal
 * layout and an edit layout. configUI fills the fold header, the account detail view and the
 * checkbox icon. It also wires click listeners that call the four nullable handler fields, which
 * the owner sets and which are only read at click time. Assigning a new value to isEditable shifts
 * the content and shows or hides the checkbox views through startEdit, while assigning the current
 * value does nothing. The checkbox icon mirrors item.isCollect, which is toggled in place on
 * click.
 */
package com.calmevel.zubajie.home.viewHolder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.common.dialog.AppCenterDialog
import com.calmevel.zubajie.R
import com.calmevel.zubajie.extension.isVisibility
import com.calmevel.zubajie.home.AccountSimpleDetailView
import com.calmevel.zubajie.home.bean.GameAccountBean

import com.blankj.utilcode.util.AdaptScreenUtils
import f.i.l.f.e.f0.ResUtils

class CollectItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Called after a selection tap, once item.isCollect has already been flipped and the icon
     * redrawn.
     */
    var onSelectHandler: (() -> Unit)? = null
    /**
     * Called only when the user confirms the unfavourite dialog, not on the delete tap alone.
     */
    var onDeleteHandler: (() -> Unit)? = null
    var onRemarkHandler: (() -> Unit)? = null
    /**
     * Called when the fold header is tapped; this holder does not change item.isExpand itself.
     */
    var onHeaderFoldHandler: (() -> Unit)? = null

    var isEditable = false
        set(value) {
            // The equality check skips view work when a rebind assigns the same value again.
            if (value != field) {
                field = value
                startEdit(value)
            }
        }

    private fun startEdit(isBeginEdit: Boolean) {
        val info = getView<View>(R.id.flContentRoot)
        val collect = getView<ImageView>(R.id.ivAction)
        val select = getView<View>(R.id.viewSelect)
        // In edit mode the content shifts right by AdaptScreenUtils.pt2Px(40f) to make room for the checkbox; leaving
        // edit mode resets it to 0.
        val transX = AdaptScreenUtils.pt2Px(40f).toFloat()
        if (isBeginEdit) {
            info.translationX = transX
            collect.visibility = View.VISIBLE
            select.visibility = View.VISIBLE
        } else {
            info.translationX = 0f
            collect.visibility = View.GONE
            select.visibility = View.GONE
        }
    }

    /**
     * Chooses the selected or unselected checkbox drawable from isCollect, and does nothing if the
     * action image view is absent.
     */
    private fun update(isCollect: Boolean) {
        getView<ImageView>(R.id.ivAction)?.apply {
            if (isCollect) {
                setImageDrawable(ResUtils.getDrawable(R.drawable.ic_checkbox_selected))
            } else {
                setImageDrawable(ResUtils.getDrawable(R.drawable.ic_checkbox_unselected))
            }
        }
    }

    fun configUI(item: GameAccountBean?) {
        if (item != null) {
            val headerFold = getView<ConstraintLayout>(R.id.clHeaderFold)
            val rootItem = getView<FrameLayout>(R.id.rootItem)
            val tvHeaderTitle = getView<TextView>(R.id.tvHeaderTitle)
            val ivToggle = getView<ImageView>(R.id.ivToggle)
            // Expanded shows the expanded title and turns the arrow 180 degrees; collapsed resets
            // it to 0, so a recycled view keeps no stale rotation.
            if (item.isExpand) {
                tvHeaderTitle.text = "已展开失效账号"
                ivToggle.rotation = 180f
            } else {
                tvHeaderTitle.text = "已折叠失效账号"
                ivToggle.rotation = 0f
            }
            headerFold.isVisibility(item.isCollapseHeader)
            rootItem.isVisibility(item.rootViewVisible)
            // Listeners are replaced on every bind, so they act on the current item rather than on
            // one from a recycled position.
            headerFold.setOnClickListener {
                onHeaderFoldHandler?.invoke()
            }
            val info = getView<AccountSimpleDetailView>(R.id.flContentRoot)
            info.accountBean = item
            val delete = getView<View>(R.id.btnDelete)
            delete?.setOnClickListener {
                // The delete tap only opens a confirmation: onDeleteHandler runs solely from
                // onSureClick, and cancelling changes nothing.
                AppCenterDialog(
                    delete.context,
                    content = "确认将这个账号取消收藏？",
                    sureText = "确定",
                    cancelText = "我再想想",
                    onSureClick = {
                        onDeleteHandler?.invoke()
                    }
                ).showDialog()
            }
            getView<View>(R.id.btnRemark)?.setOnClickListener {
                onRemarkHandler?.invoke()
            }
            getView<View>(R.id.viewSelect)?.setOnClickListener {
                // The bean is changed directly (for example false becomes true), then the icon is
                // redrawn before the owner is notified.
                item.isCollect = !item.isCollect
                update(item.isCollect)
                onSelectHandler?.invoke()
            }
            // Sets the icon from the bound item, since a recycled view may still show the previous
            // row's state.
            update(item.isCollect)
        }
    }
}
