// Stand-in for the app's own server: the users' collected accounts, footprints (browse history) and account remarks.
package server

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The accounts are home.json's and those taken off the shelf (collects.json). Collects and footprints are the caller's, the user whose token the "token" header
 * carries (a visitor has none); footprints are kept newest first, an account's detail page adds the caller's view; deletes and remarks hold for the run.
 * Filters of both lists: date 0 all, 1 today, 2 last 7 days, 3 last 30 days; gameId 0 all;
 * state 0 all, 1 free to rent (rentStatus 0), 2 rented out (1), 3 off the shelf or under
 * maintenance (-1, 7). Pages count from 0.
 */
class CollectApi : StubApi {
    private val seed = Seed.load("collects.json").asJsonObject
    private val accounts: Map<String, JsonObject> = (Seed.load("home.json").asJsonObject.getAsJsonArray("accounts") + seed.getAsJsonArray("offShelf"))
        .associate { it.asJsonObject.get("id").asString to it.asJsonObject }
    private val collects = byToken("collects")
    private val footprints = byToken("footprints")
    private val remarks = HashMap<String, String>()

    /** An entry: the account id and the day it was collected or viewed (days from today). */
    private class Entry(val accountId: String, val daysAgo: Int)

    private fun entries(list: com.google.gson.JsonArray): MutableList<Entry> = list.map {
        Entry(it.asJsonObject.get("accountId").asString, it.asJsonObject.get("daysAgo").asInt)
    }.sortedBy { it.daysAgo }.toMutableList()

    private fun byToken(name: String): MutableMap<String, MutableList<Entry>> = seed.getAsJsonObject(name).entrySet()
        .associate { (token, list) -> token to entries(list.asJsonArray) }.toMutableMap()

    override fun register(server: StubServer) {
        server.route("api/user/collect/list") { request ->
            page(collected(request).orEmpty(), request, request.required("sort").toInt())
        }
        server.route("api/user/collect/delete") { request ->
            val ids = request.required("accountIds").split(',')
            collected(request)?.removeAll { it.accountId in ids }
            null
        }
        server.route("api/user/footpoint/list") { request ->
            page(own(footprints, request).orEmpty(), request, request.required("type").toInt())
        }
        server.route("api/user/footpoint/delete") { request ->
            val ids = request.required("accountIds").split(',')
            own(footprints, request)?.removeAll { it.accountId in ids }
            null
        }
        server.route("api/account/remark") { request ->
            val id = request.required("id")
            if (id !in accounts) throw ApiError(404, "账号不存在")
            remarks[id] = request.required("remark")
            null
        }
    }

    /** The account ids the user of the token collected, newest first. */
    fun collectedIds(token: String?): List<String> = collects[token].orEmpty().map { it.accountId }

    /** Collects (today, newest) or un-collects an account for the user of the request's token. */
    fun setCollect(request: Request, accountId: String, isCollect: Boolean) {
        val list = collected(request) ?: return
        list.removeAll { it.accountId == accountId }
        if (isCollect) list.add(0, Entry(accountId, 0))
    }

    /** The caller's view of an account's detail: first in their footprints, once. */
    fun viewed(request: Request, accountId: String) {
        val list = own(footprints, request) ?: return
        list.removeAll { it.accountId == accountId }
        list.add(0, Entry(accountId, 0))
    }

    /** How many users collected the account. */
    fun collectCount(accountId: String): Int = collects.values.count { list -> list.any { it.accountId == accountId } }

    /** A user who logs in later starts with none; a visitor has none. */
    private fun collected(request: Request): MutableList<Entry>? = own(collects, request)

    private fun own(lists: MutableMap<String, MutableList<Entry>>, request: Request): MutableList<Entry>? =
        request.headers.entries.firstOrNull { it.key.equals("token", true) }?.value?.takeIf { it.isNotEmpty() }
            ?.let { lists.getOrPut(it) { mutableListOf() } }

    private fun page(entries: List<Entry>, request: Request, date: Int): List<JsonObject> {
        val gameId = request.required("gameId")
        val state = request.required("state").toInt()
        val pageNum = request.required("pageNum").toInt()
        val pageSize = request.required("pageSize").toInt()
        val maxDays = when (date) {
            1 -> 0
            2 -> 6
            3 -> 29
            else -> Int.MAX_VALUE
        }
        return entries.filter { entry ->
            val account = accounts.getValue(entry.accountId)
            entry.daysAgo <= maxDays &&
                (gameId == "0" || account.get("gameId").asString == gameId) &&
                inState(account.get("rentStatus").asInt, state)
        }.drop(pageNum * pageSize).take(pageSize).map { entry ->
            accounts.getValue(entry.accountId).deepCopy().apply {
                listOf("props", "quickLinks", "recommend", "shelfDays", "score").forEach { remove(it) }
                add("collectPicUrl", get("gameImg"))
                addProperty("viewDay", day(entry.daysAgo))
                remarks[entry.accountId]?.let { addProperty("remarkTitle", it) }
            }
        }
    }

    private fun inState(rentStatus: Int, state: Int): Boolean = when (state) {
        1 -> rentStatus == 0
        2 -> rentStatus == 1
        3 -> rentStatus == -1 || rentStatus == 7
        else -> true
    }

    private fun day(daysAgo: Int): String {
        val calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)
    }
}
