/*
 * Represents one product row of a wish list in a recycler view, with display values already
 * prepared, including styled prices, and the optional source Product kept alongside. The list
 * differ pairs old and new rows with isSame, then calls isSameContent to decide whether a paired
 * row must be redrawn.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data

import android.text.SpannableString
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListViewType
import ua.com.brisavel.app.utils.isEqualTo

data class WishProductItem(
    val title: String?,
    val imageUrl: String?,
    val description: String?,
    val unit: String?,
    val price: SpannableString?,
    val oldPrice: SpannableString?,
    val hasValidPrice: Boolean,
    val productId: String?,
    val priceCategory: String?,
    val availableCount: Double?,
    val allowToOrder: Boolean,
    val inCart: Boolean,
    val cartCount: Double?,
    val subscribedOnStock: Boolean,
    val isBlockedByBL: Boolean,
    private val __raw: Product? = null,
) : BaseWishRvItem {

    /**
     * Declared in the body, so it is left out of the data class equals, hashCode and copy, and a
     * copy starts again at true.
     */
    var animationInitialState = true

    /**
     * Returns the source Product given at construction, or null when none was passed.
     */
    fun wishListItem(): Product? = __raw

    override val viewType: Int get() {
        return WishListViewType.PRODUCT_ITEM.value
    }

    /**
     * Rows match by productId alone, so two items whose productId is null also count as the same
     * row, and any other item type never matches.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return when (another) {
            is WishProductItem -> another.productId == productId
            else -> false
        }
    }

    /**
     * Checks each displayed field in turn and returns false at the first difference; productId,
     * the source Product and animationInitialState are not compared.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return when (another) {
            is WishProductItem -> {
                when {
                    another.title != title -> {
                        false
                    }
                    another.imageUrl != imageUrl -> {
                        false
                    }
                    another.description != description -> {
                        false
                    }
                    another.unit != unit -> {
                        false
                    }
                    // Prices are styled text, so they are compared through isEqualTo rather than
                    // with !=.
                    !another.price.isEqualTo(price) -> {
                        false
                    }
                    !another.oldPrice.isEqualTo(oldPrice) -> {
                        false
                    }
                    another.hasValidPrice != hasValidPrice -> {
                        false
                    }
                    another.priceCategory != priceCategory -> {
                        false
                    }
                    another.availableCount != availableCount -> {
                        false
                    }
                    another.allowToOrder != allowToOrder -> {
                        false
                    }
                    another.cartCount != cartCount -> {
                        false
                    }
                    another.inCart != inCart -> {
                        false
                    }
                    another.subscribedOnStock != subscribedOnStock -> {
                        false
                    }
                    another.isBlockedByBL != isBlockedByBL -> {
                        false
                    }
                    else -> true
                }
            }
            else -> false
        }
    }

}
