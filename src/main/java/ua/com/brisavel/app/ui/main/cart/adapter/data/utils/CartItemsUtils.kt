package ua.com.brisavel.app.ui.main.cart.adapter.data.utils

import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.enums.OrderStatus
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.lastOrderStatus
import ua.com.brisavel.app.ui.main.cart.adapter.data.ActiveOrderItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem

// An unknown backend status shows as a new order
fun Order.toActiveOrderItem() = ActiveOrderItem(number.orEmpty(), lastOrderStatus() ?: OrderStatus.NEW)

// A product with a quiz changes its count through the quiz, not the picker
fun ProductItem.shouldShowQuiz(): Boolean = cartItem.hasQuiz
