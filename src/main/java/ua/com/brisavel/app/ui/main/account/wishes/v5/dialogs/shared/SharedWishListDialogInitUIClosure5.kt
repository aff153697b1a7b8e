/*
 * Scroll listener that, on every scroll event, reports the position of the last visible row to the
 * dialog's view model.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SharedWishListDialogInitUIClosure5(
    private val layoutManager: LinearLayoutManager,
    private val dialog: SharedWishListDialog
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // This returns RecyclerView.NO_POSITION (-1) when no item is visible, and that value is
        // passed on unchanged.
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        dialog.mViewModel.notifyWithLastVisibleItemPosition(lastVisibleItemPosition)
    }
}
