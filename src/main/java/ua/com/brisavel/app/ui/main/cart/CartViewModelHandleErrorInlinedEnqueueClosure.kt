/*
 * Shows the edit-order error alert when executed against a view. The view must be a
 * `CartFragment`, or the cast throws.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelHandleErrorInlinedEnqueueClosure : Command<Any> {
    override fun execute(view: Any) {
        (view as CartFragment).showErrorAlert(R.string.error_edit_order)
    }
}
