/*
 * Holds one product row of the wish-list search list: prepared display values, such as styled
 * prices, plus the source Product that item() returns. Rows match by productId and count as
 * changed when any compared field differs.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data

import android.text.SpannableString

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListViewType
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.BaseWishRvItem
import ua.com.brisavel.app.utils.isEqualTo

data class WishSearchProductItem(
    val title: String?,
    val imageUrl: String?,
    val unit: String?,
    val price: SpannableString?,
    val oldPrice: SpannableString?,
    val hasValidPrice: Boolean,
    val productId: String?,
    val availableCount: Double?,
    val allowToOrder: Boolean,
    val inCart: Boolean,
    val cartCount: Double?,
    val subscribedOnStock: Boolean,
    val inWishList: Boolean? = null,
    val blockedByBL: Boolean,
    private val __raw: Product? = null
) : BaseWishRvItem {

    /**
     * Declared in the body, so it is left out of the data class equals, hashCode and copy, and out
     * of both comparisons. A copy starts at true again.
     */
    var animationInitialState: Boolean = true

    fun item(): Product? = __raw

    override val viewType: Int get() = WishListViewType.WISHLIST_SEARCH_PRODUCT_ITEM.value

    /**
     * Two rows whose productId is null on both sides also match.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is WishSearchProductItem &&
                another.productId == productId
    }

    /**
     * Prices are compared with isEqualTo rather than ==. The productId, cartCount,
     * animationInitialState and source Product are not compared.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return another is WishSearchProductItem &&
                another.title == title &&
                another.imageUrl == imageUrl &&
                another.unit == unit &&
                another.price isEqualTo price &&
                another.oldPrice isEqualTo oldPrice &&
                another.hasValidPrice == hasValidPrice &&
                another.availableCount == availableCount &&
                another.allowToOrder == allowToOrder &&
                another.inCart == inCart &&
                another.inWishList == inWishList &&
                another.subscribedOnStock == subscribedOnStock &&
                another.blockedByBL == blockedByBL
    }
}
