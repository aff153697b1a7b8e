/*
 * Handles the result of loading the next page of catalog items. On success with data, it gathers
 * product image URLs and banner images and preloads them through Glider. It then reports true to
 * the optional callback and hands the list to the fragment's applyNewContent. An error reports
 * false, and any other status does nothing.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.BannerItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.CatalogProductsRvItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.ProductItem
import ua.com.brisavel.app.utils.Glider

internal class CatalogProductsFragmentV5LoadNextClosure(
    private val callback: ((Boolean) -> Unit)?,
    private val fragment: CatalogProductsFragmentV5
) : (Resource<List<CatalogProductsRvItem>>) -> Unit {
    override fun invoke(r: Resource<List<CatalogProductsRvItem>>) {
        when (r.status) {
            Status.SUCCESS -> {
                // A success with null data triggers neither the callback nor the content update.
                r.data?.let {
                    fragment.apply {
                        // Items that are neither ProductItem nor BannerItem yield null and are
                        // dropped by mapNotNull, so only image sources reach the preload.
                        Glider.preload(it.mapNotNull { rvItem ->
                            when (rvItem) {
                                is ProductItem -> rvItem.imageUrl
                                is BannerItem -> rvItem.img
                                else -> null
                            }
                        }, requireContext())

                        // The callback is told of success before the new content is applied.
                        callback?.invoke(true)
                        applyNewContent(it)
                    }
                }
            }
            Status.ERROR -> {
                callback?.invoke(false)
            }
            else -> {
                // Do nothing
            }
        }
    }
}
