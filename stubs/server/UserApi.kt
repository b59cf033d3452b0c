// Stand-in for the app's own server: the user centre's endpoints (user home, recommended accounts, new-user and VIP gifts, home popup, order lists).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

/**
 * The caller is the user whose token the "token" header carries; without one it is a visitor.
 * Gifts, the VIP card and the popup change state for the rest of the run.
 */
class UserApi(private val collected: CollectApi) : StubApi {
    private val data = Seed.load("user.json").asJsonObject
    val users: MutableList<JsonObject> = data.getAsJsonArray("users").map { it.asJsonObject }.toMutableList()
    // the accounts whose detail DetailApi serves
    private val accounts: List<JsonObject> = Seed.load("home.json").asJsonObject.getAsJsonArray("accounts").map { it.asJsonObject }

    // what each caller was last shown, to tell when the recommended accounts are worth fetching again
    private val lastHome = HashMap<String, String>()
    private val popupShown = HashSet<String>()
    private var couponSeq = 0

    override fun register(server: StubServer) {
        server.route("api/user/home") { request -> home(user(request)) }
        server.route("api/account/recommend") { request -> recommend(request.param("gameId").orEmpty(), request.param("sceneSource").orEmpty()) }
        server.route("api/user/newUser/receive") { request -> newUserReceive(loggedIn(request)) }
        server.route("api/user/newUser/guide") { request -> guide(user(request), request.param("copyText").orEmpty()) }
        server.route("api/user/member/receive") { request -> memberReceive(loggedIn(request), request.param("copyText").orEmpty()) }
        server.route("api/home/imageDialog") { request ->
            // shown once a run to each caller
            if (popupShown.add(user(request)?.get("userId")?.asString ?: "")) data.getAsJsonObject("imageDialog") else null
        }
        server.route("api/order/list") { request ->
            orders(loggedIn(request), request.required("type").toInt()).page(request)
        }
    }

    /** Every user, for the areas that look across them (who rents an account, who collected it). */
    fun allUsers(): List<JsonObject> = users

    fun user(request: Request): JsonObject? {
        val token = request.headers.entries.firstOrNull { it.key.equals("token", true) }?.value
        return users.firstOrNull { !token.isNullOrEmpty() && it.get("token").asString == token }
    }

    fun loggedIn(request: Request): JsonObject = user(request) ?: throw ApiError(401, "请先登录")

    fun byId(userId: String): JsonObject? = users.firstOrNull { it.get("userId").asString == userId }

    /** The user of a phone; a phone new here becomes a new user ("newUser" of user.json, with ids of its own). */
    fun byPhone(phone: String): JsonObject = users.firstOrNull { it.get("phone").asString == phone }
        ?: data.getAsJsonObject("newUser").deepCopy().apply {
            val id = (10001 + users.size).toString()
            addProperty("userId", id)
            addProperty("phone", phone)
            addProperty("nickName", "租号玩家$id")
            addProperty("token", "token-$id")
            addProperty("monkeyUserId", "9$id")
            addProperty("monkeyToken", "monkey-$id")
            users.add(this)
        }

    /** The user's VIP card while its endTime is ahead of the clock, else null. */
    fun member(user: JsonObject?): JsonObject? = card(user)?.takeIf { it.get("endTime").asLong > System.currentTimeMillis() }

    /** The user's VIP card, current or not. */
    private fun card(user: JsonObject?): JsonObject? = user?.get("member")?.takeIf { it.isJsonObject }?.asJsonObject

    private fun home(user: JsonObject?): JsonObject = JsonObject().apply {
        val orders = user?.getAsJsonArray("orders")?.map { it.asJsonObject }.orEmpty()
        val collects = collected.collectedIds(user?.get("token")?.asString)
        addProperty("mappOpen", data.get("mappOpen").asInt)
        add("userBannerVoList", data.getAsJsonArray("banners"))
        addProperty("userId", user?.get("userId")?.asString)
        addProperty("nickName", user?.get("nickName")?.asString)
        addProperty("userIcon", user?.get("userIcon")?.asString)
        addProperty("balance", user?.get("balance")?.asString ?: "0.00")
        addProperty("couponCount", user?.getAsJsonArray("coupons")?.count { it.asJsonObject.get("status").asInt == 0 } ?: 0)
        addProperty("collectNum", collects.size)
        addProperty("goingRentOrderNum", orders.count { it.get("orderStatus").asInt == 1 })
        // the card's status as its endTime stands against the clock
        add("memberBaseVo", card(user)?.deepCopy()?.apply { addProperty("status", if (member(user) != null) 1 else 0) } ?: JsonNull.INSTANCE)
        // the recommendations are fetched again when the caller's collects or orders changed
        val key = user?.get("userId")?.asString ?: ""
        val shown = "${collects}|${orders.size}"
        addProperty("isRefreshRecommendList", lastHome.put(key, shown) != shown)
    }

    /** Accounts free to rent, of the game ("" or "0" for all), most worth first; the user centre ("HR") shows six. */
    private fun recommend(gameId: String, sceneSource: String): List<JsonObject> =
        accounts.filter { (gameId.isEmpty() || gameId == "0" || it.get("gameId").asString == gameId) && it.get("rentStatus").asInt == 0 }
            .sortedByDescending { it.get("worth").asDouble }
            .take(if (sceneSource == "HR") 6 else 10).map { it.deepCopy().apply { addProperty("trace", "recommend-${get("id").asString}") } }

    private fun newUserReceive(user: JsonObject): String {
        if (user.get("newUserReceived").asBoolean) throw ApiError(1001, "新人礼包已领取")
        user.addProperty("newUserReceived", true)
        val coupons = user.getAsJsonArray("coupons")
        data.getAsJsonArray("newUserCoupons").forEach {
            coupons.add(it.asJsonObject.deepCopy().apply {
                addProperty("id", "n${++couponSeq}")
                addProperty("status", 0)
            })
        }
        return "已领取${data.getAsJsonArray("newUserCoupons").size()}张新人券"
    }

    /**
     * 1: a visitor is shown the coupons a first login brings; 2: a user who has not claimed them;
     * 7: the clipboard holds the VIP invitation (with an error text for a member); else 0.
     */
    private fun guide(user: JsonObject?, copyText: String): JsonObject = JsonObject().apply {
        val pic = Seed.BASE + "images/new_user.png"
        val show = when {
            user == null -> 1
            !user.get("newUserReceived").asBoolean -> 2
            copyText.contains(data.get("vipInviteText").asString) -> 7
            else -> 0
        }
        addProperty("show", show)
        addProperty("picUrl", pic)
        if (show == 7) {
            addProperty("price", "¥30")
            addProperty("discount", "月卡会员免费领")
            if (member(user) != null) addProperty("errorToast", "您已是会员")
        }
    }

    private fun memberReceive(user: JsonObject, copyText: String): JsonElement? {
        if (!copyText.contains(data.get("vipInviteText").asString)) throw ApiError(1002, "邀请码无效")
        if (member(user) != null) throw ApiError(1003, "您已是会员")
        user.add("member", JsonObject().apply {
            addProperty("status", 1)
            addProperty("memberLevel", 5)
            addProperty("discountPriceTotal", 10)
            addProperty("redPacketPriceTotal", 5)
            addProperty("endTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
            addProperty("hasDiscountMoney", 0)
        })
        return null
    }

    /** type 0 all, 1 renting, 2 ended (ended or cancelled), 3 with a penalty; newest first. */
    private fun orders(user: JsonObject, type: Int): List<JsonObject> =
        user.getAsJsonArray("orders").map { it.asJsonObject }.filter {
            val status = it.get("orderStatus").asInt
            when (type) {
                1 -> status == 1
                2 -> status == 2 || status == 3
                3 -> it.get("punished")?.asBoolean == true
                else -> true
            }
        }.sortedByDescending { it.get("createTime").asString }

    /** pageNum from 0 (the app's lists start there), pageSize rows a page. */
    fun List<JsonObject>.page(request: Request): JsonArray {
        val size = request.param("pageSize")?.toIntOrNull() ?: 20
        val num = request.param("pageNum")?.toIntOrNull() ?: 0
        return JsonArray().also { out -> drop(num * size).take(size).forEach { out.add(it) } }
    }
}
