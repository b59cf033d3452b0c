// Stand-in for the app's own server: the game list endpoint and the all-games web page.
package server

import com.google.gson.JsonObject

/**
 * api/game/list: the games that are online, in their display order. web/quGame/allGameList: the
 * same games as a page for the app's WebView; a tap on a game hands it to the app's bridge
 * (`_dsbridge.call("pickGame", json)`), the close button calls "close". The page pads its top by
 * statusBar, which the app passes in pixels.
 */
class GameApi : StubApi {
    private val games: List<JsonObject> = Seed.load("games.json").asJsonArray.map { it.asJsonObject }

    private fun online(): List<JsonObject> = games.filter { it.get("online").asBoolean }
        .sortedBy { it.get("sort").asInt }
        .map { game -> JsonObject().apply { listOf("gameId", "name", "icon").forEach { add(it, game.get(it)) } } }

    override fun register(server: StubServer) {
        server.route("api/game/list") { online() }
        server.file("web/quGame/allGameList", "text/html; charset=utf-8") { request ->
            val rows = online().filter { it.get("gameId").asString != "0" }.joinToString("") { game ->
                "<p onclick='_dsbridge.call(\"pickGame\", JSON.stringify($game))'>${game.get("name").asString}</p>"
            }
            ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head>" +
                "<body><button onclick='_dsbridge.call(\"close\", \"\")'>关闭</button>$rows" +
                "<script>document.body.style.paddingTop = (${request.param("statusBar")?.toIntOrNull() ?: 0} / devicePixelRatio) + 'px'</script>" +
                "</body></html>").toByteArray()
        }
    }
}
