/*
 * Extension functions that map domain models into adapter items for the wish list, the wish search
 * and the add-to-list dialog. The two product mappers share one price rule: a non-zero specific
 * price becomes the shown price, with the display price kept as the old price; otherwise only the
 * display price is shown. Nullable flags compared with == true become false when null, and list
 * titles fall back to "..." when missing. Each item keeps the source object as its raw reference.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.ProductUserListRelationItem
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishUserListItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.data.UserListItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data.WishSearchProductItem

fun Product.asWishProductItem(isBlockedByBL: Boolean): WishProductItem {
    // Example: a specificPrice of null or 0.0 gives price = displayPrice and oldPrice = null,
    // while 5.0 gives price = displaySpecificPrice and oldPrice = displayPrice.
    val newPrice = if (specificPrice == null || specificPrice == 0.0) displayPrice else displaySpecificPrice
    val oldPrice = if (specificPrice == null || specificPrice == 0.0) null else displayPrice
    return WishProductItem(
            title = this.shortDescription,
            imageUrl = this.getImageUrl(),
            description = this.description,
            unit = this.unit,
            price = newPrice,
            oldPrice = oldPrice,
            hasValidPrice = this.hasValidPrice(),
            productId = this.id,
            priceCategory = this.priceCategory,
            availableCount = this.availableCount,
            allowToOrder = this.allowToOrder == true,
            inCart = this.inCart,
            cartCount = this.cartCount,
            subscribedOnStock = this.subscribedOnStock == true,
            isBlockedByBL = isBlockedByBL,
            __raw = this
    )
}

/**
 * Uses the same price rule as asWishProductItem, but leaves out description and price category and
 * adds the inWishList flag.
 */
fun Product.asWishSearchProductItem(blockedByBL: Boolean): WishSearchProductItem {
    val newPrice = if (specificPrice == null || specificPrice == 0.0) displayPrice else displaySpecificPrice
    val oldPrice = if (specificPrice == null || specificPrice == 0.0) null else displayPrice
    return WishSearchProductItem(
            title = this.shortDescription,
            imageUrl = this.getImageUrl(),
            unit = this.unit,
            price = newPrice,
            oldPrice = oldPrice,
            hasValidPrice = this.hasValidPrice(),
            productId = this.id,
            availableCount = this.availableCount,
            allowToOrder = this.allowToOrder == true,
            inCart = this.inCart,
            cartCount = this.cartCount,
            subscribedOnStock = this.subscribedOnStock == true,
            inWishList = this.inWishList,
            blockedByBL = blockedByBL,
            __raw = this
    )
}

/**
 * A null productsCount is shown as 0.
 */
fun UserWishList.asWishUserListItem(): WishUserListItem {
    return WishUserListItem(
            title ?: "...",
            productsCount ?: 0,
            this

    )
}

/**
 * Takes its title from the related wish list and keeps its membership flag as given.
 */
fun ProductUserListRelationItem.asUserListItem(): UserListItem {
    return UserListItem(
            wishList.title ?: "...",
            inWishList,
            wishList
    )
}
