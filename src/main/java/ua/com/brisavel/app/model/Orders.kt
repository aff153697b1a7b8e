/*
 * Carries a list of orders together with a separate total count.
 */
package ua.com.brisavel.app.model

data class Orders(val totalCount: Int, val orders: List<Order>)
