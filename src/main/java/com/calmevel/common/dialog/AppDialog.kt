/*
 * Bottom-sheet confirmation popup built on XPopup. onCreate binds the layout's four text views and
 * then calls initData, so initData must not run before onCreate. showDialog attaches the builder
 * settings to this view before showing it. Either button dismisses first and then runs its own
 * callback. Because dismiss runs dismissCallback after the base dismissal, a button tap invokes
 * dismissCallback before the button's callback.
 */
package com.calmevel.common.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.BottomPopupView
import com.ooimi.expand.toHtml

import com.calmevel.common.R
import com.lxj.xpopup.XPopup

class AppDialog(
    val mContext: Context,
    val title: String? = "",
    val desc: String? = "",
    val okBtnStr: String? = "确认",
    val cancelBtnStr: String? = "取消",
    val outTouchDismiss: Boolean = true,
    val dismissCallback: (() -> Unit)? = null,
    val cancelBtnClick: (() -> Unit)? = null,
    val okBtnClick: (() -> Unit)? = null
) : BottomPopupView(mContext), View.OnClickListener {
    private lateinit var titleView: TextView
    private lateinit var descView: TextView
    private lateinit var cancelBtnView: TextView
    private lateinit var okBtnView: TextView

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_app
    }

    override fun onCreate() {
        super.onCreate()
        titleView = rootView.findViewById(R.id.title)
        descView = rootView.findViewById(R.id.desc)
        cancelBtnView = rootView.findViewById(R.id.cancelBtn)
        okBtnView = rootView.findViewById(R.id.okBtn)
        initData()
    }

    fun initData() {
        // A null or empty title hides the title row completely rather than leaving a blank gap.
        if (!TextUtils.isEmpty(title)) {
            titleView.visibility = View.VISIBLE
            titleView.text = title
        } else {
            titleView.visibility = View.GONE
        }
        // A null desc becomes empty text, and desc is rendered as HTML through toHtml.
        descView.text = (desc ?: "").toHtml()
        okBtnView.text = okBtnStr ?: ""
        cancelBtnView.text = cancelBtnStr ?: ""

        okBtnView.setOnClickListener(this)
        cancelBtnView.setOnClickListener(this)

        // The cancel button is hidden when cancelBtnStr is null or empty. The ok button stays
        // visible even when its text is empty.
        if (!TextUtils.isEmpty(cancelBtnStr)) {
            cancelBtnView.visibility = View.VISIBLE
        } else {
            cancelBtnView.visibility = View.GONE
        }
    }

    fun showDialog() {
        // asCustom applies the outside-touch setting to this view, which show() then displays.
        XPopup.Builder(context).apply {
            dismissOnTouchOutside(outTouchDismiss)
            asCustom(this@AppDialog)
        }
        show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.okBtn -> {
                dismiss()
                okBtnClick?.invoke()
            }
            R.id.cancelBtn -> {
                dismiss()
                cancelBtnClick?.invoke()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        dismissCallback?.invoke()
    }
}
