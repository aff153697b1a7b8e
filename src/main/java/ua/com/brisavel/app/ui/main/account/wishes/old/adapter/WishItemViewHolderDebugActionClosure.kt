/*
 * Debug action that accepts a view type and does nothing with it.
 */
package ua.com.brisavel.app.ui.main.account.wishes.old.adapter

internal object WishItemViewHolderDebugActionClosure : (Int) -> Unit {
    override fun invoke(viewType: Int) {}
}
