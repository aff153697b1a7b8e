/*
 * Loading row item that reports the LOADING view type to the adapter.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter.OrdersAdapterV2

data class LoadingItem(
  val nanoTime: Long
) : BaseOrderItem {
  override val viewType: Int get() = OrdersAdapterV2.ViewType.LOADING.value

  /**
   * Any two loading items count as the same row, but a different nanoTime counts as changed
   * content, so a new timestamp marks the row for refresh.
   */
  override fun isSame(another: RecyclerViewItem): Boolean =
    another is LoadingItem

  override fun isSameContent(another: RecyclerViewItem): Boolean {
    if (another !is LoadingItem) return false
    return another.nanoTime == nanoTime
  }
}
