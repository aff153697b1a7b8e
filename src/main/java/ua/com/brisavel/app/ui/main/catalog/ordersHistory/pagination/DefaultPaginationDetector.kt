/*
 * Abstract base detector that holds the paging figures, leaving loadMore to subclasses.
 */
package ua.com.brisavel.app.ui.main.catalog.ordersHistory.pagination

abstract class DefaultPaginationDetector(
        protected val sourceSize: Int,
        protected val currentPage: Int,
        protected val total: Int,
        protected val adapterSize: Int = sourceSize,
        protected val endThresholdInItems: Int = 5
) : PaginationScrollListener.Detector {

    override fun canLoadMore(): Boolean {
        // More pages exist while the loaded source count is below the total; for example, 40
        // loaded of 40 stops paging.
        return total > sourceSize
    }

    override fun isHitThreshold(lastReachedPosition: Int): Boolean {
        // With adapterSize 20 and the default threshold of 5, position 15 is the first to trigger
        // a load.
        return lastReachedPosition + endThresholdInItems >= adapterSize
    }
}
