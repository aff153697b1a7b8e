/*
 * Turns the checkout scope and cart entities into the values the cart screen and the backend need:
 * delivery price, change and completeness checks, shipment type, and checkout or edit request
 * bodies. The scope predicates (fulfilled, getMissingFieldByPriority, isAddressFulfilled) decide
 * when a request may be built, and toCheckoutRequestModel relies on that because it dereferences
 * timeSlot and paymentType with !!. Cart entities flow the other way: mergedWith copies remote
 * cart and product data into the local entities in place, then asRegularItemsList,
 * asPreorderItemsList or mapAsCartUpdateModel turn them into request items. upToDate combines the
 * scope comparisons with differentFrom to tell whether a stored order snapshot still matches the
 * current scope and cart.
 */
package ua.com.brisavel.app.ui.main.cart.utils

import android.util.Log

import java.text.SimpleDateFormat
import java.util.Calendar

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

import ua.com.brisavel.app.model.Cart
import ua.com.brisavel.app.model.CartItemUpdateModel
import ua.com.brisavel.app.model.CartUpdateModel
import ua.com.brisavel.app.model.CheckoutEditRequestModel
import ua.com.brisavel.app.model.CheckoutOrderDataModel
import ua.com.brisavel.app.model.CheckoutRequestModel
import ua.com.brisavel.app.model.DeliveryDestination
import ua.com.brisavel.app.model.Item
import ua.com.brisavel.app.model.OrderItem
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.TimeSlot
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.utils.catalogsAsString
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.asCartProductItem
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.Scopes.CheckoutScope.CheckoutField
import ua.com.brisavel.app.repository.Scopes.CheckoutScope.FlowPreferredAddress
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductUnavailableItem
import ua.com.brisavel.app.ui.main.cart.data.CallbackMethod
import ua.com.brisavel.app.ui.main.cart.data.asBackendHumanReadableText
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.quiz.util.QuizUtil

private const val logTag = "CartUtils"

/**
 * Parses a zone-less timestamp into a Calendar in the device's default zone; formatter.parse
 * throws ParseException on a malformed string, so callers must catch it.
 */
private fun generateCalendarDate(date: String): Calendar {
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale)
    val calendar = Calendar.getInstance()
    calendar.time = formatter.parse(date)
    return calendar
}

/**
 * Compares only day, month and year against the current device date, so a slot at 23:59 today
 * counts as today and one at 00:00 tomorrow does not; a null beginTime is treated as today.
 */
private fun TimeSlot.isToday(): Boolean {
    if (beginTime == null) return true
    return try {
        val temp = generateCalendarDate(beginTime)
        val now = Calendar.getInstance()
        temp[Calendar.DAY_OF_MONTH] == now[Calendar.DAY_OF_MONTH] &&
                temp[Calendar.MONTH] == now[Calendar.MONTH] &&
                temp[Calendar.YEAR] == now[Calendar.YEAR]
    } catch (e: Exception) {
        Log.e(logTag, "Error parsing date", e)
        // An unparseable date falls back to today's price
        true
    }
}

/**
 * Pickup is free, and delivery costs 0.0 until both a time slot and a zone are chosen; for
 * example, a zone with price 60.0 and todayPrice 90.0 yields 90.0 for a slot beginning today and
 * 60.0 for a later day, and a missing price on the zone also falls back to 0.0.
 */
fun Scopes.CheckoutScope.getDeliveryPrice(): Double = when (deliveryMethod) {
    DeliveryMethod.PICKUP -> 0.0
    else -> when {
        (timeSlot == null) -> 0.0
        deliveryZone == null -> 0.0
        timeSlot?.isToday() == true -> deliveryZone?.todayPrice ?: 0.0
        else -> deliveryZone?.price ?: 0.0
    }
}

/**
 * Checks fields in a fixed order and returns true at the first difference; a null comparison scope
 * counts as changed so callers recompute rather than reuse stale totals.
 */
fun Scopes.CheckoutScope.hasTotalChanges(another: Scopes.CheckoutScope?): Boolean = when {
    // If we don't have another scope to compare with, we can't compare
    (another == null) -> true

    deliveryMethod != another.deliveryMethod -> true

    checkoutUserInputAddress != another.checkoutUserInputAddress -> true

    checkoutAddress != another.checkoutAddress -> true

    (checkoutLat != another.checkoutLat) ||
            (checkoutLng != another.checkoutLng) -> true

    deliveryZone != another.deliveryZone -> true

    timeSlot != another.timeSlot -> true

    hasChangesInOrderFlags(another) -> true

    else -> false
}

/**
 * Any difference in the preorder flag or in the preorderFastIds collection, including null against
 * non-null, reports a change.
 */
fun Scopes.CheckoutScope.hasChangesInOrderFlags(another: Scopes.CheckoutScope?): Boolean = when {
    // If we don't have another scope to compare with, we can't compare
    (another == null) -> true

    preorderFlag != another.preorderFlag -> true

    preorderFastIds != another.preorderFastIds -> true

    (preorderFastIds != null) && !(preorderFastIds!!.containsAll(another.preorderFastIds ?: emptyList())) -> true

    else -> false
}

/**
 * Only latitude and longitude are compared, so editing the typed address text without moving the
 * pin reports no change here.
 */
fun Scopes.CheckoutScope.hasChangesInDeliveryDestinationCoordinates(another: Scopes.CheckoutScope?): Boolean = when {
    // If we don't have another scope to compare with, we can't compare
    (another == null) -> true
    else -> (checkoutLat != another.checkoutLat) ||
            (checkoutLng != another.checkoutLng)
}

fun Scopes.CheckoutScope.hasDeliveryMethodRelatedChanges(another: Scopes.CheckoutScope?): Boolean = when {
    // If we don't have another scope to compare with, we can't compare
    (another == null) -> true
    else -> deliveryMethod != another.deliveryMethod
}

/**
 * Rejects under the same conditions for which getMissingFieldByPriority returns a field, so the
 * two agree on whether anything is missing and differ only in which field is reported first. A
 * blank Telegram username blocks completion only until telegramWarningShown is set.
 */
fun Scopes.CheckoutScope.fulfilled(): Boolean = when {
    (phoneNumber == null) -> false

    (deliveryMethod == DeliveryMethod.DELIVERY) && !isAddressFulfilled() -> false

    (timeSlot == null) -> false

    (callbackMethod == CallbackMethod.TELEGRAM) &&
            (telegramUsername == null || telegramUsername!!.isBlank()) && !telegramWarningShown -> false

    else -> true
}

/**
 * A coordinate of exactly 0.0 is treated as not set, so a zone lookup waits until both latitude
 * and longitude are non-zero.
 */
fun Scopes.CheckoutScope.isAbleToLoadDeliveryZone(): Boolean = when {
    (checkoutLat == 0.0) || (checkoutLng == 0.0) -> false
    else -> true
}

fun Scopes.CheckoutScope.isAddressFulfilled(): Boolean = when {
    // An address taken from an existing order is accepted as is, skipping the text, coordinate and
    // zone checks below.
    flowAddress == FlowPreferredAddress.FROM_ORDER -> true
    (checkoutAddress == null) && (checkoutUserInputAddress == null) -> false
    (checkoutLat == 0.0) || (checkoutLng == 0.0) -> false
    // A delivery address also needs a resolved zone, so a placed pin still fails here until the
    // zone has loaded.
    deliveryZone == null -> false
    else -> true
}

/**
 * Returns the first missing field in the order phone, address (delivery only), Telegram callback,
 * time slot, or null once everything needed is present.
 */
fun Scopes.CheckoutScope.getMissingFieldByPriority(): CheckoutField? = when {
    (phoneNumber == null) -> CheckoutField.PHONE

    (deliveryMethod == DeliveryMethod.DELIVERY) && !isAddressFulfilled() -> CheckoutField.ADDRESS

    (callbackMethod == CallbackMethod.TELEGRAM) &&
            (telegramUsername == null || telegramUsername!!.isBlank()) &&
            !telegramWarningShown -> CheckoutField.CALLBACK

    // The time slot is reported last, after the callback, while fulfilled() checks it before the
    // callback; a scope missing both gets CALLBACK here.
    timeSlot == null -> CheckoutField.TIME_SLOT

    else -> null
}

fun Scopes.CheckoutScope.getShipmentType(): ShipmentType {
    // Express and preorder exclude each other; because both set at once throws, the order of the
    // inner checks below never has to break a tie.
    if (preorderFlag && expressState) throw IllegalStateException("Illegal state: preorder=true, express=true")

    return when (deliveryMethod) {
        DeliveryMethod.DELIVERY -> when {
            expressState -> ShipmentType.EXP_DELIVERY
            preorderFlag -> ShipmentType.PREORDER_DELIVERY
            else -> ShipmentType.DELIVERY
        }

        DeliveryMethod.PICKUP -> when {
            expressState -> ShipmentType.EXP_PICKUP
            preorderFlag -> ShipmentType.PREORDER_PICKUP
            else -> ShipmentType.PICKUP
        }
    }
}

/**
 * Maps express and preorder variants to their plain delivery or pickup type; plain types and any
 * other value are returned unchanged.
 */
fun ShipmentType.simplify(): ShipmentType = when (this) {
    ShipmentType.EXP_DELIVERY -> ShipmentType.DELIVERY
    ShipmentType.PREORDER_DELIVERY -> ShipmentType.DELIVERY
    ShipmentType.PREORDER_PICKUP -> ShipmentType.PICKUP
    ShipmentType.EXP_PICKUP -> ShipmentType.PICKUP
    else -> this
}

/**
 * Call this only when fulfilled() is true. It needs timeSlot and paymentType to be non-null, or
 * the !! throws NullPointerException.
 */
fun Scopes.CheckoutScope.toCheckoutRequestModel(
    items: List<Item>,
    preorderItems: List<Item>
): CheckoutRequestModel {
    // The backend gets the chosen contact method as a human-readable, bracketed label in the
    // collector comment, in addition to the raw value sent in communicationType.
    val checkoutCallbackText = "[Спосіб зв'язку: ${callbackMethod.asBackendHumanReadableText()}]"

    // Only the last-used, saved-user and final custom address flows carry a stored address id;
    // every other flow sends null so the backend uses the coordinates and text instead.
    val addressId = when (flowAddress) {
        FlowPreferredAddress.LAST_ADDRESS -> checkoutAddressId
        FlowPreferredAddress.SAVED_USER_ADDRESS -> checkoutAddressId
        FlowPreferredAddress.FLOW_FINAL_CUSTOM -> checkoutAddressId
        else -> null
    }

    // Coordinates are sent as strings built by templates, so 50.45 goes out as "50.45"; the
    // address falls back from the resolved address to the user's input and then to a fixed
    // placeholder.
    val orderData = CheckoutOrderDataModel(
        commentToOrder = checkoutComment ?: "",
        commentToCollector = checkoutCallbackText,
        shipmentType = getShipmentType().serialName,
        // Send null if delivery type is pickup
        deliveryDestination = if (deliveryMethod == DeliveryMethod.DELIVERY) {
            DeliveryDestination(
                id = addressId,
                address = checkoutAddress ?: checkoutUserInputAddress ?: "UNDEFINED",
                lat = "$checkoutLat",
                lng = "$checkoutLng",
                orientation = checkoutAddressComment ?: ""
            )
        } else {
            // Pickup orders carry no destination, and the zone secret below is likewise sent only
            // for delivery.
            null
        },
        deliveryFrom = timeSlot!!.formattedBeginDate(),
        deliveryTo = timeSlot!!.formattedEndDate(),
        slotsMainDate = timeSlot!!.formattedMainDate(),
        paymentType = paymentType!!.type,
        phone = phoneNumber,
        receiverPhone = phoneNumberReceiver,
        secret = when (deliveryMethod) {
            DeliveryMethod.DELIVERY -> deliveryZone?.secret
            else -> null
        },
        communicationType = callbackMethod.backendValue,
        username = telegramUsername
    )

    val models = CheckoutRequestModel(
        order = orderData,
        items = items,
        preOrderItems = preorderItems
    )

    // Logs the full request, including the phone numbers, at debug level.
    Log.d("CartUtils", models.toString())
    return models
}

/**
 * Builds the same order fields as toCheckoutRequestModel but for editing an existing order:
 * delivery is a boolean instead of a shipment type, there is no main slot date, and the items and
 * order number travel in the same object. The same non-null timeSlot and paymentType precondition
 * applies.
 */
fun Scopes.CheckoutScope.toEditOrderRequestModel(
    items: List<Item>,
    orderNumber: String
): CheckoutEditRequestModel {
    val checkoutCallbackText = "[Спосіб зв'язку: ${callbackMethod.asBackendHumanReadableText()}]"

    val addressId = when (flowAddress) {
        FlowPreferredAddress.LAST_ADDRESS -> checkoutAddressId
        FlowPreferredAddress.SAVED_USER_ADDRESS -> checkoutAddressId
        FlowPreferredAddress.FLOW_FINAL_CUSTOM -> checkoutAddressId
        else -> null
    }

    return CheckoutEditRequestModel(
        commentToOrder = checkoutComment ?: "",
        commentToCollector = checkoutCallbackText,
        delivery = (deliveryMethod == DeliveryMethod.DELIVERY),
        // Send null if delivery type is pickup
        deliveryDestination = if (deliveryMethod == DeliveryMethod.DELIVERY) {
            DeliveryDestination(
                id = addressId,
                address = checkoutAddress ?: checkoutUserInputAddress ?: "UNDEFINED",
                lat = "$checkoutLat",
                lng = "$checkoutLng",
                orientation = checkoutAddressComment ?: ""
            )
        } else {
            null
        },
        deliveryFrom = timeSlot!!.formattedBeginDate(),
        deliveryTo = timeSlot!!.formattedEndDate(),
        paymentType = paymentType!!.type,
        phone = phoneNumber,
        receiverPhone = phoneNumberReceiver,
        secret = when (deliveryMethod) {
            DeliveryMethod.DELIVERY -> deliveryZone?.secret
            else -> null
        },
        communicationType = callbackMethod.backendValue,
        username = telegramUsername,
        items = items,
        number = orderNumber
    )
}

/**
 * Parses and re-emits the begin time with the same pattern, attaching the system zone but not
 * converting the clock time; a null or malformed value becomes a fixed error text instead of
 * throwing.
 */
private fun TimeSlot.formattedBeginDate(): String = try {
    LocalDateTime.parse(
        beginTime!!,
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale)
    ).atZone(ZoneId.systemDefault())
        .format(
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale)
        )
} catch (e: Exception) {
    "ERROR FORMATTING DATE"
}

/**
 * Same as formattedBeginDate but for endTime, with the same error-text fallback for null or
 * malformed input.
 */
private fun TimeSlot.formattedEndDate(): String = try {
    LocalDateTime.parse(
        endTime!!,
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale)
    ).atZone(ZoneId.systemDefault())
        .format(
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale)
        )
} catch (e: Exception) {
    "ERROR FORMATTING DATE"
}

/**
 * Truncates the begin time to midnight of the same day: a slot beginning at 14:30:00 gives that
 * date with 00:00:00, which is sent as the slot's main date.
 */
private fun TimeSlot.formattedMainDate(): String = try {
    LocalDateTime.parse(
        beginTime!!,
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale)
    ).atZone(ZoneId.systemDefault())
        .withHour(0)
        .withMinute(0)
        .withSecond(0)
        .format(
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale)
        )
} catch (e: Exception) {
    "ERROR FORMATTING DATE"
}

/**
 * Compares identity, content and count first; with fullCheck false it stops there, ignoring price,
 * stock, display, wish-list, stock-subscription and preorder fields that the server may refresh on
 * its own.
 */
fun CartItemEntity.differentFrom(
    item: CartItemEntity,
    fullCheck: Boolean = true
): Boolean = when {
    // Identity fields differ => different right away
    id != item.id -> true
    sku != item.sku -> true

    productId != item.productId -> true
    name != item.name -> true
    comment != item.comment -> true
    quiz != item.quiz -> true

    count != item.count -> true

    // If we don't need a full check, we can return the result now
    !fullCheck -> false

    else -> when {
        price != item.price -> true
        availableCount != item.availableCount -> true

        // Display fields
        (_displayUnit != item._displayUnit) -> true
        (_displayPrice != item._displayPrice) -> true

        // Wish list
        (inWishList != item.inWishList) -> true

        // Subscribed on stock
        (subscribedOnStock != item.subscribedOnStock) -> true

        (preOrder != item.preOrder) -> true

        else -> false
    }
}

/**
 * Keeps only non-preorder entities; number is the index within this filtered list, so it starts at
 * 0 no matter where the items sit in the full cart.
 */
fun List<CartItemEntity>.asRegularItemsList(): List<Item> = filter {
    !it.preOrder
}.mapIndexed { idx, item ->
    Item(
        amount = item.amount,
        comment = item.comment ?: "",
        commonDiscountAmount = item.commonDiscountAmount,
        commonDiscountPercent = item.commonDiscountPercent,
        count = item.count,
        discountAmount = item.discountAmount,
        discountPercent = item.discountPercent,
        good = item.productId,
        loyaltyDiscount = item.loyaltyDiscount,
        number = idx,
        // Set specific price, if it's not null - item per item
        price = item.specificPrice ?: item.price,
        roundUpAmount = item.roundUpAmount,
        quizResult = QuizUtil.quizFromString(item.quiz)
    )
}

/**
 * Mirror of asRegularItemsList for preorder entities, with numbering restarting at 0 for this
 * subset; a specificPrice, when present, replaces the list price.
 */
fun List<CartItemEntity>.asPreorderItemsList(): List<Item> = filter {
    it.preOrder
}.mapIndexed { idx, item ->
    Item(
        amount = item.amount,
        comment = item.comment ?: "",
        commonDiscountAmount = item.commonDiscountAmount,
        commonDiscountPercent = item.commonDiscountPercent,
        count = item.count,
        discountAmount = item.discountAmount,
        discountPercent = item.discountPercent,
        good = item.productId,
        loyaltyDiscount = item.loyaltyDiscount,
        number = idx,
        // Set specific price, if it's not null - item per item
        price = item.specificPrice ?: item.price,
        roundUpAmount = item.roundUpAmount,
        quizResult = QuizUtil.quizFromString(item.quiz)
    )
}

/**
 * Merge local items with the goods returned in the remote cart structure.
 */
infix fun List<CartItemEntity>.mergedWith(remoteCart: Cart): List<CartItemEntity> = toList().apply {
    // toList copies only the list, so the entities themselves are updated in place and the
    // receiver sees the same changes. Matching is by the remote item id against the local
    // productId; local entities with no remote match keep their values, and remote items with no
    // local entity are not added.
    forEach { productInCart ->
        remoteCart.items?.find { it.id == productInCart.productId }?.let { remoteItem ->
            productInCart.amount = remoteItem.amount
            productInCart.commonDiscountAmount = remoteItem.commonDiscountAmount
            productInCart.commonDiscountPercent = remoteItem.commonDiscountPercent
            productInCart.count = remoteItem.count
            productInCart.discountAmount = remoteItem.discountAmount
            productInCart.discountPercent = remoteItem.discountPercent
            productInCart.loyaltyDiscount = remoteItem.loyaltyDiscount
            productInCart.roundUpAmount = remoteItem.roundUpAmount
        }
    }
}

/**
 * Refreshes the catalog data of each local entity from the product with the same id, mutating the
 * shared entities in place just like the Cart overload.
 */
fun List<CartItemEntity>.mergedWith(
    products: List<Product>
): List<CartItemEntity> = toList().apply {
    forEach { productInCart ->
        products.find { it.id == productInCart.productId }?.let { remoteProduct ->
            productInCart.name = remoteProduct.displayName
            productInCart.unit = remoteProduct.unit
            productInCart._displayUnit = remoteProduct.displayUnit
            productInCart.price = remoteProduct.price
            // A product without stock data is stored as 0.0 available, which mapAsCartUpdateModel
            // then leaves out of cart updates.
            productInCart.availableCount = remoteProduct.availableCount ?: 0.0
            productInCart.productClass = remoteProduct.productClass
            productInCart.catalogs = remoteProduct.catalogsAsString()
            productInCart.firstCatalog = remoteProduct.catalogsWithTitles?.firstOrNull()?.catalog
            productInCart.preOrder = remoteProduct.preOrder ?: false
            productInCart.inWishList = remoteProduct.inWishList
            productInCart.topLevelClass = remoteProduct.topLevelClass
            productInCart.lowLevelClass = remoteProduct.lowLevelClass
            productInCart.catalogCode = remoteProduct.catalogCode ?: 0
            productInCart.express = remoteProduct.express ?: false
            // isNotExpress is kept as the inverse of express after each merge so both flags stay
            // consistent.
            productInCart.isNotExpress = !productInCart.express
        }
    }
}

/**
 * Entities with no stock are skipped, but number keeps the index in the full list, so stock of 3,
 * 0 and 1 sends numbers 0 and 2.
 */
fun List<CartItemEntity>.mapAsCartUpdateModel(
    timeStamp: Long,
    orderNumber: String?
) = CartUpdateModel(
    mapIndexedNotNull { idx, it ->
        if (it.availableCount > 0) {
            CartItemUpdateModel(
                id = it.productId,
                count = it.count,
                number = idx
            )
        } else {
            null
        }
    },
    timeStamp,
    orderNumber
)

/**
 * Builds a minimal Product carrying only id, sku and the cart-specific fields; inside apply, this
 * is the new Product, so the entity's own values are reached through the labeled this.
 */
fun CartItemEntity.asPoorProduct() = Product(
    id = productId,
    sku = sku,
).apply {
    cartComment = comment
    cartQuiz = quiz
    cartCount = count
    subscribedOnStock = this@asPoorProduct.subscribedOnStock
    inWishList = this@asPoorProduct.inWishList
}

/**
 * A missing piecedItem is treated as true, and the quiz flag is set whenever the order item has a
 * quiz result.
 */
fun OrderItem.asPoorProduct(): Product = Product(
    id = good,
    unit = unit,
    piecedItem = piecedItem ?: true,
    name = name,
    catalogs = catalogs,
    sku = sku,
    price = price,
    imageUrl = url,
    quiz = (quizResult != null)
)

/**
 * Reuses the unavailable item's cart entity with no product attached, keeping its loading and
 * divider state.
 */
fun ProductUnavailableItem.asPoorProductItem(): ProductItem = cartItem.asCartProductItem(
    good = null,
    isLoading = this.isLoading,
    showDivider = this.showDivider,
)

/**
 * Returns true only when the saved snapshot still matches the current scope and cart, checking
 * scope fields first and returning false at the first mismatch.
 */
fun OrderDataDump.upToDate(
    newScope: Scopes.CheckoutScope,
    newContent: List<CartItemEntity>
): Boolean {
    if (scope.phoneNumber != newScope.phoneNumber) return false
    if (scope.callbackMethod != newScope.callbackMethod) return false
    if (scope.deliveryMethod != newScope.deliveryMethod) return false

    if (
        (scope.checkoutLat != newScope.checkoutLat) ||
        (scope.checkoutLng != newScope.checkoutLng)
    ) return false

    // Blank and null comments count as equal, so clearing a comment to an empty string does not
    // invalidate the snapshot.
    if (scope.checkoutAddressComment.orNullIfBlank() != newScope.checkoutAddressComment.orNullIfBlank()) return false
    if (scope.paymentType?.type != newScope.paymentType?.type) return false
    // A differing time slot is detected only when the snapshot has one; if the snapshot's slot is
    // null, this check passes whatever the new scope holds.
    if (scope.timeSlot?.let { !it.sameAs(newScope.timeSlot) } == true) return false
    if (scope.checkoutComment.orNullIfBlank() != newScope.checkoutComment.orNullIfBlank()) return false

    // Equal sizes plus every new item being found by productId are required; each match is then
    // compared with fullCheck false, so server-side price or stock refreshes alone do not
    // invalidate the snapshot.
    if (items.size != newContent.size) return false

    newContent.forEach { newItem ->
        val matchedItem: CartItemEntity = items.find { it.productId == newItem.productId }
            ?: return false

        if (matchedItem.differentFrom(newItem, false)) return false
    }

    return true
}

/**
 * Normalizes null, empty and whitespace-only text to null so optional comments compare by content.
 */
private fun String?.orNullIfBlank(): String? = if (isNullOrBlank() || isEmpty()) null else this

fun Scopes.CheckoutScope.timeSlotIsUpToDate(): Boolean {
    return true
}
