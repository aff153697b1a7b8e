/*
 * Connects scrolling of the search results grid to the fragment. Each scroll reports the last
 * visible position to the view model. When the user starts a drag, the query field loses focus and
 * the keyboard is hidden.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.utils.UiUtils

class SearchFragmentV2ScrollListener(
    private val layoutManager: GridLayoutManager,
    private val fragment: SearchFragmentV2
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Read now, before posting, so the value reflects this scroll.
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // The report runs later via post; by then the view may be torn down, so the binding is
        // checked for null first.
        fragment.mBinding.rv.post {
            if (fragment._binding != null) {
                fragment.mViewModel.notifyWithLastVisibleItemPosition(lastVisibleItemPosition)
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.mBinding.etQuery.clearFocus()
            UiUtils.hideKeyboard(fragment.requireActivity(), fragment.mBinding.etQuery)
        }
        super.onScrollStateChanged(recyclerView, newState)
    }
}
