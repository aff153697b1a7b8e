/*
 * Command that logs a catalog event on a CatalogProductsFragmentV5 view with the stored id and
 * title; the cast throws on any other view.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import ua.com.brisavel.app.ui.base.commands.Command

class CatalogProductsViewModelInitWithParamsInlinedEnqueueClosure(
    private val catalogEntityId: String,
    private val title: String
) : Command<Any?> {

  override fun execute(view: Any?) {
    (view as CatalogProductsFragmentV5).logCatalogEvent(catalogEntityId, title)
  }
}
