/*
 * Once a category's type is known, hides the loading indicator and opens the next screen through
 * the fragment's navigator. A PARENT category opens its subcategory list. Any other type opens the
 * product list built from the category's id and title.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsFragmentV5
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.CatalogCategoriesFragment

internal class ForYouFragmentInitUIClosure11x1 (
    private val fragment: ForYouFragment
): (CatalogType, CatalogCategory) -> Unit{
    override fun invoke(type: CatalogType, catalogCategory: CatalogCategory) {
        // Loading is hidden before the branch so both navigation paths clear it.
        fragment.showLoading(false)
        when (type) {
            CatalogType.PARENT -> {
                val subCatalogFragment = CatalogCategoriesFragment.newInstance(catalogCategory)
                NavigationUtils.navigateToFragment(fragment.navigator, subCatalogFragment)
            }
            else -> {
                val productsFragment = CatalogProductsFragmentV5.newInstance(
                    catalogCategory.id,
                    catalogCategory.title
                )
                NavigationUtils.navigateToFragment(fragment.navigator, productsFragment)
            }
        }
    }

}
