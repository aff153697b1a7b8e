package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.Locale
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The shop's backend on 127.0.0.1: catalog and content from data.json beside this file, each
 * signed-in user's state (keyed by the id token's `sub`) in memory. Paths follow api/BrisavelSource.
 */
class BackendServer private constructor(private val http: HttpServer) {
    val url = "http://127.0.0.1:${http.address.port}/"
    fun stop() = http.stop(0)

    companion object {
        @JvmStatic @JvmOverloads
        fun start(port: Int = 0): BackendServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val server = BackendServer(http)
            val shop = Shop(server.url)
            http.createContext("/") { shop.handle(it) }
            http.start()
            return server
        }

        @JvmStatic
        fun main(args: Array<String>) {
            println("Backend at " + start(args.firstOrNull()?.toIntOrNull() ?: 8080).url)
            Thread.currentThread().join()
        }
    }
}

// ---- data file ----
class Cat { var id = ""; var title = ""; var image: String? = null; var sub = listOf<Cat>() }
class Prod {
    var id = ""; var sku = ""; var name = ""; var description: String? = null; var price = 0.0; var special: Double? = null
    var unit = "pc"; var pieced = true; var weight: Double? = null; var volume = 0.0; var stock = 0.0; var catalog = ""
    var producer = ""; var labels = listOf<String>(); var popularity = 0; var express = true; var preOrder = false
    var image: String? = null; var characteristics = listOf<JsonObject>(); var related = listOf<String>(); var quiz: JsonObject? = null
    val cost get() = special ?: price
}
class Zone { var id = ""; var description = ""; var lat = 0.0; var lng = 0.0; var radiusKm = 0.0; var price = 0.0; var todayPrice = 0.0; var freeFrom: Double? = null }
class Place { var id = ""; var street = ""; var building = ""; var city = ""; var lat = 0.0; var lng = 0.0; val text get() = "$street, $building" }
class SlotCfg { var days = 5; var deliveryHours = listOf(9, 21); var pickupHours = listOf(8, 22); var expressHours = listOf(9, 21); var length = 2; var leadHours = 1; var capacity = 5; var preorderDays = 2 }
class PayType { var type = 0; var title = ""; var image: String? = null; var shipments = listOf<String>() }
class Block { var id = ""; var title = ""; var description: String? = null; var image: String? = null; var catalogId: String? = null; var ref: String? = null; var weight = 0; var label: String? = null; var products = listOf<String>() }
class Disc { var title = ""; var from = 0.0; var percent = 0.0 }
class Data {
    var supportPhone = ""; var expressSupportPhone = ""; var minOrder = 0.0; var newsTitle = ""; var expressInfoblock: String? = null
    var catalogs = listOf<Cat>(); var producers = listOf<JsonObject>(); var products = listOf<Prod>(); var stores = JsonArray()
    var zones = listOf<Zone>(); var places = listOf<Place>(); var slots = SlotCfg(); var paymentTypes = listOf<PayType>()
    var discounts = listOf<Disc>(); var offers = listOf<Block>(); var infoblocks = listOf<Block>(); var carousels = listOf<Block>()
    var htmlViews = listOf<JsonObject>(); var videoRects = listOf<JsonObject>(); var faq = JsonArray(); var shippingAndPayment = JsonArray(); var preferences = JsonArray()
    var levels = listOf<JsonObject>()
}

// ---- users' state ----
class Line(val p: Prod, var count: Double, val price: Double, val special: Double?, val comment: String?, val number: Int, val quiz: JsonElement?) {
    val cost get() = special ?: price
}
class Ord(val number: String, val owner: String) {
    var date = ""; var type = "delivery"; var dest: JsonObject? = null; var from: String? = null; var to: String? = null
    var mainDate: String? = null; var lines = listOf<Line>(); var paymentType: Int? = null; var info = JsonObject()
    val statuses = mutableListOf<Pair<String, String>>(); var discounts = listOf<Pair<String, Double>>(); var deliveryPrice = 0.0
    var receipt: String? = null; var related: String? = null; var changed = false
    val status get() = statuses.last().second
}
class WishL(val id: String, var title: String, val owner: String, val parentId: String?) { val products = linkedSetOf<String>() }
class U(val id: String) {
    val profile = JsonObject(); val prefs = linkedSetOf<String>(); var cart = listOf<Line>(); val orders = mutableListOf<Ord>()
    val receipts = mutableListOf<JsonObject>(); val wishes = linkedSetOf<String>(); val addresses = mutableListOf<JsonObject>()
    val cards = mutableListOf<JsonObject>(); val notes = mutableListOf<JsonObject>(); val history = mutableListOf<String>()
    val opened = mutableListOf<JsonObject>(); val hiddenSales = mutableSetOf<String>(); val subs = mutableSetOf<String>()
    var code: Pair<String, String>? = null; var pushToken: String? = null
}

class Http(val code: Int, val error: String, message: String) : Exception(message)

class Req(val q: Map<String, String>, val body: JsonElement?, private val u: U?, val pathId: String?) {
    val user get() = u!!
    val o: JsonObject get() = body?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    fun need(k: String) = q[k] ?: throw Http(400, "BadRequest", "Missing $k")
    fun int(k: String, def: Int) = q[k]?.toIntOrNull() ?: def
    fun flag(k: String) = q[k]?.toBoolean() ?: false
    /** First string value among the body's keys. */
    fun str(vararg keys: String) = keys.firstNotNullOfOrNull { k -> o[k]?.takeIf { it.isJsonPrimitive }?.asString }
}

private fun r2(v: Double) = (v * 100).roundToLong() / 100.0
private fun fmt(p: String) = DateTimeFormatter.ofPattern(p, Locale.US)
private val LOCAL = fmt("yyyy-MM-dd'T'HH:mm:ss")
private val ZONED = fmt("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
private val RECEIPT = fmt("yyyy-MM-dd'T'HH:mm:ssSX")
private val OFFSET = fmt("yyyy-MM-dd'T'HH:mm:ssX")
private val TOKEN = fmt("yyyy-MM-dd'T'HH:mm:ssZ")
private fun JsonObject.s(k: String) = get(k)?.takeIf { it.isJsonPrimitive }?.asString
private fun JsonObject.d(k: String) = s(k)?.toDoubleOrNull()
private fun JsonObject.arr(k: String) = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it } ?: emptyList()
private fun JsonElement.obj() = if (isJsonObject) asJsonObject else JsonObject()

class Shop(private val base: String) {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val d: Data = (Shop::class.java.getResourceAsStream("/backend/data.json")?.reader()
        ?: File("stubs/backend/data.json").reader()).use { gson.fromJson(it, Data::class.java) }
    private val byId = d.products.associateBy { it.id }
    private val subs = d.catalogs.flatMap { top -> top.sub.map { it.id to top } }.toMap()
    private val cats = (d.catalogs + d.catalogs.flatMap { it.sub }).associateBy { it.id }
    private val producers = d.producers.associateBy { it.s("id") }
    private val users = HashMap<String, U>()
    private val accounts = HashMap<String, String>()   // phone or e-mail -> guid
    private val lists = LinkedHashMap<String, WishL>()
    private var orderSeq = 100000
    private val images = HashMap<String, ByteArray>()
    private val routes = HashMap<String, Pair<Boolean, Req.() -> Any?>>()

    private fun on(key: String, auth: Boolean = true, fn: Req.() -> Any?) { routes[key] = auth to fn }
    private fun ok() = mapOf("success" to true)
    private fun notFound(what: String): Nothing = throw Http(404, "NotFound", "$what not found")
    private fun bad(error: String, message: String): Nothing = throw Http(400, error, message)
    private fun img(path: String?) = if (path.isNullOrBlank()) "" else base + path
    private fun prod(id: String?) = byId[id] ?: notFound("Product $id")
    private fun <T> page(list: List<T>, page: Int, size: Int) = if (size <= 0) list else list.drop(page * size).take(size)

    fun handle(ex: HttpExchange) {
        var code = 200
        var out: ByteArray
        var type = "application/json; charset=utf-8"
        try {
            val path = ex.requestURI.rawPath.trimStart('/')
            if (path.startsWith("img/") || path.startsWith("receipt/")) {
                if (path.startsWith("img/")) { type = "image/png"; out = image(path) }
                else { type = "text/html; charset=utf-8"; out = receiptPage(path.substringAfter('/').substringBefore('.')).toByteArray() }
            } else {
                val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                    dec(it.substringBefore('=')) to dec(it.substringAfter('=', ""))
                }
                val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                val body = if (text.isBlank()) null else runCatching { JsonParser.parseString(text) }.getOrNull()
                var route = routes["${ex.requestMethod} $path"]
                var pathId: String? = null
                if (route == null && path.contains('/')) {
                    route = routes["${ex.requestMethod} ${path.substringBeforeLast('/')}/{id}"]
                    pathId = dec(path.substringAfterLast('/'))
                }
                route ?: throw Http(404, "NotFound", "No endpoint ${ex.requestMethod} $path")
                val user = userOf(ex.requestHeaders.getFirst("Authorization"))
                if (route.first && user == null) throw Http(401, "Unauthorized", "Missing, malformed or expired token")
                out = route.second(Req(q, body, user, pathId))?.let { gson.toJson(it) }?.toByteArray() ?: ByteArray(0)
            }
        } catch (e: Http) {
            code = e.code; out = gson.toJson(mapOf("error" to e.error, "message" to e.message)).toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
            code = 500; out = gson.toJson(mapOf("error" to "InternalServerError", "message" to e.toString())).toByteArray()
        }
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, if (out.isEmpty()) -1 else out.size.toLong())
        if (out.isNotEmpty()) ex.responseBody.use { it.write(out) }
        ex.close()
    }

    private fun dec(s: String) = URLDecoder.decode(s, "UTF-8")

    /** The user of a JWT-shaped id token (`Bearer ` optional) with a `sub` and an unexpired `exp`. */
    private fun userOf(header: String?): U? {
        var t = header?.trim() ?: return null
        while (t.startsWith("Bearer ", ignoreCase = true)) t = t.substring(7).trim()
        val parts = t.split('.')
        if (parts.size != 3) return null
        val claims = runCatching {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1].trimEnd('=')), Charsets.UTF_8)).asJsonObject
        }.getOrNull() ?: return null
        val sub = claims.s("sub")?.takeIf { it.isNotBlank() } ?: return null
        val exp = claims.s("exp")?.toDoubleOrNull() ?: return null
        if (exp <= Instant.now().epochSecond) return null
        return users.getOrPut(sub) { newUser(sub, claims) }
    }

    private fun newUser(sub: String, claims: JsonObject) = U(sub).also { u ->
        val phone = claims.s("phone_number") ?: accounts.entries.firstOrNull { it.value == sub && !it.key.contains('@') }?.key
        val email = claims.s("email") ?: accounts.entries.firstOrNull { it.value == sub && it.key.contains('@') }?.key
        val code = (10000000 + Math.floorMod(sub.hashCode(), 89999999)).toString()
        listOf("phone" to phone, "email" to email, "clientCode" to code, "code" to code, "allowPush" to "1", "allowEmail" to "0",
            "dateCreated" to ZONED.format(ZonedDateTime.now())).forEach { (k, v) -> if (v != null) u.profile.addProperty(k, v) }
        u.profile.addProperty("phoneVerified", phone != null); u.profile.addProperty("emailVerified", email != null)
        u.profile.addProperty("created", true); u.profile.addProperty("preferencesFilled", false)
    }

    // ---- products ----
    private fun top(p: Prod) = subs[p.catalog] ?: cats[p.catalog]
    private fun productJson(p: Prod, u: U?): Map<String, Any?> {
        val top = top(p)
        val producer = producers[p.producer]
        return linkedMapOf(
            "id" to p.id, "sku" to p.sku, "name" to p.name, "shortDescription" to p.name, "description" to p.description,
            "price" to p.price, "specificPrice" to p.special, "unit" to p.unit, "piecedItem" to p.pieced, "weight" to p.weight,
            "volume" to p.volume, "imageUrl" to img(p.image), "availableCount" to p.stock, "allowToOrder" to (p.stock > 0),
            "priceCategory" to "retail", "catalogs" to listOfNotNull(p.catalog, top?.id?.takeIf { it != p.catalog }),
            "catalogsWithTitles" to listOfNotNull(cats[p.catalog], top?.takeIf { it.id != p.catalog }).map { mapOf("catalog" to it.id, "title" to it.title) },
            "topLevelClass" to top?.title, "lowLevelClass" to cats[p.catalog]?.title, "preOrder" to p.preOrder, "express" to p.express,
            "characteristics" to p.characteristics.map { mapOf("title" to it.s("title"), "description" to it.s("description"), "multilineField" to false) },
            "quiz" to (p.quiz != null), "producer" to producer?.let { mapOf("id" to it.s("id"), "title" to it.s("title")) },
            "catalogCode" to (d.catalogs.indexOf(top) + 1), "labels" to p.labels,
            "inWishList" to (u?.wishes?.contains(p.id) ?: false), "subscribedOnStock" to (u?.subs?.contains(p.id) ?: false),
            "userWishLists" to u?.let { user -> lists.values.filter { it.owner == user.id }.map { mapOf("wishList" to listJson(it, user), "inWishList" to (p.id in it.products)) } })
    }
    private fun products(ids: Collection<String>) = ids.mapNotNull { byId[it] }

    private fun text(p: Prod) = listOf(p.name, p.description, producers[p.producer]?.s("title"), cats[p.catalog]?.title, top(p)?.title, p.sku)
        .joinToString(" ").lowercase()
    private fun search(t: String?): List<Prod> {
        val words = t.orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
        return d.products.filter { p -> text(p).let { s -> words.all { s.contains(it) } } }
    }
    private fun inCatalog(p: Prod, id: String) = p.catalog == id || top(p)?.id == id

    /** Filters, sorts and pages [base] as the body's `filters` ask; answers CatalogProductsResponse. */
    private fun listing(r: Req, base: List<Prod>, u: U? = null): Map<String, Any?> {
        val f = (r.o["filters"] ?: r.o["filter"])?.obj() ?: JsonObject()
        fun ids(k: String, inner: String) = f.arr(k).flatMap { it.obj().arr("items") }.mapNotNull { it.obj().s(inner) }.toSet()
        val catalogs = f.arr("catalogs").mapNotNull { it.obj().s("id") }
        val producerIds = ids("longs", "id"); val countries = ids("alphabets", "title")
        val shorts = f.arr("shorts").mapNotNull { it.obj().s("id") }
        val price = f["priceFilter"]?.obj()
        var list = base.filter { p ->
            (catalogs.isEmpty() || catalogs.any { inCatalog(p, it) }) && (producerIds.isEmpty() || p.producer in producerIds) &&
                (countries.isEmpty() || producers[p.producer]?.s("country") in countries) && shorts.all { it in p.labels } &&
                (price == null || p.cost in (price.d("min") ?: 0.0)..(price.d("max") ?: Double.MAX_VALUE)) &&
                (f["inStock"]?.asBoolean != true || p.stock > 0)
        }
        val sort = (f["sorts"] ?: f["sort"])?.obj()
        val desc = sort?.s("order") != "asc"
        list = when (sort?.s("type")) {
            "PriceSort" -> if (desc) list.sortedByDescending { it.cost } else list.sortedBy { it.cost }
            "PopularSort" -> list.sortedByDescending { it.popularity }
            "RecommendSort" -> list.sortedByDescending { p -> p.popularity + if (u != null && liked(u, p)) 1000 else 0 }
            else -> list
        }
        fun <K> counts(key: (Prod) -> K) = base.groupingBy(key).eachCount()
        val filters = mapOf(
            "catalogs" to counts { it.catalog }.map { (id, n) -> mapOf("id" to id, "name" to cats[id]?.title, "count" to n) },
            "longs" to listOf(mapOf("id" to "producer", "title" to "Producer", "totalCount" to base.size,
                "items" to counts { it.producer }.map { (id, n) -> mapOf("id" to id, "title" to producers[id]?.s("title"), "count" to n) })),
            "alphabets" to listOf(mapOf("id" to "country", "title" to "Country", "totalCount" to base.size, "reference" to "country",
                "items" to counts { producers[it.producer]?.s("country") ?: "" }.map { (c, n) -> mapOf("title" to c, "count" to n) })),
            "shorts" to base.flatMap { it.labels }.groupingBy { it }.eachCount().map { (l, n) -> mapOf("id" to l, "title" to l.replaceFirstChar { it.uppercase() }, "count" to n) },
            "priceFilter" to mapOf("min" to (base.minOfOrNull { it.cost } ?: 0.0), "max" to (base.maxOfOrNull { it.cost } ?: 0.0)),
            "availableSorts" to listOf("PriceSort" to "asc", "PriceSort" to "desc", "PopularSort" to "desc", "RecommendSort" to "desc")
                .map { mapOf("type" to it.first, "order" to it.second) })
        return mapOf("totalCount" to list.size, "products" to page(list, r.int("page", 0), r.int("size", 0)).map { productJson(it, u) }, "filters" to filters)
    }

    private fun liked(u: U, p: Prod) = p.labels.any { it in u.prefs } || top(p)?.id in u.prefs
    private fun bought(u: U) = u.orders.filter { it.status != "Cancelled" }.flatMap { o -> o.lines.map { it.p } }.distinct()

    /** Products behind an offer, info block, carousel or personal block id. */
    private fun blockProducts(id: String?, u: U?): List<Prod> {
        val b = (d.offers + d.infoblocks + d.carousels).firstOrNull { it.id == id }
        return when {
            id == "top" -> d.products.sortedByDescending { it.popularity }.take(10)
            id == "personal:bought" -> u?.let { bought(it) }.orEmpty()
            id == "personal:prefs" -> u?.let { user -> d.products.filter { liked(user, it) } }.orEmpty()
            b == null -> notFound("Block $id")
            b.products.isNotEmpty() -> products(b.products)
            b.label != null -> d.products.filter { b.label in it.labels }
            b.catalogId != null -> d.products.filter { inCatalog(it, b.catalogId!!) }
            else -> d.products
        }
    }

    // ---- wish lists ----
    private fun listJson(l: WishL, u: U) = mapOf("id" to l.id, "parentId" to l.parentId, "title" to l.title,
        "ownerName" to users[l.owner]?.profile?.s("firstName"), "productsCount" to l.products.size,
        "shareUrl" to base + "userWishList?id=" + l.id, "myOwnership" to (l.owner == u.id))
    private fun list(id: String?) = lists[id] ?: notFound("Wish list $id")
    private fun ownList(u: U, id: String?) = list(id).also { if (it.owner != u.id) throw Http(403, "Forbidden", "Not your list") }

    // ---- cart, pricing, orders ----
    private fun lines(items: List<JsonElement>, countKey: String = "count") = items.mapIndexed { i, e ->
        val o = e.obj(); val p = prod(o.s("id") ?: o.s("good"))
        Line(p, o.d(countKey) ?: 1.0, p.price, p.special, o.s("comment"), o.s("number")?.toIntOrNull() ?: i, o["quizResult"]?.takeIf { !it.isJsonNull })
    }
    private fun discounts(lines: List<Line>): List<Pair<String, Double>> {
        val goods = lines.filter { !it.p.preOrder }.sumOf { it.cost * it.count }
        return d.discounts.filter { goods >= it.from }.map { it.title to r2(goods * it.percent / 100) }
    }
    private fun itemJson(l: Line) = linkedMapOf<String, Any?>("good" to l.p.id, "count" to l.count, "price" to l.cost, "amount" to r2(l.cost * l.count),
        "comment" to (l.comment ?: ""), "commonDiscountAmount" to 0.0, "commonDiscountPercent" to 0.0,
        "discountAmount" to r2((l.price - l.cost) * l.count), "discountPercent" to r2((l.price - l.cost) / l.price * 100),
        "loyaltyDiscount" to 0.0, "roundUpAmount" to 0.0, "number" to l.number)
    private fun orderItemJson(l: Line) = itemJson(l).apply {
        putAll(mapOf("price" to l.price, "specificPrice" to l.special, "sku" to l.p.sku, "catalogs" to listOfNotNull(l.p.catalog, top(l.p)?.id),
            "shortDescription" to l.p.name, "piecedItem" to l.p.pieced, "unit" to l.p.unit, "volume" to l.p.volume.toString(),
            "availableInOrderContext" to (l.p.stock + l.count > 0), "url" to img(l.p.image), "quizResult" to l.quiz))
    }
    private fun goodsSum(o: Ord) = r2(o.lines.sumOf { it.cost * it.count })
    private fun finalPrice(o: Ord) = r2(goodsSum(o) - o.discounts.sumOf { it.second } + o.deliveryPrice)
    private fun orderJson(o: Ord) = linkedMapOf("number" to o.number, "date" to o.date, "shipmentType" to o.type,
        "commentToOrder" to o.info.s("commentToOrder"), "deliveryDestination" to o.dest, "deliveryFrom" to o.from, "deliveryTo" to o.to,
        "slotsMainDate" to o.mainDate, "items" to o.lines.map { orderItemJson(it) }, "paymentType" to o.paymentType,
        "communicationType" to o.info.s("communicationType"), "username" to o.info.s("username"), "postponed" to false,
        "currentStatus" to o.status, "statuses" to o.statuses.map { mapOf("date" to it.first, "status" to it.second) },
        "discounts" to o.discounts.map { mapOf("title" to it.first, "amount" to it.second) }, "hasChanges" to o.changed,
        "deliveryPrice" to o.deliveryPrice, "finalPrice" to finalPrice(o), "sum" to goodsSum(o), "phone" to o.info.s("phone"),
        "receiverPhone" to o.info.s("receiverPhone"), "receiptNumber" to (o.receipt ?: "R" + o.number), "relatedPreOrder" to o.related,
        "receiptUrl" to o.receipt?.let { base + "receipt/" + it })
    private fun order(u: U, number: String?) = u.orders.firstOrNull { it.number == number } ?: notFound("Order $number")
    private fun setStatus(u: U, o: Ord, status: String) {
        o.statuses += ZONED.format(ZonedDateTime.now()) to status
        note(u, "Order №${o.number}: " + status.replace(Regex("(?<=[a-z])(?=[A-Z])"), " ").lowercase(), "order", o.number)
    }
    private fun note(u: U, text: String, type: String, subject: String?) {
        u.notes.add(0, JsonObject().apply {
            addProperty("id", UUID.randomUUID().toString()); addProperty("text", text); addProperty("type", type)
            addProperty("subjectId", subject); addProperty("date", ZONED.format(ZonedDateTime.now())); addProperty("read", false)
        })
    }
    private fun restock(lines: List<Line>) = lines.forEach { l ->
        val was = l.p.stock
        l.p.stock += l.count
        if (was <= 0 && l.p.stock > 0) users.values.filter { l.p.id in it.subs }.forEach { note(it, "${l.p.name} is back in stock", "product", l.p.id) }
    }
    private fun reserve(lines: List<Line>) {
        lines.groupBy { it.p }.forEach { (p, ls) ->
            if (ls.sumOf { it.count } > p.stock) bad("NotEnoughStock", "${p.name}: only ${p.stock} ${p.unit} left")
        }
        lines.forEach { it.p.stock -= it.count }
    }

    /** Fills a new or edited order from checkout data, checking zone, slot, payment type and minimum sum; a [main] order carries the slot and delivery price. */
    private fun place(o: Ord, info: JsonObject, lines: List<Line>, main: Boolean) {
        if (lines.isEmpty()) bad("EmptyCart", "The order has no items")
        val dest = info["deliveryDestination"]?.takeIf { it.isJsonObject }?.asJsonObject
        val from = info.s("deliveryFrom"); val to = info.s("deliveryTo")
        var price = 0.0
        if (o.type.endsWith("elivery") && main) {
            val zone = zoneAt(dest?.d("lat"), dest?.d("lng")) ?: bad("DeliveryImpossible", "No delivery to this address")
            val goods = lines.sumOf { it.cost * it.count }
            price = if (zone.freeFrom?.let { goods >= it } == true) 0.0
                else if (from?.startsWith(LocalDate.now().toString()) == true || o.type == "expressDelivery") zone.todayPrice else zone.price
        }
        if (main && slotDays(o.type, o.number).flatMap { it.second }.none { LOCAL.format(it.first) == from && it.third })
            bad("TimeSlotUnavailable", "The time slot $from is not available")
        var pay = info.s("paymentType")?.toIntOrNull()
        if (pay != null && d.paymentTypes.none { it.type == pay && o.type in it.shipments })
            if (main) bad("PaymentTypeUnavailable", "Payment type $pay is not available") else pay = d.paymentTypes.firstOrNull { o.type in it.shipments }?.type
        if (!o.type.startsWith("preorder") && lines.sumOf { it.cost * it.count } < d.minOrder) bad("MinOrderPrice", "The minimum order is ${d.minOrder}")
        reserve(lines)
        o.info = info; o.dest = dest; o.from = from; o.to = to; o.mainDate = info.s("slotsMainDate"); o.paymentType = pay
        o.lines = lines; o.discounts = discounts(lines); o.deliveryPrice = price
    }
    private fun newOrder(u: U, type: String) = Ord((++orderSeq).toString(), u.id).also {
        it.date = LOCAL.format(LocalDateTime.now()); it.type = type; u.orders.add(0, it)
    }
    private fun checkout(r: Req): Map<String, Any?> {
        val u = r.user
        val info = r.o["order"]?.obj() ?: bad("BadRequest", "Missing order")
        val type = info.s("shipmentType") ?: "delivery"
        val regular = lines(r.o.arr("items")); val pre = lines(r.o.arr("preOrderItems"))
        if (regular.isEmpty() && pre.isEmpty()) bad("EmptyCart", "The order has no items")
        val created = mutableListOf<Ord>()
        try {
            val order = if (regular.isEmpty()) null else newOrder(u, type).also { created += it; place(it, info, regular, true) }
            val preType = if (type.endsWith("ickup")) "preorderPickup" else "preorderDelivery"
            val preorder = if (pre.isEmpty()) null else newOrder(u, preType).also { created += it; place(it, info, pre, order == null) }
            if (order != null && preorder != null) { order.related = preorder.number; preorder.related = order.number }
            order?.let { setStatus(u, it, "New") }
            preorder?.let { setStatus(u, it, if (it.paymentType == 3) "WaitingForPayment" else "New") }
            u.cart = emptyList()
            return mapOf("order" to order?.let { orderJson(it) }, "preOrder" to preorder?.let { orderJson(it) })
        } catch (e: Http) {
            created.forEach { o -> u.orders.remove(o); if (o.lines.isNotEmpty()) restock(o.lines) }
            throw e
        }
    }
    private fun editOrder(r: Req): Map<String, Any?> {
        val u = r.user
        val o = order(u, r.str("number"))
        if (o.status != "New") throw Http(403, "Forbidden", "Order ${o.number} can no longer be changed")
        val old = o.lines
        old.forEach { it.p.stock += it.count }
        o.type = if (r.o["delivery"]?.asBoolean == false) "pickup" else "delivery"
        try { place(o, r.o, lines(r.o.arr("items")), true) } catch (e: Http) { old.forEach { it.p.stock -= it.count }; throw e }
        o.changed = true
        note(u, "Order №${o.number} was changed", "order", o.number)
        return mapOf("order" to orderJson(o), "preOrder" to null)
    }
    private fun pay(u: U, number: String?) {
        val o = order(u, number)
        if (o.receipt != null) return
        o.receipt = "R" + o.number
        setStatus(u, o, "Paid")
        val title = d.paymentTypes.firstOrNull { it.type == o.paymentType }?.title
        u.receipts.add(0, gson.toJsonTree(mapOf("id" to o.receipt, "receiptNumber" to o.receipt, "date" to RECEIPT.format(ZonedDateTime.now()),
            "finalPrice" to finalPrice(o), "paymentTypeTitle" to title, "discounts" to o.discounts.map { mapOf("title" to it.first, "amount" to it.second) },
            "items" to o.lines.map { orderItemJson(it) }, "receiptUrl" to base + "receipt/" + o.receipt)).asJsonObject)
    }

    // ---- zones, places, time slots ----
    private fun km(a: Double, b: Double, c: Double, e: Double): Double {
        val r = Math.toRadians(1.0)
        val h = sin((c - a) * r / 2).pow(2) + cos(a * r) * cos(c * r) * sin((e - b) * r / 2).pow(2)
        return 2 * 6371 * asin(sqrt(h))
    }
    private fun zoneAt(lat: Double?, lng: Double?) = if (lat == null || lng == null) null
        else d.zones.filter { km(lat, lng, it.lat, it.lng) <= it.radiusKm }.minByOrNull { km(lat, lng, it.lat, it.lng) }
    private fun zoneJson(z: Zone) = mapOf("id" to z.id, "description" to z.description, "price" to z.price, "todayPrice" to z.todayPrice)
    private fun nearest(lat: Double, lng: Double) = d.places.minByOrNull { km(lat, lng, it.lat, it.lng) }!!
    private fun placeById(id: String?) = d.places.firstOrNull { it.id == id } ?: notFound("Place $id")
    private fun mapAddress(p: Place) = mapOf("address" to "${p.text}, ${p.city}", "lat" to p.lat, "lng" to p.lng)

    /** Days with their slots (begin, end, free) for a shipment type, from today on. */
    private fun slotDays(type: String, exclude: String? = null): List<Pair<LocalDate, List<Triple<LocalDateTime, LocalDateTime, Boolean>>>> {
        val c = d.slots
        val express = type.startsWith("express")
        val hours = if (express) c.expressHours else if (type.endsWith("ickup")) c.pickupHours else c.deliveryHours
        val len = if (express) 1 else c.length
        val first = if (type.startsWith("preorder")) c.preorderDays else 0
        val earliest = LocalDateTime.now().plusHours(c.leadHours.toLong())
        val taken = users.values.flatMap { it.orders }.filter { it.number != exclude && it.type == type && it.status != "Cancelled" }.groupingBy { it.from }.eachCount()
        return (first until first + if (express) 1 else c.days).map { i ->
            val day = LocalDate.now().plusDays(i.toLong())
            day to (hours[0]..hours[1] - len step len).map { h ->
                val b = day.atTime(h, 0)
                Triple(b, b.plusHours(len.toLong()), b >= earliest && (taken[LOCAL.format(b)] ?: 0) < c.capacity)
            }
        }
    }
    private fun slotJson(s: Triple<LocalDateTime, LocalDateTime, Boolean>) =
        mapOf("beginTime" to LOCAL.format(s.first), "endTime" to LOCAL.format(s.second), "isAvailable" to s.third)
    private fun slots(r: Req, type: String): List<Map<String, Any?>> {
        r.q["deliveryZone"]?.let { z -> d.zones.firstOrNull { it.id == z } ?: bad("UnknownZone", "Unknown delivery zone $z") }
        r.o.arr("productIds").forEach { prod(it.asString) }
        val days = slotDays(type, r.q["orderNumber"])
        if (r.flag("firstAvailable")) {
            for ((day, s) in days) s.firstOrNull { it.third }?.let { return listOf(mapOf("date" to LOCAL.format(day.atStartOfDay()), "slots" to listOf(slotJson(it)))) }
            return emptyList()
        }
        return days.map { (day, s) -> mapOf("date" to LOCAL.format(day.atStartOfDay()), "slots" to s.map { slotJson(it) }) }
    }

    // ---- home and levels ----
    private fun item(weight: Int, obj: Any?) = mapOf("weight" to weight, "dateCreated" to ZONED.format(ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)), "obj" to obj)
    private fun banner(b: Block) = mapOf("id" to b.id, "title" to b.title, "viewType" to "RECTANGLE", "hiddenTitle" to true, "hiddenBorder" to true,
        "html" to "<a href=\"${base}offer?offerId=${b.id}&offerType=offer\"><div style=\"background-image:url('${img(b.image)}?size=AUTOxAUTO');background-size:cover;height:160px\"></div><p>${b.title}</p></a>")
    private fun carousel(b: Block) = item(b.weight, mapOf("id" to b.id, "title" to b.title, "totalCount" to 100))
    private fun commonContent() = mapOf(
        "htmlViews" to d.htmlViews.map { item(it.d("weight")?.toInt() ?: 0, it) },
        "videoRects" to d.videoRects.map { item(it.d("weight")?.toInt() ?: 0, it.deepCopy().apply { addProperty("videoUrl", img(s("videoUrl"))) }) },
        "productCarousels" to d.carousels.map { carousel(it) },
        "bannerCarousels" to listOf(item(1, mapOf("id" to "week", "title" to "Product of the week", "type" to "productOfTheWeekCarousel",
            "behaviour" to "snap", "data" to d.offers.take(1).map { banner(it) }))),
        "catalogCarousel" to item(6, d.catalogs.map { mapOf("imageUrl" to img(it.image), "title" to it.title, "catalogId" to it.id) }))
    private fun personalContent(u: U) = mapOf(
        "bannerCarousels" to listOf(item(0, mapOf("id" to "personal", "title" to "Personal offers", "type" to "topLevelCarousel",
            "behaviour" to "snap", "data" to personalOffers(u).map { banner(it) }))),
        "productCarousels" to listOfNotNull(
            Block().apply { id = "personal:bought"; title = "Buy again"; weight = 1 }.takeIf { bought(u).isNotEmpty() },
            Block().apply { id = "personal:prefs"; title = "Picked for you"; weight = 1 }.takeIf { u.prefs.isNotEmpty() }).map { carousel(it) })
    private fun personalOffers(u: U) = d.offers.sortedByDescending { o -> blockProducts(o.id, u).count { liked(u, it) } }
    private fun offerJson(b: Block) = mapOf("id" to b.id, "title" to b.title, "description" to b.description, "imageUrl" to img(b.image))
    private fun offers(list: List<Block>) = mapOf("offers" to list.map { offerJson(it) }, "timeout" to 4000, "animationTime" to 500)

    private fun balance(u: U) = r2(u.receipts.sumOf { it.d("finalPrice") ?: 0.0 })
    private fun levelIndex(u: U) = d.levels.indexOfLast { (it.d("amount") ?: 0.0) <= balance(u) }.coerceAtLeast(0)
    private fun levelV2(i: Int, deep: Boolean): Map<String, Any?>? = d.levels.getOrNull(i)?.let { l ->
        mapOf("title" to l.s("title"), "description" to l.s("description"), "backgroundColor" to l.s("backgroundColor"),
            "backgroundImageUrl" to img(l.s("backgroundImageUrl")), "amount" to l.d("amount"), "minVisibilityAmount" to l.d("minVisibilityAmount"),
            "benefits" to l.arr("benefits").map { it.asString }, "showNextLevel" to d.levels.getOrNull(i + 1)?.d("minVisibilityAmount"),
            "nextLevel" to if (deep) levelV2(i + 1, false) else null, "previousLevel" to if (deep) levelV2(i - 1, false) else null)
    }
    private fun levelDate() = ZONED.format(ZonedDateTime.now().plusYears(1).withDayOfYear(1).truncatedTo(ChronoUnit.DAYS))

    private fun expense(u: U, period: String?): Map<String, Any?> {
        val rs = u.receipts.filter { period == null || it.s("date")?.startsWith(period) == true }
        val lines = rs.flatMap { r -> r.arr("items").map { it.obj() } }
        val total = lines.sumOf { it.d("amount") ?: 0.0 }
        fun pct(v: Double) = if (total > 0) r2(v / total * 100) else 0.0
        val byTop = lines.groupBy { top(prod(it.s("good")))!! }
        val max = rs.maxByOrNull { it.d("finalPrice") ?: 0.0 }
        fun date(r: JsonObject?) = r?.s("date")?.let { OFFSET.format(ZonedDateTime.parse(it, RECEIPT)) }
        return mapOf("amount" to r2(total), "firstPurchaseDate" to date(rs.lastOrNull()), "maxPurchaseAmount" to max?.d("finalPrice"),
            "maxPurchaseDate" to date(max), "expense" to mapOf("categories" to byTop.map { (c, ls) ->
                val sum = ls.sumOf { it.d("amount") ?: 0.0 }
                mapOf("catalogId" to c.id, "title" to c.title, "amount" to r2(sum), "percent" to pct(sum),
                    "subCategories" to ls.groupBy { prod(it.s("good")).catalog }.map { (s, sl) ->
                        val ss = sl.sumOf { it.d("amount") ?: 0.0 }
                        mapOf("catalogId" to s, "title" to cats[s]?.title, "amount" to r2(ss), "percent" to pct(ss))
                    })
            }))
    }

    private fun saleJson(p: Prod) = mapOf("id" to p.id, "name" to p.name, "shortDescription" to p.name, "description" to p.description,
        "price" to p.price, "displayPrice" to p.cost, "weight" to p.weight, "unit" to p.unit, "priceCategory" to "retail",
        "piecedItem" to p.pieced, "availableCount" to p.stock, "allowToOrder" to (p.stock > 0))

    private fun image(path: String) = images.getOrPut(path.substringBefore('?')) {
        val c = Color.getHSBColor(Math.floorMod(path.hashCode(), 360) / 360f, 0.45f, 0.9f)
        val im = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
        im.createGraphics().apply { color = c; fillRect(0, 0, 96, 96); color = c.darker(); fillOval(24, 24, 48, 48); dispose() }
        ByteArrayOutputStream().also { ImageIO.write(im, "png", it) }.toByteArray()
    }
    private fun receiptPage(number: String): String {
        val r = users.values.flatMap { it.receipts }.firstOrNull { it.s("receiptNumber") == number } ?: notFound("Receipt $number")
        return "<html><body><h3>Receipt ${r.s("receiptNumber")}</h3><ul>" + r.arr("items").joinToString("") {
            val i = it.obj(); "<li>${i.s("shortDescription")} × ${i.s("count")} = ${i.s("amount")}</li>"
        } + "</ul><p>Total: ${r.s("finalPrice")}</p></body></html>"
    }

    init {
        // ---- sign-in, profile, preferences ----
        on("GET auth/v2/guid", false) {
            val key = q["phoneNumber"]?.takeIf { it.isNotBlank() } ?: q["email"]?.takeIf { it.isNotBlank() } ?: bad("BadRequest", "Phone or e-mail needed")
            mapOf("guid" to accounts.getOrPut(key) { UUID.nameUUIDFromBytes(key.toByteArray()).toString() })
        }
        on("GET auth/code") {
            val target = q["phoneNumber"]?.takeIf { it.isNotBlank() } ?: q["email"] ?: bad("BadRequest", "Phone or e-mail needed")
            user.code = String.format("%06d", (Math.random() * 1000000).toInt()) to target
            println("backend: confirmation code ${user.code!!.first} for $target")
            null
        }
        fun confirm(r: Req, field: String): Map<String, Any?> {
            val (code, target) = r.user.code ?: return mapOf("success" to false)
            val given = r.o.entrySet().firstOrNull { it.value.isJsonPrimitive }?.value?.asString
            if (given != code) throw Http(403, "CodeMismatch", "Wrong code")
            r.user.profile.addProperty(field, target); r.user.profile.addProperty(field + "Verified", true); r.user.code = null
            return mapOf("success" to true)
        }
        on("POST user/confirm/phone") { confirm(this, "phone") }
        on("POST user/confirm/email") { confirm(this, "email") }
        on("GET auth/fastLogin") { mapOf("success" to true, "message" to "Signed in on the web (${need("session_id")})", "code" to 200) }
        on("GET session/app-token") {
            val now = ZonedDateTime.now()
            mapOf("data" to mapOf("creationtime" to TOKEN.format(now), "expirationtime" to TOKEN.format(now.plusHours(1)), "token" to UUID.randomUUID().toString()))
        }
        on("GET user/data") { user.profile }
        on("POST user/data") {
            val p = user.profile
            for ((k, v) in o.entrySet()) {
                if (v.isJsonNull || k in setOf("created", "clientCode", "code", "emailVerified", "phoneVerified", "preferencesFilled", "dateCreated")) continue
                if ((k == "phone" || k == "email") && p.s(k) != v.asString) p.addProperty(k + "Verified", false)
                p.add(k, v)
            }
            p
        }
        on("DELETE user/delete") {
            users.remove(user.id); lists.values.removeIf { it.owner == user.id }; accounts.values.removeIf { it == user.id }; ok()
        }
        on("GET user/preference") { mapOf("preference" to user.prefs) }
        on("POST user/preference") {
            user.prefs.clear(); o.arr("preference").forEach { user.prefs += it.asString }
            user.profile.addProperty("preferencesFilled", true); null
        }
        on("GET data/preference", false) { mapOf("groups" to d.preferences) }
        on("GET user/level") {
            val i = levelIndex(user); val l = d.levels[i]; val next = d.levels.getOrNull(i + 1)
            mapOf("levelBalance" to balance(user), "levelConfirmationDate" to LocalDate.now().plusYears(1).withDayOfYear(1).toString(),
                "level" to mapOf("title" to l.s("title"), "description" to l.s("description"), "backgroundColor" to l.s("backgroundColor"),
                    "backgroundImageUrl" to img(l.s("backgroundImageUrl")), "benefits" to l.arr("benefits").map { it.asString },
                    "amount" to l.d("amount"), "nextLevel" to (next?.d("amount") ?: l.d("amount")), "ratioToShowProgress" to 50.0,
                    "textForNextLevel" to next?.let { "Reach ${it.s("title")} at ${it.s("amount")} ₴" }))
        }
        on("GET user/levelV2") { mapOf("level" to levelV2(levelIndex(user), true), "levelBalance" to balance(user), "levelConfirmationDate" to levelDate()) }
        on("GET user/expense") { expense(user, q["period"]) }
        on("POST user/stat") { null }
        on("POST echo", false) { null }
        on("POST push/echo/emergencyAlert", false) { null }

        // ---- catalog and products ----
        on("GET data/catalog", false) {
            mapOf("catalogs" to d.catalogs.map { catJson(it) },
                "infoblocks" to d.infoblocks.map { mapOf("id" to it.id, "imageUrl" to img(it.image), "title" to it.title, "description" to it.description) })
        }
        on("GET data/catalog/parent", false) { catJson(cats[need("catalogId")] ?: notFound("Catalog ${q["catalogId"]}")) }
        on("POST data/v2/catalog/products") { listing(this, o.s("catalogId")?.let { c -> d.products.filter { inCatalog(it, c) } } ?: d.products, user) }
        on("POST data/product/wish") {
            val id = str("infoblockId", "infoBlockRef", "offerId")
            val base = if (id != null) blockProducts(id, user) else d.products
            listing(this, str("catalogId")?.let { c -> base.filter { inCatalog(it, c) } } ?: base, user)
        }
        on("POST data/products/wish") { products(o.arr("products").mapNotNull { it.obj().s("id") }).map { productJson(it, user) } }
        on("GET data/product/wish/{id}") { productJson(prod(pathId), user) }
        on("GET data/sku/product") { productJson(d.products.firstOrNull { it.sku == need("sku") } ?: notFound("SKU ${q["sku"]}"), user) }
        on("POST data/topSales") { listing(this, (o.s("catalogId")?.let { c -> d.products.filter { inCatalog(it, c) } } ?: d.products).sortedByDescending { it.popularity }, user) }
        on("GET data/news/title", false) { mapOf("title" to d.newsTitle) }
        on("POST user/news") { listing(this, d.products.filter { "new" in it.labels && (o.s("catalogId")?.let { c -> inCatalog(it, c) } ?: true) }, user) }
        on("GET data/similarProducts") {
            val p = prod(need("product")); mapOf("products" to d.products.filter { it != p && it.catalog == p.catalog }.map { productJson(it, user) })
        }
        on("GET data/crossSale") {
            val p = prod(need("product"))
            val rel = products(p.related).ifEmpty { d.products.filter { top(it) != top(p) }.sortedByDescending { it.popularity }.take(5) }
            mapOf("products" to rel.map { productJson(it, user) })
        }
        on("GET data/producer") {
            val p = producers[need("producer")] ?: notFound("Producer ${q["producer"]}")
            mapOf("founding" to p.s("founding"), "details" to p.s("details"), "characteristics" to p["characteristics"])
        }
        on("GET data/producer/product") { listing(this, d.products.filter { it.producer == need("producerId") }, user) }
        on("GET data/quiz") { prod(need("productId")).quiz ?: mapOf("questions" to emptyList<Any>()) }
        on("GET data/quizResult") {
            val o = user.orders.firstOrNull { o -> o.lines.any { it.p.id == need("product") && it.quiz != null } } ?: notFound("Quiz result")
            mapOf("date" to o.date, "quizDto" to o.lines.first { it.p.id == q["product"] && it.quiz != null }.quiz)
        }
        on("GET data/infoblock") {
            d.infoblocks.filter { it.catalogId == need("catalogId") }
                .map { mapOf("id" to it.id, "infoblockRef" to it.ref, "title" to it.title, "description" to it.description, "imageUrl" to img(it.image)) }
        }
        on("GET data/infoblockTitle") { mapOf("title" to (d.infoblocks + d.offers + d.carousels).firstOrNull { it.id == need("id") }?.title) }
        on("GET data/expressInfoblock") {
            mapOf("infoblockId" to d.expressInfoblock, "infoblockTitle" to d.infoblocks.firstOrNull { it.id == d.expressInfoblock }?.title)
        }

        // ---- search ----
        fun searchBody(r: Req) = r.str("searchText", "search")
        fun remember(u: U, t: String?, live: Boolean) {
            if (live || t.isNullOrBlank()) return
            u.history.remove(t); u.history.add(0, t); if (u.history.size > 20) u.history.removeAt(20)
        }
        on("POST data/search/products") { remember(user, searchBody(this), false); listing(this, search(searchBody(this)), user) - "filters" }
        on("POST data/search/products/v2") {
            val t = searchBody(this); remember(user, t, flag("liveSearch"))
            val found = search(t)
            val catIds = (found.map { it.catalog } + cats.values.filter { c -> t != null && c.title.lowercase().contains(t.lowercase()) }.map { it.id }).distinct()
            mapOf("catalogs" to catIds.mapNotNull { cats[it] }.map { mapOf("imageUrl" to img(it.image), "title" to it.title, "catalogId" to it.id) },
                "productsResponse" to listing(this, found, user))
        }
        on("POST user/searchProducts") { listing(this, search(searchBody(this)), user) }
        on("GET data/search/suggestions") {
            val t = need("searchText").lowercase()
            val cs = cats.values.filter { it.title.lowercase().contains(t) }.map { c ->
                mapOf("text" to c.title, "type" to if (subs.containsKey(c.id)) "subCatalog" else "catalog", "id" to c.id, "count" to d.products.count { inCatalog(it, c.id) })
            }
            val ps = d.products.filter { it.name.lowercase().contains(t) }.take(5).map { mapOf("text" to it.name, "type" to "product", "id" to it.id, "count" to 0) }
            val words = d.products.flatMap { it.name.lowercase().split(' ') }.filter { it.startsWith(t) && it.length > 2 }.distinct().take(3)
                .map { mapOf("text" to it, "type" to "text", "id" to null, "count" to search(it).size) }
            words + cs + ps
        }
        on("GET user/getSearchHistory") { mapOf("historieList" to user.history) }
        on("POST user/addSearchHistory") { remember(user, str("history"), false); null }
        on("POST user/deleteSearchHistory") { o.arr("historyToDelete").forEach { user.history.remove(it.asString) }; null }
        on("DELETE user/search/clearHistory") { user.history.clear(); user.opened.clear(); ok() }
        on("GET user/searchHistory") { user.opened.mapIndexed { i, e -> e.deepCopy().apply { addProperty("position", i) } } }
        on("GET data/popularSearch") {
            d.products.sortedByDescending { it.popularity }.take(5).mapIndexed { i, p ->
                mapOf("title" to p.name, "type" to "PRODUCT", "entityId" to p.id, "position" to i, "source" to "popular", "imageUrl" to img(p.image), "sku" to p.sku)
            }
        }
        on("POST user/notifySearchItemOpened") {
            val id = str("entityId"); val type = str("type") ?: "PRODUCT"
            val e = if (type == "CATEGORY") cats[id]?.let { mapOf("imageUrl" to img(it.image), "title" to it.title, "sku" to null) }
                else byId[id]?.let { mapOf("imageUrl" to img(it.image), "title" to it.name, "sku" to it.sku) }
            e ?: notFound("Entity $id")
            user.opened.removeIf { it.s("entityId") == id }
            user.opened.add(0, gson.toJsonTree(e + mapOf("entityId" to id, "type" to type, "source" to "history")).asJsonObject)
            if (user.opened.size > 10) user.opened.removeAt(10)
            ok()
        }

        // ---- home, offers, content ----
        on("GET data/v2/offer") { commonContent() }
        on("GET user/v2/offer") { personalContent(user) }
        on("GET data/offer", false) { offers(d.offers) }
        on("GET user/offer") { offers(personalOffers(user)) }
        on("GET data/offer/{id}", false) { offerJson(d.offers.firstOrNull { it.id == pathId } ?: notFound("Offer $pathId")) }
        on("GET data/faq", false) { mapOf("questions" to d.faq) }
        on("GET data/stores", false) { mapOf("stores" to d.stores) }
        on("GET data/supportPhone") { mapOf("supportPhone" to d.supportPhone) }
        on("GET data/expressPickupSupportPhone") { mapOf("supportPhone" to d.expressSupportPhone) }
        on("GET data/shippingAndPayment") { d.shippingAndPayment }

        // ---- delivery: zones, addresses, slots, payment types ----
        fun coords(r: Req) = (r.need("north").toDoubleOrNull() ?: bad("BadRequest", "Bad north")) to (r.need("east").toDoubleOrNull() ?: bad("BadRequest", "Bad east"))
        on("GET data/deliveryZone") { val (a, b) = coords(this); zoneJson(zoneAt(a, b) ?: notFound("Delivery zone")) }
        on("GET data/isDeliveryPossible") { val (a, b) = coords(this); mapOf("isPossible" to (zoneAt(a, b) != null)) }
        on("GET data/search/map/autocomplete") {
            val t = need("searchText").lowercase()
            if (flag("settlement")) d.places.map { it.city }.distinct().filter { it.lowercase().contains(t) }
                .map { mapOf("placeId" to "city:$it", "mainText" to it, "secondaryText" to "Ukraine") }
            else d.places.filter { "${it.text}, ${it.city}".lowercase().contains(t) }
                .map { mapOf("placeId" to it.id, "mainText" to it.text, "secondaryText" to it.city) }
        }
        on("GET data/search/map/place") {
            val id = need("placeId")
            if (id.startsWith("city:")) d.places.first { it.city == id.substring(5) }.let { mapOf("address" to it.city, "lat" to it.lat, "lng" to it.lng) }
            else mapAddress(placeById(id))
        }
        on("GET data/search/map/address") {
            val words = need("searchText").lowercase().split(' ', ',').filter { it.isNotBlank() }
            mapAddress(d.places.maxByOrNull { p -> words.count { "${p.text}, ${p.city}".lowercase().contains(it) } }
                ?.takeIf { p -> words.any { "${p.text}, ${p.city}".lowercase().contains(it) } } ?: notFound("Address"))
        }
        on("GET data/search/map/addressByCoordinates") {
            mapAddress(nearest(need("lat").toDouble(), need("lng").toDouble())).plus(mapOf("lat" to q["lat"]!!.toDouble(), "lng" to q["lng"]!!.toDouble()))
        }
        on("GET data/search/map/addressComponentsByCoordinates") {
            val p = nearest(need("lat").toDouble(), need("lng").toDouble())
            mapOf("building" to p.building, "street" to p.street, "city" to p.city, "lat" to q["lat"]!!.toDouble(), "lng" to q["lng"]!!.toDouble())
        }
        on("GET user/addressesList") { mapOf("userAddressDtos" to user.addresses) }
        on("POST user/address") {
            val a = o.deepCopy()
            val id = a.s("id") ?: UUID.randomUUID().toString()
            a.addProperty("id", id)
            if (a.s("address") == null) a.addProperty("address", listOfNotNull(a.s("street"), a.s("building"), a.s("city")).joinToString(", "))
            user.addresses.removeIf { it.s("id") == id }; user.addresses.add(0, a)
            mapOf("addressId" to id)
        }
        on("GET data/deliverySlotV2") { slots(this, "delivery") }
        on("GET data/expressDeliverySlot") { slots(this, "expressDelivery") }
        on("GET data/pickupSlot") { slots(this, "pickup") }
        on("GET data/expressPickupSlot") { slots(this, "expressPickup") }
        on("POST data/preOrderDeliverySlots") { slots(this, "preorderDelivery") }
        on("POST data/preOrderPickUpSlots") { slots(this, "preorderPickup") }
        on("GET data/getFirstAvailableSlotForUser") {
            val last = user.orders.firstOrNull { it.dest != null }?.dest ?: user.addresses.firstOrNull()
            val zone = zoneAt(last?.d("lat"), last?.d("lng"))
            val type = if (zone != null) "delivery" else "pickup"
            val slot = slotDays(type).flatMap { it.second }.firstOrNull { it.third }
            mapOf("timeSlot" to slot?.let { slotJson(it) }, "deliveryType" to type,
                "address" to if (zone != null) last?.s("address") else d.stores.firstOrNull()?.obj()?.s("address"))
        }
        fun payTypes(type: String) = mapOf("paymentTypes" to d.paymentTypes.filter { type in it.shipments }
            .map { mapOf("title" to it.title, "imageUrl" to img(it.image), "type" to it.type, "available" to true) })
        on("GET data/paymentTypesV2") { payTypes(need("shipmentType")) }
        on("GET data/paymentTypes") {
            payTypes((if (flag("preOrder")) "preorder" else "") + if (flag("pickUp")) (if (flag("preOrder")) "Pickup" else "pickup") else (if (flag("preOrder")) "Delivery" else "delivery"))
        }

        // ---- cart and orders ----
        on("POST billing/discounts") {
            val ls = lines(o.arr("items"))
            if (o.s("orderNumber") == null) user.cart = ls
            mapOf("goods" to ls.map { itemJson(it) }, "discounts" to discounts(ls).map { mapOf("title" to it.first, "amount" to it.second) },
                "success" to true, "minPrice" to d.minOrder, "timestamp" to (o.s("timestamp")?.toLongOrNull() ?: 0L))
        }
        on("POST data/logCartState") { ok() }
        on("POST billing/checkoutV2") { checkout(this) }
        on("POST billing/editOrder") { editOrder(this) }
        on("GET billing/cancelOrder") {
            val o = order(user, need("orderNumber"))
            if (o.status !in setOf("New", "WaitingForProcessing", "Processing", "ClarificationNeeded", "DocumentsReady", "ReadyForDispatch"))
                throw Http(403, "Forbidden", "Order ${o.number} can no longer be cancelled")
            restock(o.lines); setStatus(user, o, "Cancelled"); orderJson(o)
        }
        on("POST billing/paidOrder") { pay(user, str("orderNumber", "number", "order")); ok() }
        on("POST billing/paymentError") { setStatus(user, order(user, str("number")), "PaymentFailed"); ok() }
        on("GET billing/ordersCount") { mapOf("count" to user.orders.size) }
        on("GET billing/ordersV2") {
            var list = user.orders.toList()
            q["shipmentType"]?.let { t -> list = list.filter { it.type == t } }
            mapOf("totalCount" to list.size, "orders" to page(list, int("page", 0), int("size", 20)).map { orderJson(it) })
        }
        on("GET billing/activeOrders") {
            val list = user.orders.filter { it.type == need("shipmentType") && it.status !in setOf("Cancelled", "Completed") }
            mapOf("totalCount" to list.size, "orders" to list.map { orderJson(it) })
        }
        on("GET billing/waitingOrders") {
            val list = user.orders.filter { it.status == "WaitingForPayment" || it.status == "PaymentFailed" }
            mapOf("totalCount" to list.size, "orders" to page(list, int("page", 0), int("size", 2)).map { orderJson(it) })
        }
        on("GET billing/order") { orderJson(order(user, need("orderNumber"))) }
        on("GET billing/receipts") { mapOf("totalCount" to user.receipts.size, "receipts" to page(user.receipts, int("page", 0), int("size", 20))) }
        on("GET billing/receipt") {
            user.receipts.firstOrNull { it.s("receiptNumber") == need("receiptNumber") } ?: notFound("Receipt ${q["receiptNumber"]}")
            mapOf("receiptLinkPdf" to base + "receipt/" + q["receiptNumber"])
        }
        on("GET user/sales") {
            val list = bought(user).filter { it.id !in user.hiddenSales }
            mapOf("totalCount" to list.size, "sales" to page(list, int("page", 0), int("size", 20)).map { saleJson(it) })
        }
        on("DELETE user/sale") { user.hiddenSales += need("productId"); null }
        on("GET user/salesHistory") {
            val list = user.orders.filter { it.status != "Cancelled" }
            mapOf("totalElements" to list.size, "salesHistoryDtos" to page(list, int("page", 0), int("size", 0))
                .map { o -> mapOf("date" to o.date, "products" to o.lines.map { productJson(it.p, user) }) })
        }
        on("POST user/soldProductsByCatalog") { listing(this, bought(user).filter { p -> o.s("catalogId")?.let { inCatalog(p, it) } ?: true }, user) }

        // ---- wishes and user lists ----
        on("POST user/wish") { user.wishes += prod(str("productId")).id; null }
        on("DELETE user/wish") { user.wishes -= need("productId"); null }
        on("POST user/addWishes") { o.arr("products").forEach { user.wishes += prod(it.asString).id }; ok() }
        on("GET user/firstFiveWishes") { mapOf("wishes" to products(user.wishes.reversed()).take(5).map { productJson(it, user) }, "totalCount" to user.wishes.size) }
        on("GET user/v2/wish") {
            mapOf("wishes" to page(products(user.wishes.reversed()), int("page", 0), int("size", 20)).map { productJson(it, user) }, "totalCount" to user.wishes.size)
        }
        on("POST user/searchInWishList") { listing(this, products(user.wishes.reversed()).filter { it in search(str("search")) }, user) }
        on("GET user/getUserWishLists") { lists.values.filter { it.owner == user.id }.map { listJson(it, user) } }
        on("GET user/getUserWishList") { listJson(list(need("wishListId")), user) }
        on("GET user/getUserWishListProducts") {
            val l = list(need("wishListId"))
            mapOf("wishes" to page(products(l.products), int("page", 0), int("size", 20)).map { productJson(it, user) }, "totalCount" to l.products.size)
        }
        on("POST user/createUserWishList") {
            val l = WishL(UUID.randomUUID().toString(), str("listName", "title", "name") ?: bad("BadRequest", "Missing listName"), user.id, null)
            lists[l.id] = l; listJson(l, user)
        }
        on("PUT user/editUserWishList") {
            val l = ownList(user, str("listId", "wishListId", "id")); str("listName", "title", "name")?.let { l.title = it }; listJson(l, user)
        }
        on("DELETE user/deleteUserWishList") { lists.remove(ownList(user, need("wishListId")).id); null }
        on("POST user/cloneUserWishList") {
            val src = list(str("wishListId"))
            val l = WishL(UUID.randomUUID().toString(), str("title") ?: src.title, user.id, src.id)
            l.products += src.products; lists[l.id] = l; listJson(l, user)
        }
        on("POST user/addProductToUserLists") {
            val p = prod(str("productId"))
            val ids = (o["listIds"] ?: o["userListIdList"])?.asJsonArray?.map { it.asString }.orEmpty().toSet()
            ids.forEach { ownList(user, it) }
            lists.values.filter { it.owner == user.id }.forEach { if (it.id in ids) it.products += p.id else it.products -= p.id }
            ok()
        }

        // ---- cards ----
        on("GET user/getCards") { user.cards }
        on("POST user/saveCard") {
            val card = JsonObject().apply {
                addProperty("id", UUID.randomUUID().toString()); addProperty("mask", str("mask") ?: bad("BadRequest", "Missing mask"))
                addProperty("token", str("token") ?: bad("BadRequest", "Missing token"))
                addProperty("isDefault", user.cards.isEmpty() || o["isDefault"]?.asBoolean == true)
            }
            if (card["isDefault"].asBoolean) user.cards.forEach { it.addProperty("isDefault", false) }
            user.cards.removeIf { it.s("token") == card.s("token") }; user.cards += card; ok()
        }
        on("POST user/changeDefaultCard") {
            val id = str("cardId"); user.cards.firstOrNull { it.s("id") == id } ?: notFound("Card $id")
            user.cards.forEach { it.addProperty("isDefault", it.s("id") == id) }; ok()
        }
        on("POST user/deleteCard") {
            val id = str("cardId")
            if (!user.cards.removeIf { it.s("id") == id }) notFound("Card $id")
            if (user.cards.none { it["isDefault"].asBoolean }) user.cards.firstOrNull()?.addProperty("isDefault", true)
            ok()
        }

        // ---- push and notifications ----
        fun typed(r: Req) = r.q["forTypes"]?.split(',')?.map { it.trim() }?.toSet().let { t -> r.user.notes.filter { t == null || it.s("type") in t } }
        on("POST push/token") { user.pushToken = str("pushToken", "token"); ok() }
        on("GET push/migrate") { mapOf("version" to q["version"]) }
        on("GET push/messagesCount") { typed(this).let { n -> mapOf("allNotifications" to n.size, "unreadNotifications" to n.count { !it["read"].asBoolean }) } }
        on("GET push/notifications") { mapOf("notifications" to typed(this)) }
        on("POST push/notifyNotificationsRead") {
            val ids = o.arr("notificationIds").map { it.asString }.toSet()
            user.notes.filter { it.s("id") in ids }.forEach { it.addProperty("read", true) }; ok()
        }
        on("DELETE push/clearAllNotifications") { user.notes.clear(); ok() }
        on("POST push/subscribe") { user.subs += prod(str("topicId")).id; ok() }
        on("POST push/unsubscribe") { user.subs -= str("topicId").orEmpty(); ok() }
    }

    private fun catJson(c: Cat): Map<String, Any?> = mapOf("id" to c.id, "title" to c.title, "imageUrl" to img(c.image), "subCatalogs" to c.sub.map { catJson(it) })
}
