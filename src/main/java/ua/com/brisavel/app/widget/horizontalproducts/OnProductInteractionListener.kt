package ua.com.brisavel.app.widget.horizontalproducts

import android.graphics.Rect

/**
 * Callbacks from product cells; position is the adapter position and blockTag identifies the
 * originating block, null by default.
 */
interface OnProductInteractionListener {
    /**
     *  User clicked on the product in the [HorizontalProductsAdapter] instance.
     *  It should open Product Card
     */
    fun onProductCellItemClicked(productItem: ProductItem, position: Int, blockTag: Any? = null)

    /**
     * User (un)liked the item
     */
    fun onProductCellItemAddToWishListClicked(productItem: ProductItem, position: Int, blockTag: Any? = null, callback: (Boolean) -> Unit)

    /**
     * Remind about product if it will appear in stock
     */
    fun onProductCellItemRemindClicked(productItem: ProductItem, position: Int, blockTag: Any? = null)

    /**
     * User click was happened and the item needs to be added to cart if netStockQuantity > 0.
     * It may not come back along with [callback]
     * else call [onProductCellItemReachedStockLimit]
     */
    fun onProductCellItemAddToCartButtonClicked(productItem: ProductItem, position: Int, blockTag: Any? = null, callback: (Double) -> Unit)

    /**
     * Weighted product user click was happened and the item needs to be added to cart if netStockQuantity > 0.
     * It may not come back along with [callback]
     * else call [onProductCellItemReachedStockLimit]
     */
    fun onProductCellItemAddToCartWeighted(productItem: ProductItem, position: Int, blockTag: Any? = null, callback: (Double) -> Unit)

    /**
     * Called when user tries to increase product count but net stock quantity not enough
     */
    fun onProductCellItemReachedStockLimit(productItem: ProductItem, position: Int, blockTag: Any? = null)

    /**
     * User click was happened and the item needs to be added to cart and no alerts and starting animations are required.
     */
    fun onProductCellItemAddToCartSilently(productItem: ProductItem, position: Int, viewRect: Rect? = null, blockTag: Any? = null)

    /**
     * Need to remove these product from cart if present
     */
    fun onProductCellItemRemoveFromCartSilently(productItem: ProductItem, position: Int, viewRect: Rect? = null, blockTag: Any? = null)
}
