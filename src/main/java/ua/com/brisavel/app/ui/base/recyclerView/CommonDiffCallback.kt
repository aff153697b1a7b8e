/*
 * Bridges RecyclerViewItem comparisons into DiffUtil: identity comes from isSame and content
 * equality from isSameContent, each called on the old item with the new one as argument.
 */
package ua.com.brisavel.app.ui.base.recyclerView

import androidx.recyclerview.widget.DiffUtil
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

class CommonDiffCallback(
        private val oldList: List<RecyclerViewItem>,
        private val newList: List<RecyclerViewItem>
): DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * DiffUtil calls areContentsTheSame for a pair only when this returns true.
     */
    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
        val oldItem = oldList[oldPos]
        val newItem = newList[newPos]
        return oldItem.isSame(newItem)
    }

    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
        val oldItem = oldList[oldPos]
        val newItem = newList[newPos]
        return oldItem.isSameContent(newItem)
    }
}
