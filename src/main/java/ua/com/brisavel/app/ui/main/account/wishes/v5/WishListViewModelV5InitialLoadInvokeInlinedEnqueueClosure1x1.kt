/*
 * When executed, shows a content error on WishListFragmentV5 whose retry reruns
 * viewModel.initialLoad.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.commands.Command

class WishListViewModelV5InitialLoadInvokeInlinedEnqueueClosure1x1(
        private val viewModel: WishListViewModelV5
) : Command<Any?> {

    /**
     * The retry lambda forwards the success callback it is given unchanged to initialLoad.
     */
    override fun execute(view: Any?) {
        (view as WishListFragmentV5)
                .onContentError(
                        errorMessage = R.string.error_loading_wishes,
                        doOnRetry = { doOnSuccess: () -> Unit -> viewModel.initialLoad(doOnSuccess) }
                )
    }

}
