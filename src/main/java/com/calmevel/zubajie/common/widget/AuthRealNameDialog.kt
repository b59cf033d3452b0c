/*
 * Real-name verification prompt: cancel just closes it. Open sends realNameDetection through
 * ApiRequest.safeApiRequest and, on success, hands the returned url to RouterManage to navigate.
 * The dialog is dismissed right after the request starts, not when it finishes, so onSuccess runs
 * after the dialog has closed and navigates with its context.
 */
package com.calmevel.zubajie.common.widget

import android.content.Context
import com.calmevel.common.dialog.BaseDialog
import com.calmevel.router.RouterManage
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.api.MainApiService
import com.ooimi.network.request.ApiRequest
import com.ooimi.widget.widget.RoundTextView

/**
 * 为了确保身份信息真实性需要进行实名认证
 */
class AuthRealNameDialog(context: Context) :
    BaseDialog(context) {

    override fun initialize() {
        findViewById<RoundTextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<RoundTextView>(R.id.tv_open).setOnClickListener {
            ApiRequest.safeApiRequest {
                setApi {
                    ApiRequest.getDefaultApiService(MainApiService::class.java)
                        .realNameDetection()
                }

                onSuccess { url ->
                    RouterManage.executeRouter(context, url)
                }
            }
            dismiss()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_auth_real_name_layout
}
