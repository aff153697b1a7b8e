/*
 * Scroll listener for the search results grid. On every scroll event it passes the grid's last
 * visible item position to the fragment's view model, and when a drag begins it clears the query
 * field's focus and hides the keyboard.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.utils.UiUtils

class WishListSearchFragmentInitUIClosure8(private val layoutManager: GridLayoutManager,
                                           private val fragment: WishListSearchFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no item is
        // visible, and that value is passed on unchanged.
        val position = layoutManager.findLastVisibleItemPosition()
        fragment.mViewModel.notifyWithLastVisibleItemPosition(position)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Drop focus and hide the keyboard as soon as the user starts dragging the list
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.mBinding.etQuery.clearFocus()
            UiUtils.hideKeyboard(fragment.requireActivity(), fragment.mBinding.etQuery)
        }
        super.onScrollStateChanged(recyclerView, newState)
    }

}
