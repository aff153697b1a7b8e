/*
 * Holds the display state of one product row in search results, with the PRODUCT view type. It
 * answers the two comparisons a list diff relies on: isSame matches rows by productId, and
 * isSameContent checks the visible fields one at a time. The source Product is kept private and
 * returned by product().
 */
package ua.com.brisavel.app.ui.main.catalog.search2.adapter.data

import android.text.SpannableString
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.SearchAdapter
import ua.com.brisavel.app.utils.isEqualTo

data class SearchProductItem(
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
) : SearchBaseItem {

    override val viewType: Int
        get() = SearchAdapter.ViewType.PRODUCT.value

    /**
     * This is declared outside the constructor, so the data class's equals, hashCode and copy
     * ignore it, and neither comparison reads it.
     */
    var animationInitialState: Boolean = true
    fun product() = __raw

    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is SearchProductItem) return false
        // If both productIds are null, the rows count as the same item, because null != null is
        // false.
        if (another.productId != this.productId) return false
        return true
    }

    /**
     * Returns false at the first field that differs. It does not compare cartCount, productId or
     * the raw Product.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is SearchProductItem) return false

        if (another.title != this.title) return false
        if (another.imageUrl != this.imageUrl) return false
        if (another.unit != this.unit) return false

        // The prices are SpannableStrings, so they are compared through isEqualTo rather than !=.
        if (!another.price.isEqualTo(this.price)) return false
        if (!another.oldPrice.isEqualTo(this.oldPrice)) return false

        if (another.hasValidPrice != this.hasValidPrice) return false

        if (another.availableCount != this.availableCount) return false
        if (another.allowToOrder != this.allowToOrder) return false
        if (another.inCart != this.inCart) return false
        if (another.inWishList != this.inWishList) return false
        if (another.subscribedOnStock != this.subscribedOnStock) return false

        if (another.blockedByBL != this.blockedByBL) return false
        return true
    }

}
