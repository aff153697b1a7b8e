/*
 * Handles a click on a search suggestion once its catalog type and category are known. A PARENT
 * category opens its subcategory list. Any other type opens the product list built from the
 * suggestion's id and title.
 */
package ua.com.brisavel.app.ui.main.catalog.search

import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsFragmentV5
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.CatalogCategoriesFragment
import ua.com.brisavel.app.ui.main.catalog.search.adapter.SuggestionItem

internal class SearchFragmentSuggestionsListenerOnItemClickedClosure1x2(
    private val fragment: SearchFragment,
    private val suggestion: SuggestionItem
) : (CatalogType, CatalogCategory) -> Unit {

    override fun invoke(catType: CatalogType, catalogObj: CatalogCategory) {
        if (catType == CatalogType.PARENT) {
            NavigationUtils.navigateToFragment(fragment.navigator,
                    CatalogCategoriesFragment.newInstance(catalogObj))
        } else if (fragment.activity != null) {
            NavigationUtils.navigateToFragment(fragment.navigator,
                    CatalogProductsFragmentV5.newInstance(suggestion.id!!, suggestion.title))
        }
    }

}
