/*
 * Command that opens the search screen through a CatalogProductsFragmentV5 view; it holds no
 * state.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import ua.com.brisavel.app.ui.base.commands.Command

class CatalogProductsViewModelOnSearchClickedInlinedEnqueueClosure : Command<Any?> {
  override fun execute(view: Any?) {
    (view as CatalogProductsFragmentV5).showSearchFragment()
  }
}
