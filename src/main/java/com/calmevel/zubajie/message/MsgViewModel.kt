package com.calmevel.zubajie.message

import androidx.lifecycle.MutableLiveData
import com.calmevel.zubajie.AppBus
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.home.MessageFragment
import com.calmevel.zubajie.message.bean.MessageListBean
import com.calmevel.zubajie.message.bean.MessageTypeBean
import com.ooimi.base.viewmodel.BaseViewModel
import com.ooimi.network.expand.getDefaultApiService
import com.ooimi.network.expand.safeApiRequest

class MsgViewModel : BaseViewModel() {

    @JvmField
    val apiService = getDefaultApiService(this@MsgViewModel, MainApiService::class.java)

    val messageType = MutableLiveData<List<MessageTypeBean>>()
    val messageList = MutableLiveData<MessageListBean>()

    fun getMsgList(pageNum: Int,sender: Long,switchType: Int) {
        safeApiRequest<MessageListBean> {
            setApi { apiService.getMsgList(pageNum,pageSize,sender, switchType) }

            onSuccess {
                switchSucceedStatus()
                messageList.value = it
            }

            onFailed { _, _ ->
                messageList.value = null
                changePageStatus(2, "加载失败，请稍后重试")
            }
        }
    }

    fun readAllMsg() {
        safeApiRequest<Any> {
            setApi { apiService.readAllMsg() }

            onLoading {
                showDialog()
            }

            onSuccessEmpty {
                getMessageType()
                toast("操作成功")
            }

            onHideLoading {
                dismissLoading()
            }

            onFailed { message, code ->
                toast(message ?: "操作失败")
            }
        }
    }

    fun getMessageType() {
        safeApiRequest<List<MessageTypeBean>> {
            setApi { apiService.getMessageType() }

            // Appends the customer service entry to the server's message types
            onBeforeHandler {
                val list = arrayListOf<MessageTypeBean>()
                list.addAll(it?: emptyList())
                list.add(MessageTypeBean(R.drawable.ic_notify,"","客服消息",0L,
                    "租号遇到问题，请联系我", null, 0, MessageFragment.CUSTOM_MESSAGE_TYPE))
                list
            }

            onSuccess {
                switchSucceedStatus()
                messageType.value = it

                var unReadCount = 0
                it.forEach {  bean->
                    unReadCount += bean.unReadNum?:0
                }
                AppBus.unReadMsgNumberSubject.onNext(unReadCount)
            }

            onFailed { _, _ ->
                messageType.value = null
                changePageStatus(2, "加载失败，请稍后重试")
            }
        }
    }


}
