/*
 * An activity for editing the remark on one record. jump passes the record id and the current
 * remark as intent extras. initData puts the remark into the input and keeps the clear button
 * visible only while the input has text. Submit rejects empty input with a toast; otherwise it
 * hands the id and the text to the view model's accountRemark.
 */
package com.calmevel.zubajie.home

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.core.view.isVisible

import com.calmevel.zubajie.R
import com.calmevel.zubajie.databinding.ActivityAccountRemarkBinding
import com.ooimi.base.activity.BaseActivity
import com.ooimi.expand.addTextChangeCallback

class AccountRemarkActivity :
    BaseActivity<AccountRemarkActivityViewModel, ActivityAccountRemarkBinding>() {

    /**
     * This is null if the intent carried no id; submit then sends an empty string.
     */
    private var dataId: String? = ""

    companion object {
        fun jump(context: Context, id: String, remark: String?) {
            val intent = Intent(context, AccountRemarkActivity::class.java)
            intent.putExtra("remark", remark)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        val remark = intent.getStringExtra("remark") ?: ""
        dataId = intent.getStringExtra("id")
        addViewClicks(R.id.clear_btn, R.id.submitTv)
        // The callback is registered before setText, so a non-empty starting remark shows the
        // clear button right away.
        viewBinding.remarkInput.addTextChangeCallback {
            viewBinding.clearBtn.isVisible = (it?.length ?: 0) > 0
        }
        viewBinding.remarkInput.setText(remark)

    }

    override fun createdObserve() {

    }

    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.clear_btn -> {
                viewBinding.remarkInput.setText("")
            }

            R.id.submitTv -> {
                // isEmpty rejects only zero-length text, so a remark made only of spaces is still
                // submitted.
                if (TextUtils.isEmpty(viewBinding.remarkInput.text)) {
                    showToast("请输入内容")
                    return
                }
                viewModel.accountRemark(
                    dataId ?: "",
                    viewBinding.remarkInput.text.toString()
                )
            }
        }
    }

}
