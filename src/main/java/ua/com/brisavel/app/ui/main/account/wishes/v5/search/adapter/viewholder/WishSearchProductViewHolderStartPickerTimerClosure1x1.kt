/*
 * Callback that clears the holder's soft bind mode, then applies the stored soft-bind data in that
 * order.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.viewholder

internal class WishSearchProductViewHolderStartPickerTimerClosure1x1(
    private val holder: WishSearchProductViewHolder
) : () -> Unit {
    override fun invoke() {
        holder.softBindMode = false
        holder.applySoftBindData()
    }
}
