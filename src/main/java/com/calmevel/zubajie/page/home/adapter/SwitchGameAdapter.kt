/*
 * Lists GameBean entries with an icon and a name, highlighting the stored keyword inside each name
 * through stringToHighLight.
 */
package com.calmevel.zubajie.page.home.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.extension.stringToHighLight
import com.calmevel.zubajie.page.home.bean.GameBean
import com.ooimi.widget.image.NetworkRoundImageView

class SwitchGameAdapter : BaseQuickAdapter<GameBean, BaseViewHolder>(2131558703) {
    /**
     * A null keyword is treated as an empty string when highlighting.
     */
    private var currentKeyword: String? = ""
    override fun convert(holder: BaseViewHolder, item: GameBean) {
        holder.getView<NetworkRoundImageView>(R.id.gameIcon)
            .load(item.icon)
        holder.setText(R.id.gameName, item.name)
        holder.getView<TextView>(R.id.gameName)
            .stringToHighLight(item.name.orEmpty(), currentKeyword.orEmpty(), false, R.color.color_FF8A00)
    }

    /**
     * This only stores the keyword. Rows change only when they are rebound, so the caller must
     * refresh the adapter afterwards.
     */
    fun updateKeyword(currentKeyword: String?) {
        this.currentKeyword = currentKeyword
    }
}
