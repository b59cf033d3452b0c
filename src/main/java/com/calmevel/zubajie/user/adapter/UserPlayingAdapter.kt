/*
 * Binds each rented game to a row that shows its name and an icon loaded through GlideManager.
 */
package com.calmevel.zubajie.user.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.user.bean.RentGame

class UserPlayingAdapter(list: MutableList<RentGame>) :
    BaseQuickAdapter<RentGame, BaseViewHolder>(R.layout.user_item_current_playing_game, list) {
    override fun convert(helper: BaseViewHolder, item: RentGame) {
        // item has a non-null type here, so this block always runs.
        item?.let {
            helper.setText(R.id.name, item.name)
            // The icon view is looked up by id, and loading happens only when the lookup returns a
            // view.
            helper.getView<ImageView>(R.id.img_app_icon)?.let {
                // A null icon is passed as an empty string.
                GlideManager.loadIconImage(item.icon ?: "", it)
            }
        }
    }
}
