// Stand-in for the app's own server: the system config endpoint.
package server

import com.google.gson.JsonObject

/** api/system/config: the config, with the update when the server holds a newer version than the app's. */
class SystemConfigApi : StubApi {
    private val data = Seed.load("config.json").asJsonObject
    private val config: JsonObject = data.getAsJsonObject("sysConfig")
    private val latest: JsonObject = data.getAsJsonObject("latestVersion")

    override fun register(server: StubServer) {
        server.route("api/system/config") { request ->
            val appVersion = request.required("appVersion")
            config.deepCopy().apply {
                addProperty("vipFloatIcon", server.baseUrl + get("vipFloatIcon").asString)
                addProperty("monkeyWsDomain", server.im.address)
                if (compareVersions(latest.get("appVersion").asString, appVersion) > 0) add("update", latest.deepCopy().apply { addProperty("url", server.baseUrl + get("url").asString) })
            }
        }
    }

    /** Compares dotted versions part by part as numbers ("1.10.0" is after "1.9.2"). */
    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
