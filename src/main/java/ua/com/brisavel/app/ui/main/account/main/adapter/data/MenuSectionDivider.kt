/*
 * Describes a separator row in the account menu; it holds no data, so it only marks where a
 * divider line goes.
 */
package ua.com.brisavel.app.ui.main.account.main.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.main.adapter.AccountMenuAdapter

class MenuSectionDivider : BaseAccountMenuItem {

    override fun isSame(another: RecyclerViewItem): Boolean {
        another.let {
            if (it !is MenuSectionDivider) return false
        }

        return true
    }

    /**
     * With no fields, any two dividers also count as having equal content.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean = isSame(another)

    override val viewType: Int
        get() = AccountMenuAdapter.ViewType.DIVIDER.value
}
