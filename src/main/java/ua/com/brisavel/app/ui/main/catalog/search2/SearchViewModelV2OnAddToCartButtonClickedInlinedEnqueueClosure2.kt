/*
 * Queued command that opens the add-to-cart dialog for a captured product, together with the
 * navigation source and list position captured when the command was built.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.commands.Command

class SearchViewModelV2OnAddToCartButtonClickedInlinedEnqueueClosure2(private val product: Product, private val navigationSource: String, private val position: Int) : Command<Any> {
    override fun execute(view: Any) = (view as SearchFragmentV2).showAddToCartDialog(product, navigationSource, position)
}
