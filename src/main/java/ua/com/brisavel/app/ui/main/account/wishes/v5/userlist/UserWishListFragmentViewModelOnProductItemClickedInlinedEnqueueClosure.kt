/*
 * Command that opens product details on the UserWishListFragment view; a null product id throws at
 * execute time because of the non-null assertion.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.commands.Command

class UserWishListFragmentViewModelOnProductItemClickedInlinedEnqueueClosure(
    private val product: Product
) : Command<Any> {

    override fun execute(view: Any) {
        val fragment = view as UserWishListFragment
        fragment.showProductDetails(product.id!!)
    }

}
