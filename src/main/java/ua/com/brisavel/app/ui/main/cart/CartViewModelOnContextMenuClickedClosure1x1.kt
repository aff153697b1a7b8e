/*
 * Handles a cart context menu selection. CLEAR_CART asks the model to clear the cart,
 * SAVE_TO_WISH_LIST asks it to save the cart to a wish list, and any other menu item does nothing.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.main.cart.dialogs.menu.CartContextMenuDialog

internal class CartViewModelOnContextMenuClickedClosure1x1(private val model: CartViewModel) : (CartContextMenuDialog.MenuItem) -> Unit {
    override fun invoke(selectedItem: CartContextMenuDialog.MenuItem) {
        when (selectedItem) {
            CartContextMenuDialog.MenuItem.CLEAR_CART -> model.onClearCartRequested()
            CartContextMenuDialog.MenuItem.SAVE_TO_WISH_LIST -> model.onSaveCartToWishListRequested()
            else -> {
            }
        }
    }
}
