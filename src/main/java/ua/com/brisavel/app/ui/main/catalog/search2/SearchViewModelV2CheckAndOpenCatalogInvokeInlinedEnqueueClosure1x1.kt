/*
 * Queued command that passes the captured category to the search screen's showParentCatalog;
 * execution throws if the view is not SearchFragmentV2.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.ui.base.commands.Command

class SearchViewModelV2CheckAndOpenCatalogInvokeInlinedEnqueueClosure1x1(private val category: CatalogCategory) : Command<Any> {
    override fun execute(view: Any) = (view as SearchFragmentV2).showParentCatalog(category)
}
