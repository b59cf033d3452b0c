/*
 * Calls MainApiService through ApiRequest.safeApiRequest against the StubServerRule's server. A
 * good answer must reach onSuccess with the parsed list. A refused one must reach onFailed with
 * the server's message and code. The callbacks run asynchronously, so each test records into a
 * local var and waits with server.await.
 */
package com.calmevel.zubajie.common.api

import com.calmevel.zubajie.home.bean.GameBean
import com.ooimi.network.request.ApiRequest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class MainApiServiceTest {
    @get:Rule
    val server = StubServerRule()

    private val service = ApiRequest.getDefaultApiService(MainApiService::class.java)

    @Test
    fun gameListArrivesInOnSuccess() {
        var games: List<GameBean>? = null
        ApiRequest.safeApiRequest<List<GameBean>> {
            setApi { service.getGameList() }
            onSuccess { games = it }
        }
        server.await { games != null }
        assertEquals(listOf("推荐", "王者荣耀", "和平精英", "原神", "英雄联盟手游"), games!!.map { it.name })
    }

    @Test
    fun refusedRequestReachesOnFailedWithTheServersCode() {
        var failure: Pair<String?, Int?>? = null
        var succeeded = false
        ApiRequest.safeApiRequest {
            // An empty appVersion is what the server refuses, answering with code 400.
            setApi { service.getSysConfig("") }
            onSuccess { succeeded = true }
            onFailed { msg, code -> failure = Pair(msg, code) }
        }
        server.await { failure != null }
        assertEquals(Pair("缺少参数 appVersion", 400), failure)
        // onSuccess must not also fire when the request is refused.
        assertEquals(false, succeeded)
    }
}
