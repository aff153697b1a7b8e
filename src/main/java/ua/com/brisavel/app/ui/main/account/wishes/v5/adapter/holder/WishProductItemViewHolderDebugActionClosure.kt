/*
 * A single shared (Int) -> Unit callback whose invoke ignores its number.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder

internal object WishProductItemViewHolderDebugActionClosure : (Int) -> Unit {

    override fun invoke(number: Int) {
    }
}
