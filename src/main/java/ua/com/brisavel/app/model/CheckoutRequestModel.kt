/*
 * Bundles one order's details with its regular and pre-order item lists.
 */
package ua.com.brisavel.app.model

data class CheckoutRequestModel(
        val order: CheckoutOrderDataModel,
        val items: List<Item>,
        val preOrderItems: List<Item>
)
