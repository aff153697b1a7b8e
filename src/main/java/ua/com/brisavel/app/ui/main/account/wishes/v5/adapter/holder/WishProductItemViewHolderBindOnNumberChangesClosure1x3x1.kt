package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder

// Leaves soft-bind mode and applies the pending data once the number change settles
internal class WishProductItemViewHolderBindOnNumberChangesClosure1x3x1(private val holder: WishProductItemViewHolder) : () -> Unit {

    /**
     * The flag is cleared first so applySoftBindData runs with soft-bind mode already off.
     */
    override fun invoke() {
        holder.softBindMode = false
        holder.applySoftBindData()
    }
}
