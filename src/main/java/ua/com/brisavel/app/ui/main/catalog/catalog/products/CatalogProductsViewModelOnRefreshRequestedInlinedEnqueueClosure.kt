/*
 * Command that makes a CatalogProductsFragmentV5 view drop its content and reload; it holds no
 * state.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import ua.com.brisavel.app.ui.base.commands.Command

class CatalogProductsViewModelOnRefreshRequestedInlinedEnqueueClosure : Command<Any?> {
  override fun execute(view: Any?) {
    (view as CatalogProductsFragmentV5).dropContentAndReload()
  }
}
