/*
 * Mutable row model holding one order's display fields, with nullable fields where a value may be
 * absent; it implements the shared row marker so it can sit in the orders list.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.old.adapter.data

class OrderItemModel(
    var orderNumber: String?,
    var date: String?,
    var changesInOrder: Boolean,
    var status: String?,
    var price: Double?,
    var images: List<String>,
    var isDelivery: Boolean,
    var isPreorder: Boolean
) : BaseOrdersRvItem
