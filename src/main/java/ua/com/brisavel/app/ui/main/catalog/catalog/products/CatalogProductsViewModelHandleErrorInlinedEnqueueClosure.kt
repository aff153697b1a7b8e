/*
 * Command that, when executed, casts the view to CatalogProductsFragmentV5 and passes the stored
 * throwable to baseHandleError.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import ua.com.brisavel.app.ui.base.commands.Command

class CatalogProductsViewModelHandleErrorInlinedEnqueueClosure(private val t: Throwable) : Command<Any?> {
  override fun execute(view: Any?) {
    (view as CatalogProductsFragmentV5).baseHandleError(t)
  }
}
