/*
 * Fills one message_item row from a MessageBean: the formatted time, an optional title, content
 * with clickable links, and one action button. buttonType decides whether that button sits inline
 * or in the bottom bar. Both buttons get the same text and enabled state and are registered for
 * child clicks, which the hosting activity turns into a route.
 */
package com.calmevel.zubajie.message.adapter

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.router.RouterManage
import com.calmevel.zubajie.R
import com.calmevel.zubajie.message.bean.MessageBean
import com.ooimi.base.expand.nullAsBlank
import com.ooimi.base.expand.nullAsFalse
import com.blankj.utilcode.util.TimeUtils
import com.calmevel.common.utils.TextLinkHelper

class MessageListAdapter : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.message_item) {
    public override fun convert(helper: BaseViewHolder, item: MessageBean) {
        helper.run {
            // A null hasButton counts as false, which hides the bottom area.
            val hasButton = item.hasButton.nullAsFalse()
            // A missing time is formatted as epoch 0 rather than hidden.
            setText(R.id.message_item_time, TimeUtils.millis2String(item.time ?: 0L))
                .setGone(R.id.messageBottom, hasButton)
                .setText(R.id.messageBtn, item.buttonText)
                .setText(R.id.messageBottomBtn, item.buttonText)
            setText(R.id.title, item.title)
                .setGone(R.id.title, item.title.nullAsBlank().isNotEmpty())
            val buttonType = item.buttonType
            // For example, buttonType 0 shows the line and messageBottomBtn and hides messageBtn,
            // while null or 1 shows only messageBtn.
            setGone(R.id.messageBtn, buttonType == null || buttonType != 0)
            setGone(R.id.line, buttonType == 0)
            setGone(R.id.messageBottomBtn, buttonType == 0)
            // Both branches set all four values because rows are recycled and would otherwise keep
            // the previous item's enabled state and alpha.
            if (item.disableButton.nullAsFalse()) {
                setEnabled(R.id.messageBtn, false).setEnabled(R.id.messageBottomBtn, false)
                getView<View>(R.id.messageBtn).alpha = 0.6f
                getView<View>(R.id.messageBottomBtn).alpha = 0.6f

            } else {
                setEnabled(R.id.messageBtn, true).setEnabled(R.id.messageBottomBtn, true)
                getView<View>(R.id.messageBtn).alpha = 1f
                getView<View>(R.id.messageBottomBtn).alpha = 1f
            }

            // Without LinkMovementMethod, the clickable spans would not receive taps; each link
            // opens through the router.
            getView<TextView>(R.id.activity_content).movementMethod = LinkMovementMethod.getInstance()
            TextLinkHelper.setClickableText(item.content, getView<TextView>(R.id.activity_content)) {
                RouterManage.executeRouter(context, it)
            }

            addOnClickListener(R.id.messageBtn)
                .addOnClickListener(R.id.messageBottomBtn)
        }
    }
}
