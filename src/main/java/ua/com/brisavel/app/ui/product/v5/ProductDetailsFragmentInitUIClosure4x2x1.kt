/*
 * Handles a resolved catalog category: hides loading, then navigates by type, to the subcategory
 * list for a parent or the product list for a target; other types only hide loading.
 */
package ua.com.brisavel.app.ui.product.v5

import kotlin.Pair

import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsFragmentV5
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.CatalogCategoriesFragment
import ua.com.brisavel.app.utils.Consumer

class ProductDetailsFragmentInitUIClosure4x2x1(
    private val fragment: ProductDetailsFragment,
    private val catalogId: String,
    private val catalogName: String
) : Consumer<Pair<CatalogType, CatalogCategory>?> {
    override fun accept(t: Pair<CatalogType, CatalogCategory>?) {
        fragment.showLoading(false)
        // A null result throws here, after loading is already hidden.
        when (t!!.first) {
            // A parent category opens its subcategory list.
            CatalogType.PARENT -> NavigationUtils.navigateToFragment(
                fragment.navigator,
                CatalogCategoriesFragment.newInstance(t.second)
            )
            // The target list is built from the id and name passed to the constructor, not from
            // the pair's category.
            CatalogType.TARGET -> NavigationUtils.navigateToFragment(
                fragment.navigator,
                CatalogProductsFragmentV5.newInstance(catalogId, catalogName, "more_from_category")
            )
            else -> {}
        }
    }
}
