/*
 * Forwards a Double amount unchanged to the captured callback when invoked, adding no logic of its
 * own.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs

internal class CatalogCategoriesFragmentOnViewCreatedOnProductCellItemAddToCartButtonClickedClosure1x3x1x1(private val callback: (Double) -> Unit) : (Double) -> Unit {
    override fun invoke(p1: Double) {
        callback(p1)
    }

}
