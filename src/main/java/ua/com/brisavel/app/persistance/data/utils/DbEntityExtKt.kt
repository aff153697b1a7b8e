/*
 * Turns a stored cart entity into the cart screen's row items and answers small questions about
 * it. hasOldPrice drives the pricing: when specificPrice is set, the private total helpers yield
 * both a struck-through total and a current total. Wish-list state combines the inWishList flag
 * with the usersLists JSON.
 */
package ua.com.brisavel.app.persistance.data.utils

import ua.com.brisavel.app.model.CartItem
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.data.UserWishListsDbSaveObject
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductUnavailableItem
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannable
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannableOrNull
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.parseJsonToObject
import ua.com.brisavel.app.utils.round2

/**
 * Splits on the double separator, so "a;;b" gives [a, b]. A string without the separator becomes
 * one element, and an empty string gives an empty list.
 */
fun CartItemEntity.catalogsAsList(): ArrayList<String> {
    return arrayListOf<String>().apply {
        when {
            catalogs.contains(";;") -> {
                catalogs.split(";;").forEach {
                    add(it)
                }
            }
            catalogs.isEmpty().inverted() -> add(catalogs)
            else -> {
                // nothing
            }
        }
    }
}

fun CartItemEntity.hasOldPrice(): Boolean {
    return specificPrice != null
}

/**
 * With a specific price, the base price becomes the old price and specificPrice becomes the unit
 * price. For count 2, price 10.0 and specificPrice 8.0, the old total comes from 2×10 and the
 * current total from 2×8. Display unit and display price override unit and price when present.
 */
fun CartItemEntity.asCartProductItem(good: CartItem?, isLoading: Boolean, showDivider: Boolean): ProductItem {
    val totalOldPrice = if (hasOldPrice()) calculateTotalPriceForCartItem() else null
    val totalPrice = if (hasOldPrice()) calculateSpecificTotalPriceForCartItem() else calculateTotalPriceForCartItem()
    val oldPrice = if (hasOldPrice()) (_displayPrice ?: price) else null
    val unitPrice = if (hasOldPrice()) (displaySpecificPrice ?: specificPrice ?: 0.0) else (_displayPrice ?: price)

    return ProductItem(
        productId,
        name,
        if (_displayUnit.isNullOrEmpty()) unit else _displayUnit,
        oldPrice.toMoneyFormatSpannableOrNull(),
        unitPrice.toMoneyFormatSpannable(),
        totalOldPrice.toMoneyFormatSpannableOrNull(),
        totalPrice.toMoneyFormatSpannable(),
        hasOldPrice(),
        comment,
        count,
        quiz,
        preOrder,
        inWishList,
        isLoading,
        showDivider,
        this
    )
}

fun CartItemEntity.asCartUnavailableProductItem(isLoading: Boolean, showDivider: Boolean): ProductUnavailableItem {
    return ProductUnavailableItem(
        productId,
        name,
        inWishList,
        isLoading,
        showDivider,
        this
    )
}

/**
 * Uses price, not the display price, and passes each factor through round2 before multiplying.
 */
private fun CartItemEntity.calculateTotalPriceForCartItem(): Double {
    return count.round2() * price.round2()
}

private fun CartItemEntity.calculateSpecificTotalPriceForCartItem(): Double {
    if (specificPrice == null) {
        return 0.0
    }
    return count.round2() * specificPrice!!.round2()
}

fun CartItemEntity.displayUnit(): String {
    return (if (_displayUnit.isNullOrEmpty()) unit else _displayUnit).orEmpty()
}

fun CartItemEntity.displayPriceRaw(): Double {
    return _displayPrice ?: price
}

/**
 * A null entity yields false. Otherwise the result is true if the entity's own flag is set or any
 * parsed user list marks it; a missing or null-parsed usersLists counts as zero.
 */
fun CartItemEntity?.inAnyWishList(): Boolean {
    return this?.let {
        val userListsCount = usersLists
            ?.parseJsonToObject(UserWishListsDbSaveObject::class)
            ?.userLists
            ?.map { if (it.inWishList) 1 else 0 }
            ?.sum()
            ?: 0
        return inWishList || userListsCount > 0
    } ?: false
}

/**
 * Only these four fields are compared, so entities that differ in price, name or catalogs still
 * count as the same.
 */
fun CartItemEntity.sameAs(another: CartItemEntity): Boolean {
    if (count != another.count) {
        return false
    }
    if (inWishList != another.inWishList) {
        return false
    }
    if (subscribedOnStock != another.subscribedOnStock) {
        return false
    }
    if (usersLists != another.usersLists) {
        return false
    }
    return true
}
