/*
 * Command that opens the subscription dialog on a CatalogProductsFragmentV5 view for the stored
 * product; a null id is sent as "err".
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.commands.Command

class CatalogProductsViewModelOnProductRemindClickedInlinedEnqueueClosure(private val product: Product) : Command<Any?> {
  override fun execute(view: Any?) {
    (view as CatalogProductsFragmentV5).showSubscriptionDialog(
        productId = product.id ?: "err")
  }
}
