/*
 * Command storing a product, its navigation source and its list position, and passing all three
 * unchanged to the UserWishListFragment view's add-to-cart dialog when executed.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.commands.Command

class UserWishListFragmentViewModelOnAddToCartButtonClickedInlinedEnqueueClosure2(
    private val product: Product,
    private val navigationSource: String,
    private val position: Int
) : Command<Any> {

    override fun execute(view: Any) {
        val fragment = view as UserWishListFragment
        fragment.showAddToCartDialog(
            product,
            navigationSource,
            position
        )
    }

}
