// Stand-in for the app's own server: the game list endpoint.
package server

import com.google.gson.JsonObject

/** api/game/list: the games that are online, in their display order. */
class GameApi : StubApi {
    private val games: List<JsonObject> = Seed.load("games.json").asJsonArray.map { it.asJsonObject }

    override fun register(server: StubServer) {
        server.route("api/game/list") {
            games.filter { it.get("online").asBoolean }
                .sortedBy { it.get("sort").asInt }
                .map { game -> JsonObject().apply { listOf("gameId", "name", "icon").forEach { add(it, game.get(it)) } } }
        }
    }
}
