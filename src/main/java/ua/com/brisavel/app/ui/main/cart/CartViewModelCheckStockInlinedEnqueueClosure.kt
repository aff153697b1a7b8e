/*
 * Scrolls the CartFragment view to its first unavailable item, then shows the stock dialog; any
 * other view type throws ClassCastException.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelCheckStockInlinedEnqueueClosure : Command<Any> {
    override fun execute(view: Any) {
        val fragment = view as CartFragment
        fragment.apply {
            scrollToFirstUnavailable()
            showStockDialog()
        }
    }
}
