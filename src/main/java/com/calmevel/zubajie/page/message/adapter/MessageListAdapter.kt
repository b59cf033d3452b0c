/*
 * Binds each MessageBean to a message row with a time, an optional title, a button area with two
 * alternative buttons, and content text whose links open through RouterManage. buttonType picks
 * which button shows, and disableButton dims and disables both.
 */
package com.calmevel.zubajie.page.message.adapter

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.common.utils.TextLinkHelper
import com.calmevel.router.RouterManage
import com.calmevel.zhwmodule.extension.nullAsBlank
import com.calmevel.zubajie.R
import com.calmevel.zubajie.extension.nullAsFalse
import com.calmevel.zubajie.page.message.bean.MessageBean

class MessageListAdapter :
    BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_message_list) {

    override fun convert(holder: BaseViewHolder, item: MessageBean) {
        // A null time is formatted as millisecond 0 rather than hiding the time view.
        holder.setText(R.id.message_item_time, TimeUtils.millis2String(item.time ?: 0))
            .setGone(R.id.item_bt_layout,!item.hasButton.nullAsFalse())
            .setText(R.id.item_bt,item.buttonText)
            .setText(R.id.item_bt_error, item.buttonText)
        holder.setText(R.id.title,item.title)
            .setGone(R.id.title,item.title.nullAsBlank().isEmpty())
        // buttonType 0 hides item_bt and shows item_bt_error plus the bottom line; any other
        // value, including null, shows item_bt and hides the other two, all inside the area
        // hasButton controls.
        holder.setGone(R.id.item_bt, item.buttonType == 0)
            .setGone(R.id.item_bottom_line, item.buttonType == null || item.buttonType != 0)
            .setGone(R.id.item_bt_error, item.buttonType == null || item.buttonType != 0)
        // Both branches set enabled state and alpha explicitly because view holders are recycled,
        // so a dimmed row would otherwise leave its state on a later row.
        if (item.disableButton.nullAsFalse()) {
            holder.setEnabled(R.id.item_bt, false)
                .setEnabled(R.id.item_bt_error, false)

            holder.getView<View>(R.id.item_bt).alpha = 0.6f
            holder.getView<View>(R.id.item_bt_error).alpha = 0.6f
        } else {
            holder.setEnabled(R.id.item_bt, true)
                .setEnabled(R.id.item_bt_error, true)
            holder.getView<View>(R.id.item_bt).alpha = 1f
            holder.getView<View>(R.id.item_bt_error).alpha = 1f
        }
        val mMessageTv = holder.getView<TextView>(R.id.message_content)
        // Without this movement method, the clickable spans set next would not receive taps.
        mMessageTv.movementMethod = LinkMovementMethod.getInstance()
        TextLinkHelper.setClickableText(item.content, mMessageTv) { url: String ->
            RouterManage.executeRouter(
                context,
                url
            )
        }
    }
}
