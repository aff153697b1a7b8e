/*
 * Callback that clears the view model's loading flag; the initial-load closure hands it to
 * loadNextPage.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

internal class InitialLoadStopLoadingAction(
    private val viewModel: SharedWishListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setLoading(false)
    }
}
