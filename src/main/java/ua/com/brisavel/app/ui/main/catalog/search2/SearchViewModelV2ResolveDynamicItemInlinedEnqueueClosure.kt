/*
 * Queued command that opens product details for a dynamic search entity, using the entity's own
 * id, source and position rather than separately captured values.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchDynamicEntityItem

class SearchViewModelV2ResolveDynamicItemInlinedEnqueueClosure(
    private val dynamicItem: SearchDynamicEntityItem
) : Command<Any> {
    override fun execute(view: Any) =
        (view as SearchFragmentV2).showProductDetails(dynamicItem.entityId, dynamicItem.source, dynamicItem.position)
}
