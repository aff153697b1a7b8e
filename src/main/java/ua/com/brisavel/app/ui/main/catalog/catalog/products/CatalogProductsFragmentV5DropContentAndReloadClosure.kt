/*
 * Runs the optional finish callback only after a true drop result; false or a null callback does
 * nothing.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

internal class CatalogProductsFragmentV5DropContentAndReloadClosure(
    private val finishCallback: (() -> Unit)?
) : (Boolean) -> Unit {
    override fun invoke(contentDropped: Boolean) {
        if (contentDropped) {
            finishCallback?.invoke()
        }
    }
}
