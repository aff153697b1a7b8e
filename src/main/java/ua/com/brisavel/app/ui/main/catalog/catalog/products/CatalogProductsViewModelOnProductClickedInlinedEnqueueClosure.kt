/*
 * Command that opens product details on a CatalogProductsFragmentV5 view.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem

class CatalogProductsViewModelOnProductClickedInlinedEnqueueClosure(
    private val productCellItem: CatalogProductItem,
    private val navigationSource: String?,
    private val positionSource: Int?
) : Command<Any?> {

  /**
   * Only the item's id is passed on; the navigation and position sources may be null and are
   * forwarded unchanged.
   */
  override fun execute(view: Any?) {
    (view as CatalogProductsFragmentV5).showProductDetailsFragment(
        productId = productCellItem.id,
        navigationSource = navigationSource,
        positionSource = positionSource
    )
  }
}
