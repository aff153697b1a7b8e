/*
 * Starts the initial page load and passes an InitialLoadStopLoadingAction, which can switch the
 * loading flag off.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

internal class SharedWishListViewModelInitialLoadClosure1x1(
    private val viewModel: SharedWishListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.loadNextPage(InitialLoadStopLoadingAction(viewModel))
    }
}
