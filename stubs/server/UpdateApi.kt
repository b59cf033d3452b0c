// Stand-in for the app's own server: the app packages that an update downloads, and the launcher and game packages the detail names.
package server

/**
 * download/app-VERSION.apk: the package of the version the config announces (latestVersion in
 * config.json); download/launcher.apk and download/sgame.apk: the launcher and game packages
 * that detail.json names, their name as body; any other name is not there (404).
 */
class UpdateApi : StubApi {
    private val latest = Seed.load("config.json").asJsonObject.getAsJsonObject("latestVersion")

    override fun register(server: StubServer) {
        server.file("download/") { request ->
            val version = latest.get("appVersion").asString
            if (request.path in listOf("download/launcher.apk", "download/sgame.apk")) return@file request.path.toByteArray()
            if (request.path != "download/app-$version.apk") throw ApiError(404, "no such file")
            // a package of 256 KiB, its bytes made from the version
            val seed = "zubajie-$version-".toByteArray()
            ByteArray(256 * 1024) { seed[it % seed.size] }
        }
    }
}
