/*
 * Shows the cart discounts error alert on a view that must be a CartFragment, or the cast throws.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelSyncRemnantsAndDiscountsOrGetErrorLambdaInlinedEnqueueClosure37x2 : Command<Any> {
	override fun execute(view: Any) {
		(view as CartFragment).showErrorAlert(R.string.cart_total_goods_discounts_error_message)
	}
}
