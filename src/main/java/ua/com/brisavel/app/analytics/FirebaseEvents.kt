/*
 * Wraps Firebase Analytics logging for cart, checkout and refund events, the analytics user ID and
 * a debug trail. Every event helper goes through logFirebaseEvent, whose block adds the
 * parameters. The remove-from-cart helper nests its item fields in one Bundle under the items
 * parameter. A Product can be logged directly, either through its extension or through the
 * overload Java can call.
 */
package ua.com.brisavel.app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.ProductCatalog

/** Logs the analytics event name with the parameters block sets. */
fun logFirebaseEvent(name: String, block: ParametersBuilder.() -> Unit = {}) = Firebase.analytics.logEvent(name, block)

/**
 * An unset cart count logs a quantity of 0.0, and the product's catalogs supply the category
 * titles.
 */
fun Product.logRemoveItemFirebaseEvent() = logRemoveItemFirebaseEvent(sku, id, displayName, catalogsWithTitles, cartCount ?: 0.0)

/**
 * The extension above compiles to a static method that also takes a Product, so this overload
 * needs a distinct JVM name to avoid a clashing signature.
 */
@JvmName("logProductRemoveItemFirebaseEvent")
fun logRemoveItemFirebaseEvent(product: Product) = product.logRemoveItemFirebaseEvent()

/** The item taken out of the cart; the first two catalogs become its categories. */
fun logRemoveItemFirebaseEvent(sku: String?, id: String?, name: String?, catalogs: List<ProductCatalog>?, count: Double?) =
    logFirebaseEvent("remove_from_cart") {
        param(FirebaseAnalytics.Param.ITEMS, Bundle().apply {
            sku?.let { putString(FirebaseAnalytics.Param.ITEM_ID, it) }
            id?.let { putString("item_guid", it) }
            name?.let { putString(FirebaseAnalytics.Param.ITEM_NAME, it) }
            // getOrNull skips a category when the list is too short; for example, a single catalog
            // fills ITEM_CATEGORY only, and a null or empty list fills neither.
            catalogs?.getOrNull(0)?.title?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
            catalogs?.getOrNull(1)?.title?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, it) }
            putDouble(FirebaseAnalytics.Param.QUANTITY, count ?: 0.0)
        })
    }

fun logViewCartFirebaseEvent(value: Double, currency: String) = logFirebaseEvent("view_cart") {
    param(FirebaseAnalytics.Param.VALUE, value)
    param(FirebaseAnalytics.Param.CURRENCY, currency)
}

fun logBeginCheckoutProcessFirebaseEvent(price: Double, currency: String) = logFirebaseEvent("begin_checkout") {
    param(FirebaseAnalytics.Param.VALUE, price)
    param(FirebaseAnalytics.Param.CURRENCY, currency)
}

fun logRefundFirebaseEvent(transactionId: String, value: Double, currency: String) = logFirebaseEvent("refund") {
    param(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
    param(FirebaseAnalytics.Param.VALUE, value)
    param(FirebaseAnalytics.Param.CURRENCY, currency)
}

/**
 * Sets the ID on the analytics instance for this context, so events logged after this call carry
 * it.
 */
fun setUserIDFirebaseEvent(context: Context, id: String) = FirebaseAnalytics.getInstance(context).setUserId(id)

/** The trail of user actions, written to the log. */
object HistoryLog {
    // Writes only to the Android debug log; nothing here reaches analytics.
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
