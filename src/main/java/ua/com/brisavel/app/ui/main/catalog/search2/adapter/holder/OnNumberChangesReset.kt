/*
 * Callback that turns off soft-bind mode on its SearchProductViewHolder, then reapplies the
 * holder's soft-bind data with the flag already cleared.
 */
package ua.com.brisavel.app.ui.main.catalog.search2.adapter.holder

internal class OnNumberChangesReset(
    private val holder: SearchProductViewHolder
) : () -> Unit {

    override fun invoke() {
        holder.softBindMode = false
        holder.applySoftBindData()
    }
}
