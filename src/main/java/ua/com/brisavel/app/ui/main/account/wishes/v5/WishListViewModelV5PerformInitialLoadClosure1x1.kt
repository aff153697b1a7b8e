/*
 * Finishes an initial load: it stores the outcome in state, clears loading, then calls the
 * optional callback.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

class WishListViewModelV5PerformInitialLoadClosure1x1(
        private val viewModel: WishListViewModelV5,
        private val callback: ((loaded: Boolean) -> Unit)?
) : Function1<Boolean, Unit> {

    override fun invoke(loaded: Boolean) {
        // Requires mState to hold a State, else !! or the cast throws; copy keeps all other
        // fields.
        viewModel.mState.value = (viewModel.mState.value!! as WishListViewModelV5.State).copy(initialLoadPerformed = loaded)
        viewModel.setLoading(false)
        callback?.invoke(loaded)
    }

}
