/*
 * Collects a friend's invitation code, submits it through UserCenterRepo behind a loading popup,
 * and calls successHandler once the server accepts it. Cancel just closes the dialog.
 */
package com.calmevel.zubajie.user.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.common.dialog.BaseDialog
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.LoadingPopDialog
import com.calmevel.zubajie.user.repo.UserCenterRepo

class InputInvitationCodeDialog(context: Context,private val successHandler:()->Unit): BaseDialog(context) {
    override fun getLayoutId() = R.layout.dialog_input_invitation_code
    /**
     * Both lazy fields are first touched in submitInviteCode after the empty check, so they are
     * built only when a non-empty code is sent.
     */
    private val userCenterRepo:UserCenterRepo by lazy {
        UserCenterRepo()
    }
    private val mLoadingDialog by lazy {
        LoadingPopDialog(context)
    }
    @SuppressLint("CheckResult")
    private fun submitInviteCode() {
        val inviteCode = findViewById<AppCompatEditText>(R.id.et_remark).text.toString()
        // Only an empty string is rejected; whitespace-only input is sent as is, with no trimming.
        if (inviteCode.isEmpty()) ToastUtils.showShort("请输入/粘贴好友邀请码")
        else {
            // The loading popup is dismissed in both the success and error callbacks, so every
            // reply closes it.
            mLoadingDialog.showDialog()
            userCenterRepo.submitInviteCode(inviteCode).subscribe({ bean ->
                mLoadingDialog.dismiss()
                // On success this dialog closes before successHandler runs. On failure it stays
                // open for another try, and nothing is shown if msg is null.
                if (bean.isSuccess) {
                    dismiss()
                    ToastUtils.showShort("好友关系建立成功")
                    successHandler.invoke()
                } else {
                    if (bean.msg != null)
                        ToastUtils.showShort(bean.msg)
                }
            }, { e ->
                mLoadingDialog.dismiss()
                // A transport error keeps this dialog open, the same as a rejected code.
                ToastUtils.showShort(e.message)
            })
        }
    }
    override fun initialize() {
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            submitInviteCode()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }
}
