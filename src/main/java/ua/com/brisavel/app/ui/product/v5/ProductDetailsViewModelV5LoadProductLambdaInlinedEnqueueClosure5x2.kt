/*
 * Command that shows the product-loading error on the product details fragment, with a retry
 * action that reloads the same product id, SKU and price category through the view model.
 */
package ua.com.brisavel.app.ui.product.v5

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.commands.Command

class ProductDetailsViewModelV5LoadProductLambdaInlinedEnqueueClosure5x2(
    private val viewModel: ProductDetailsViewModelV5,
    private val productId: String?,
    private val sku: String?,
    private val priceCategory: String?
) : Command<Any> {
    /**
     * The view must be a ProductDetailsFragment; any other view makes the cast throw.
     */
    override fun execute(view: Any) {
        (view as ProductDetailsFragment).onContentError(
            errorMessage = R.string.error_loading_product,
            doOnRetry = LoadProductRetry(viewModel, productId, sku, priceCategory)
        )
    }
}
