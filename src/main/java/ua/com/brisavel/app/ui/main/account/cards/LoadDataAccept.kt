/*
 * Given an action, starts the fragment's data load and wraps the action in LoadDataSuccess.
 */
package ua.com.brisavel.app.ui.main.account.cards

class LoadDataAccept(
        private val fragment: CardsFragment
) : (() -> Unit) -> Unit {
    override fun invoke(doOnSuccess: () -> Unit) {
        fragment.loadData(LoadDataSuccess(fragment, doOnSuccess))
    }
}
