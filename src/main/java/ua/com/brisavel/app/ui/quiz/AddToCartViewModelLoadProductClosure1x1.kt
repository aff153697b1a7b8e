/*
 * A suspend function object over a CoroutineScope: after 500 ms it puts an error command on the
 * view model's command queue, so the dialog changes only when that queued command is run against
 * it.
 */
package ua.com.brisavel.app.ui.quiz

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.commands.Command

/**
 * Waits briefly, then shows the loading error with a retry action that reloads the product.
 */
internal class AddToCartViewModelLoadProductClosure1x1(
    private val viewModel: AddToCartViewModel,
    private val productId: String,
    private val productPriceCategory: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(500)

        viewModel.mCommands.enqueue(object : Command<Any> {
            // The view is cast to BottomDialogAddToCart; retry reloads with the same productId and
            // price category and calls the dialog's success callback once loading succeeds.
            override fun execute(view: Any) {
                (view as BottomDialogAddToCart).onContentError(
                    errorMessage = R.string.error_loading_quiz,
                    doOnRetry = { doOnSuccess ->
                        viewModel.loadProduct(productId, productPriceCategory) { doOnSuccess() }
                    },
                )
            }
        })
    }
}
