// Stand-in for the app's own server (not to be had): a small HTTP server on 127.0.0.1 that answers MainApiService from data in memory.
package server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/**
 * Each area adds its endpoints in a file of its own (a [StubApi]) and one line in [apis]. A
 * handler returns the data of a success, or throws [ApiError] to refuse with a code.
 * Port: system property "server.port" (default 8800); 0 takes a free port.
 */
class StubServer(port: Int = Integer.getInteger("server.port", DEFAULT_PORT)) {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val routes = HashMap<String, (Request) -> Any?>()
    /** Path prefix to the files' type and handler. */
    private val files = HashMap<String, Pair<String, (Request) -> ByteArray>>()
    private val executor = Executors.newFixedThreadPool(4)

    /** Collects and footprints of the users. */
    val collects = CollectApi()

    /** The users: balance, coupons, VIP card, collects and orders, which the order endpoints change. */
    val user = UserApi(collects)

    /** Login: the SMS codes sent and the users the tokens belong to. */
    val login = LoginApi(user)

    /** The wallet: recharges, and the bill that every payment from the balance adds to. */
    val wallet = WalletApi(user)

    /** The IM websocket endpoint, on the next port (a free one when the server takes a free one). */
    val im = ImSocket(this, login, if (port == 0) 0 else port + 1)

    private val apis: List<StubApi> = listOf(
        SystemConfigApi(),
        GameApi(),
        H5Api(),
        UpdateApi(),
        ImageApi(),
        HomeApi(collects, user),
        MessageApi(),
        collects,
        user,
        ZhwApi(login),
        wallet,
        MineApi(user, wallet),
        login,
        DetailApi(),
        OrderApi(),
    )

    val port: Int
        get() = http.address.port

    /** The base url the app's ApiRequest points at. */
    val baseUrl: String
        get() = "http://127.0.0.1:$port/"

    init {
        apis.forEach { it.register(this) }
        http.createContext("/") { exchange -> answer(exchange) }
        http.executor = executor
    }

    /** path without the leading slash, e.g. "api/game/list". */
    fun route(path: String, handler: (Request) -> Any?) {
        routes[path] = handler
    }

    /** Files under a path prefix (e.g. "download/"), answered as raw bytes of a type; a handler throws [ApiError] for none. */
    fun file(prefix: String, type: String = "application/octet-stream", handler: (Request) -> ByteArray) {
        files[prefix] = type to handler
    }

    fun start(): StubServer = apply {
        http.start()
        im.start()
    }

    fun stop() {
        im.stop()
        http.stop(0)
        executor.shutdown()
    }

    private fun answer(exchange: HttpExchange) {
        val file = files.entries.firstOrNull { exchange.requestURI.path.trimStart('/').startsWith(it.key) }
        if (file != null) return answerFile(exchange, file.value.first, file.value.second)
        val body = try {
            val request = Request(exchange)
            val handler = routes[request.path] ?: throw ApiError(404, "接口不存在: ${request.path}")
            val data = synchronized(this) { handler(request) }
            envelope(SUCCESS, "success", data)
        } catch (e: ApiError) {
            envelope(e.code, e.message, null)
        } catch (e: Exception) {
            envelope(500, "服务器错误: ${e.message}", null)
        }
        val bytes = body.replace(Seed.BASE, baseUrl).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answerFile(exchange: HttpExchange, type: String, handler: (Request) -> ByteArray) {
        val bytes = try {
            handler(Request(exchange)).let { if (type.startsWith("text/")) String(it).replace(Seed.BASE, baseUrl).toByteArray() else it }
        } catch (e: ApiError) {
            exchange.sendResponseHeaders(e.code, -1)
            exchange.close()
            return
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun envelope(code: Int, msg: String?, data: Any?): String = gson.toJson(JsonObject().apply {
        addProperty("code", code)
        addProperty("msg", msg)
        if (data != null) add("data", gson.toJsonTree(data))
    })

    companion object {
        const val DEFAULT_PORT = 8800
        const val SUCCESS = 200
        val gson: Gson = GsonBuilder().create()

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer().start()
            println("stub server on ${server.baseUrl}")
        }
    }
}

/** An area's endpoints. */
interface StubApi {
    fun register(server: StubServer)
}

/** Refuses a request with a code and a message for the app. */
class ApiError(val code: Int, override val message: String) : RuntimeException(message)

/** Query, form and JSON body parameters of a request. */
class Request(exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.path.trimStart('/')
    val headers: Map<String, String> = exchange.requestHeaders.mapValues { it.value.firstOrNull().orEmpty() }
    val body: JsonObject?
    /** The body as sent (e.g. a JSON array). */
    val rawBody: String
    /** The body's bytes (e.g. a multipart upload). */
    val bytes: ByteArray
    private val params = HashMap<String, String>()

    init {
        params.putAll(decode(exchange.requestURI.rawQuery))
        bytes = exchange.requestBody.readBytes()
        val text = String(bytes, Charsets.UTF_8)
        rawBody = text
        body = if (text.trimStart().startsWith("{")) JsonParser.parseString(text).asJsonObject else null
        if (body == null && !header("Content-Type").orEmpty().startsWith("multipart/")) params.putAll(decode(text))
        body?.entrySet()?.forEach { (k, v) -> if (v.isJsonPrimitive) params[k] = v.asString }
    }

    fun param(name: String): String? = params[name]

    fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, true) }?.value

    /** A parameter the request must carry; refuses with 400 when it is missing or blank. */
    fun required(name: String): String = param(name)?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "缺少参数 $name")

    private fun decode(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
}

/** The seed data of an area: a JSON file beside these classes (stubs/server/NAME). */
object Seed {
    /** An address in the seed starts with this; each answer names the server's own base url there. */
    const val BASE = "{base}"

    fun load(name: String): JsonElement {
        val stream = Seed::class.java.getResourceAsStream(name) ?: throw IllegalStateException("no seed $name")
        return stream.bufferedReader().use { JsonParser.parseReader(it) }
    }
}
