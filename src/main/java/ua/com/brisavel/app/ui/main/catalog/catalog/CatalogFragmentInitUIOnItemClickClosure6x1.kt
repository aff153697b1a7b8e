/*
 * Adds Firebase Analytics parameters for the category captured at construction: its entity id
 * under the standard item id key and its entity title under the standard item name key.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.CatalogCategoryUiModel

internal class CatalogFragmentInitUIOnItemClickClosure6x1(private val item: CatalogCategoryUiModel) : (ParametersBuilder) -> Unit {
    override fun invoke(params: ParametersBuilder) {
        params.param(FirebaseAnalytics.Param.ITEM_ID, item.entity.id)
        params.param(FirebaseAnalytics.Param.ITEM_NAME, item.entity.title)
    }
}
