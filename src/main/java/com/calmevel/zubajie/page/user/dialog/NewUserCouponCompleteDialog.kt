/*
 * Shows a centred popup with a remote image at the end of the new-user coupon flow, with taps on
 * the close button and the image both handled in onClick. It should be shown through showDialog,
 * which turns off back-press and outside-touch dismissal.
 */
package com.calmevel.zubajie.page.user.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.user.boot.NewUserBootUtils
import com.calmevel.zubajie.router.RouteTo
import com.lxj.xpopup.core.CenterPopupView
import kotlin.Unit
import popup.PopupDefaults

/**
 * The dismiss lambda is the caller's hook. It is invoked only from the two dismissWith branches in
 * onClick, so closing the popup any other way does not call it.
 */
class NewUserCouponCompleteDialog(context: Context, val dismiss: () -> Unit) :
    CenterPopupView(context), View.OnClickListener {
    private lateinit var netBg: ImageView
    private lateinit var closeBtn: ImageView
    override fun onCreate() {
        super.onCreate()
        netBg = findViewById(R.id.releaseSuccessNetBg)
        closeBtn = findViewById(R.id.releaseSuccessDialogClose)
        closeBtn.setOnClickListener(this)
        netBg.setOnClickListener(this)
        // The image URL is read from NewUserBootUtils each time the popup is created, so it shows
        // whatever that call returns at that moment.
        Glide.with(netBg).load(NewUserBootUtils.getDialogImageUrl()).into(netBg)
    }

    fun showDialog() {
        // The builder settings are applied to this instance before show, so they only take effect
        // when the popup is opened through this method.
        val popupView = PopupDefaults.PopupBuilder(context).setDismissOnBackPressed(false)
            .setDismissOnTouchOutside(false).applyTo(this)
        popupView.show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_new_user_coupon_complete
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.releaseSuccessDialogClose -> {
                // The lambda is passed to dismissWith, so the caller is notified as part of
                // closing rather than before the popup starts to go away.
                dismissWith {
                    dismiss.invoke()
                }
            }
            R.id.releaseSuccessNetBg -> {
                // A visitor's tap never closes the dialog; it routes to login only when ActivityUtils.getTopActivity()
                // is non-null, otherwise nothing happens.
                if (UserManager.isVisitor()) {
                    if (ActivityUtils.getTopActivity() != null) {
                        RouteTo.goLogin()
                    }
                } else {
                    dismissWith {
                        dismiss.invoke()
                    }
                }
            }
        }
    }
}
