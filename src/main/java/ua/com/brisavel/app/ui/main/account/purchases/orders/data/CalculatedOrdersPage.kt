/*
 * Bundles a list of calculated orders with a single integer total count.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.data

data class CalculatedOrdersPage(
    val totalCount: Int,
    val calculatedOrders: List<CalculatedOrder>
)
