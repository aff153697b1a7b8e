/*
 * Queued command that opens product details on the search screen for a captured product, with an
 * optional source and position.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.commands.Command

class SearchViewModelV2OnSearchedProductItemClickedInlinedEnqueueClosure(
    private val product: Product,
    private val source: String?,
    private val position: Int?
) : Command<Any> {
    /**
     * product.id must be non-null, or execution throws.
     */
    override fun execute(view: Any) = (view as SearchFragmentV2).showProductDetails(product.id!!, source, position)
}
