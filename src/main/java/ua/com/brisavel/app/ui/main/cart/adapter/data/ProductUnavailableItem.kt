/*
 * Describes a cart product row of the CART_PRODUCT_UNAVAILABLE view type, holding only title,
 * wish-list, loading and divider state plus the source CartItemEntity. Rows match as items by id,
 * and match as content only when every field, the raw entity included, is equal.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

data class ProductUnavailableItem(
    val id: String?,
    val title: String?,
    val inWishList: Boolean?,
    val isLoading: Boolean = false,
    val showDivider: Boolean = true,
    private val _rawItem: CartItemEntity
) : BaseCartRvItem {

    val cartItem: CartItemEntity get() = _rawItem

    override val viewType: Int get() = CartAdapter.ViewType.CART_PRODUCT_UNAVAILABLE.value
    override fun isSame(another: RecyclerViewItem): Boolean {
        another !is ProductUnavailableItem && return false
        // Ids are nullable, so two rows with null ids are treated as the same item.
        another.id != id && return false
        return true
    }
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        another !is ProductUnavailableItem && return false
        val item = another

        id != item.id && return false
        title != item.title && return false
        inWishList != item.inWishList && return false
        isLoading != item.isLoading && return false
        showDivider != item.showDivider && return false
        _rawItem != item._rawItem && return false
        return true
    }
}
