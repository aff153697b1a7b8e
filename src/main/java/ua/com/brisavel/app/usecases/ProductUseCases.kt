/*
 * Decides wish-list actions and view visibility from a product's order flag, stock count and
 * price. The wish-list resolvers choose a callback by whether any list already holds the item. The
 * visibility helpers return caller-supplied show or hide values built from the three private
 * checks, and ucPriceText picks between two texts the same way.
 */
package ua.com.brisavel.app.usecases

import android.view.View
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.ProductUserListRelationItem
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.data.UserWishListsDbSaveObject
import ua.com.brisavel.app.utils.parseJsonToObject

inline fun Product?.resolveAddToWishList(
    onSelectLists: () -> Unit,
    onAddToDefaultWishList: () -> Unit
) {
    this ?: return
    // A null userWishLists leaves the chain null, so the elvis falls back to the default list. A
    // list with no true entries also goes to the default list.
    userWishLists?.map { it.inWishList }?.filter { it }?.size?.let { size ->
        if (size > 0) {
            onSelectLists.invoke()
        } else {
            onAddToDefaultWishList.invoke()
        }
    } ?: onAddToDefaultWishList.invoke()
}

inline fun CartItemEntity?.resolveAddToWishList(
    onSelectLists: () -> Unit,
    onAddToDefaultWishList: () -> Unit
) {
    this ?: return
    (this.usersLists?.let { usersList ->
        (usersList.parseJsonToObject(UserWishListsDbSaveObject::class))?.userLists
    } ?: ArrayList<ProductUserListRelationItem>()).let { usersList ->
        usersList.map { it.inWishList }.filter { it }.size.let { size ->
            if (size > 0) {
                onSelectLists.invoke()
            } else {
                onAddToDefaultWishList.invoke()
            }
        }
    }
}

private fun Product.isAllowToOrderUC() = (allowToOrder == true)
/**
 * A null availableCount counts as unavailable; 0.0 is unavailable and 0.5 is available.
 */
private fun Product.isAvailableUC() =
    availableCount?.let {
        (it > 0.0)
    } ?: false
private fun Product.hasValidPriceUC() = (price > 0.0)


fun Product?.ucAddToCartButtonVisibility(showFlag: Int = View.VISIBLE, hideFlag: Int = View.GONE): Int {
    this ?: return hideFlag
    return if (isAllowToOrderUC() && isAvailableUC() && hasValidPriceUC()) {
        showFlag
    } else hideFlag
}

fun Product?.ucSubscriptionButtonVisibility(
    showFlag: Int = View.VISIBLE,
    hideFlag: Int = View.GONE
): Int {
    this ?: return hideFlag
    // Both cases require the product to be orderable and out of stock and differ only in price.
    // Together they show the button for any orderable, unavailable product.
    val isFirstCase = isAllowToOrderUC() && !isAvailableUC() && hasValidPriceUC()
    val isSecondCase = isAllowToOrderUC() && !isAvailableUC() && !hasValidPriceUC()
    return if (isFirstCase || isSecondCase) {
        showFlag
    } else hideFlag
}

fun Product?.ucPriceViewVisibility(showFlag: Int = View.VISIBLE, hideFlag: Int = View.GONE): Int {
    this ?: return hideFlag
    // Shown for orderable products except in-stock ones with a non-positive price. Non-orderable
    // products are shown only when in stock with a positive price.
    val isFirstCase = !isAllowToOrderUC() && isAvailableUC() && hasValidPriceUC()
    val isSecondCase = isAllowToOrderUC() && !isAvailableUC() && hasValidPriceUC()
    val isThirdCase = isAllowToOrderUC() && !isAvailableUC() && !hasValidPriceUC()
    val isElse = isAllowToOrderUC() && isAvailableUC() && hasValidPriceUC()
    return if (isFirstCase || isSecondCase || isThirdCase || isElse) {
        showFlag
    } else hideFlag
}

fun Product?.ucCommentLineVisibility(showFlag: Int = View.VISIBLE, hideFlag: Int = View.GONE): Int {
    this ?: return hideFlag
    val isFirstCase = isAllowToOrderUC() && isAvailableUC() && hasValidPriceUC()
    return if (isFirstCase) {
        showFlag
    } else hideFlag
}

fun Product?.ucWishListItemPriceVisibility(
    showFlag: Int = View.VISIBLE,
    hideFlag: Int = View.GONE
): Int {
    this ?: return hideFlag
    // The order flag is ignored here; only stock and a positive price matter.
    return if (!isAvailableUC() || !hasValidPriceUC()) {
        hideFlag
    } else showFlag
}

fun Product?.ucWishListItemUnitVisibility(
    showFlag: Int = View.VISIBLE,
    hideFlag: Int = View.GONE
): Int {
    return ucWishListItemPriceVisibility(showFlag, hideFlag)
}

fun Product?.ucWishListItemNotAvailableVisibility(
    showFlag: Int = View.VISIBLE,
    hideFlag: Int = View.GONE
): Int {
    this ?: return hideFlag
    // Shown only for orderable products that are out of stock.
    return if (!isAllowToOrderUC() || isAvailableUC()) {
        hideFlag
    } else showFlag
}

fun <T> Product?.ucPriceText(priceText: T, notAvailableText: T): T? {
    this ?: return null
    val isFirstCase = isAllowToOrderUC() && isAvailableUC() && hasValidPriceUC()
    val isSecondCase = !isAllowToOrderUC() && isAvailableUC() && hasValidPriceUC()
    val isThirdCase = isAllowToOrderUC() && !isAvailableUC() && hasValidPriceUC()
    val isElse = isAllowToOrderUC() && !isAvailableUC() && !hasValidPriceUC()
    // Null also results for combinations no case covers, such as non-orderable and out of stock,
    // or in stock with a non-positive price.
    return when {
        isFirstCase || isSecondCase -> priceText
        isThirdCase || isElse -> notAvailableText
        else -> null
    }
}
