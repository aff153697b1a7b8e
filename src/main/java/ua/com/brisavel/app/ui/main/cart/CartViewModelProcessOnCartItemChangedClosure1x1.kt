/*
 * Callback that replaces a cart entity's usersLists with the JSON form of a
 * UserWishListsDbSaveObject built from the captured list, so the same list is written into every
 * entity it runs on.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.model.ProductUserListRelationItem
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.data.UserWishListsDbSaveObject
import ua.com.brisavel.app.utils.toJson

internal class CartViewModelProcessOnCartItemChangedClosure1x1(private val uLists: ArrayList<ProductUserListRelationItem>) :
    (CartItemEntity) -> Unit {
    override fun invoke(item: CartItemEntity) {
        item.usersLists = UserWishListsDbSaveObject(uLists).toJson()
    }
}
