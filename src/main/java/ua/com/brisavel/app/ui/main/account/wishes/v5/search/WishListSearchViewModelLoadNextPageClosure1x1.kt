/*
 * Callback taking a Boolean that ignores its argument and only clears the view model's loading
 * flag.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search

internal class WishListSearchViewModelLoadNextPageClosure1x1(private val model: WishListSearchViewModel) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        model.setLoading(false)
    }
}
