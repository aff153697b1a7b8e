/*
 * Contract every list item meets to pick a view and drive DiffUtil comparisons.
 */
package ua.com.brisavel.app.ui.base.recyclerView.items

interface RecyclerViewItem {
    val viewType: Int

    fun isSame(another: RecyclerViewItem): Boolean
    fun isSameContent(another: RecyclerViewItem): Boolean
}
