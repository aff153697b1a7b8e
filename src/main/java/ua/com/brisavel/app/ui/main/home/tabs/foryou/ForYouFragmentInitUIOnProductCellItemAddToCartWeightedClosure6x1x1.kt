/*
 * Forwards the weighted add-to-cart value unchanged to the wrapped callback.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

internal class ForYouFragmentInitUIOnProductCellItemAddToCartWeightedClosure6x1x1 (
    private val callback: (Double) -> Unit
) : (Double) -> Unit{
    override fun invoke(value: Double) {
        callback(value)
    }
}
