/*
 * Holds the display state of the cart's totals row: visibility flags for the preorder and regular
 * blocks, formatted price texts, discount lines, error flags, a comment and a loading flag. As a
 * BaseCartRvItem it reports the CART_TOTAL view type and answers the two questions a list diff
 * asks. isSame says whether two items are the same row, and isSameContent says whether that row's
 * content changed. Any two TotalItem instances count as the same row, so only isSameContent tells
 * an update apart.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import android.text.SpannableString
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter
import ua.com.brisavel.app.utils.isEqualTo

data class TotalItem(
    val showPreorderBlockTitle: Boolean,
    val showPreorderBlock: Boolean,
    val showPreorderDeliveryPrice: Boolean,
    val showPreorderBlockDivider: Boolean,
    val preorderGoodsPrice: SpannableString?,
    val preorderTotalPrice: SpannableString?,
    val showRegularBlockTitle: Boolean,
    val showRegularBlock: Boolean,
    val showRegularDeliveryPrice: Boolean,
    val showDiscounts: Boolean,
    val regularGoodsPrice: SpannableString?,
    val regularTotalPrice: SpannableString?,
    val regularTotalTitle: Int,
    val discounts: List<DiscountUiModel>,
    val showDiscountsErrorMessage: Boolean,
    val showDeliveryErrorMessage: Boolean,
    val showPackagingInfo: Boolean,
    val deliveryPrice: SpannableString?,
    val comment: String?,
    val loading: Boolean
) : BaseCartRvItem {

    override val viewType: Int get() = CartAdapter.ViewType.CART_TOTAL.value

    /**
     * Ignores every field, so a newer TotalItem always matches the older one and field changes are
     * judged only by isSameContent.
     */
    override fun isSame(another: RecyclerViewItem) = another is TotalItem

    /**
     * Compares field by field and returns false at the first difference. Nullable SpannableString
     * fields go through the isEqualTo helper instead of !=.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is TotalItem) return false
        if (another.regularTotalTitle != regularTotalTitle) return false
        if (another.showPreorderBlockTitle != showPreorderBlockTitle) return false
        if (another.showPreorderBlock != showPreorderBlock) return false
        if (another.showPreorderDeliveryPrice != showPreorderDeliveryPrice) return false
        if (another.showPreorderBlockDivider != showPreorderBlockDivider) return false
        if (!another.preorderGoodsPrice.isEqualTo(preorderGoodsPrice)) return false
        if (!another.preorderTotalPrice.isEqualTo(preorderTotalPrice)) return false
        if (another.showRegularBlockTitle != showRegularBlockTitle) return false
        if (another.showRegularBlock != showRegularBlock) return false
        if (another.showRegularDeliveryPrice != showRegularDeliveryPrice) return false
        if (another.showDiscounts != showDiscounts) return false
        if (!another.regularGoodsPrice.isEqualTo(regularGoodsPrice)) return false
        if (!another.regularTotalPrice.isEqualTo(regularTotalPrice)) return false
        // Checks that both lists have the same size and the other list holds every discount of
        // this one. DiscountUiModel has no equals, so matching is by
        // instance identity.
        if (another.discounts.size != discounts.size) return false
        if (!another.discounts.containsAll(discounts)) return false
        if (another.showDiscountsErrorMessage != showDiscountsErrorMessage) return false
        if (another.showDeliveryErrorMessage != showDeliveryErrorMessage) return false
        if (another.showPackagingInfo != showPackagingInfo) return false
        if (!another.deliveryPrice.isEqualTo(deliveryPrice)) return false
        // comment is a plain String, so != compares its text.
        if (another.comment != comment) return false
        // Reached only when every earlier field matched, so the result now rests on loading alone.
        return another.loading == loading
    }

    /**
     * firstItem defaults to false, so only an entry built with true is marked as first.
     */
    class DiscountUiModel(val key: String, val value: SpannableString, val firstItem: Boolean = false)
}
