// Stand-in for the app's own server: an account's detail page, the rent check, the game-package check, collecting (CollectApi's), similar accounts.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Base64

/**
 * The accounts are home.json's, with the detail fields of detail.json ("defaults", then the
 * account's own). An account is rented (rentStatus 1) while one of the users' orders of it is
 * renting. Rental types: by the hour (1) at priceHour, within minHour..maxHour; a day (2) at
 * price24 when it has one.
 */
class DetailApi : StubApi {
    private val seed = Seed.load("detail.json").asJsonObject
    private val accounts: List<JsonObject> = Seed.load("home.json").asJsonObject.getAsJsonArray("accounts").map { it.asJsonObject }
    internal lateinit var users: UserApi
    private lateinit var collects: CollectApi

    override fun register(server: StubServer) {
        users = server.user
        collects = server.collects
        server.route("api/account/detail") { request ->
            detail(request, request.required("accountId")).also { collects.viewed(request, it.get("id").asString) }
        }
        server.route("api/order/accountDetail") { request -> detail(request, request.required("accountId")) }
        server.route("api/account/check") { request ->
            users.loggedIn(request)
            when (detail(request, request.required("accountId")).get("rentStatus").asInt) {
                0 -> null
                1 -> throw ApiError(4101, "该账号已被租用，看看其他账号吧")
                7 -> throw ApiError(4103, "该账号维护中")
                else -> throw ApiError(4102, "该账号已下架")
            }
        }
        server.route("api/order/params") { request ->
            val game = seed.getAsJsonObject("games").entrySet().map { it.value.asJsonObject }
                .firstOrNull { it.get("gameType").asString == request.param("gameType") } ?: throw ApiError(404, "游戏不存在")
            JsonObject().apply {
                // the app decodes checkGame from Base64 before reading the list
                addProperty("checkGame", Base64.getEncoder().encodeToString(game.getAsJsonArray("apps").toString().toByteArray()))
                add("publisher", game.get("publisher"))
                add("popMsg", game.get("popMsg"))
            }
        }
        server.route("api/account/collect") { request ->
            users.loggedIn(request)
            collects.setCollect(request, account(request.required("accountId")).get("id").asString, request.required("isCollect").toBoolean())
            null
        }
        server.route("api/account/same") { request ->
            val account = account(request.required("accountId"))
            accounts.filter {
                it !== account && it.get("gameId") == account.get("gameId") && rentStatus(it) == 0
            }.map { it.deepCopy().apply { listOf("props", "quickLinks", "recommend", "shelfDays", "score").forEach { key -> remove(key) } } }
        }
        listOf("api/account/propDetail", "api/account/wzHero", "api/account/wzProp").forEach { path ->
            server.route(path) { request ->
                JsonObject().apply { add("propList", fields(account(request.required("accountId"))).get("propList") ?: JsonArray()) }
            }
        }
    }

    fun account(id: String): JsonObject = accounts.firstOrNull { it.get("id").asString == id } ?: throw ApiError(404, "账号不存在")

    /** home.json's account with the detail fields of detail.json. */
    fun fields(account: JsonObject): JsonObject = account.deepCopy().apply {
        val own = seed.getAsJsonObject("accounts").getAsJsonObject(account.get("id").asString)
        listOf(seed.getAsJsonObject("defaults"), own).forEach { it?.entrySet()?.forEach { (k, v) -> add(k, v) } }
    }

    /** The renting order of the account, if one of the users has it. */
    fun rentingOrder(accountId: String): JsonObject? = users.allUsers().flatMap { it.getAsJsonArray("orders").map { o -> o.asJsonObject } }
        .firstOrNull {
            it.get("accountId").asString == accountId && it.get("orderStatus").asInt == OrderApi.RENTING &&
                (it.get("endMillis")?.asLong ?: Long.MAX_VALUE) > System.currentTimeMillis()
        }

    private fun rentStatus(account: JsonObject): Int =
        if (rentingOrder(account.get("id").asString) != null) 1 else fields(account).get("rentStatus").asInt

    /** The rental types of an account: by the hour, and a day when it has a day price. */
    fun tcs(fields: JsonObject): JsonArray = JsonArray().apply {
        val priceHour = fields.get("priceHour").asDouble
        val price24 = fields.get("price24").asDouble
        val minHour = fields.get("minHour").asInt
        if (priceHour > 0) add(JsonObject().apply {
            addProperty("accountPriceType", 1)
            addProperty("name", "按小时")
            addProperty("minHour", minHour)
            addProperty("maxHour", fields.get("maxHour").asInt)
            addProperty("recHour", minHour)
            addProperty("hourPrice", money(priceHour))
            addProperty("price", money(priceHour))
        })
        if (price24 > 0) add(JsonObject().apply {
            addProperty("accountPriceType", 2)
            addProperty("name", "包天")
            addProperty("minHour", 24)
            addProperty("maxHour", 24)
            addProperty("recHour", 24)
            addProperty("hourPrice", money(price24 / 24))
            addProperty("price", money(price24))
        })
    }

    private fun detail(request: Request, accountId: String): JsonObject {
        val account = account(accountId)
        val user = users.user(request)
        val renting = rentingOrder(accountId)
        return fields(account).apply {
            listOf("props", "quickLinks", "recommend", "shelfDays", "score", "gameAccount", "gamePassword").forEach { remove(it) }
            if (!has("images")) add("images", JsonArray().apply { add(account.get("gameImg")) })
            addProperty("collectPicUrl", account.get("gameImg").asString)
            addProperty("gameType", seed.getAsJsonObject("games").getAsJsonObject(account.get("gameId").asString)?.get("gameType")?.asInt)
            addProperty("isCollect", accountId in collects.collectedIds(request.headers.entries.firstOrNull { it.key.equals("token", true) }?.value))
            addProperty("collectNum", collects.collectCount(accountId))
            add("tcs", tcs(this))
            if (renting != null) {
                addProperty("rentStatus", 1)
                renting.get("endMillis")?.let { add("rentEndTime", it) }
                if (user?.getAsJsonArray("orders")?.contains(renting) == true) addProperty("rentingOrderNo", renting.get("orderNo").asString)
            }
            // the day's price worked out by the hour
            if (get("priceHour").asDouble <= 0) remove("priceHour")
            if (get("price24").asDouble <= 0) remove("price24")
        }
    }

    companion object {
        fun money(value: Double): String = String.format(java.util.Locale.US, "%.2f", value)
    }
}
