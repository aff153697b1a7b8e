/*
 * Holds paged-loading state as an immutable value. shouldLoadMore combines a scroll-position
 * threshold with the loading, page-count and first-page checks.
 */
package ua.com.brisavel.app.ui.utils.pagination

data class PaginationData(
    val firstPageLoaded: Boolean = false,
    val pageIsLoading: Boolean = false,
    val pageTotalCount: Int = 1,
    val totalCount: Int = 1,
    val lastLoadedPage: Int = -1,
    val newDataOffset: Int = 20,
    val pageSize: Int = 40,
) {
    fun nextPageNumber() = lastLoadedPage + 1
    private fun canLoadMore() = !pageIsLoading && lastLoadedPage < pageTotalCount - 1
    private fun isUiListReachedOffsetThreshold(uiListPosition: Int): Boolean {
        // With page 0 loaded and the defaults, the threshold is 1*40-20=20, so list position 20
        // triggers the next page.
        return uiListPosition >= (lastLoadedPage.inc()) * (pageSize) - newDataOffset
    }

    fun shouldLoadMore(uiListPosition: Int): Boolean {
        return isUiListReachedOffsetThreshold(uiListPosition) && canLoadMore() && firstPageLoaded
    }
}
