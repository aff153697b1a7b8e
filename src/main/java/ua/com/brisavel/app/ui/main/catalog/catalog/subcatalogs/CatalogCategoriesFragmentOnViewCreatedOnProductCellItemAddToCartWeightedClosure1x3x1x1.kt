/*
 * Passes the given Double straight through to the wrapped callback, unchanged, whenever it is
 * invoked.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs

internal class CatalogCategoriesFragmentOnViewCreatedOnProductCellItemAddToCartWeightedClosure1x3x1x1(private val callback: (Double) -> Unit) : (Double) -> Unit {
    override fun invoke(p1: Double) {
        callback(p1)
    }

}
