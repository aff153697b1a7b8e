/*
 * Row model for the product header with title, prices, unit, sku, comment, availability flags and
 * labels. All headers count as the same item, so a new header updates the row in place, and
 * isSameContent decides whether it is rebound by comparing a set of display fields. The skeleton
 * factory builds a placeholder, flagged isSkeleton, that fills every text field with one marker
 * string and sets zero prices formatted in the last known locale.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.data

import android.text.SpannableString

import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.product.v5.adapter.ProductDetailsAdapter
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannable
import ua.com.brisavel.app.utils.isEqualTo

class ProductHeaderItem(
    val id: String,
    val title: String,
    val price: Double,
    val oldPrice: SpannableString?,
    val displayPrice: SpannableString?,
    val showPrice: Boolean,
    val unit: String?,
    val showUnit: Boolean,
    val sku: String,
    val commentString: String,
    val notAvailableInStock: Boolean,
    val notAvailableForOrder: Boolean,
    val labels: List<String>? = null,
    val expressLabel: Boolean?,
    val preorderLabel: Boolean?,
    var isSkeleton: Boolean = false,
    val allowToOrder: Boolean

) : ProductDetailsRvItem {
    override val viewType: Int get() = ProductDetailsAdapter.ViewType.PRODUCT_HEADER.value

    override fun isSame(another: RecyclerViewItem) = when (another) {
        is ProductHeaderItem -> {
            true
        }
        else -> false
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean { return when (another) {
        is ProductHeaderItem -> {
            if (another.title != title) return false
            // The spannable prices are compared with the isEqualTo helper instead of !=.
            if (!(another.oldPrice isEqualTo oldPrice)) return false
            if (!(another.displayPrice isEqualTo displayPrice)) return false
            if (another.unit != unit) return false
            if (another.sku != sku) return false
            if (another.showPrice != showPrice) return false
            if (another.showUnit != showUnit) return false
            if (another.notAvailableInStock != notAvailableInStock) return false
            if (another.notAvailableForOrder != notAvailableForOrder) return false
            if (another.commentString != commentString) return false
            // id, price, labels, expressLabel, preorderLabel and isSkeleton are not compared, so a
            // change only in them counts as no change.
            if (another.allowToOrder != allowToOrder) return false
            true
        }
        else -> false
    } }

    companion object {
        /**
         * Every text field of the placeholder is the marker string, so a real header with any
         * other title fails the first check and replaces it as changed content.
         */
        fun skeleton(): ProductHeaderItem {
            val skeletonTitle = "SKELETON"
            val locale = I18n.lastKnownLocale
            return ProductHeaderItem(
                id = skeletonTitle,
                title = skeletonTitle,
                price = 0.0,
                oldPrice = 0.0.toMoneyFormatSpannable(locale),
                displayPrice = 0.0.toMoneyFormatSpannable(locale),
                showPrice = true,
                unit = skeletonTitle,
                showUnit = true,
                sku = skeletonTitle,
                commentString = skeletonTitle,
                notAvailableInStock = false,
                notAvailableForOrder = false,
                labels = null,
                expressLabel = false,
                preorderLabel = false,
                isSkeleton = true,
                allowToOrder = false
            )
        }
    }
}
