/*
 * One pager page: a title row, its detail rows and stableIndex, the adapter's lookup key.
 */
package ua.com.brisavel.app.ui.main.account.stats.content.vp.adapter.data

import ua.com.brisavel.app.ui.main.account.stats.content.adapter.data.DetailsRowItem

data class DetailsPageItem(
    val titleRow: DetailsRowItem,
    val details: List<DetailsRowItem>,
    val stableIndex: Int
)
