// Stand-in for the app's own server: the message endpoints (types with unread counts, the list of a type, read all).
package server

import com.google.gson.JsonObject

/**
 * Messages of the user by type, newest first. A message is read once the list of its type has
 * shown it, or after read all; the read state holds for the run.
 */
class MessageApi : StubApi {
    private val seed = Seed.load("messages.json").asJsonObject
    private val types: List<JsonObject> = seed.getAsJsonArray("types").map { it.asJsonObject }
    private val messages: List<JsonObject> = seed.getAsJsonArray("messages").map { it.asJsonObject }.map { message ->
        message.deepCopy().apply {
            addProperty("time", System.currentTimeMillis() - remove("minutesAgo").asLong * 60_000)
        }
    }.sortedByDescending { it.get("time").asLong }

    override fun register(server: StubServer) {
        server.route("api/message/type") {
            types.map { type ->
                val own = messages.filter { it.get("switchType") == type.get("switchType") }
                type.deepCopy().apply {
                    addProperty("unReadNum", own.count { !it.get("read").asBoolean })
                    own.firstOrNull()?.let {
                        addProperty("msg", it.get("title").asString)
                        add("time", it.get("time"))
                    }
                }
            }
        }
        server.route("api/message/list") { request ->
            val switchType = request.required("switchType").toInt()
            val pageNum = request.required("pageNum").toInt()
            val pageSize = request.required("pageSize").toInt()
            val page = messages.filter { it.get("switchType").asInt == switchType }
                .drop(pageNum * pageSize).take(pageSize)
            val list = page.map { message -> message.deepCopy().apply { remove("read"); remove("switchType") } }
            page.forEach { it.addProperty("read", true) }
            JsonObject().apply { add("list", StubServer.gson.toJsonTree(list)) }
        }
        server.route("api/message/readAll") {
            messages.forEach { it.addProperty("read", true) }
            null
        }
    }
}
