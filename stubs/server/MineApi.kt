// Stand-in for the app's own server: Mine's screens (bind info, avatars, upload, profile, coupons, penalties, invitation code, service QR code).
package server

import com.google.gson.JsonObject
import java.math.BigDecimal

/**
 * The caller is the user of the "token" header (see [UserApi]); profile, coupons, balance and
 * penalties change for the rest of the run. Uploads are kept in memory and served under uploads/.
 */
class MineApi(private val userApi: UserApi, private val wallet: WalletApi) : StubApi {
    private val data = Seed.load("mine.json").asJsonObject
    private val uploads = HashMap<String, ByteArray>()

    override fun register(server: StubServer) {
        server.route("api/user/bind/info") { request -> bindInfo(mine(request)) }
        server.route("api/user/head/icons") { request -> data.getAsJsonArray("headIcons").map { request.hostUrl() + it.asString } }
        server.route("api/upload/image") { request -> upload(request) }
        server.file("uploads/") { request -> uploads[request.path.removePrefix("uploads/")] ?: throw ApiError(404, "no such file") }
        server.route("api/user/profile/edit") { request -> editProfile(userApi.loggedIn(request), request.body ?: JsonObject()) }
        server.route("api/user/coupon/list") { request ->
            JsonObject().apply { add("userDiamondCoupons", coupons(request)) }
        }
        server.route("api/user/coupon/history") { request -> coupons(request) }
        server.route("api/user/punish/list") { request ->
            val type = request.required("type").toInt()
            with(userApi) { punishes(request).filter { it.get("status").asInt == type }.page(request) }
        }
        server.route("api/user/punish/detail") { request -> punish(request) }
        server.route("api/user/punish/pay") { request -> pay(userApi.loggedIn(request), punish(request)) }
        server.route("api/user/invite/submit") { request -> invite(request) }
        server.route("api/user/service/qrcode") { request -> request.hostUrl() + data.get("serviceQrCode").asString }
    }

    /** The calling user's record (UserApi's), which holds this area's data too. */
    private fun mine(request: Request): JsonObject = userApi.loggedIn(request)

    /** The phone shows its first 3 and last 4 digits. */
    private fun bindInfo(mine: JsonObject) = JsonObject().apply {
        val phone = mine.get("phone").asString
        addProperty("phone", phone.take(3) + "****" + phone.takeLast(4))
        addProperty("wxBind", mine.get("wxBind").asBoolean)
        addProperty("qqBind", mine.get("qqBind").asBoolean)
    }

    /** Keeps the multipart's file part; answers the url it is served at. */
    private fun upload(request: Request): String {
        userApi.loggedIn(request)
        val boundary = request.header("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) throw ApiError(400, "缺少文件")
        // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the bytes
        val text = String(request.bytes, Charsets.ISO_8859_1)
        val part = text.indexOf("filename=").takeIf { it >= 0 } ?: throw ApiError(400, "缺少文件")
        val start = text.indexOf("\r\n\r\n", part) + 4
        val end = text.indexOf("\r\n--$boundary", start)
        if (start < 4 || end <= start) throw ApiError(400, "文件为空")
        val name = "${uploads.size + 1}_${text.substring(part + 9).substringBefore("\r\n").trim('"')}"
        uploads[name] = request.bytes.copyOfRange(start, end)
        return request.hostUrl() + "uploads/" + name
    }

    /** userIcon and nickName as sent; a blank nickname or one longer than 16 is refused. */
    private fun editProfile(user: JsonObject, body: JsonObject): String {
        body.get("nickName")?.asString?.let {
            if (it.isBlank() || it.length > 16) throw ApiError(1101, "昵称需为1-16个字")
            user.addProperty("nickName", it)
        }
        body.get("userIcon")?.asString?.let { user.addProperty("userIcon", it) }
        return "修改成功"
    }

    /** The user's coupons of the status "type" (0 usable, 1 expired, 2 used). */
    private fun coupons(request: Request) = with(userApi) {
        val type = request.required("type").toInt()
        loggedIn(request).getAsJsonArray("coupons").map { it.asJsonObject }.filter { it.get("status").asInt == type }.page(request)
    }

    /** Newest first. */
    private fun punishes(request: Request): List<JsonObject> =
        mine(request).getAsJsonArray("punishes").map { it.asJsonObject }.sortedByDescending { it.get("createTime").asString }

    private fun punish(request: Request): JsonObject {
        val id = request.required("id")
        return punishes(request).firstOrNull { it.get("id").asString == id } ?: throw ApiError(404, "处罚记录不存在")
    }

    /** Pays the fine from the balance: refused when paid already or the balance is short. */
    private fun pay(user: JsonObject, punish: JsonObject): Any? {
        if (punish.get("status").asInt == 1) throw ApiError(1201, "罚款已缴纳")
        val balance = BigDecimal(user.get("balance").asString)
        val fine = BigDecimal(punish.get("fine").asString)
        if (balance < fine) throw ApiError(10010, "余额不足，请先充值")
        wallet.spend(user, fine.toDouble(), "违规罚款", punish.get("reason").asString)
        punish.addProperty("status", 1)
        return null
    }

    /** Links the caller to the owner of the code, once; not to themselves. */
    private fun invite(request: Request): Any? {
        val mine = mine(request)
        val code = request.required("inviteCode").trim()
        val owner = userApi.allUsers().firstOrNull { it.get("inviteCode")?.asString.equals(code, true) }
            ?: throw ApiError(1301, "邀请码不存在")
        if (owner === mine) throw ApiError(1302, "不能填写自己的邀请码")
        if (mine.has("invitedBy")) throw ApiError(1303, "已填写过邀请码")
        mine.addProperty("invitedBy", owner.get("userId").asString)
        return null
    }

    private fun Request.hostUrl(): String = "http://${header("Host") ?: "127.0.0.1"}/"
}
