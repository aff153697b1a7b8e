/*
 * Bundles update lines with a timestamp and optional order number; isEmpty checks only the lines.
 */
package ua.com.brisavel.app.model

data class CartUpdateModel(
    var items: List<CartItemUpdateModel>,
    var timestamp: Long,
    var orderNumber: String?
) {
    val isEmpty
        get() = items.isEmpty()
}
