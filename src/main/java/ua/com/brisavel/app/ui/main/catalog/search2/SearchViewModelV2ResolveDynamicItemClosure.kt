/*
 * Fills flat analytics parameters for a dynamic search entity: its id as the item id, its title as
 * the item name, and the captured position as the index.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchDynamicEntityItem

internal class SearchViewModelV2ResolveDynamicItemClosure(
    private val dynamicItem: SearchDynamicEntityItem,
    private val position: Int
) : (ParametersBuilder) -> Unit {
    override fun invoke(builder: ParametersBuilder) {
        builder.param(FirebaseAnalytics.Param.ITEM_ID, dynamicItem.entityId)
        builder.param(FirebaseAnalytics.Param.ITEM_NAME, dynamicItem.title)
        // param has no Int overload, so the position is widened to Long; e.g. position 4 is logged
        // as 4L.
        builder.param(FirebaseAnalytics.Param.INDEX, position.toLong())
    }
}
