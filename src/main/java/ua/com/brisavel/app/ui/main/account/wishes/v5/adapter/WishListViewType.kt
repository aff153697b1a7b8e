/*
 * Gives each row kind the integer view type that items report and WishListAdapter switches on.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter

enum class WishListViewType(val value: Int) {
    WISHLIST_CATEGORY_ITEM(1),
    WISHLIST_LIST_ITEM(2),
    WISHLIST_NEW_LIST_ITEM(3),
    WISH_LIST_EMPTY_STATE_ITEM(6),

    WISHLIST_SEARCH_PRODUCT_ITEM(101),
    WISHLIST_SEARCH_NO_WISH_RESULTS(102),
    WISHLIST_SEARCH_DIVIDER_TITLE(103),

    LOADING_ITEM(200),
    PRODUCT_ITEM(201),
}
