/*
 * Runs a local HTTP server whose single root context sends every request through handle. Paths
 * under /3ds/ and /receipt/ are answered for any HTTP method, other non-POST requests get 404, and
 * each POST body is parsed as JSON and passed by its method name to massPay when the path ends in
 * /api/merchant-bills, or to call otherwise, with the request id copied onto the reply. A payment
 * that needs a 2D code or a 3-D Secure step is kept in pending by bill id together with its card
 * number. Only verify2d or a visit to its /3ds/ page completes it through paid, which also stores
 * the card under a new token in cards. approve, verification and commission are volatile and the
 * maps are concurrent, so values a test sets between calls are seen by the thread that handles
 * requests. Any exception while handling becomes a 500 reply that carries an error object.
 */
package gateway

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

/**
 * Stand-in for the card payment gateway behind com.velvetec.ecomsdk.api.ApiFactory, on 127.0.0.1.
 * It answers the SDK's JSON calls ({method, id, params: {data}} posted to
 * `<lang>/api/json-test/index/uid/<uid>/` and `api/merchant-bills`) and declines every payment
 * unless a test sets [approve]. [verification] asks for a 2D code (sent to [codes]) or a 3-D Secure
 * page before an approved payment is paid; [commission] is charged on each payment.
 */
class GatewayServer private constructor(private val http: HttpServer) {
    val url = "http://127.0.0.1:${http.address.port}/"
    fun stop() = http.stop(0)

    enum class Verification { NONE, TWO_D, THREE_D }

    @Volatile var approve = false
    @Volatile var verification = Verification.NONE
    @Volatile var commission = 0.0

    /** The 2D codes "sent to the cardholder", by bill id. */
    val codes: MutableMap<String, String> = ConcurrentHashMap()

    private val cards = ConcurrentHashMap<String, String>()   // card token -> card number
    private val pending = ConcurrentHashMap<String, Pair<JsonObject, String>>() // bill id -> bill awaiting verification, card number
    private val gson = Gson()

    /** Registers a saved card as the gateway would have after a card save; returns its token. */
    fun saveCard(cardNumber: String): String = UUID.randomUUID().toString().also { cards[it] = cardNumber }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        try {
            when {
                path.startsWith("/3ds/") -> threeDs(ex, path.removePrefix("/3ds/").substringBefore('/'))
                path.startsWith("/receipt/") -> send(ex, 200, "text/plain", "Receipt ${path.removePrefix("/receipt/")}")
                ex.requestMethod != "POST" -> send(ex, 404, "text/plain", "Not found")
                else -> {
                    val body = JsonParser.parseString(ex.requestBody.reader().readText()).asJsonObject
                    val id = body.str("id")
                    val data = body.getAsJsonObject("params")?.getAsJsonObject("data") ?: JsonObject()
                    val reply = if (path.endsWith("/api/merchant-bills")) massPay(body.str("method"), data) else call(body.str("method"), data)
                    reply.addProperty("id", id)
                    send(ex, 200, "application/json", gson.toJson(reply))
                }
            }
        } catch (e: Exception) {
            send(ex, 500, "application/json", gson.toJson(error(500, e.toString())))
        }
    }

    private fun call(method: String, data: JsonObject): JsonObject = when (method) {
        "p39_1" -> data.str("billAmount").toDouble().let { amount ->
            result(JsonObject().apply { addProperty("billAmountUAH", amount); addProperty("commissionUAH", commission) })
        }
        "p302" -> result(sign(data))
        "p50_3" -> pay(data, data.str("cardNumber"), threeDs = data.str("cardNumber") == "PRIV24")
        "p51_2", "p51_4" -> cards[data.str("tokenData")]?.let { pay(data, it, false) } ?: error(3, "Unknown card token")
        "p180_1" -> pay(data, data.str("cardNumberMasked").ifEmpty { "444433******1111" }, false)
        "p303" -> pay(data, data.str("cardNumber"), false, preauth = true)
        "p57_3", "p57_4" -> verify2d(data)
        "p185_1" -> JsonObject().apply { addProperty("result", data.str("email").contains('@')) }
        else -> error(404, "Unknown method $method")
    }

    // A new bill; paid at once, or left CREATED for a 2D code or a 3-D Secure page
    private fun pay(data: JsonObject, cardNumber: String, threeDs: Boolean, preauth: Boolean = false): JsonObject {
        if (!approve) return error(5, "Payment declined")
        val billId = Random.nextLong(100_000_000, 999_999_999).toString()
        val amount = data.str("billAmount").ifEmpty { "1.00" }.toDouble()
        val bill = JsonObject().apply {
            addProperty("shopBillId", billId)
            addProperty("payeeName", "Payee ${data.str("payeeId")}")
            addProperty("verifyShopBillId", billId)
            addProperty("billAmount", amount)
            addProperty("commission", commission)
            addProperty("cardMask", mask(cardNumber))
            addProperty("contractNumber", data.str("contractNumber"))
            for (i in 1..4) addProperty("attribute$i", data.str("attribute$i"))
            addProperty("authCode", "")
            addProperty("mpiFlag", "N")
            addProperty("verifyFlag", "N")
            addProperty("pdfUrl", "${url}receipt/$billId.pdf")
            addProperty("termUrl", "${url}3ds/$billId/term")
            addProperty("cardTypeName", if (cardNumber.startsWith("4")) "VISA" else "MASTERCARD")
            addProperty("preauth", preauth || data.str("preauthFlag") == "Y")
        }
        when {
            threeDs || verification == Verification.THREE_D -> bill.apply {
                addProperty("status", "CREATED"); addProperty("mpiFlag", "Y")
                addProperty("actionMPI", "${url}3ds/$billId"); addProperty("md", billId)
                addProperty("pareq", UUID.randomUUID().toString())
            }
            verification == Verification.TWO_D -> bill.apply {
                addProperty("status", "CREATED"); addProperty("verifyFlag", "Y"); addProperty("errorCode", "12")
                addProperty("md", billId)
                codes[billId] = Random.nextInt(100_000, 999_999).toString()
            }
            else -> paid(bill, cardNumber)
        }
        if (bill.str("status") == "CREATED") pending[billId] = bill to cardNumber
        return result(bill)
    }

    private fun paid(bill: JsonObject, cardNumber: String) = bill.apply {
        addProperty("status", if (get("preauth").asBoolean) "PREAUTH" else "PAYED")
        addProperty("errorCode", "0")
        addProperty("payDate", SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US).format(Date()))
        addProperty("token", saveCard(cardNumber))
    }

    private fun verify2d(data: JsonObject): JsonObject {
        val (bill, cardNumber) = pending[data.str("shopBillId")] ?: return error(4, "Unknown bill")
        if (codes[bill.str("shopBillId")] != data.str("code") || !approve) return result(bill.deepCopy().apply { addProperty("status", "REJECTED") })
        pending.remove(bill.str("shopBillId"))
        return result(paid(bill, cardNumber))
    }

    // The issuer's 3-D Secure page: passes the cardholder straight back to the app with the outcome
    private fun threeDs(ex: HttpExchange, billId: String) {
        val (bill, cardNumber) = pending.remove(billId) ?: (null to "")
        val query = when {
            bill == null -> "errorCode=4&errorMessage=${enc("Unknown bill")}"
            !approve -> "errorCode=5&status=REJECTED&errorMessage=${enc("Payment declined")}"
            else -> paid(bill, cardNumber).let {
                "errorCode=&status=${it.str("status")}&pdfUrl=${enc(it.str("pdfUrl"))}&token=${it.str("token")}&shopBillId=$billId"
            }
        }
        ex.responseHeaders.add("Location", "velvetec://app.fin?$query")
        send(ex, 302, "text/plain", "")
    }

    private fun massPay(method: String, data: JsonObject): JsonObject {
        val cardNumber = cards[data.str("token")]
        val bills = data.getAsJsonArray("bills") ?: JsonArray()
        return when (method) {
            "checkToken" -> cardNumber?.let {
                result(JsonObject().apply {
                    addProperty("cardMask", mask(it)); addProperty("expirationDate", "12/30")
                    addProperty("contractNumber", data.str("contractNumber"))
                })
            } ?: error(3, "Unknown card token")
            "getBillsCommission" -> {
                val amount = bills.sumOf { it.asJsonObject.str("billAmount").toDouble() }
                val payees = JsonArray().apply {
                    bills.forEach { b ->
                        add(JsonObject().apply { addProperty("id", b.asJsonObject.str("id")); addProperty("description", "Bill ${b.asJsonObject.str("id")}"); addProperty("commission", commission) })
                    }
                }
                result(JsonObject().apply {
                    addProperty("amount", amount); addProperty("commission", commission * bills.size())
                    add("payeeData", payees); addProperty("totalCommissionText", "%.2f".format(Locale.US, commission * bills.size()))
                })
            }
            "payBillsSdk" -> {
                if (cardNumber == null && data.str("gPayToken").isEmpty()) return error(3, "Unknown card token")
                result(JsonArray().apply {
                    bills.forEachIndexed { i, b ->
                        val billId = b.asJsonObject.str("id")
                        add(JsonObject().apply {
                            addProperty("billId", billId)
                            when {
                                !approve -> { addProperty("status", "REJECTED"); addProperty("errorCode", "5"); addProperty("errorMessage", "Payment declined") }
                                i == 0 && verification == Verification.THREE_D -> {
                                    addProperty("status", "CREATED"); addProperty("errorCode", "0"); addProperty("mpiFlag", "Y")
                                    addProperty("actionMPI", "${url}3ds/$billId"); addProperty("postData", "MD=$billId")
                                    pending[billId] = JsonObject().apply {
                                        addProperty("shopBillId", billId); addProperty("pdfUrl", "${url}receipt/$billId.pdf"); addProperty("preauth", false)
                                    } to cardNumber.orEmpty()
                                }
                                else -> { addProperty("status", "PAYED"); addProperty("errorCode", "0"); addProperty("mpiFlag", "N") }
                            }
                        })
                    }
                })
            }
            else -> error(404, "Unknown method $method")
        }
    }

    private fun sign(data: JsonObject): String = MessageDigest.getInstance("SHA-256")
        .digest(listOf("payeeId", "billNumber", "billAmount", "billTime").joinToString("|") { data.str(it) }.toByteArray())
        .joinToString("") { "%02x".format(it) }

    private fun mask(cardNumber: String) =
        if (cardNumber.length < 10) cardNumber else cardNumber.take(6) + "*".repeat(cardNumber.length - 10) + cardNumber.takeLast(4)

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
    private fun result(value: Any) = JsonObject().apply { add("result", gson.toJsonTree(value)) }
    private fun error(code: Int, message: String) =
        JsonObject().apply { add("error", JsonObject().apply { addProperty("code", code); addProperty("message", message) }) }

    private fun JsonObject.str(key: String): String = get(key)?.takeUnless { it is JsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }.orEmpty()

    private fun send(ex: HttpExchange, status: Int, type: String, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) } else ex.close()
    }

    companion object {
        @JvmStatic @JvmOverloads
        fun start(port: Int = 0): GatewayServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val server = GatewayServer(http)
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }
    }
}
