/*
 * Retry action: when invoked with a success callback, it reloads the product through the view
 * model with the captured id, SKU and price category, and runs the callback on finish.
 */
package ua.com.brisavel.app.ui.product.v5

internal class LoadProductRetry(
    private val viewModel: ProductDetailsViewModelV5,
    private val productId: String?,
    private val sku: String?,
    private val priceCategory: String?,
) : (() -> Unit) -> Unit {
    override fun invoke(doOnSuccess: () -> Unit) {
        viewModel.loadProduct(productId, sku, priceCategory, finishCallback = LoadProductDoOnSuccess(doOnSuccess))
    }
}
