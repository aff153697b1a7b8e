/*
 * Command that hands the captured product item, navigation source and position to
 * CartFragment.showQuiz; the view passed in must be a CartFragment, or the cast throws
 * ClassCastException.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem

class CartViewModelProcessOnCartItemQuizClickedInlinedEnqueueClosure(
        private val productItem: ProductItem,
        private val navigationSource: String,
        private val position: Int
) : Command<Any?> {
    override fun execute(view: Any?) {
        (view as CartFragment).showQuiz(
                productItem,
                navigationSource,
                position
        )
    }
}
