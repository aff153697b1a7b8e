/*
 * Order row item that takes its identity from the order number, compares its display fields for
 * list diffing and keeps the CalculatedOrder it was built from.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter.data

import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.CalculatedOrder
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter.OrdersAdapterV2

data class OrderItem(
  var orderNumber: String,
  var dateFrom: String?,
  var dateTo: String?,
  var changesInOrder: Boolean,
  var status: String?,
  var price: Double?,
  var images: List<String>,
  var shipmentType: ShipmentType,
  var isPreorder: Boolean,
  val isExpress: Boolean,
  private val _raw: CalculatedOrder
) : BaseOrderItem {
  override val viewType: Int
    get() = OrdersAdapterV2.ViewType.ORDER.value

  /**
   * Identity rests only on orderNumber, so a row keeps its place when its other fields change.
   */
  override fun isSame(another: RecyclerViewItem): Boolean {
    if (another !is OrderItem)
      return false

    if (another.orderNumber != orderNumber) return false

    return true
  }

  /**
   * Compares each shown field except orderNumber and images, so a change in images alone counts as
   * unchanged content.
   */
  override fun isSameContent(another: RecyclerViewItem): Boolean {
    if (another !is OrderItem)
      return false

    if (another.dateFrom != this.dateFrom) {
      return false
    }

    if (another.dateTo != dateTo) return false
    if (another.changesInOrder != changesInOrder) return false
    if (another.status != status) return false
    if (another.price != price) return false
    if (another.shipmentType != shipmentType) return false
    if (another.isPreorder != isPreorder) return false
    if (another.isExpress != isExpress) return false
    return true
  }

  /**
   * Exposes _raw read-only; because _raw is a constructor property, the generated equals and
   * hashCode also compare it, unlike isSameContent.
   */
  val calculatedOrder: CalculatedOrder
    get() = _raw
}
