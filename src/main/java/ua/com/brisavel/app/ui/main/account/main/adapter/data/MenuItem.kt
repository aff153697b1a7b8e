/*
 * Lists the account menu entries, each pairing a drawable resource for its icon with a string
 * resource for its label.
 */
package ua.com.brisavel.app.ui.main.account.main.adapter.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import ua.com.brisavel.app.R

/**
 * MenuItemViewHolder resolves both ids at bind time and passes the constant itself to the click
 * listener, so callers tell entries apart by constant.
 */
enum class MenuItem(@DrawableRes val icon: Int, @StringRes val text: Int) {
    ORDERS(R.drawable.ic_account_orders, R.string.cabinet_menu_item_orders),
    WISHLIST(R.drawable.ic_account_wishes, R.string.cabinet_wish_list),
    PERSONAL_DATA(R.drawable.ic_account_personal_data, R.string.cabinet_menu_item_personal_data),
    CREDIT_CARDS(R.drawable.ic_account_cards, R.string.cabinet_credit_cards),
    SETTINGS(R.drawable.ic_account_settings, R.string.cabinet_main_row_settings),
    SUPPORT(R.drawable.ic_account_support, R.string.cabinet_menu_item_support),
    INFO(R.drawable.ic_account_info, R.string.cabinet_menu_item_info),
    SHARE(R.drawable.ic_account_share, R.string.cabinet_menu_item_share),
    PREFERENCES(R.drawable.ic_like_hand, R.string.cabinet_main_row_preference)
}
