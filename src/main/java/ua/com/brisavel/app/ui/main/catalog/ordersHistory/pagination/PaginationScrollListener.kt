/*
 * Scroll listener that asks a Detector to load the next page once the last visible row nears the
 * end. setPagedList must run before the first scroll, since mDetector is lateinit, and again after
 * each load to clear the loading flag.
 */
package ua.com.brisavel.app.ui.main.catalog.ordersHistory.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener(
        private val mLayoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {
    /**
     * Blocks repeat requests from later scroll events until setPagedList delivers the next page.
     */
    private var mIsLoading = false
    /**
     * Once set, this stays set until reset is called, even across calls to setPagedList.
     */
    private var mIsEndReached = false

    private lateinit var mDetector: Detector

    fun setPagedList(detector: Detector) {
        mIsLoading = false
        mDetector = detector
    }

    fun reset() {
        mIsEndReached = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!mIsLoading && !mIsEndReached) {
            val lastReachedPosition = mLayoutManager.findLastVisibleItemPosition()
            if (mDetector.isHitThreshold(lastReachedPosition)) {
                if (mDetector.canLoadMore()) {
                    mIsLoading = true
                    mDetector.loadMore()
                } else {
                    mIsEndReached = true
                }
            }
        }
    }

    interface Detector {
        fun canLoadMore(): Boolean
        fun loadMore()
        fun isHitThreshold(lastReachedPosition: Int): Boolean
    }

}
