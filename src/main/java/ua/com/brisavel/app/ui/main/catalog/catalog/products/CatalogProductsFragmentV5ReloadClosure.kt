/*
 * Handles the result of a full reload of catalog items. On success with data, it preloads product
 * and banner images, reports true to the optional callback and passes the list to
 * applyReloadContent. An error reports false to the callback. Loading and other statuses are
 * ignored.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.BannerItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.CatalogProductsRvItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.ProductItem
import ua.com.brisavel.app.utils.Glider

internal class CatalogProductsFragmentV5ReloadClosure(
    private val callback: ((Boolean) -> Unit)?,
    private val fragment: CatalogProductsFragmentV5
) : (Resource<List<CatalogProductsRvItem>>) -> Unit {
    override fun invoke(r: Resource<List<CatalogProductsRvItem>>) {
        when (r.status) {
            Status.SUCCESS -> {
                // Null data on success skips the preload, the callback and the reload.
                r.data?.let {
                    fragment.apply {
                        // Only ProductItem and BannerItem contribute an image source; every other
                        // item maps to null and is filtered out.
                        it.mapNotNull { rvItem ->
                            when (rvItem) {
                                is ProductItem -> rvItem.imageUrl
                                is BannerItem -> rvItem.img
                                else -> null
                            }
                        }.let { glideItems ->
                            Glider.preload(glideItems, requireContext())
                        }

                        // The callback fires before applyReloadContent runs.
                        callback?.invoke(true)
                        applyReloadContent(it)
                    }
                }
            }
            // On error the fragment's content is not touched.
            Status.ERROR -> {
                callback?.invoke(false)
            }
            else -> {
                // Do nothing
            }
        }
    }
}
