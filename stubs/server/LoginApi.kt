// Stand-in for the app's own server: login (SMS code, phone login, integrated login, logout); its SMS gateway writes each code to a log line and keeps it for reading.
package server

import com.google.gson.JsonObject

/**
 * Users are UserApi's, found by phone; a phone that logs in for the first time becomes a new user. A login
 * binds the user's token to them until logout; other areas find the caller with [userOf].
 */
class LoginApi(private val users: UserApi) : StubApi {
    private val codes = HashMap<String, SentCode>()
    /** The tokens logged in now, and their users. */
    val tokens = HashMap<String, JsonObject>()

    /** The time the codes are checked against; tests move it on. */
    var clock: () -> Long = System::currentTimeMillis

    private class SentCode(val code: String, val sentAt: Long)

    override fun register(server: StubServer) {
        server.route("api/login/sendCode") { request ->
            val phone = phone(request.param("phone"))
            val last = codes[phone]
            if (last != null && clock() - last.sentAt < RESEND_MILLIS) throw ApiError(4002, "验证码发送过于频繁，请稍后再试")
            val code = (100000 + (Math.random() * 900000).toInt()).toString()
            codes[phone] = SentCode(code, clock())
            println("[sms] $phone 验证码 $code")
            null
        }
        server.route("api/login/phone") { request ->
            val phone = phone(request.param("phone"))
            val code = request.param("code").orEmpty()
            if (code.isBlank()) throw ApiError(4003, "请输入验证码")
            val sent = codes[phone] ?: throw ApiError(4004, "请先获取验证码")
            if (clock() - sent.sentAt > EXPIRE_MILLIS) throw ApiError(4005, "验证码已过期，请重新获取")
            if (sent.code != code) throw ApiError(4006, "验证码错误")
            codes.remove(phone)
            login(phone)
        }
        server.route("api/login/integrated") { request ->
            // The one-tap login SDK hands over the phone its carrier verified.
            login(phone(request.param("content")))
        }
        server.route("api/login/logout") { request ->
            userOf(request) ?: throw ApiError(401, "未登录")
            tokens.remove(token(request))
            null
        }
    }

    /** The code the SMS gateway last sent to a phone, or null. */
    fun sentCode(phone: String): String? = codes[phone]?.code

    /** The user whose token the request's "token" header carries, or null. */
    fun userOf(request: Request): JsonObject? = tokens[token(request)]

    private fun token(request: Request): String =
        request.headers.entries.firstOrNull { it.key.equals("token", true) }?.value.orEmpty()

    private fun phone(value: String?): String {
        if (value.isNullOrBlank()) throw ApiError(4000, "请输入手机号")
        if (!value.matches(Regex("1\\d{10}"))) throw ApiError(4001, "手机号格式错误")
        return value
    }

    /** The login answer: the user's record as the app's LoginBean reads it. */
    private fun login(phone: String): JsonObject {
        val user = users.byPhone(phone)
        tokens[user.get("token").asString] = user
        return JsonObject().apply {
            listOf("userId", "phone", "nickName", "token", "monkeyUserId", "monkeyToken").forEach { add(it, user.get(it)) }
            add("icon", user.get("userIcon"))
        }
    }

    companion object {
        const val RESEND_MILLIS = 60_000L
        const val EXPIRE_MILLIS = 5 * 60_000L
    }
}
