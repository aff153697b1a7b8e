/*
 * Supplies analytics parameters for a tapped category, taking the id and title from the captured
 * item's entity.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs

import com.google.firebase.analytics.ktx.ParametersBuilder

import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.CatalogCategoryUiModel

internal class CatalogCategoriesFragmentOnViewCreatedOnItemClickClosure1x2x1(private val item: CatalogCategoryUiModel) : (ParametersBuilder) -> Unit {
    override fun invoke(p1: ParametersBuilder) {
        // Values are read when invoke runs, not when the object is built.
        p1.param("item_id", item.entity.id)
        p1.param("item_name", item.entity.title)
    }

}
