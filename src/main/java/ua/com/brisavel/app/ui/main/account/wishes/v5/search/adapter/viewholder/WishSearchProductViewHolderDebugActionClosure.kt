/*
 * Singleton callback taking one Int argument, which it ignores.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.viewholder

// No-op action
internal object WishSearchProductViewHolderDebugActionClosure : (Int) -> Unit {
    override fun invoke(notUsed: Int) {}
}
