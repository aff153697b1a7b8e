/*
 * Packs a dynamic search entity's id, title and, when present, position and source into one
 * Bundle, which is sent as the items parameter. A non-null source is also set as a top-level
 * item_list_name, so it appears both inside the item and on the event.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchDynamicEntityItem

internal class SearchViewModelV2ResolveDynamicItemClosure2(
    private val dynamicItem: SearchDynamicEntityItem
) : (ParametersBuilder) -> Unit {
    override fun invoke(builder: ParametersBuilder) {
        val data = Bundle()
        data.putString(FirebaseAnalytics.Param.ITEM_ID, dynamicItem.entityId)
        data.putString(FirebaseAnalytics.Param.ITEM_NAME, dynamicItem.title)
        // A null position or source is left out of the bundle instead of being written.
        dynamicItem.position?.let { data.putInt(FirebaseAnalytics.Param.INDEX, it) }
        dynamicItem.source?.let { data.putString("item_list_name", it) }

        builder.param(FirebaseAnalytics.Param.ITEMS, data)
        dynamicItem.source?.let { builder.param("item_list_name", it) }
    }
}
