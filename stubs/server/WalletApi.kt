// Stand-in for the app's own server: the wallet's endpoints (recharge tiers, real-name state, pay orders and their payment notice, charge status, recharge records, wallet bill).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The caller is the user of the token (see [UserApi]); the balance lives in that user's record.
 * A pay order waits unpaid until the payment channel posts its notice to api/wallet/pay/notify;
 * then the record is paid, the balance rises by the amount (1 yuan = 1 diamond) and the bill
 * gains an income entry. Payments from the balance ([spend]) add spend entries.
 */
class WalletApi(private val users: UserApi) : StubApi {
    private val data = Seed.load("wallet.json").asJsonObject
    private val records: MutableList<JsonObject> = data.getAsJsonArray("records").map { it.asJsonObject }.toMutableList()
    private val bills: MutableList<JsonObject> = data.getAsJsonArray("bills").map { it.asJsonObject }.toMutableList()
    private val realNameUsers: Set<String> = data.getAsJsonArray("realNameUsers").map { it.asString }.toSet()
    private var tradeSeq = 2000
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    override fun register(server: StubServer) {
        server.route("api/wallet/diamondGoods") { request -> diamondGoods(users.user(request)) }
        server.route("api/user/realName/state") { request -> userId(users.loggedIn(request)) in realNameUsers }
        server.route("api/user/realName/detection") { request ->
            users.loggedIn(request)
            data.get("realNameUrl").asString
        }
        server.route("api/wallet/pay") { request ->
            pay(users.loggedIn(request), request.required("type").toInt(), request.required("amount"), server.baseUrl)
        }
        server.route("api/wallet/pay/notify") { request ->
            if (request.param("trade_status") == "TRADE_SUCCESS") paid(request.required("out_trade_no"))
            null
        }
        server.route("api/wallet/chargeStatus") { request ->
            val record = records.firstOrNull { it.get("tradeNo").asString == request.required("tradeNo") }
                ?: throw ApiError(1101, "订单不存在")
            if (record.get("status").asInt == 1) 1 else 0
        }
        server.route("api/wallet/record/list") { request ->
            val userId = userId(users.loggedIn(request))
            records.filter { it.get("userId").asString == userId }
                .sortedByDescending { it.get("time").asString }
                .map { record(it) }
                .page(request)
        }
        server.route("api/user/wallet/bill") { request ->
            val userId = userId(users.loggedIn(request))
            val month = request.required("date")
            val incomeType = request.param("incomeType")?.toIntOrNull() ?: -1
            bills.asReversed().filter {
                it.get("userId").asString == userId && it.get("time").asString.startsWith(month) &&
                    (incomeType == -1 || it.get("type").asInt == incomeType)
            }.sortedByDescending { it.get("time").asString }
                .map { bill -> bill.deepCopy().apply { addProperty("dateDes", bill.get("time").asString.substring(0, 16)) } }
                .page(request)
        }
    }

    private fun userId(user: JsonObject): String = user.get("userId").asString

    private fun diamondGoods(user: JsonObject?): JsonObject = JsonObject().apply {
        val userId = user?.get("userId")?.asString
        addProperty("chargeFirst", if (records.none { it.get("userId").asString == userId && it.get("status").asInt != 0 }) 1 else 0)
        addProperty("balance", user?.get("balance")?.asString ?: "0.00")
        add("diamondGoodsVos", data.getAsJsonArray("diamondGoodsVos"))
        add("payTypeList", data.getAsJsonArray("payTypeList"))
        addProperty("currentWxPayType", data.get("currentWxPayType").asInt)
        addProperty("rmbRatio", data.get("rmbRatio").asString)
        addProperty("idCardAuth", data.get("idCardAuth").asInt)
        addProperty("onceMaxRmb", data.get("onceMaxRmb").asDouble)
        addProperty("tipsQq", data.get("tipsQq").asString)
    }

    /** A pay order of amount yuan: refused when not above 0 or above the single limit. */
    private fun pay(user: JsonObject, type: Int, amountText: String, baseUrl: String): JsonObject {
        val amount = amountText.toBigDecimalOrNull() ?: throw ApiError(1102, "充值金额有误")
        val max = BigDecimal(data.get("onceMaxRmb").asDouble)
        if (amount.signum() <= 0) throw ApiError(1102, "充值金额有误")
        if (amount > max) throw ApiError(1103, "单日充值限额${max.toLong()}元，请更改金额后重试")
        val tradeNo = "R${++tradeSeq}"
        val money = amount.setScale(2, RoundingMode.HALF_UP).toPlainString()
        records.add(JsonObject().apply {
            addProperty("userId", userId(user))
            addProperty("tradeNo", tradeNo)
            addProperty("status", 0)
            addProperty("money", money)
            addProperty("payType", type)
            addProperty("time", timeFormat.format(Date()))
        })
        val notifyUrl = URLEncoder.encode(baseUrl + "api/wallet/pay/notify", "UTF-8")
        return JsonObject().apply {
            addProperty("tradeNo", tradeNo)
            addProperty("payment", "out_trade_no=$tradeNo&total_amount=$money&subject=${URLEncoder.encode("钻石充值", "UTF-8")}&notify_url=$notifyUrl")
        }
    }

    /** The channel's notice that a trade was paid: counted once. */
    private fun paid(tradeNo: String) {
        val record = records.firstOrNull { it.get("tradeNo").asString == tradeNo } ?: throw ApiError(1101, "订单不存在")
        if (record.get("status").asInt != 0) return
        record.addProperty("status", 1)
        val user = users.byId(record.get("userId").asString) ?: return
        val amount = BigDecimal(record.get("money").asString)
        bill(user, amount, 1, "钻石充值", payName(record.get("payType").asInt) + "充值")
    }

    /** A payment from the balance (an order, a renewal, a fine): the balance falls by amount and the bill gains a spend entry. */
    fun spend(user: JsonObject, amount: Double, title: String, remark: String) =
        bill(user, BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP), 0, title, remark)

    /** Moves the balance by amount, in (type 1) or out (0), and adds the bill's entry. */
    private fun bill(user: JsonObject, amount: BigDecimal, type: Int, title: String, remark: String) {
        val balance = BigDecimal(user.get("balance").asString).let { if (type == 1) it.add(amount) else it.subtract(amount) }
            .setScale(2, RoundingMode.HALF_UP).toPlainString()
        user.addProperty("balance", balance)
        bills.add(JsonObject().apply {
            addProperty("userId", userId(user))
            addProperty("title", title)
            addProperty("remark", remark)
            addProperty("type", type)
            addProperty("diamondNum", amount.toPlainString())
            addProperty("balance", balance)
            addProperty("time", timeFormat.format(Date()))
        })
    }

    private fun payName(type: Int): String = if (type == data.get("currentWxPayType").asInt) "微信" else "支付宝"

    /** A record as the app shows it: 0 waiting for payment, 1 paid, 2 refunded. */
    private fun record(it: JsonObject): JsonObject = JsonObject().apply {
        val status = it.get("status").asInt
        addProperty("chargeRecordId", it.get("tradeNo").asString.drop(1).toLong())
        addProperty("status", status)
        addProperty("statusDesc", when (status) { 0 -> "待支付"; 1 -> "充值成功"; else -> "已退款" })
        addProperty("money", "¥" + it.get("money").asString)
        addProperty("number", BigDecimal(it.get("money").asString).stripTrailingZeros().toPlainString())
        addProperty("payType", it.get("payType").asInt)
        addProperty("payNameDesc", payName(it.get("payType").asInt))
        addProperty("time", it.get("time").asString)
        addProperty("refundStatus", if (status == 2) 1 else 0)
    }

    /** pageNum from 0, pageSize rows a page. */
    private fun List<JsonObject>.page(request: Request): JsonArray {
        val size = request.param("pageSize")?.toIntOrNull() ?: 20
        val num = request.param("pageNum")?.toIntOrNull() ?: 0
        return JsonArray().also { out -> drop(num * size).take(size).forEach { out.add(it) } }
    }
}
