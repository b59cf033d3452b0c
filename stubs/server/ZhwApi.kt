// Stand-in for the app's own server: the module bridge's endpoints on the "ZHW_HOST" host (an order's game login data, face result, money detail).
package server

import com.google.gson.JsonObject

/**
 * The orders of zhw.json, each readable only by its user (the caller's login token). The login
 * data is found by the signed order id; it is handed out only while the order is renting.
 */
class ZhwApi(private val login: LoginApi) : StubApi {
    private val orders: List<JsonObject> = Seed.load("zhw.json").asJsonObject.getAsJsonArray("orders").map { it.asJsonObject }

    override fun register(server: StubServer) {
        server.route("zhw/order/loginData") { request ->
            val order = own(request) { it.get("orderIdSign").asString == request.required("orderIdSign") }
            if (order.get("status").asInt != 1) throw ApiError(4101, "订单已结束，无法获取上号信息")
            JsonObject().apply {
                add("orderId", order.get("orderId"))
                add("gameAccount", order.get("gameAccount"))
                add("gamePassword", order.get("gamePassword"))
                add("loginType", order.get("loginType"))
            }
        }
        server.route("zhw/order/faceResult") { request ->
            own(request) { it.get("orderId").asString == request.required("orderId") }.get("faceResult").asInt
        }
        server.route("zhw/order/moneyDetail") { request ->
            val order = own(request) { it.get("orderId").asString == request.required("orderId") }
            JsonObject().apply {
                add("orderId", order.get("orderId"))
                add("orderNo", order.get("orderId"))
                add("status", order.get("status"))
                add("totalFee", order.get("totalFee"))
            }
        }
    }

    private fun own(request: Request, match: (JsonObject) -> Boolean): JsonObject {
        val user = login.userOf(request) ?: throw ApiError(401, "请先登录")
        return orders.firstOrNull { match(it) && it.get("userId").asString == user.get("userId").asString }
            ?: throw ApiError(4100, "订单不存在")
    }
}
