package com.calmevel.zubajie.common.crepo

import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.common.cbean.UserBehaviorEnum
import com.ooimi.network.request.ApiRequest

/**
 * Requests shared by several screens.
 */
class CommonRepo {

    /**
     * Reports a user behaviour by its name; nothing is shown either way.
     */
    fun userBehaviorV2(behavior: UserBehaviorEnum) {
        ApiRequest.safeApiRequest<Any> {
            setShowToast(false)
            setApi { ApiRequest.getDefaultApiService(MainApiService::class.java).userBehavior(behavior.name) }
        }
    }
}
