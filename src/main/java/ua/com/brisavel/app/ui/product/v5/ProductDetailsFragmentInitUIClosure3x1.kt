/*
 * Fills analytics parameters with a fixed event type plus the fragment's product SKU, id and
 * display name.
 */
package ua.com.brisavel.app.ui.product.v5

import com.google.firebase.analytics.ktx.ParametersBuilder

class ProductDetailsFragmentInitUIClosure3x1(private val fragment: ProductDetailsFragment) :
    (ParametersBuilder) -> Unit {
    override fun invoke(builder: ParametersBuilder) {
        with(builder) {
            param("event_type", "product_card")
            // No product yields empty strings, not missing keys.
            param("item_id", fragment.product?.sku ?: "")
            param("item_guid", fragment.product?.id ?: "")
            param("item_name", fragment.product?.displayName ?: "")
        }
    }
}
