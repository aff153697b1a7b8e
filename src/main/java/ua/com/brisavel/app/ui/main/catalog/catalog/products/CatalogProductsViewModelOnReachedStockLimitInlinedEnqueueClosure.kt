/*
 * Command that shows the over-limit alert on a CatalogProductsFragmentV5 view; it holds no state.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import ua.com.brisavel.app.ui.base.commands.Command

class CatalogProductsViewModelOnReachedStockLimitInlinedEnqueueClosure : Command<Any?> {
  override fun execute(view: Any?) {
    (view as CatalogProductsFragmentV5).showOverLimitAlert()
  }
}
