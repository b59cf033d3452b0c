// Stand-in for the app's own server: the home tab's endpoints (account lists with filters, sort and paging; game selectors, quick links, order cards, collect card, who-is-renting lines, behaviour and trace reports).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Accounts, selectors and quick links come from home.json. The caller is the user whose token the
 * "token" header carries: their order cards (the renting orders UserApi keeps) and collect card; without one there are none.
 */
class HomeApi(private val collects: CollectApi, private val users: UserApi) : StubApi {
    private val data = Seed.load("home.json").asJsonObject
    private val accounts: List<JsonObject> = data.getAsJsonArray("accounts").map { it.asJsonObject }

    /** Behaviour reports counted by name, and the traces received, for the rest of the run. */
    val behaviors = HashMap<String, Int>()
    val traces = ArrayList<JsonObject>()

    override fun register(server: StubServer) {
        server.route("api/account/list") { request -> accountList(request.body ?: JsonObject()) }
        server.route("api/game/selector") { request ->
            data.getAsJsonObject("selectors").get(request.required("gameId")) ?: JsonObject()
        }
        server.route("api/game/cardSelectors") { request ->
            val selector = data.getAsJsonObject("selectors").getAsJsonObject(request.required("gameId"))
                ?.getAsJsonArray("selector")?.map { it.asJsonObject }.orEmpty()
            selector.filter { it.get("type").asInt == 0 && it.get("propName").asString != REC_HOT }
                .map { JsonObject().apply { add("selector", it) } }
        }
        server.route("api/game/quickLinks") { request ->
            data.getAsJsonObject("quickLinks").get(request.required("gameId")) ?: JsonArray()
        }
        server.route("api/order/card") { request ->
            users.user(request)?.getAsJsonArray("orders")?.map { it.asJsonObject }.orEmpty()
                .filter { it.get("orderStatus").asInt == OrderApi.RENTING }.map { orderCard(it) }
        }
        server.route("api/order/notice") {
            data.getAsJsonArray("orders").map { it.asJsonObject }.mapNotNull { order ->
                account(order.get("accountId").asString)?.let { account ->
                    JsonObject().apply { addProperty("content", "有用户租了 ${account.get("title").asString}") }
                }
            }
        }
        server.route("api/collect/homeCard") { request -> collectCard(token(request), request.required("gameId")) }
        server.route("api/behavior/info") {
            val broadcast = data.getAsJsonObject("broadcast")
            JsonObject().apply {
                addProperty("showMill", broadcast.get("showMill").asLong)
                add("broadcastMessageVos", JsonArray().apply {
                    broadcast.getAsJsonArray("messages").forEach { line ->
                        add(JsonObject().apply { add("content", line) })
                    }
                })
            }
        }
        server.route("api/behavior/report") { request ->
            behaviors.merge(request.required("type"), 1, Int::plus)
            null
        }
        server.route("api/trace/add") { request ->
            // the body is a JSON array, which Request does not parse
            JsonParser.parseString(request.rawBody).asJsonArray.forEach { traces.add(it.asJsonObject) }
            null
        }
    }

    /**
     * gameId "0" is the recommended list of all games. queryJson maps a propName to a propId, an
     * array of propIds or a {min, max} range; an array matches an account holding any of them,
     * except the props picker's (the game's props.propName), whose ids must all be held.
     * sortType 0 by score, 1 price up, 2 price down, 3 newest. Pages count from 0.
     */
    private fun accountList(body: JsonObject): List<JsonObject> {
        val gameId = body.get("gameId")?.asString.orEmpty()
        val pageNum = body.get("pageNum")?.asInt ?: 0
        val pageSize = body.get("pageSize")?.asInt ?: 20
        val query = body.get("queryJson")?.asString?.let { JsonParser.parseString(it).asJsonObject }
        val propsName = data.getAsJsonObject("selectors").getAsJsonObject(gameId)
            ?.getAsJsonObject("props")?.get("propName")?.asString
        val keyword = body.get("keyword")?.asString.orEmpty()
        val quickLinkId = body.get("quickLinkId")?.asString.orEmpty()
        val list = accounts.filter { account ->
            (if (gameId == "0") account.get("recommend").asBoolean else account.get("gameId").asString == gameId) &&
                (keyword.isEmpty() || account.get("title").asString.contains(keyword)) &&
                (quickLinkId.isEmpty() || account.getAsJsonArray("quickLinks").any { it.asString == quickLinkId }) &&
                query?.entrySet().orEmpty().all { (key, value) -> matches(account, key, value, key == propsName) }
        }
        val sorted = when (body.get("sortType")?.asString) {
            "1" -> list.sortedBy { it.get("priceHour").asDouble }
            "2" -> list.sortedByDescending { it.get("priceHour").asDouble }
            "3" -> list.sortedBy { it.get("shelfDays").asInt }
            else -> list.sortedByDescending { it.get("score").asInt }
        }
        return sorted.drop(pageNum * pageSize).take(pageSize).map { card(it) }
    }

    private fun matches(account: JsonObject, key: String, value: JsonElement, allOf: Boolean): Boolean {
        val held = heldValues(account, key)
        return when {
            value.isJsonArray -> {
                val wanted = value.asJsonArray.map { it.asString }
                if (allOf) held.containsAll(wanted) else wanted.any { it in held }
            }
            value.isJsonObject -> {
                val number = held.firstOrNull()?.toDoubleOrNull() ?: return false
                val min = value.asJsonObject.get("min")?.asString?.toDoubleOrNull()
                val max = value.asJsonObject.get("max")?.asString?.toDoubleOrNull()
                (min == null || number >= min) && (max == null || number <= max)
            }
            else -> value.asString in held
        }
    }

    /** The values an account holds for a propName; the hot words (recHot) match any of its props. */
    private fun heldValues(account: JsonObject, key: String): List<String> {
        val props = account.getAsJsonObject("props")
        val elements = if (key == REC_HOT) props.entrySet().map { it.value } else listOfNotNull(props.get(key))
        return elements.flatMap { if (it.isJsonArray) it.asJsonArray.map { v -> v.asString } else listOf(it.asString) }
    }

    /** An account as a game card: its shown fields and the trace the app reports back. */
    private fun card(account: JsonObject): JsonObject = account.deepCopy().apply {
        listOf("props", "quickLinks", "recommend", "shelfDays", "score").forEach { remove(it) }
        addProperty("itemType", 0)
        addProperty("trace", "home-${account.get("id").asString}")
    }

    private fun account(id: String): JsonObject? = accounts.firstOrNull { it.get("id").asString == id }

    private fun token(request: Request): String? =
        request.headers.entries.firstOrNull { it.key.equals("token", true) }?.value?.takeIf { it.isNotEmpty() }

    /** A renting order's card (the user's orders, which OrderApi creates): the time left counts down to its end. */
    private fun orderCard(order: JsonObject): JsonObject {
        val account = account(order.get("accountId").asString)
        return JsonObject().apply {
            listOf("orderNo", "accountId", "orderStatus", "orderStatusName", "accountTitle", "collectPicUrl").forEach { add(it, order.get(it)) }
            addProperty("gameName", GAME_NAMES[order.get("gameId")?.asString])
            if (!has("collectPicUrl")) add("collectPicUrl", account?.get("gameImg"))
            addProperty("accountRealPriceHour", account?.get("priceHour")?.asString)
            val end = order.get("endMillis").asLong
            addProperty("expireMilliSecond", (end - System.currentTimeMillis()).coerceAtLeast(0))
        }
    }

    /** The collect entry card: how many of the game's ("0": all games) accounts the user collected, and their pictures. */
    private fun collectCard(token: String?, gameId: String): JsonObject? {
        val ids = collects.collectedIds(token)
        val collected = ids.mapNotNull { account(it) }.filter { gameId == "0" || it.get("gameId").asString == gameId }
        if (collected.isEmpty()) return null
        return JsonObject().apply {
            addProperty("itemType", 1)
            addProperty("collectNumber", collected.size)
            add("collectPicUrls", JsonArray().apply { collected.forEach { add(it.get("gameImg")) } })
            addProperty("route", "zubajie://main/collect")
        }
    }

    companion object {
        private const val REC_HOT = "recHot"
        private val GAME_NAMES = mapOf("1" to "王者荣耀", "2" to "和平精英", "3" to "英雄联盟手游", "4" to "原神")
    }
}
