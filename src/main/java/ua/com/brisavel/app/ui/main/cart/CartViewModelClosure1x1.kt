/*
 * Starts cart loading according to the view model's mode and logs the time elapsed since timeBegin
 * once loading completes, e.g. timeBegin 1000 and end 1250 logs 250 ms. After the mode branch it
 * always starts observing stack updates, unless the mode is UNDEFINED.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CartViewModelClosure1x1(private val viewModel: CartViewModel, private val timeBegin: Long)
    : () -> Unit {
    override fun invoke() {
        when (viewModel.mode) {
            // These modes load at once; the completion block reports timing and then refreshes the
            // preorder and express availability flags.
            CartViewModel.Mode.CART, CartViewModel.Mode.EXPRESS_PICKUP -> {
                viewModel.loadCartFromScratch {
                    val endTime = System.currentTimeMillis()
                    viewModel.mReporter.appAction("${viewModel.timeLog} | " +
                            "LOAD_CART_FROM_SCRATCH | ${endTime - timeBegin} ms", viewModel.logTag)
                    viewModel.updateLastPreorderAvailabilityFlag()
                    viewModel.updateLastExpressAvailabilityFlag()
                }
                // Called as soon as loadCartFromScratch returns, not inside its completion block.
                viewModel.loadExpressInfoblockId()

            }
            CartViewModel.Mode.ORDER -> {
                // Order mode defers loading until runAfterDataPrepared runs its block, and it
                // updates no availability flags.
                viewModel.viewModelScope.launch {
                    viewModel.apply {
                        CartViewModel.runAfterDataPrepared(viewModel) {
                            viewModel.loadCartFromScratch {
                                val endTime = System.currentTimeMillis()
                                mReporter.appAction("$timeLog | " +
                                        "LOAD_CART_FROM_SCRATCH | ${endTime - timeBegin} ms", logTag)
                            }
                        }
                    }
                }
            }
            // The exception is thrown before observeStackUpdates, so that call is skipped for this
            // mode.
            CartViewModel.Mode.UNDEFINED -> throw RuntimeException(
                "Can not process CartViewModel.Mode.UNDEFINED")
        }
        // In ORDER mode this does not wait for the launched coroutine to finish.
        viewModel.observeStackUpdates()
    }
}
