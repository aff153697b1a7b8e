/*
 * Carries the preformatted text, prices and flags for one orderable cart product row, together
 * with the CartItemEntity it was built from. The row reports the CART_PRODUCT view type. Its two
 * comparison methods match old and new list items by id first, then check them field by field for
 * any visible change.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import android.text.SpannableString
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter
import ua.com.brisavel.app.utils.isEqualTo

data class ProductItem(
    val id: String?,
    val title: String?,
    val displayUnit: String?,
    val oldDisplayPrice: SpannableString?,
    val displayPrice: SpannableString?,
    val oldPriceTotal: SpannableString?,
    val priceTotal: SpannableString?,
    val hasOldPrice: Boolean,
    val comment: String?,
    val count: Double?,
    val quiz: String?,
    val preorder: Boolean,
    val inWishList: Boolean?,
    val isLoading: Boolean = false,
    val showDivider: Boolean = true,
    private val _rawItem: CartItemEntity
) : BaseCartRvItem {

    /**
     * Exposes the source entity read-only while the constructor field stays private.
     */
    val cartItem: CartItemEntity get() = _rawItem

    override val viewType: Int get() = CartAdapter.ViewType.CART_PRODUCT.value
    /**
     * Identity rests on id alone, so two rows whose ids are both null count as the same item.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        another !is ProductItem && return false
        another.id != id && return false
        return true
    }
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        another !is ProductItem && return false
        val item = another

        id != item.id && return false
        title != item.title && return false
        displayUnit != item.displayUnit && return false
        // The spanned price texts are compared with the isEqualTo helper instead of !=.
        !oldDisplayPrice.isEqualTo(item.oldDisplayPrice) && return false
        !displayPrice.isEqualTo(item.displayPrice) && return false
        !oldPriceTotal.isEqualTo(item.oldPriceTotal) && return false
        !priceTotal.isEqualTo(item.priceTotal) && return false
        hasOldPrice != item.hasOldPrice && return false
        comment != item.comment && return false
        count != item.count && return false
        preorder != item.preorder && return false
        quiz != item.quiz && return false
        inWishList != item.inWishList && return false
        isLoading != item.isLoading && return false
        showDivider != item.showDivider && return false
        // The raw entity is compared last, so any change in it marks the content changed even when
        // every display field matches.
        _rawItem != item._rawItem && return false
        return true
    }
}
