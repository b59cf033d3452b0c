/*
 * Binds FilterSelectorItemBean skins into a horizontal strip. A dismissed item only hides one
 * view. Otherwise the row gets its background color, bottom margin, title color, selection border,
 * the prop image drawn through PropsFactory for gameId, and an optional quality overlay from
 * PropIconProvide. gameId and bottom apply to every row and, being var, take effect on the next
 * bind. PropsContentAdapter creates one of these per group and toggles isSelected on click.
 */
package com.calmevel.zubajie.page.home.adapter

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.page.home.bean.FilterSelectorItemBean
import com.calmevel.zubajie.page.home.utils.PropIconProvide
import com.calmevel.zubajie.utils.PropsFactory
import com.ooimi.expand.dp
import com.ooimi.widget.layout.RoundFrameLayout

import f.i.l.f.e.f0.ResUtils

class PropSkinsAdapter(var gameId: String, data: MutableList<FilterSelectorItemBean>, var bottom: Float = 0f) : BaseQuickAdapter<FilterSelectorItemBean, BaseViewHolder>(
    2131558769, data) {

    override fun convert(holder: BaseViewHolder, item: FilterSelectorItemBean) {
        // The early return leaves every other view as a previous bind left it; only fill2 is
        // hidden.
        if (item.isDismiss) {
            holder.setGone(R.id.fill2, true)
            return
        }
        holder.setGone(R.id.fill2,false)
        val topView = holder.getView<FrameLayout>(R.id.top)
        val containerView = holder.getView<FrameLayout>(R.id.container)
        val layoutParams = containerView.layoutParams
        val containerLayoutParams = when {
            layoutParams is RecyclerView.LayoutParams -> layoutParams
            else -> null
        }
        // bgColor must be a string Color.parseColor accepts, such as "#FF8A00"; otherwise it
        // throws.
        topView.setBackgroundColor(Color.parseColor(item.bgColor))
        // bottom is given in dp and converted to pixels, so the default 0 gives no margin.
        containerLayoutParams?.bottomMargin = bottom.dp.toInt()
        containerView.layoutParams = containerLayoutParams

        // Selected items get one title color and a 1dp border, unselected ones black text and a
        // zero-width transparent border, so recycled cells always reset.
        if (item.isSelected) {
            holder.setTextColor(R.id.title2, ResUtils.getColor(2131100242))
        } else {
            holder.setTextColor(R.id.title2, ResUtils.getColor(R.color.black))
        }

        holder.setText(R.id.title2, item.name)
        val roundLayout = holder.getView<RoundFrameLayout>(R.id.flRound)
        if (item.isSelected) {
            roundLayout.setBorderWidth(1f.dp)
            roundLayout.setBorderColor(ContextCompat.getColor(context, 2131100298))
        } else {
            roundLayout.setBorderWidth(0f)
            roundLayout.setBorderColor(ContextCompat.getColor(context, R.color.transparent))
        }
        val icon = holder.getView<ImageView>(2131362537)
        PropsFactory.handleImageByGameId(gameId, icon, item.propImg ?: "", item.incline)
        // Missing quality falls back to 0 and missing type to "", so PropIconProvide is still
        // asked for every row.
        val quality = PropIconProvide.getIcon(item.quality?.toInt() ?: 0, item.type ?: "", gameId)
        // A null result hides the overlay, so rows without a quality icon don't keep a recycled
        // one.
        if (quality != null) {
            holder.setGone(R.id.coverIcon, false)
                .getView<ImageView>(R.id.coverIcon).setImageResource(quality.toInt())
        } else {
            holder.setGone(R.id.coverIcon, true)
        }


    }
}
