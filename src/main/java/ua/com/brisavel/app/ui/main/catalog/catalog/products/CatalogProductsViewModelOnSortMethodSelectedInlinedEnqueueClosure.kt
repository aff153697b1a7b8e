/*
 * Command that applies a chosen sort method to a CatalogProductsFragmentV5 view.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.catalog.sort.data.SortMethod

class CatalogProductsViewModelOnSortMethodSelectedInlinedEnqueueClosure(
    private val sortingMethod: SortMethod
) : Command<Any?> {
  override fun execute(view: Any?) {
    (view as CatalogProductsFragmentV5).apply {
      // The sort view shows the new method before the content is dropped and reloaded.
      updateSortView(sortingMethod)
      dropContentAndReload()
    }
  }
}
