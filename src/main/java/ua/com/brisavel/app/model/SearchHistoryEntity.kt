/*
 * One search history entry; position, source and sku stay mutable after construction.
 */
package ua.com.brisavel.app.model

data class SearchHistoryEntity (

        val imageUrl: String?,
        val title: String?,
        val type: String?,
        val entityId: String?,

        var position: Int?,
        var source: String?,
        var sku: String?
)
