/*
 * Shows a centred popup with the new-user dialog image over a tinted shadow background. A tap on
 * either the image or the close button closes it, and the caller's dismiss lambda then runs
 * through dismissWith.
 */
package com.calmevel.zubajie.page.user.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.user.boot.NewUserBootUtils
import com.lxj.xpopup.core.CenterPopupView
import kotlin.Unit
import popup.PopupDefaults

class ReStartGetCouponDialog(context: Context, val dismiss: () -> Unit) :
    CenterPopupView(context), View.OnClickListener {
    private lateinit var netBg: ImageView
    private lateinit var closeBtn: ImageView
    override fun onCreate() {
        super.onCreate()
        netBg = findViewById(R.id.releaseSuccessNetBg)
        closeBtn = findViewById(R.id.releaseSuccessDialogClose)
        closeBtn.setOnClickListener(this)
        netBg.setOnClickListener(this)
        Glide.with(netBg).load(NewUserBootUtils.getDialogImageUrl()).into(netBg)
    }

    fun showDialog() {
        val popupView = PopupDefaults.PopupBuilder(context)
            .setShadowBgColor(ContextCompat.getColor(context, R.color.color_black_0_10))
            .setDismissOnBackPressed(false).setDismissOnTouchOutside(false).applyTo(this)
        popupView.show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_restart_new_user_coupon
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Unlike NewUserCouponCompleteDialog, a tap on the image here never checks visitor
            // status. Both views close the popup the same way.
            R.id.releaseSuccessDialogClose, R.id.releaseSuccessNetBg -> {
                dismissWith {
                    dismiss.invoke()
                }
            }
        }
    }
}
