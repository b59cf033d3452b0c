/*
 * Confirmation dialog built on BaseDialog. Its layout comes from getLayoutId, and initialize binds
 * four text views, fills them from the constructor strings and wires both buttons. Each callback
 * receives the dialog itself, and nothing here dismisses it, so callers decide when to close it.
 */
package com.calmevel.common.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.calmevel.common.R

class ConfirmDialog(
    context: Context,
    var title: String,
    var content: String,
    private val commit: String,
    var cancel: String,
    private val commitCall: (context: ConfirmDialog) -> Unit,
    private val cancelCall: (context: ConfirmDialog) -> Unit
) : BaseDialog(context) {
    override fun getLayoutId(): Int {
        return R.layout.app_common_view_pop_comfirm
    }

    /**
     * These views are assigned only in initialize, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tv_title: TextView
    lateinit var tv_content: TextView
    lateinit var tv_commit: TextView
    lateinit var tv_cancel: TextView;
    override fun initialize() {
        tv_title = findViewById(R.id.tv_title)
        tv_content = findViewById(R.id.tv_content)
        tv_commit = findViewById(R.id.tv_commit)
        tv_cancel = findViewById(R.id.tv_cancel);

        // The texts are copied once here, so later changes to title, content or cancel do not
        // update the views.
        tv_title.text = title
        tv_content.text = content
        tv_commit.text = commit
        // An empty cancel string hides the cancel button and leaves only commit.
        if (cancel.isEmpty()) {
            tv_cancel.visibility = View.GONE;
        } else {
            tv_cancel.visibility = View.VISIBLE;
            tv_cancel.text = cancel;
        }

        tv_commit.setOnClickListener {
            commitCall(this)
        }
        tv_cancel.setOnClickListener {
            cancelCall(this)
        }
    }

}
