/*
 * Callback that turns off the holder's soft bind mode first, then applies its stored soft-bind
 * data.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.viewholder

internal class WishSearchProductViewHolderBindOnNumberChangesClosure1x3x1(
    private val holder: WishSearchProductViewHolder
) : () -> Unit {
    override fun invoke() {
        holder.softBindMode = false
        holder.applySoftBindData()
    }
}
