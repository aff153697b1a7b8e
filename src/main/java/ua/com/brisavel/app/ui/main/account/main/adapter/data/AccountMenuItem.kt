/*
 * Wraps one MenuItem as a list row for the account menu adapter, with the checks the list uses to
 * match rows and compare their content.
 */
package ua.com.brisavel.app.ui.main.account.main.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.main.adapter.AccountMenuAdapter

data class AccountMenuItem(val menuItem: MenuItem) : BaseAccountMenuItem {

    override fun isSame(another: RecyclerViewItem): Boolean {
        another.let {
            if (it !is AccountMenuItem) return false
        }

        return true
    }

    /**
     * Content differs only when the wrapped enum constant differs, for example ORDERS against
     * SETTINGS.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        another.let {
            if (it !is AccountMenuItem) return false
            if (it.menuItem != menuItem) return false
        }

        return true
    }

    override val viewType: Int
        get() = AccountMenuAdapter.ViewType.MENU_ITEM.value
}
