/*
 * Swaps an adapter's list for a new one, notifying only the changed positions.
 */
@file:JvmName("CommonDiffCallbackKt")

package ua.com.brisavel.app.ui.base.recyclerView

import androidx.recyclerview.widget.DiffUtil
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

fun <T: RecyclerViewItem> BaseRecyclerViewAdapter<T>.applyDiffUtil(newList: List<T>) {
    val diffUtilCallback = CommonDiffCallback(list, newList)
    val diffUtilResult = DiffUtil.calculateDiff(diffUtilCallback)
    // Set before dispatch so that rebound rows read the new items.
    this.list = newList
    diffUtilResult.dispatchUpdatesTo(this)
}
