// Stand-in for the app's own server: pricing, creating and renewing orders from the balance, order detail and the game mailbox's codes.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Orders are the users' (UserApi) and are paid from the user's balance; a payment tops the balance
 * up first. Price of an order: by the hour, hourPrice x rentHour less the best time discount it
 * reaches (hourDiscount: from hour hours on, discount tenths); a day, its price. Then less the
 * coupon (a user's coupon, or with VIP opened a member coupon; usable from the minimum in its
 * minimumDesc; chooseCoupon 0 lets the server pick the best), plus the VIP card's price when it
 * is opened with the order. Orders: 1 renting, 2 ended, 3 cancelled.
 */
class OrderApi : StubApi {
    private val seed = Seed.load("detail.json").asJsonObject
    private lateinit var users: UserApi
    private lateinit var details: DetailApi
    private lateinit var wallet: WalletApi
    private var orderSeq = 0
    private var codeSeq = 0

    /** The time orders start and end by; tests move it on. */
    var clock: () -> Long = System::currentTimeMillis

    override fun register(server: StubServer) {
        users = server.user
        wallet = server.wallet
        details = DetailApi().also { it.users = users }
        // a seeded renting order has expireSecond of its wholeRentHour left when the server starts
        users.allUsers().flatMap { it.getAsJsonArray("orders").map { o -> o.asJsonObject } }
            .filter { it.get("orderStatus").asInt == RENTING && !it.has("endMillis") }.forEach { order ->
                val end = clock() + order.get("expireSecond").asLong * 1000
                order.addProperty("startTime", time(end - order.get("wholeRentHour").asLong * HOUR))
                order.addProperty("endTime", time(end))
                order.addProperty("endMillis", end)
            }
        server.route("api/order/confirm") { request -> price(users.loggedIn(request), request).bean }
        server.route("api/order/reletConfirm") { request ->
            val user = users.loggedIn(request)
            reletPrice(user, order(user, request.required("orderNo")), request).bean
        }
        server.route("api/order/preCreate") { request ->
            val user = users.loggedIn(request)
            val price = price(user, request)
            if (balance(user) >= price.real) JsonObject().apply {
                addProperty("orderNo", create(user, request, price))
                addProperty("needPay", false)
            } else JsonObject().apply {
                addProperty("needPay", true)
                addProperty("payAmount", round(price.real - balance(user)))
            }
        }
        server.route("api/order/checkCreate") { request ->
            if (balance(users.loggedIn(request)) < request.required("realFee").toDouble()) throw ApiError(NO_BALANCE, "余额不足，请先充值")
            null
        }
        server.route("api/order/create") { request ->
            val user = users.loggedIn(request)
            val price = price(user, request)
            if (balance(user) < price.real) throw ApiError(NO_BALANCE, "余额不足，请先充值")
            JsonObject().apply { addProperty("orderNo", create(user, request, price)) }
        }
        server.route("api/order/relet") { request ->
            val user = users.loggedIn(request)
            val order = order(user, request.required("orderNo"))
            val price = reletPrice(user, order, request)
            if (balance(user) < price.real) throw ApiError(NO_BALANCE, "余额不足，请先充值")
            pay(user, price.real, "${order.get("accountTitle").asString} 续租${price.hours}小时")
            val end = order.get("endMillis").asLong + price.hours * HOUR
            order.addProperty("endMillis", end)
            order.addProperty("endTime", time(end))
            order.addProperty("wholeRentHour", (order.get("wholeRentHour").asInt + price.hours).toString())
            order.addProperty("wholeRealFee", DetailApi.money(order.get("wholeRealFee").asDouble + price.real))
            JsonObject().apply { addProperty("orderNo", order.get("orderNo").asString) }
        }
        server.route("api/order/detail") { request ->
            val order = order(users.loggedIn(request), request.required("orderNo"), renting = false)
            order.deepCopy().apply {
                addProperty("rentHour", get("wholeRentHour")?.asInt)
                remove("endMillis")
            }
        }
        server.route("api/order/emailCode") { request ->
            order(users.loggedIn(request), request.required("orderNo"))
            val codes = seed.getAsJsonArray("emailCodes")
            codes[codeSeq++ % codes.size()].asString
        }
    }

    /** The price worked out, and the ConfirmOrderBean the app is sent. */
    class Price(val hours: Int, val real: Double, val coupon: JsonObject?, val memberOpen: Boolean, val bean: JsonObject)

    fun price(user: JsonObject, request: Request): Price {
        val fields = details.fields(details.account(request.required("accountId")))
        val tcs = details.tcs(fields).map { it.asJsonObject }
        val type = request.param("accountPriceType")?.toIntOrNull() ?: 0
        val tc = tcs.firstOrNull { it.get("accountPriceType").asInt == type } ?: tcs.firstOrNull() ?: throw ApiError(4300, "该账号暂不可租")
        val hours = hours(request, tc)
        val total = if (tc.get("accountPriceType").asInt == 1) tc.get("hourPrice").asDouble * hours else tc.get("price").asDouble
        val timeFee = if (tc.get("accountPriceType").asInt == 1) timeDiscount(fields, total, hours) else 0.0
        val after = total - timeFee
        val canOpen = users.member(user) == null
        val memberOpen = canOpen && request.param("memberOpen") == "true"
        val offer = seed.getAsJsonObject("memberOffer")
        val userCoupons = user.getAsJsonArray("coupons").map { it.asJsonObject }.filter { it.get("status").asInt == 0 }
            .map { coupon(it, after).apply { addProperty("userCouponId", it.get("id").asString) } }
        val memberCoupons = offer.getAsJsonArray("coupons").map { coupon(it.asJsonObject, after) }
        val idKey = if (memberOpen) "couponId" else "userCouponId"
        val usable = (if (memberOpen) memberCoupons else userCoupons).filter { it.get("canUse").asBoolean }
        val auto = usable.maxByOrNull { it.get("couponMoney").asDouble }
        val chosenId = if (request.param("chooseCoupon") == "0") auto?.get(idKey)?.asString
        else request.param(if (memberOpen) "memberCouponId" else "userCouponId")
        val coupon = usable.firstOrNull { it.get(idKey).asString == chosenId }
        val couponFee = minOf(coupon?.get("couponMoney")?.asDouble ?: 0.0, after)
        val memberFee = if (memberOpen) offer.get("realPrice").asDouble else 0.0
        val real = round(after - couponFee + memberFee)
        return Price(hours, real, coupon, memberOpen, JsonObject().apply {
            addProperty("totalFee", DetailApi.money(total))
            addProperty("timeRentalFee", round(timeFee))
            addProperty("couponFee", round(couponFee))
            addProperty("realFee", real)
            addProperty("balance", balance(user))
            addProperty("sysAutoCouponId", auto?.get(idKey)?.asString)
            add("userDiamondCouponVoList", JsonArray().apply { userCoupons.forEach { add(it) } })
            if (canOpen) add("memberOrderVo", JsonObject().apply {
                add("realPrice", offer.get("realPrice"))
                add("title", offer.get("title"))
                add("userDiamondCouponVoList", JsonArray().apply { memberCoupons.forEach { add(it) } })
            })
        })
    }

    /** Renewing: the order's account by the hour, time discount only. */
    private fun reletPrice(user: JsonObject, order: JsonObject, request: Request): Price {
        val fields = details.fields(details.account(order.get("accountId").asString))
        val tc = details.tcs(fields).map { it.asJsonObject }.firstOrNull { it.get("accountPriceType").asInt == 1 }
            ?: throw ApiError(4304, "该账号不支持按小时续租")
        val hours = hours(request, tc)
        val total = tc.get("hourPrice").asDouble * hours
        val timeFee = timeDiscount(fields, total, hours)
        val real = round(total - timeFee)
        return Price(hours, real, null, false, JsonObject().apply {
            addProperty("totalFee", DetailApi.money(total))
            addProperty("timeRentalFee", round(timeFee))
            addProperty("realFee", real)
            addProperty("balance", balance(user))
        })
    }

    private fun hours(request: Request, tc: JsonObject): Int {
        val hours = request.required("rentHour").toIntOrNull() ?: throw ApiError(400, "租用时长有误")
        val min = tc.get("minHour").asInt
        val max = tc.get("maxHour").asInt
        if (hours < min || hours > max) throw ApiError(4301, "租用时长需在${min}-${max}小时之间")
        return hours
    }

    /** The best discount the hours reach, as the money it takes off total. */
    private fun timeDiscount(fields: JsonObject, total: Double, hours: Int): Double {
        val discount = fields.getAsJsonArray("hourDiscount")?.map { it.asJsonObject }
            ?.filter { it.get("hour").asInt <= hours }?.minOfOrNull { it.get("discount").asDouble } ?: return 0.0
        return total * (1 - discount / 10)
    }

    /** A coupon as the order shows it: canUse when amount reaches the minimum its minimumDesc names. */
    private fun coupon(coupon: JsonObject, amount: Double): JsonObject = coupon.deepCopy().apply {
        val minimum = Regex("\\d+(\\.\\d+)?").find(get("minimumDesc")?.asString.orEmpty())?.value?.toDouble() ?: 0.0
        addProperty("canUse", amount >= minimum)
    }

    private fun create(user: JsonObject, request: Request, price: Price): String {
        val fields = details.fields(details.account(request.required("accountId")))
        if (details.rentingOrder(fields.get("id").asString) != null) throw ApiError(4101, "该账号已被租用，看看其他账号吧")
        pay(user, price.real, "${fields.get("title").asString} ${price.hours}小时")
        price.coupon?.takeIf { !price.memberOpen }?.let { used ->
            user.getAsJsonArray("coupons").map { it.asJsonObject }.first { it.get("id").asString == used.get("userCouponId").asString }
                .addProperty("status", 2)
        }
        if (price.memberOpen) user.add("member", JsonObject().apply {
            addProperty("status", 1)
            addProperty("memberLevel", 1)
            addProperty("endTime", clock() + 30 * 24 * HOUR)
        })
        val now = clock()
        val orderNo = "Z" + SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date(now)) + (++orderSeq)
        val order = JsonObject().apply {
            addProperty("orderNo", orderNo)
            addProperty("orderStatus", RENTING)
            addProperty("orderStatusName", "租赁中")
            listOf("accountId" to "id", "accountTitle" to "title", "gameId" to "gameId", "serverName" to "serverName",
                "collectPicUrl" to "gameImg", "gameAccount" to "gameAccount", "gamePassword" to "gamePassword", "labels" to "labels")
                .forEach { (to, from) -> fields.get(from)?.let { add(to, it) } }
            addProperty("accountGameId", fields.get("gameAccount")?.asString)
            addProperty("createTime", time(now))
            addProperty("startTime", time(now))
            addProperty("endTime", time(now + price.hours * HOUR))
            addProperty("endMillis", now + price.hours * HOUR)
            addProperty("reletOption", if (fields.get("priceHour").asDouble > 0) 1 else 0)
            addProperty("wholeRentHour", price.hours.toString())
            addProperty("wholeRealFee", DetailApi.money(price.real))
            addProperty("expireSecond", price.hours * 3600)
            addProperty("timingStop", false)
        }
        val orders = user.getAsJsonArray("orders")
        val rest = orders.toList()
        while (orders.size() > 0) orders.remove(0)
        orders.add(order)
        rest.forEach { orders.add(it) }
        return orderNo
    }

    /** The user's order; renting: only while it is renting (an ended one turns ended here). */
    private fun order(user: JsonObject, orderNo: String, renting: Boolean = true): JsonObject {
        val order = user.getAsJsonArray("orders").map { it.asJsonObject }.firstOrNull { it.get("orderNo").asString == orderNo }
            ?: throw ApiError(404, "订单不存在")
        val end = order.get("endMillis")?.asLong
        if (order.get("orderStatus").asInt == RENTING && end != null && end <= clock()) {
            order.addProperty("orderStatus", 2)
            order.addProperty("orderStatusName", "已结束")
        }
        if (renting && order.get("orderStatus").asInt != RENTING) throw ApiError(4302, "订单已结束")
        return order
    }

    private fun balance(user: JsonObject): Double = user.get("balance").asString.toDouble()

    private fun pay(user: JsonObject, amount: Double, remark: String) = wallet.spend(user, amount, "租号消费", remark)

    private fun time(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(millis))

    private fun round(value: Double): Double = Math.round(value * 100) / 100.0

    companion object {
        const val RENTING = 1
        const val NO_BALANCE = 10010
        private const val HOUR = 3_600_000L
    }
}
