package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder

// Leaves soft-bind mode and applies the pending data when the picker timer fires
internal class WishProductItemViewHolderStartPickerTimerClosure1x1(private val holder: WishProductItemViewHolder) : () -> Unit {

    /**
     * The flag is cleared before applying, so the applied data is not held back again as soft-bind
     * data.
     */
    override fun invoke() {
        holder.softBindMode = false
        holder.applySoftBindData()
    }
}
