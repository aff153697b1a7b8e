/*
 * A completion action that makes the fragment's plus button visible and then runs the supplied
 * action.
 */
package ua.com.brisavel.app.ui.main.account.cards

import android.view.View

class LoadDataSuccess(
        private val fragment: CardsFragment,
        private val doOnSuccess: () -> Unit
) : () -> Unit {
    override fun invoke() {
        fragment.mBinding.plusButton.visibility = View.VISIBLE
        doOnSuccess()
    }
}
