package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs

import ua.com.brisavel.app.model.Resource

/**
 * Result callback that ignores the Resource<Boolean> it receives, so any success or failure is
 * dropped.
 */
internal object CatalogCategoryViewModelAddToCartSilentlyClosure : (Resource<Boolean>) -> Unit {
    override fun invoke(p1: Resource<Boolean>) {}

}
