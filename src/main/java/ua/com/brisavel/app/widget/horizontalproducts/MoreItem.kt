/*
 * Model of the more cell: an optional caption resource id and an optional number for it. isSame
 * counts any two MoreItems as one item, so a diff updates the cell in place. isSameContent asks
 * for a rebind when either field changes.
 */
package ua.com.brisavel.app.widget.horizontalproducts

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

class MoreItem(val text: Int? = null, val textParam: Int? = null) : HorizontalCellItem {

    override fun isSame(another: RecyclerViewItem): Boolean {
        return when (another) {
            is MoreItem -> true
            else -> false
        }
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return when (another) {
            is MoreItem -> {
                // Equal only when both the caption and the parameter match.
                !(another.text != text || another.textParam != textParam)
            }
            else -> false
        }
    }

    override val viewType: Int
        get() = HorizontalProductsAdapter.ViewType.MORE_ITEM.value
}
