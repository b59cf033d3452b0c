/*
 * Shows a centered popup with a network image, whose URL comes from NewUserBootUtils, and a close
 * button. showDialog configures XPopup so outside taps and back presses cannot close it. onClick
 * routes both clicks, and each closing path waits for the popup to finish dismissing before
 * calling the caller's dismiss lambda.
 */
package com.calmevel.zubajie.user.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.calmevel.zubajie.R
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.router.RouteTo
import com.calmevel.zubajie.user.boot.NewUserBootUtils
import com.lxj.xpopup.core.CenterPopupView
import com.ooimi.widget.callback.LoadImageCallback
import com.ooimi.widget.image.NetworkImageView
import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.XPopup

class NewUserCouponCompleteDialog(
    context: Context,
    val dismiss: () -> Unit
) : CenterPopupView(context), View.OnClickListener {

    lateinit var netBg: NetworkImageView
    lateinit var closeBtn: ImageView

    override fun onClick(view: View) {
        when (view.id) {
            R.id.closeBtn -> {
                dismissWith {
                    dismiss.invoke()
                }
            }
            R.id.netBg -> {
                // For visitors, tapping the image routes to login only when ActivityUtils.getTopActivity() returns
                // non-null, and the popup stays open. Other users just dismiss.
                if (UserManager.isVisitor()) {
                    ActivityUtils.getTopActivity()?.let {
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

    override fun onCreate() {
        super.onCreate()
        netBg = findViewById(R.id.netBg)
        netBg.load(NewUserBootUtils.getDialogImageUrl())
        closeBtn = findViewById(R.id.closeBtn)
        closeBtn.setOnClickListener(this)
        netBg.setOnClickListener(this)
        netBg.setOnImageLoadListener(object : LoadImageCallback {
            override fun onLoadSucceed() {

            }

            override fun onLoadFailure(exception: Exception?, url: String?) {

            }
        })
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_coupon_complete

    fun showDialog() {
        // asCustom applies these settings to this popup, so it runs before show(). With outside
        // taps and back presses disabled, only the two click handlers can close it.
        XPopup.Builder(context).apply {
            shadowBgColor(ContextCompat.getColor(context, R.color.color_00000000))
            dismissOnTouchOutside(false)
            dismissOnBackPressed(false)
            asCustom(this@NewUserCouponCompleteDialog)
        }
        show()
    }

}
