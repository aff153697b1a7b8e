/*
 * Holds one product cell of a horizontal product list, with display-ready values (spannable
 * prices, stock, cart and wish-list flags) and the Product it was built from. isSame matches two
 * items by id alone. isSameContent then checks the shown fields and the wrapped Product, but not
 * labels or animationInitialState. The wrapped Product stays replaceable after construction
 * through updateRaw.
 */
package ua.com.brisavel.app.widget.horizontalproducts

import android.text.SpannableString
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.utils.isEqualTo

/**
 * As a data class, its generated equals and hashCode use every constructor property, __raw
 * included, but not animationInitialState, which is declared in the body.
 */
data class ProductItem(
    var id: String,
    var imageUrl: String?,
    var title: String,
    var description: String?,
    var availableCount: Double? = 0.0,
    var oldPrice: SpannableString?,
    var price: SpannableString?,
    var hasValidPrice: Boolean,
    var allowToOrder: Boolean? = false,
    var inWishList: Boolean,
    var canChangeWishListFlag: Boolean = true,
    var inCart: Boolean = false,
    var cartCount: Double? = null,
    var subscribedOnStock: Boolean = false,
    var labels: List<String>? = null,
    var isBlockedByBL: Boolean,
    private var __raw: Product?
): HorizontalCellItem {

    //начальное состояние анимации; у каждого нового объекта равно true
    var animationInitialState: Boolean = true

    /**
     * Ties this item to the PRODUCT_ITEM entry of the adapter's ViewType enum.
     */
    override val viewType: Int
        get() = HorizontalProductsAdapter.ViewType.PRODUCT_ITEM.value

    /**
     * An item built from a Product with a null id carries the string "null", so all such items
     * match each other here.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is ProductItem) return false

        if(another.id != this.id) return false

        return true
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is ProductItem) return false

        if (another.imageUrl != this.imageUrl) return false

        if (another.title != this.title) return false

        if (another.description != this.description) return false

        if (another.availableCount != this.availableCount) return false

        // Prices are SpannableString values and are compared through the isEqualTo helper rather
        // than with !=.
        if (!another.price.isEqualTo(this.price)) return false

        if (!another.oldPrice.isEqualTo(this.oldPrice)) return false

        if (another.hasValidPrice != this.hasValidPrice) return false

        if (another.allowToOrder != this.allowToOrder) return false

        if (another.inWishList != this.inWishList) return false

        if (another.canChangeWishListFlag != this.canChangeWishListFlag) return false

        if (another.inCart != this.inCart) return false

        if (another.cartCount != this.cartCount) return false

        if (another.subscribedOnStock != this.subscribedOnStock) return false

        if (another.isBlockedByBL != this.isBlockedByBL) return false

        // Uses Product's own equality, so any change in the wrapped product marks the content as
        // changed, even in fields not shown.
        if (another.__raw != this.__raw) return false

        return true
    }

    /**
     * Prints each field on its own line; oldPrice, hasValidPrice, subscribedOnStock, labels and
     * isBlockedByBL are not included.
     */
    override fun toString(): String {
        return "ProductItem(\nid='$id', \nimageUrl=$imageUrl, \ntitle='$title', \ndescription=$description, \navailableCount=$availableCount, \nprice=$price, \nallowToOrder=$allowToOrder, \ninWishList=$inWishList, \ncanChangeWishListFlag=$canChangeWishListFlag, \ninCart=$inCart, \ncartCount=$cartCount, \n__raw=$__raw\n)"
    }

    /**
     * Returns the same reference as getRaw.
     */
    fun product(): Product? {
        return  __raw
    }

    fun updateRaw(product: Product?) {
        __raw = product
    }

    fun getRaw(): Product? {
        return  __raw
    }

}
