/*
 * Builds a ProductItem from a Product and refreshes an existing item from a cart database row.
 * toHorizontalListItem picks the display values and keeps the Product as the raw reference.
 * updateWith changes the item in place, including the wrapped Product's wish lists, and returns
 * the same instance.
 */
@file:JvmName("ProductItemKt")

package ua.com.brisavel.app.widget.horizontalproducts

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.data.UserWishListsDbSaveObject
import ua.com.brisavel.app.persistance.data.utils.inAnyWishList
import ua.com.brisavel.app.utils.parseJsonToObject

/**
 * Example: when hasOldPrice() is true, displayPrice becomes the crossed-out old price, and price
 * shows displaySpecificPrice, falling back to displayPrice when that is null.
 */
fun Product.toHorizontalListItem(
    isBlockedByBL: Boolean
): ProductItem = ProductItem(
    id ?: "null",
    getImageUrl(),
    displayName,
    description,
    availableCount = availableCount,
    oldPrice = if(hasOldPrice()) displayPrice else null,
    price = displaySpecificPrice ?: displayPrice,
    hasValidPrice = hasValidPrice(),
    allowToOrder = allowToOrder,
    inWishList = inWishList,
    inCart = inCart,
    cartCount = this.cartCount,
    subscribedOnStock = this.subscribedOnStock ?: false,
    labels = labels,
    isBlockedByBL = isBlockedByBL,
    __raw = this
)

/**
 * Title, prices, allowToOrder, labels and isBlockedByBL stay as they were.
 */
fun ProductItem.updateWith(item: CartItemEntity): ProductItem{
    imageUrl = item.imageUrl
    description = item.description
    availableCount = item.availableCount
    inWishList = item.inAnyWishList()
    // A count of 0.0 gives inCart false while cartCount is still set to 0.0.
    inCart = item.count > 0.0
    cartCount = item.count
    subscribedOnStock = item.subscribedOnStock
    // Only userWishLists is replaced in the wrapped Product; with no wrapped product, it stays null.
    this.updateRaw(
        this.getRaw()?.copy(
            userWishLists = item.usersLists?.parseJsonToObject(UserWishListsDbSaveObject::class)?.userLists
        )
    )

    return this
}
