/*
 * Shows a centred VIP-claim popup filled from NewUserBootUtils.getData(), with a picture, a price
 * row and a discount row. Tapping the picture sends visitors to login. For other users it builds a
 * GetVipRequest from the clipboard text and this dialog, then passes it to
 * ApiRequest.safeApiRequest. showDialog turns off back-press and outside-touch dismissal, and
 * onDismiss calls the caller's callback whenever the popup is dismissed.
 */
package com.calmevel.zubajie.page.user.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calmevel.zubajie.login.UserManager
import com.calmevel.common.utils.ClipboardHelper
import com.calmevel.zubajie.R
import com.calmevel.zubajie.login.activity.LoginManager
import com.calmevel.zubajie.page.user.boot.NewUserBootUtils
import com.lxj.xpopup.core.CenterPopupView
import com.ooimi.network.request.ApiRequest
import com.ooimi.widget.image.NetworkImageView
import kotlin.Unit
import popup.PopupDefaults

class NewUserGetVipDialog(context: Context, val callback: () -> Unit) : CenterPopupView(context) {
    /**
     * The views are nullable and always reached with ?., so an id missing from the layout leaves
     * that piece blank instead of throwing.
     */
    private var dialogBg: NetworkImageView? = null
    private var priceLayout: LinearLayout? = null
    private var discountLayout: LinearLayout? = null
    private var discount: TextView? = null
    private var price: TextView? = null
    private var closeBtn: ImageView? = null
    override fun onCreate() {
        super.onCreate()
        dialogBg = findViewById(R.id.claimVipDialogBg)
        priceLayout = findViewById(R.id.claimVipRowPrice)
        discountLayout = findViewById(R.id.claimVipRowDiscount)
        discount = findViewById(R.id.claimVipContentDiscount)
        price = findViewById(R.id.claimVipContentPrice)
        closeBtn = findViewById(R.id.releaseSuccessDialogClose)

        val data = NewUserBootUtils.getData()
        // INVISIBLE, not GONE, keeps each row's space so the layout does not shift. For example, a
        // null data makes TextUtils.isEmpty(null) true, which hides both rows and sets both texts
        // to empty strings.
        priceLayout?.visibility =
            if (TextUtils.isEmpty(data?.price)) View.INVISIBLE else View.VISIBLE
        discountLayout?.visibility =
            if (TextUtils.isEmpty(data?.discount)) View.INVISIBLE else View.VISIBLE
        dialogBg?.load(data?.picUrl)
        discount?.text = data?.discount ?: ""
        price?.text = data?.price ?: ""
        closeBtn?.setOnClickListener {
            dismiss()
        }
        dialogBg?.setOnClickListener {
            if (UserManager.isVisitor()) {
                LoginManager.goLogin()
                return@setOnClickListener
            } else {
                // A null clipboard result becomes an empty string, so the request is always built
                // with non-null text.
                val clipboardText = ClipboardHelper().getText() ?: ""
                ApiRequest.safeApiRequest(GetVipRequest(clipboardText, this))
            }
        }
    }


    fun showDialog() {
        val popupView = PopupDefaults.PopupBuilder(context)
            .setDismissOnTouchOutside(false).setDismissOnBackPressed(false).applyTo(this)
        popupView.show()
    }

    override fun onDismiss() {
        super.onDismiss()
        // The callback sits here rather than in the click listeners, so the close button and any
        // other dismiss() call both reach it.
        callback.invoke()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_claim_vip
    }
}
