/*
 * Forwards the price it receives unchanged to the wrapped callback, adding no behavior.
 */
package ua.com.brisavel.app.ui.product.v5

class ProductDetailsFragmentInitUIOnProductCellItemAddToCartButtonClickedClosure4x9x1x1(
    private val callback: (Double) -> Unit
) : ((Double) -> Unit) {
    override fun invoke(price: Double) {
        callback(price)
    }
}
