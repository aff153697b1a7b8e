/*
 * Opens product details on the order details screen, passing only the product id of the clicked
 * item. Casting a view that is not OrderDetailsFragmentV5 throws ClassCastException.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderProductItem

class OrderViewModelOnProductItemClickedInlinedEnqueueClosure(
    private val orderProductItem: OrderProductItem
) : Command<Any> {
    override fun execute(view: Any) {
        (view as OrderDetailsFragmentV5).showProductDetails(orderProductItem.productId)
    }
}
