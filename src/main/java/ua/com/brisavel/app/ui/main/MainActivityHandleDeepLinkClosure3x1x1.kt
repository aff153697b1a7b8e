/*
 * Routes a deep-linked catalog category to a screen chosen by its CatalogType. PARENT categories
 * open the category list built from the whole category object. Every other type opens the product
 * list, built only from the category's id and title.
 */
package ua.com.brisavel.app.ui.main

import com.tunjid.androidx.navigation.Navigator
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsFragmentV5
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.CatalogCategoriesFragment

internal class MainActivityHandleDeepLinkClosure3x1x1(private val activity: MainActivity) : (CatalogType, CatalogCategory) -> Unit {

    override fun invoke(catType: CatalogType, catalogObj: CatalogCategory) {
        if (catType == CatalogType.PARENT) {
            NavigationUtils.navigateToFragment(
                activity.navigator as Navigator,
                CatalogCategoriesFragment.newInstance(catalogObj)
            )
        } else {
            // Every type other than PARENT falls through to this branch, so any CatalogType value
            // added later also opens the product list.
            NavigationUtils.navigateToFragment(
                activity.navigator as Navigator,
                CatalogProductsFragmentV5.newInstance(
                    catalogObj.id,
                    catalogObj.title
                )
            )
        }
    }
}
