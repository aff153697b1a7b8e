/*
 * Fills a Firebase Analytics parameter builder for a placed order. It builds one item bundle per
 * product, then adds the total value, the currency fixed to UAH and the order number as the
 * transaction id. Each quantity comes from the local cart entity that has the same product id.
 */
package ua.com.brisavel.app.ui.main.cart

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

import ua.com.brisavel.app.model.CheckoutResponseModel
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

internal class CartViewModelPlaceOrderClosure1x1x1(
    private val products: List<Product>,
    private val totalPrice: Double,
    private val checkoutResponseResource: Resource<CheckoutResponseModel>,
    private val localProducts: List<CartItemEntity>?,
) : (ParametersBuilder) -> Unit {
    override fun invoke(builder: ParametersBuilder) {
        val items = mutableListOf<Bundle>()

        products.forEach { product ->
            val quantity: Double = localProducts?.find { it.productId == product.id }?.count ?: 1.0
            items += Bundle().apply {
                // SKU, product id and brand are added only when present, so a bundle may lack
                // those keys.
                product.sku?.let { putString(FirebaseAnalytics.Param.ITEM_ID, it) }
                product.id?.let { putString("item_guid", it) }
                putString(FirebaseAnalytics.Param.ITEM_NAME, product.name)
                product.producer?.title?.let { putString(FirebaseAnalytics.Param.ITEM_BRAND, it) }
                // Only the first two catalog titles are logged, as category and category2. A
                // missing list or a null title leaves that key out.
                product.catalogsWithTitles?.run {
                    if (size > 0) {
                        this[0].title?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
                    }
                    if (size > 1) {
                        this[1].title?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, it) }
                    }
                }

                // PRICE is a line total. For example, a price of 40.0 with quantity 2.5 is logged
                // as 100.0, and QUANTITY as 2.5.
                putDouble(FirebaseAnalytics.Param.PRICE, product.price * quantity)
                putDouble(FirebaseAnalytics.Param.QUANTITY, quantity)
                putDouble("quantity_float", quantity)
            }

            builder.param(FirebaseAnalytics.Param.ITEMS, items.toTypedArray())
        }

        builder.param(FirebaseAnalytics.Param.VALUE, totalPrice)

        builder.param(FirebaseAnalytics.Param.CURRENCY, "UAH")

        // Uses an empty value when the response has no data, order or number.
        builder.param(FirebaseAnalytics.Param.TRANSACTION_ID, checkoutResponseResource.data?.order?.number ?: "")
    }
}
