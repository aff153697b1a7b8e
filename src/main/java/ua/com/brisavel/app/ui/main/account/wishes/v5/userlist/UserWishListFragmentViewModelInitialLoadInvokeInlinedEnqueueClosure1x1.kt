/*
 * Command that shows the wish loading error content on the UserWishListFragment view.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.commands.Command

class UserWishListFragmentViewModelInitialLoadInvokeInlinedEnqueueClosure1x1(
    private val viewModel: UserWishListFragmentViewModel
) : Command<Any> {

    override fun execute(view: Any) {
        val fragment = view as UserWishListFragment

        // The lambda reruns viewModel.initialLoad with the success callback that onContentError
        // hands to it.
        fragment.onContentError(errorMessage = R.string.error_loading_wishes) { doOnSuccess ->
            viewModel.initialLoad(doOnSuccess)
        }
    }
}
