package com.calmevel.zubajie.page.user.dialog

import com.blankj.utilcode.util.ToastUtils

// Success callback of the VIP claim request: shows a toast and closes the dialog
internal class VipClaimSuccess(private val dialog: NewUserGetVipDialog) : (Any?) -> Unit {
    /**
     * The response value is unused; dismissing also triggers the dialog's callback.
     */
    override fun invoke(response: Any?) {
        ToastUtils.showShort("领取成功！恭喜成为月卡会员")
        dialog.dismiss()
    }

}
