/*
 * Snapshot of one loaded list: its items, page number and total count.
 */
package ua.com.brisavel.app.ui.main.catalog.ordersHistory.pagination

open class PagedListState<out T>(
        val items: List<T>,
        val page: Int,
        val total: Int
)
