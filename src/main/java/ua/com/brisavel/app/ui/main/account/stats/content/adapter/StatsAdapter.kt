/*
 * Shows statistics rows and dividers in a RecyclerView. Each item reports a view type taken from
 * the ViewType enum, and the adapter builds the matching holder for it. Detail rows are then bound
 * to their item data, while divider holders get no binding step.
 */
package ua.com.brisavel.app.ui.main.account.stats.content.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.main.account.main.adapter.holder.MenuSectionDividerViewHolder
import ua.com.brisavel.app.ui.main.account.stats.content.adapter.data.BaseStatsItem
import ua.com.brisavel.app.ui.main.account.stats.content.adapter.data.DetailsRowItem
import ua.com.brisavel.app.ui.main.account.stats.content.adapter.holder.DetailsRowViewHolder

class StatsAdapter(

    data: List<BaseStatsItem> = emptyList(),

) : BaseRecyclerViewAdapter<BaseStatsItem>(data) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Both branches dereference mInflater with !!, so it must already be set when a holder
            // is created.
            ViewType.DETAILS_ROW.value -> DetailsRowViewHolder.newInstance(mInflater!!, parent)

            ViewType.DIVIDER.value -> MenuSectionDividerViewHolder(mInflater!!.context)

            else -> throw IllegalArgumentException("Can not create view holder for undefined view type")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only detail rows receive data. A divider holder stays as it was constructed.
        if (getItemViewType(position) == ViewType.DETAILS_ROW.value) {
            (holder as DetailsRowViewHolder).bind(getItem(position) as DetailsRowItem)
        }
    }

    /**
     * Integer codes shared by each item's viewType and by onCreateViewHolder, so every value must
     * stay unique.
     */
    enum class ViewType(val value: Int) {
        DETAILS_ROW(1),
        DIVIDER(2),
    }

}
