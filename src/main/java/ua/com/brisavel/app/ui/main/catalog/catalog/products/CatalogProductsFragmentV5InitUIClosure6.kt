/*
 * Scroll listener that takes the last visible grid position on each scroll and asks the fragment's
 * view model whether it warrants another page, calling the fragment's loadNext when it does.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CatalogProductsFragmentV5InitUIClosure6(
    private val layoutManager: GridLayoutManager,
    private val fragment: CatalogProductsFragmentV5
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Load the next page once the last visible item reaches the threshold
        val pos = layoutManager.findLastVisibleItemPosition()
        // A negative position means no item is laid out yet, so the view model is not asked.
        if (pos < 0) return

        if (fragment.mViewModel.canLoadMore(pos))
            fragment.loadNext()
    }
}
